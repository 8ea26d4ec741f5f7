/*
 * Order parameters for a payment: goods id, pay channel and platform, each an int with a setter
 * that returns this.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

public class PayRequest extends BaseRequest {

    /**
     * Codes for payChannel; 1 and 2 are the only channels declared.
     */
    public static final int PAY_WECHAR = 1;     // 微信
    public static final int PAY_ALIPAY = 2;     // 支付宝
    /**
     * Same platform codes and values as LoginRequest declares.
     */
    public static final int PLATFORM_ANDROID = 1;   // 安卓端
    public static final int PLATFORM_IOS = 2;       // 苹果端
    public static final int PLATFORM_WINDOWS = 3;   // 微软端
    public static final int PLATFORM_MACOS = 4;     // 苹果桌面端

    /**
     * All three are primitives, so an unset field reads 0, which is none of the declared codes;
     * the setters do not check the range.
     */
    private int goodsId;
    private int payChannel;
    private int platform;

    public int getGoodsId() {
        return goodsId;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public int getPlatform() {
        return platform;
    }

    public PayRequest setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public PayRequest setPayChannel(int payChannel) {
        this.payChannel = payChannel;
        return this;
    }

    public PayRequest setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

}
