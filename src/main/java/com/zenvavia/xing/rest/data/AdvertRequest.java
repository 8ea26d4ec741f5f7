package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 广告的请求参数
 *
 */
public class AdvertRequest extends BaseRequest {
}
