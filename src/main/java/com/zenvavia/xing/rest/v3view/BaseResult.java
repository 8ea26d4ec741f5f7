/*
 * Holds a reply's status code and message; hasError treats every code other than 200 as a failure.
 */
package com.zenvavia.xing.rest.v3view;

import java.io.Serializable;

/**
 * The status half of a v3 reply: a code, with 200 for success, and its message.
 */
public class BaseResult implements Serializable {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean hasError() {
        // A new object has code 0, so it reports an error until setCode(200).
        return code != 200;
    }
}
