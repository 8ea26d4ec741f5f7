/*
 * Holds the details for a member-bind request in private fields, each with a getter and with a
 * setter that returns this so calls can chain.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

public class MemberBindRequest extends BaseRequest {

    private String bindUuid;
    /**
     * txUser and userMemberId are primitives, so a request that never sets them reads false and 0,
     * while the String fields stay null until set.
     */
    private boolean txUser;
    private String userAlipay;
    private String userContactPhone;
    private int userMemberId;
    private String userOrderId;
    private String userWeixin;

    public String getBindUuid() {
        return bindUuid;
    }

    /**
     * Named getTxUser rather than isTxUser, so code that looks up this property by accessor name
     * must use the get form.
     */
    public boolean getTxUser() {
        return txUser;
    }

    public String getUserAlipay() {
        return userAlipay;
    }

    public String getUserContactPhone() {
        return userContactPhone;
    }

    public int getUserMemberId() {
        return userMemberId;
    }

    public String getUserOrderId() {
        return userOrderId;
    }

    public String getUserWeixin() {
        return userWeixin;
    }

    public MemberBindRequest setBindUuid(String bindUuid) {
        this.bindUuid = bindUuid;
        return this;
    }

    public MemberBindRequest setTxUser(boolean txUser) {
        this.txUser = txUser;
        return this;
    }

    public MemberBindRequest setUserAlipay(String userAlipay) {
        this.userAlipay = userAlipay;
        return this;
    }

    public MemberBindRequest setUserContactPhone(String userContactPhone) {
        this.userContactPhone = userContactPhone;
        return this;
    }

    /**
     * Takes a plain int, so there is no way to leave the member id empty; 0 is indistinguishable
     * from unset.
     */
    public MemberBindRequest setUserMemberId(int userMemberId) {
        this.userMemberId = userMemberId;
        return this;
    }

    public MemberBindRequest setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
        return this;
    }

    public MemberBindRequest setUserWeixin(String userWeixin) {
        this.userWeixin = userWeixin;
        return this;
    }
}
