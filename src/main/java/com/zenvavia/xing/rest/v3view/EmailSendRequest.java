/*
 * A v3 request that adds an email address and an int type to what BaseV3Request carries.
 */
package com.zenvavia.xing.rest.v3view;

public class EmailSendRequest extends BaseV3Request {

    private String email;
    private int type;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
