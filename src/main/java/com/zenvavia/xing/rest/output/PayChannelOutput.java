/*
 * Describes one payment channel by its channel key, name and enable flag. enable is a boxed
 * Boolean, so an unset value reads null rather than false. Setters return this for chaining.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;

public class PayChannelOutput implements Serializable {
    private String channel;
    private Boolean enable;
    private String name;

    public String getChannel() {
        return channel;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getName() {
        return name;
    }

    public PayChannelOutput setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public PayChannelOutput setEnable(Boolean enable) {
        this.enable = enable;
        return this;
    }

    public PayChannelOutput setName(String name) {
        this.name = name;
        return this;
    }
}
