/*
 * A v3 login request carrying an email and a password as plain fields with getters and setters;
 * nothing is checked here.
 */
package com.zenvavia.xing.rest.v3view;

public class MemberLoginV3Request extends BaseV3Request {

    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
