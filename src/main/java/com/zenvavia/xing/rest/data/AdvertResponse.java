/*
 * Response payload holding one string, set through a chainable setter that returns the same
 * object.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

/**
 * 广告中返回的数据
 *
 */
public class AdvertResponse extends BaseDataResponse {

    /**
     * 返回的数据
     */
    private String data;

    public String getData() {
        return data;
    }

    public AdvertResponse setData(String data) {
        this.data = data;
        return this;
    }
}
