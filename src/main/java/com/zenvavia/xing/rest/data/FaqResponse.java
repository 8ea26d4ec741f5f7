/*
 * Wraps a list of FaqOutput items. Unlike FeedbackListResponse, it carries no paging fields, only
 * the list.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.FaqOutput;

import java.util.List;

/**
 * faq的数据表定义
 */
public class FaqResponse extends BaseDataResponse {

    /**
     * faq的数据列表
     */
    private List<FaqOutput> data;

    public List<FaqOutput> getData() {
        return data;
    }

    public FaqResponse setData(List<FaqOutput> data) {
        this.data = data;
        return this;
    }
}
