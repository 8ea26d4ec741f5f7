/*
 * Wraps the node list in a data field; setData stores the given list itself and returns this, and
 * getData yields null until it is set.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.NodesOutput;

import java.util.List;

public class NodesResponse extends BaseDataResponse {

    private List<NodesOutput> data;

    public List<NodesOutput> getData() {
        return data;
    }

    public NodesResponse setData(List<NodesOutput> data) {
        this.data = data;
        return this;
    }
}
