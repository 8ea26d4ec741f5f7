/*
 * Page request for FAQ entries: the id of the last item already held, and how many items to fetch.
 * Both fields are boxed, so either can be left null when not supplied.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 获取Faq表的请求参数
 *
 */
public class FaqRequest extends BaseRequest {

    /**
     * 最后的一个数据项
     */
    private Long dataLastId;

    /**
     * 获取数据的条数
     */
    private Integer dataSize;

    public Long getDataLastId() {
        return dataLastId;
    }

    public Integer getDataSize() {
        return dataSize;
    }

    public FaqRequest setDataLastId(Long dataLastId) {
        this.dataLastId = dataLastId;
        return this;
    }

    public FaqRequest setDataSize(Integer dataSize) {
        this.dataSize = dataSize;
        return this;
    }
}
