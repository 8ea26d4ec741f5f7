/*
 * Result of a version check: a message string and an update description. The update field stays
 * null unless setUpdate was called, so callers must handle null before reading it.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.AppUpdateOutput;

/**
 * 获取用户新版本中新的数据
 */
public class CheckAppVersionResponse extends BaseDataResponse {

    /**
     * 返回的消息
     */
    private String message;

    /**
     * 如果有升级就返回
     */
    private AppUpdateOutput update;

    public String getMessage() {
        return message;
    }

    public AppUpdateOutput getUpdate() {
        return update;
    }

    public CheckAppVersionResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public CheckAppVersionResponse setUpdate(AppUpdateOutput update) {
        this.update = update;
        return this;
    }
}
