/*
 * Serializable base for request bodies, holding channel, client UUID and platform; the request
 * classes in this package extend it and add their own fields.
 */
package com.zenvavia.xing.rest.v3view;

import java.io.Serializable;

public class BaseV3Request implements Serializable {

    public String channel;

    public String clientUuid;

    public Integer platform;

    /**
     * The body is empty, so calling it on a plain base request changes no field; subclasses may
     * override it.
     */
    public void fillDefValue() {

    }

    public String getChannel() {
        return this.channel;
    }

    public String getClientUuid() {
        return this.clientUuid;
    }

    public Integer getPlatform() {
        return this.platform;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClientUuid(String clientUuid) {
        this.clientUuid = clientUuid;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }
}
