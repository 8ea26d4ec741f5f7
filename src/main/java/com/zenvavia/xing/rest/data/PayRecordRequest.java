/*
 * Paging parameters for payment records; dataLastId and dataSize are boxed, so either can stay
 * null instead of defaulting to 0, and the setters chain.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

public class PayRecordRequest extends BaseRequest {

    private Long dataLastId;
    private Integer dataSize;

    public Long getDataLastId() {
        return dataLastId;
    }

    public Integer getDataSize() {
        return dataSize;
    }

    public PayRecordRequest setDataLastId(Long dataLastId) {
        this.dataLastId = dataLastId;
        return this;
    }

    public PayRecordRequest setDataSize(Integer dataSize) {
        this.dataSize = dataSize;
        return this;
    }
}
