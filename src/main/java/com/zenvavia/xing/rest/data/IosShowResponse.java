/*
 * Reply holding a single boxed Boolean show flag, so a value that was never set reads as null
 * rather than false.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

/**
 * 返回是否显示IOS的数据
 *
 */
public class IosShowResponse extends BaseDataResponse {

    /**
     * 是否展示
     */
    private Boolean show;

    public Boolean getShow() {
        return show;
    }

    public IosShowResponse setShow(Boolean show) {
        this.show = show;
        return this;
    }
}
