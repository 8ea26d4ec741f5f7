/*
 * Wraps a typed payload in the code-and-message envelope from BaseResult; errorNet builds a result
 * with no payload, code 502 and a network-error message.
 */
package com.zenvavia.xing.rest.v3view;

import java.io.Serializable;

public class BaseDataResult<T> extends BaseResult implements Serializable {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static <T> BaseDataResult<T> errorNet() {
        BaseDataResult<T> result = new BaseDataResult<>();
        result.setCode(502);
        result.setMessage("网络连接错误");
        return result;
    }
}
