/*
 * Reply after adding feedback, carrying one message string set through a setter that returns this.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

/**
 * 添加反馈的数据
 */
public class FeedbackAddResponse extends BaseDataResponse {

    /**
     * 展示的消息
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public FeedbackAddResponse setMessage(String message) {
        this.message = message;
        return this;
    }
}
