/*
 * Request with four fields, nid, rid, up and down, each with a getter and a setter that returns
 * this for chaining.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

public class TransferV2Request extends BaseRequest {

    /**
     * up and down are 64-bit longs while nid is an int; all three read 0 if unset, and rid stays
     * null.
     */
    private long down;
    private int nid;
    private String rid;
    private long up;

    public long getDown() {
        return down;
    }

    public int getNid() {
        return nid;
    }

    public String getRid() {
        return rid;
    }

    public long getUp() {
        return up;
    }

    public TransferV2Request setDown(long down) {
        this.down = down;
        return this;
    }

    public TransferV2Request setNid(int nid) {
        this.nid = nid;
        return this;
    }

    public TransferV2Request setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public TransferV2Request setUp(long up) {
        this.up = up;
        return this;
    }
}
