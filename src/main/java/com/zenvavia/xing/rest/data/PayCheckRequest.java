/*
 * Names the trade to check by its outTradeNo string, with a setter that stores it as given and
 * returns this.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

public class PayCheckRequest extends BaseRequest {

    private String outTradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public PayCheckRequest setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
        return this;
    }
}
