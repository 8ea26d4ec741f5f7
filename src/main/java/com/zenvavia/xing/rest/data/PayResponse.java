/*
 * Carries one PayOutput under data; setData stores it and returns this, and getData is null until
 * set.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.PayOutput;

public class PayResponse extends BaseDataResponse {

    private PayOutput data;

    public PayOutput getData() {
        return data;
    }

    public PayResponse setData(PayOutput data) {
        this.data = data;
        return this;
    }
}
