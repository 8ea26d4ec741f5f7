/*
 * Carries an app-version record made of numeric and display versions, product id, a status, title,
 * description, download URL, file check value and file size, with status codes 0 to 5 kept as
 * constants. Each setter stores its argument unchanged and returns this, so a response can be
 * filled in one chain. Getters return the stored value, which is null for any field never set.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;

public class AppUpdateOutput implements Serializable {
    /**
     * The status codes are plain ints with no enum behind them, so nothing in this class rejects a
     * value outside 0 to 5.
     */
    public static final int STATUS_NONE = 0;

    //access version,but lock download. only get current app
    public static final int STATUS_WAIT = 1;
    //current app
    public static final int STATUS_CURRENT = 2;
    //old version force update
    public static final int STATUS_OLD_NOHINT = 3;
    //old version, access user shee to update
    public static final int STATUS_OLD_HINT = 4;
    //the version had remove
    public static final int STATUS_STOP = 5;


    /**
     * 版本号
     */
    private Integer versionCode;
    /**
     * 产品ID
     */
    private Integer appId;
    /**
     * 版本号
     */
    private String versionName;

    /**
     * Nothing in the class links this field to the STATUS_ constants or checks its range, so any
     * Integer, null included, is kept as given.
     */
    private Integer oldStatus;

    /**
     * 标题
     */
    private String appTitle;

    /**
     * 描述
     */
    private String appContent;

    /**
     * 下载URL
     */
    private String downUrl;

    /**
     * 文件验证
     */
    private Long fileAdler32;
    /**
     * 文件尺寸
     */
    private Long fileSize;

    public String getAppContent() {
        return appContent;
    }

    public Integer getAppId() {
        return appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public Long getFileAdler32() {
        return fileAdler32;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public Integer getOldStatus() {
        return oldStatus;
    }

    /**
     * 版本号
     */
    public Integer getVersionCode() {
        return versionCode;
    }

    /**
     * 版本号
     */
    public String getVersionName() {
        return versionName;
    }

    public AppUpdateOutput setAppContent(String appContent) {
        this.appContent = appContent;
        return this;
    }


    public AppUpdateOutput setAppId(Integer appId) {
        this.appId = appId;
        return this;
    }


    public AppUpdateOutput setAppTitle(String appTitle) {
        this.appTitle = appTitle;
        return this;
    }


    public AppUpdateOutput setDownUrl(String downUrl) {
        this.downUrl = downUrl;
        return this;
    }


    public AppUpdateOutput setFileAdler32(Long fileAdler32) {
        this.fileAdler32 = fileAdler32;
        return this;
    }


    public AppUpdateOutput setFileSize(Long fileSize) {
        this.fileSize = fileSize;
        return this;
    }


    public AppUpdateOutput setOldStatus(Integer oldStatus) {
        this.oldStatus = oldStatus;
        return this;
    }


    /**
     * @param versionCode 版本号
     */
    public AppUpdateOutput setVersionCode(Integer versionCode) {
        // The value is stored as is. versionCode and versionName are set by separate calls, so
        // nothing keeps them in step.
        this.versionCode = versionCode;
        return this;
    }


    /**
     * @param versionName 版本号
     */
    public AppUpdateOutput setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }


}
