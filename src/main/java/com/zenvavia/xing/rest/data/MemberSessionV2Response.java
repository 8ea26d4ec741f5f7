/*
 * Session reply holding the member, a list of NodesOutput, a domains string, a note text and a
 * feedback flag, with setters that return this for chaining.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.MemberOutput;
import com.zenvavia.xing.rest.output.NodesOutput;

import java.util.List;

public class MemberSessionV2Response extends BaseDataResponse {

    private String domains;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean hasFeedback;
    private MemberOutput member;
    /**
     * setNodes stores the caller's list by reference, so later changes to that list show through
     * getNodes; it stays null if never set.
     */
    private List<NodesOutput> nodes;
    private String noteContent;

    public String getDomains() {
        return domains;
    }

    public boolean getHasFeedback() {
        return hasFeedback;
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

    public MemberSessionV2Response setDomains(String domains) {
        this.domains = domains;
        return this;
    }

    public MemberSessionV2Response setHasFeedback(boolean hasFeedback) {
        this.hasFeedback = hasFeedback;
        return this;
    }

    public MemberSessionV2Response setMember(MemberOutput member) {
        this.member = member;
        return this;
    }

    public MemberSessionV2Response setNodes(List<NodesOutput> nodes) {
        this.nodes = nodes;
        return this;
    }

    public MemberSessionV2Response setNoteContent(String noteContent) {
        this.noteContent = noteContent;
        return this;
    }
}
