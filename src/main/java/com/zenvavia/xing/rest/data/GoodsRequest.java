package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 获取商品请求类
 *
 */
public class GoodsRequest extends BaseRequest {

}
