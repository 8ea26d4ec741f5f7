/*
 * Reply carrying only a message string, read through getMessage and set through a setter that
 * returns this.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

public class TransferResponse extends BaseDataResponse {

    private String message;

    public String getMessage() {
        return message;
    }

    public TransferResponse setMessage(String message) {
        this.message = message;
        return this;
    }

}
