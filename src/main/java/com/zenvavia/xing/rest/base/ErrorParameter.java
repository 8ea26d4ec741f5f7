/*
 * Carries one error: a code and a message, and optionally the name of the failing parameter and
 * its value. The value is stored as text after passing through ValueUtils.truncateString with a
 * limit of 255.
 */
package com.zenvavia.xing.rest.base;

import app.util.ValueUtils;

import java.io.Serializable;

public class ErrorParameter implements Serializable {

    /**
     * 错误代码
     */
    private String errorCode;

    /**
     * 错误消息
     */
    private String errorMsg;

    /**
     * 错误参数名称
     */
    private String parameter;

    /**
     * 参数的值
     */
    private String value;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getParameter() {
        return parameter;
    }

    public String getValue() {
        return value;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * 设置对应的值
     */
    public void setValue(Object value) {
        // A null value is ignored and the previous value is kept, so setValue(null) cannot clear
        // it. A non-null object is turned into text with toString before the limit is applied.
        if (value != null) {
            this.value = ValueUtils.truncateString(value.toString(), 255);
        }
    }

    public ErrorParameter() {
    }

    public ErrorParameter(String errorCode, String errorMsg) {
        // Delegates to the empty constructor, which does nothing, so parameter and value stay
        // null.
        this();
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ErrorParameter(String errorCode, String errorMsg, String parameter, Object value) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.parameter = parameter;
        // Goes through setValue so that the constructor gets the same null skip and 255 limit as
        // later calls.
        this.setValue(value);
    }
}
