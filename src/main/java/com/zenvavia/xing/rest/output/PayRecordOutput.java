/*
 * Holds one payment record: order and trade numbers, the item's id, name and content, price text,
 * channel name, info, creation and payment times, and a status. Setters store values unchecked and
 * return this, so a record can be built in one chain.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;
import java.util.Date;

public class PayRecordOutput implements Serializable {
    /**
     * Status codes here start at 1, so the primitive status field's unset value of 0 matches none
     * of them. setStatus accepts any int.
     */
    public static final int STATUS_NONE = 1;
    public static final int STATUS_USER = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_SUCC = 4;
    public static final int STATUS_REFUND = 5;

    public static final int STATUS_MANMADE = 6;

    private Date addTime;
    /**
     * escrowTradeNo, orderNo and outTradeNo are three separate strings, and nothing in this class
     * links them or checks them against each other.
     */
    private String escrowTradeNo;
    private String goodContent;
    private Integer goodsId;
    private String goodsName;
    /**
     * id is a boxed Long and goodsId is a boxed Integer, so both read null until set.
     */
    private Long id;
    private String info;
    private String orderNo;
    private String outTradeNo;
    /**
     * payChannel is a String here, unlike the int payChannel in PayOutput, so a value cannot pass
     * between the two without conversion.
     */
    private String payChannel;
    /**
     * payTime and addTime are independent. Either may be null, and nothing checks that payTime
     * comes after addTime.
     */
    private Date payTime;
    private String price;
    private int status;

    public Date getAddTime() {
        return addTime;
    }

    public String getEscrowTradeNo() {
        return escrowTradeNo;
    }

    public String getGoodContent() {
        return goodContent;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public Date getPayTime() {
        return payTime;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that Date show through
     * getAddTime. setPayTime works the same way.
     */
    public PayRecordOutput setAddTime(Date addTime) {
        this.addTime = addTime;
        return this;
    }

    public PayRecordOutput setEscrowTradeNo(String escrowTradeNo) {
        this.escrowTradeNo = escrowTradeNo;
        return this;
    }

    public PayRecordOutput setGoodContent(String goodContent) {
        this.goodContent = goodContent;
        return this;
    }

    public PayRecordOutput setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public PayRecordOutput setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public PayRecordOutput setId(Long id) {
        this.id = id;
        return this;
    }

    public PayRecordOutput setInfo(String info) {
        this.info = info;
        return this;
    }

    public PayRecordOutput setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public PayRecordOutput setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
        return this;
    }

    public PayRecordOutput setPayChannel(String payChannel) {
        this.payChannel = payChannel;
        return this;
    }

    public PayRecordOutput setPayTime(Date payTime) {
        this.payTime = payTime;
        return this;
    }

    public PayRecordOutput setPrice(String price) {
        this.price = price;
        return this;
    }

    public PayRecordOutput setStatus(int status) {
        this.status = status;
        return this;
    }
}
