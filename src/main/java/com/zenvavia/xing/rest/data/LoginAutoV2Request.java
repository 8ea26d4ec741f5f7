/*
 * Request for automatic login. It describes the client with the same five fields and platform
 * constants as CheckAppVersionRequest, but is a separate class whose only shared parent is
 * BaseRequest, so a change to one does not reach the other. Setters return this for chaining, and
 * the boxed platform and version code are null until set.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 客户端请求的数据
 */
public class LoginAutoV2Request extends BaseRequest {

    /**
     * android
     */
    public static final int PLATFORM_ANDROID = 1;

    /**
     * ios
     */
    public static final int PLATFORM_IOS = 2;

    /**
     * windows
     */
    public static final int PLATFORM_WINDOWS = 3;

    /**
     * macos
     */
    public static final int PLATFORM_MACOS = 4;
    /**
     * 版本号
     */
    private String versionName;

    /**
     * android 打包版本号
     */
    private Integer versionCode;

    /**
     * 平台（1-android；2-ios；3-windows；4-macos）
     */
    private Integer platform;

    /**
     * 用户的安装渠道
     */
    private String channel;

    /**
     * 用户的UUID
     */
    private String clientUuid;

    public String getChannel() {
        return channel;
    }

    public String getClientUuid() {
        return clientUuid;
    }

    /**
     * Unboxing a null platform, for example in a switch or an == comparison against PLATFORM_IOS,
     * throws NullPointerException, so check for null first.
     */
    public Integer getPlatform() {
        return platform;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public LoginAutoV2Request setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LoginAutoV2Request setClientUuid(String clientUuid) {
        this.clientUuid = clientUuid;
        return this;
    }

    public LoginAutoV2Request setPlatform(Integer platform) {
        this.platform = platform;
        return this;
    }

    public LoginAutoV2Request setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public LoginAutoV2Request setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }
}
