/*
 * Base for client requests; each gets a 20 000 ms call timeout that subclasses may override.
 */
package com.zenvavia.xing.rest.base;

import java.io.Serializable;

/**
 * 定义客户端请求的数据
 */
public abstract class BaseRequest implements Serializable {

    /**
     * 调用超时的数字，单位是毫秒
     */
    public int timeout() {
        return 20 * 1000;
    }
}
