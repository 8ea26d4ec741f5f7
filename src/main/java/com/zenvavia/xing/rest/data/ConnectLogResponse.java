/*
 * Reply to a connection log request, carrying only a message string set through a chainable
 * setter.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

/**
 * 服务器中返回的连接日志
 */
public class ConnectLogResponse extends BaseDataResponse {

    /**
     * 保存的消息
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public ConnectLogResponse setMessage(String message) {
        this.message = message;
        return this;
    }
}
