package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 判断IOS是否显示
 *
 */
public class IosShowRequest extends BaseRequest {
}
