package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 获取关于这一数据
 */
public class AboutRequest extends BaseRequest {
}
