/*
 * Request carrying two int ids for a connection log entry, one for the connection and one for the
 * disconnect. Because they are primitives, unset ids read as 0 rather than null.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 连接的请求参数
 */
public class ConnectLogRequest extends BaseRequest {

    /**
     * 连接的ID
     */
    private int contentId;

    /**
     * 断开连接的ID
     */
    private int disconnetId;

    public int getContentId() {
        return contentId;
    }

    public int getDisconnetId() {
        return disconnetId;
    }

    public ConnectLogRequest setContentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public ConnectLogRequest setDisconnetId(int disconnetId) {
        this.disconnetId = disconnetId;
        return this;
    }
}
