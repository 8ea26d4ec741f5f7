/*
 * Adds paging fields to the base response: the total size, a flag for whether more data exists,
 * and the last item's id. These match the dataLastId and dataSize fields carried by list requests
 * such as FaqRequest.
 */
package com.zenvavia.xing.rest.base;

/**
 * 分页的基础类
 */
public abstract class BaseDataResponsePage extends BaseDataResponse {
    /**
     * 总的数据大小
     */
    public int dataSize;

    /**
     * 是否存在更多的数据
     */
    public Boolean hasMoreData;

    /**
     * 最后的一个数据项
     */
    public long dataLastId;

    public long getDataLastId() {
        return dataLastId;
    }

    public int getDataSize() {
        return dataSize;
    }

    /**
     * Boxed, so it reads null until set, while the primitive size and id read 0.
     */
    public Boolean getHasMoreData() {
        return hasMoreData;
    }

    public void setDataLastId(long dataLastId) {
        this.dataLastId = dataLastId;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setHasMoreData(Boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }
}
