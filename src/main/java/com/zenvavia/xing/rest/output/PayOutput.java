/*
 * Holds the result of starting a payment: order number, channel code, pay type, pay URL and total.
 * All setters return this except setPayType, which returns nothing and so ends any chain.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;

public class PayOutput implements Serializable {
    /**
     * payChannel is a plain int, and setPayChannel accepts any value. Its unset default, 0,
     * matches neither code.
     */
    public static final int PAY_WECHAR = 1;
    public static final int PAY_ALIPAY = 2;
    private String orderNo;
    private int payChannel;
    private String payType;
    private String payUrl;
    /**
     * total is a Double, so it reads null when unset and is subject to binary floating-point
     * rounding.
     */
    private Double total;

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public Double getTotal() {
        return total;
    }

    public PayOutput setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public PayOutput setPayChannel(int payChannel) {
        this.payChannel = payChannel;
        return this;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public PayOutput setPayUrl(String payUrl) {
        this.payUrl = payUrl;
        return this;
    }

    public PayOutput setTotal(Double total) {
        this.total = total;
        return this;
    }
}
