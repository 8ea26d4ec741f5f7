/*
 * Response payload holding a single text value, set through a setter that returns this so calls
 * can be chained.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

/**
 * 获取关于的返回
 */
public class AboutResponse extends BaseDataResponse {

    /**
     * 返回的数据
     */
    private String data;

    public String getData() {
        return data;
    }

    public AboutResponse setData(String data) {
        this.data = data;
        return this;
    }
}
