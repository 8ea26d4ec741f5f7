/*
 * Reply to a bind request, holding the resulting MemberOutput, a message text and a success flag,
 * each settable in a chain.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.MemberOutput;

public class MemberBindResponse extends BaseDataResponse {

    private MemberOutput member;
    private String message;
    /**
     * Primitive, so it reads false until setSuccess(true) is called.
     */
    private boolean success;

    public MemberOutput getMember() {
        return member;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public MemberBindResponse setMember(MemberOutput member) {
        this.member = member;
        return this;
    }

    public MemberBindResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public MemberBindResponse setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
