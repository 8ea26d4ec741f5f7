/*
 * Request that binds contact and payment details to a member: Alipay and userWeixin accounts,
 * contact phone, order id and member id, together with the shared channel, client UUID and
 * platform fields.
 */
package com.zenvavia.xing.rest.v3view;

public class MemberBindV3Request extends BaseV3Request {

    private String userAlipay;
    private String userContactPhone;
    /**
     * Primitive int, so a member id that is never set reads as 0 rather than null, unlike the
     * String fields beside it.
     */
    private int userMemberId;
    private String userOrderId;
    private String userWeixin;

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

    public void setUserAlipay(String userAlipay) {
        this.userAlipay = userAlipay;
    }

    public void setUserContactPhone(String userContactPhone) {
        this.userContactPhone = userContactPhone;
    }

    public void setUserMemberId(int userMemberId) {
        this.userMemberId = userMemberId;
    }

    public void setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
    }

    public void setUserWeixin(String userWeixin) {
        this.userWeixin = userWeixin;
    }
}
