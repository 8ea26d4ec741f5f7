/*
 * One page of payment records: the data list plus dataLastId, dataSize and a hasMoreData flag,
 * each with a setter that returns this.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.PayRecordOutput;

import java.util.List;

public class PayRecordResponse extends BaseDataResponse {

    private List<PayRecordOutput> data;
    /**
     * Unlike in PayRecordRequest, dataLastId and dataSize here are primitives and read 0 when
     * unset, while hasMoreData is a Boolean that stays null until set.
     */
    private long dataLastId;
    private int dataSize;
    private Boolean hasMoreData;

    public List<PayRecordOutput> getData() {
        return data;
    }

    public long getDataLastId() {
        return dataLastId;
    }

    public int getDataSize() {
        return dataSize;
    }

    /**
     * Returns the boxed value as stored; unboxing a null result into boolean throws
     * NullPointerException.
     */
    public Boolean getHasMoreData() {
        return hasMoreData;
    }

    public PayRecordResponse setData(List<PayRecordOutput> data) {
        this.data = data;
        return this;
    }

    public PayRecordResponse setDataLastId(long dataLastId) {
        this.dataLastId = dataLastId;
        return this;
    }

    public PayRecordResponse setDataSize(int dataSize) {
        this.dataSize = dataSize;
        return this;
    }

    public PayRecordResponse setHasMoreData(Boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        return this;
    }
}
