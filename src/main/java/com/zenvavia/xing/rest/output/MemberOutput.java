/*
 * Holds a member's account view: contact details, id, name, code, a status from 0 to 3, a MAC
 * string, paid and experience flags, remaining transfer, an expiry date and seconds, and a sub
 * URL. Most setters store their value unchecked and return this for chaining.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;
import java.util.Date;

public class MemberOutput implements Serializable {

    /**
     * Status codes are plain ints. setStatus accepts any int, so the range 0 to 3 is a rule
     * callers must keep; this class does not enforce it.
     */
    public static final int STATUS_DISABLE = 0;
    public static final int STATUS_EXPIRE =1;
    public static final int STATUS_ENABEL=2;
    public static final int STATUS_MIGRATION =3;




    private String email;
    private String phone;
    private int memberId;
    private String memberName;
    private String memberCode;
    private int status;
    private String openwrtMac;
    private boolean paidUser;
    /**
     * remainTransfer is a boxed Long and reads null when unset, while expiredSecond is a primitive
     * long and reads 0.
     */
    private Long remainTransfer;
    /**
     * expiredDate and expiredSecond are set by separate calls, so nothing here keeps them
     * consistent with each other.
     */
    private Date expiredDate;
    private long expiredSecond;
    private String subUrl;
    private boolean experience;



    public String getEmail() {
        return email;
    }

    public boolean getExperience() {
        return experience;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public long getExpiredSecond() {
        return expiredSecond;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getOpenwrtMac() {
        return openwrtMac;
    }

    public boolean getPaidUser() {
        return paidUser;
    }

    public String getPhone() {
        return phone;
    }

    public Long getRemainTransfer() {
        return remainTransfer;
    }

    public int getStatus() {
        return status;
    }

    public String getSubUrl() {
        return subUrl;
    }

    /**
     * Returns void, so it must be called as its own statement and cannot sit inside a setter
     * chain; setMemberCode behaves the same way.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public MemberOutput setExperience(boolean experience) {
        this.experience = experience;
        return this;
    }

    /**
     * Stores the caller's Date object itself, so changing that Date later also changes what
     * getExpiredDate returns.
     */
    public MemberOutput setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
        return this;
    }

    public MemberOutput setExpiredSecond(long expiredSecond) {
        this.expiredSecond = expiredSecond;
        return this;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public MemberOutput setMemberId(int memberId) {
        this.memberId = memberId;
        return this;
    }

    public MemberOutput setMemberName(String memberName) {
        this.memberName = memberName;
        return this;
    }

    public MemberOutput setOpenwrtMac(String openwrtMac) {
        this.openwrtMac = openwrtMac;
        return this;
    }

    public MemberOutput setPaidUser(boolean paidUser) {
        this.paidUser = paidUser;
        return this;
    }

    public MemberOutput setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public MemberOutput setRemainTransfer(Long remainTransfer) {
        this.remainTransfer = remainTransfer;
        return this;
    }

    public MemberOutput setStatus(int status) {
        this.status = status;
        return this;
    }

    public MemberOutput setSubUrl(String subUrl) {
        this.subUrl = subUrl;
        return this;
    }
}
