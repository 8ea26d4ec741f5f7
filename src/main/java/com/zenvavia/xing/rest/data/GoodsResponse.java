/*
 * Reply listing GoodsOutput items in one field. The chainable setter stores the list it is given,
 * and the getter returns that same list.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.GoodsOutput;

import java.util.List;

/**
 * 获取商品的返回数据
 */
public class GoodsResponse extends BaseDataResponse {

    /**
     * 返回的数据
     */
    private List<GoodsOutput> data;

    public List<GoodsOutput> getData() {
        return data;
    }

    public GoodsResponse setData(List<GoodsOutput> data) {
        this.data = data;
        return this;
    }
}
