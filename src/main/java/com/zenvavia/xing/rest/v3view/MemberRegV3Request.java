/*
 * A v3 registration request with four settable fields: a bind flag, the email, a code string and
 * the password. Nothing here validates them, and bind stays false until setBind is called.
 */
package com.zenvavia.xing.rest.v3view;

public class MemberRegV3Request extends BaseV3Request {

    private boolean bind;
    private String email;
    private String code;
    private String password;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
