/*
 * Result of a member bind call: a member record and a success flag that starts false, so the
 * result reports failure unless something sets the flag.
 */
package com.zenvavia.xing.rest.v3view;

import com.zenvavia.xing.rest.output.MemberOutput;

import java.io.Serializable;

public class MemberBindV3Response implements Serializable {

    private MemberOutput member;
    private boolean success = false;

    public MemberOutput getMember() {
        return member;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMember(MemberOutput member) {
        this.member = member;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
