/*
 * Payment request carrying goods id and pay channel as plain ints, which read as 0 when unset,
 * plus the shared base fields.
 */
package com.zenvavia.xing.rest.v3view;

public class PayV3Request extends BaseV3Request {

    private int goodsId;
    private int payChannel;

    public int getGoodsId() {
        return goodsId;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }
}
