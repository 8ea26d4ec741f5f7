/*
 * Holds the same four error fields as ErrorParameter and can be built from one. Unlike
 * ErrorParameter, setValue here takes a String and stores it as given with no length limit. Only
 * the four-argument constructor applies the 255 truncation.
 */
package com.zenvavia.xing.rest.base;

import app.util.ValueUtils;

import java.io.Serializable;

/**
 * 错误的反馈参数
 */
public class ErrorResponse implements Serializable {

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

    public void setValue(String value) {
        this.value = value;
    }

    public ErrorResponse() {
    }

    /**
     * Copies the fields one by one, so a null param throws NullPointerException. The value arrives
     * already limited by ErrorParameter's setValue.
     */
    public ErrorResponse(ErrorParameter param) {
        this.errorCode = param.getErrorCode();
        this.errorMsg = param.getErrorMsg();
        this.parameter = param.getParameter();
        this.value = param.getValue();
    }

    public ErrorResponse(String errorCode, String errorMsg) {
        this();
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ErrorResponse(String errorCode, String errorMsg, String parameter, Object value) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.parameter = parameter;

        // String.valueOf runs only after the null check, so a null value leaves the field null
        // instead of storing the text "null".
        if (value != null) {
            this.value = ValueUtils.truncateString(String.valueOf(value), 255);
        }
    }
}
