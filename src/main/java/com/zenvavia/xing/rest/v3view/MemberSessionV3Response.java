/*
 * Session-call response holding a domain string, a node list, note text, a member record and a
 * hasFeedback flag; it matches the login response without the token, site, update and toLogin
 * fields.
 */
package com.zenvavia.xing.rest.v3view;

import com.zenvavia.xing.rest.output.MemberOutput;
import com.zenvavia.xing.rest.output.NodesOutput;

import java.io.Serializable;
import java.util.List;

/**
 * 会话接口响应
 */
public class MemberSessionV3Response implements Serializable {

    private String domains;
    /**
     * Primitive, so it reads false unless the response sets it.
     */
    private boolean hasFeedback;
    private MemberOutput member;
    /**
     * Public, like the nodes field in LoginAutoV3Response, so the list can be read or replaced
     * without the accessors.
     */
    public List<NodesOutput> nodes;
    private String noteContent;

    public String getDomains() {
        return domains;
    }

    public MemberOutput getMember() {
        return member;
    }

    public List<NodesOutput> getNodes() {
        return nodes;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public boolean isHasFeedback() {
        return hasFeedback;
    }

    public void setDomains(String domains) {
        this.domains = domains;
    }

    public void setHasFeedback(boolean hasFeedback) {
        this.hasFeedback = hasFeedback;
    }

    public void setMember(MemberOutput member) {
        this.member = member;
    }

    public void setNodes(List<NodesOutput> nodes) {
        this.nodes = nodes;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }
}
