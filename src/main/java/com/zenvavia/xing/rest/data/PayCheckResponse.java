/*
 * Result of a payment check: a status code meant to hold one of the STATUS_ constants plus a
 * message text.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

public class PayCheckResponse extends BaseDataResponse {

    /**
     * Status codes 1 to 6; only the last three carry a note on their meaning.
     */
    public static final int STATUS_NONE = 1;
    public static final int STATUS_USER = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_SUCC = 4;       // 支付成功
    public static final int STATUS_REFUND = 5;     // 已退款
    public static final int STATUS_MANMADE = 6;    // 人工已处理

    private String message;
    /**
     * Primitive int, so a response never given a status reads 0, which matches none of the STATUS_
     * codes; setStatus accepts any int.
     */
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public PayCheckResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public PayCheckResponse setStatus(int status) {
        this.status = status;
        return this;
    }
}
