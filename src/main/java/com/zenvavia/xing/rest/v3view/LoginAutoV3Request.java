/*
 * Automatic-login request adding a node id and the app version code and name to the shared base
 * fields.
 */
package com.zenvavia.xing.rest.v3view;

public class LoginAutoV3Request extends BaseV3Request {

    /**
     * Boxed Integer, so it stays null until set, unlike the primitive int ids in the other
     * requests.
     */
    private Integer nodeId;

    public Integer versionCode;

    public String versionName;

    public Integer getNodeId() {
        return nodeId;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setNodeId(Integer nodeId) {
        this.nodeId = nodeId;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
