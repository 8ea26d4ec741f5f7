/*
 * Request carrying one client log entry as four strings: tag, message, content and level. Level is
 * free text and is not checked against any set of values. Each setter returns this, so an entry
 * can be built in one chain.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 安卓日志输入定义
 *
 */
public class LogAndroidRequest extends BaseRequest {

    /**
     * 标签
     */
    private String tag;

    /**
     * 消息
     */
    private String msg;

    /**
     * 日志的内容
     */
    private String content;

    /**
     * 定义日志的级别
     */
    private String level;

    public String getContent() {
        return content;
    }

    public String getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public String getTag() {
        return tag;
    }

    public LogAndroidRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public LogAndroidRequest setLevel(String level) {
        this.level = level;
        return this;
    }

    public LogAndroidRequest setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public LogAndroidRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
