/*
 * Page request for the feedback list, shaped like FaqRequest: a boxed last-item id and a boxed
 * page size, either of which may be null.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 获取反馈的数据
 *
 */
public class FeedbackListRequest extends BaseRequest {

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

    public FeedbackListRequest setDataLastId(Long dataLastId) {
        this.dataLastId = dataLastId;
        return this;
    }

    public FeedbackListRequest setDataSize(Integer dataSize) {
        this.dataSize = dataSize;
        return this;
    }
}
