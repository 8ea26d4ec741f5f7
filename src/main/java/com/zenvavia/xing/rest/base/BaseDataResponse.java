package com.zenvavia.xing.rest.base;

import java.io.Serializable;

/**
 * 返回数据的基础类
 */
public abstract class BaseDataResponse implements Serializable {
}
