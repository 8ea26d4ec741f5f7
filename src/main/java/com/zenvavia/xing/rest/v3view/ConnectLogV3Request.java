/*
 * Request body adding two int content ids to the shared channel, client UUID and platform fields;
 * ids that are never set read as 0.
 */
package com.zenvavia.xing.rest.v3view;

public class ConnectLogV3Request extends BaseV3Request {

    private int contentId;
    private int discontentId;

    public int getContentId() {
        return contentId;
    }

    public int getDiscontentId() {
        return discontentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setDiscontentId(int discontentId) {
        this.discontentId = discontentId;
    }
}
