/*
 * Request for a version check that describes the client: version name, numeric build code,
 * platform number, install channel and client id. Every setter returns this, so a request can be
 * filled in one chain. Platform is a boxed Integer meant to hold one of the four PLATFORM_
 * constants, 1 to 4, but nothing here enforces that, and all boxed fields stay null until set.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 版本更新请求类
 *
 */
public class CheckAppVersionRequest extends BaseRequest {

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
     * Returns null when no platform was set. In that case, comparing the result to a PLATFORM_
     * constant with == unboxes it and throws NullPointerException.
     */
    public Integer getPlatform() {
        return platform;
    }

    /**
     * Also boxed, so null means the client sent no build code, which is distinct from 0.
     */
    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public CheckAppVersionRequest setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public CheckAppVersionRequest setClientUuid(String clientUuid) {
        this.clientUuid = clientUuid;
        return this;
    }

    public CheckAppVersionRequest setPlatform(Integer platform) {
        this.platform = platform;
        return this;
    }

    public CheckAppVersionRequest setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public CheckAppVersionRequest setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }
}
