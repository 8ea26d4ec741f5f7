/*
 * One page of feedback: the FeedbackOutput list plus the total size, a more-data flag and the last
 * item's id. It declares these paging fields itself instead of extending BaseDataResponsePage, and
 * its setters return this for chaining.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.FeedbackOutput;

import java.util.List;

/**
 * 反馈意见的列表数据
 *
 */
public class FeedbackListResponse extends BaseDataResponse {

    /**
     * 反馈的列表数据
     */
    private List<FeedbackOutput> data;

    /**
     * 总的数据大小
     */
    private int dataSize;


    /**
     * 是否存在更多的数据
     */
    private Boolean hasMoreData;

    /**
     * 最后的一个数据项
     */
    private long dataLastId;

    public List<FeedbackOutput> getData() {
        return data;
    }

    public long getDataLastId() {
        return dataLastId;
    }

    public int getDataSize() {
        return dataSize;
    }

    /**
     * Boxed, so it returns null if setHasMoreData was never called, while the size and last id
     * fall back to 0.
     */
    public Boolean getHasMoreData() {
        return hasMoreData;
    }

    public FeedbackListResponse setData(List<FeedbackOutput> data) {
        this.data = data;
        return this;
    }

    public FeedbackListResponse setDataLastId(long dataLastId) {
        this.dataLastId = dataLastId;
        return this;
    }

    public FeedbackListResponse setDataSize(int dataSize) {
        this.dataSize = dataSize;
        return this;
    }

    public FeedbackListResponse setHasMoreData(Boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        return this;
    }
}
