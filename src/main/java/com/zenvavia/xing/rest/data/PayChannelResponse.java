/*
 * Holds the list of PayChannelOutput entries under channels; the list is stored as passed, and is
 * null if setChannels was never called.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.PayChannelOutput;

import java.util.List;

public class PayChannelResponse extends BaseDataResponse {

    private List<PayChannelOutput> channels;

    public List<PayChannelOutput> getChannels() {
        return channels;
    }

    public PayChannelResponse setChannels(List<PayChannelOutput> channels) {
        this.channels = channels;
        return this;
    }
}
