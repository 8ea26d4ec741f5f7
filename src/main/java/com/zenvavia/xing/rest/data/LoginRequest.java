/*
 * Carries the fields a client sends to log in, held in mutable fields whose setters return the
 * same instance so calls can be chained, e.g. new
 * LoginRequest().setPhone(p).setPassword(pw).setPlatform(LoginRequest.PLATFORM_ANDROID).
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

public class LoginRequest extends BaseRequest {

    /**
     * Codes for the platform field; PayRequest declares the same four codes with the same values 1
     * to 4, so a change to either set should be made in both.
     */
    public static final int PLATFORM_ANDROID = 1;   // 安卓端
    public static final int PLATFORM_IOS = 2;       // 苹果端
    public static final int PLATFORM_WINDOWS = 3;   // 微软端
    public static final int PLATFORM_MACOS = 4;     // 苹果桌面端

    private String phone;
    private String password;
    private String captcha;
    private String channel;
    private String clientUuid;
    /**
     * platform and versionCode are boxed Integer, so a value that is never set stays null rather
     * than defaulting to 0.
     */
    private Integer platform;
    private Integer versionCode;
    private String versionName;

    public String getCaptcha() {
        return captcha;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientUuid() {
        return clientUuid;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getPlatform() {
        return platform;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public LoginRequest setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public LoginRequest setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LoginRequest setClientUuid(String clientUuid) {
        this.clientUuid = clientUuid;
        return this;
    }

    public LoginRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Stores whatever Integer it is given, including null or a value outside 1 to 4; nothing here
     * checks it against the PLATFORM_ codes.
     */
    public LoginRequest setPlatform(Integer platform) {
        this.platform = platform;
        return this;
    }

    public LoginRequest setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public LoginRequest setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }
}
