/*
 * Wraps one reply: a typed data payload, an optional ErrorParameter, and a time set when the
 * object is created. Callers build it with the data or error constructor, or by chaining the error
 * and setData methods, which return this. isError only checks whether an error is present, so a
 * reply can carry both data and an error, and clients should test isError before reading data.
 * fastjson writes the time in the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.zenvavia.xing.rest.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.zenvavia.xing.BaseDefine;

import java.util.Date;

/**
 * 反馈的数据
 */
public class TopResponse<T extends BaseDataResponse> implements BaseDefine {


    /**
     * 返回的数据信息
     */
    private T data;

    /**
     * 错误的反馈信息
     * <p>
     * 客户端在调用的时候，需要判断此是否存在
     */
    private ErrorParameter error;

    /**
     * 响应的时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date time = new Date();

    public TopResponse() {
    }

    /**
     * 设置对应的错误
     */
    public TopResponse<T> error(ErrorParameter error) {
        // Same effect as setError: it replaces any earlier error rather than merging with it.
        this.error = error;
        return this;
    }

    /**
     * 定义错误信息
     *
     * @param errorCode 错误代码
     * @param errorMsg  错误内容
     */
    public TopResponse<T> error(String errorCode, String errorMsg) {
        this.error = new ErrorParameter(errorCode, errorMsg);
        return this;
    }

    /**
     * 设置对应的错误
     */
    public TopResponse(ErrorParameter errorResponse) {
        this.error = errorResponse;
    }

    /**
     * 定义错误信息
     *
     * @param errorCode   错误代码
     * @param errorMsg    错误内容
     * @param errorColumn 错误信息的参数
     * @param errorValue  错误的值
     */
    public TopResponse<T> error(String errorCode, String errorMsg, String errorColumn, Object errorValue) {
        // Builds the error through ErrorParameter, so errorValue gets its null skip and its
        // 255-character limit.
        this.error = new ErrorParameter(errorCode, errorMsg, errorColumn, errorValue);
        return this;
    }


    /**
     * 设置对应的数据
     *
     * @param data 传输的实体类
     */
    public TopResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public ErrorParameter getError() {
        return error;
    }

    public Date getTime() {
        return time;
    }

    public boolean isError() {
        return this.error != null;
    }

    public TopResponse<T> setData(T data) {
        this.data = data;
        return this;
    }

    public TopResponse<T> setError(ErrorParameter error) {
        this.error = error;
        return this;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
