/*
 * Request carrying up and down values as longs, an int nid and a String rid, on top of the shared
 * base fields.
 */
package com.zenvavia.xing.rest.v3view;

public class TransferV3Request extends BaseV3Request {

    /**
     * long rather than int, so values above 2,147,483,647 still fit.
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

    public void setDown(long down) {
        this.down = down;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUp(long up) {
        this.up = up;
    }
}
