/*
 * Reply to a log upload, holding a single message string set through a setter that returns the
 * same object.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

/**
 * 安卓日志反馈内容
 *
 */
public class LogAndroidResponse extends BaseDataResponse {

    /**
     * 消息内容
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public LogAndroidResponse setMessage(String message) {
        this.message = message;
        return this;
    }
}
