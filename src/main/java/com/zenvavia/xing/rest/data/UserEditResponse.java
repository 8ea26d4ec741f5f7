/*
 * Reply to a user edit carrying a message string, with a setter that returns this for chaining.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

public class UserEditResponse extends BaseDataResponse {

    private String message;

    public String getMessage() {
        return message;
    }

    public UserEditResponse setMessage(String message) {
        this.message = message;
        return this;
    }
}
