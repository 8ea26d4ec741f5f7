/*
 * Serializable result of the automatic-login call: a member record, a node list, a token, site and
 * domain strings, note text, optional app update data and a toLogin flag. BindAccountActivity
 * receives it inside a BaseDataResult and passes it whole to the session's saveLogin, so fields
 * added here reach that method unchanged.
 */
package com.zenvavia.xing.rest.v3view;

import com.zenvavia.xing.rest.output.AppUpdateOutput;
import com.zenvavia.xing.rest.output.MemberOutput;
import com.zenvavia.xing.rest.output.NodesOutput;

import java.io.Serializable;
import java.util.List;

public class LoginAutoV3Response implements Serializable {

    private String domains;
    private MemberOutput member;
    /**
     * Public as well as exposed through its getter and setter, so callers can read or replace the
     * list directly.
     */
    public List<NodesOutput> nodes;
    private String noteContent;
    private String site;
    private String token;
    private AppUpdateOutput update;

    /**
     * Primitive boolean, so it reads false unless the response sets it.
     */
    private boolean toLogin;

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

    public String getSite() {
        return site;
    }

    public String getToken() {
        return token;
    }

    public AppUpdateOutput getUpdate() {
        return update;
    }

    public boolean isToLogin() {
        return toLogin;
    }

    public void setDomains(String domains) {
        this.domains = domains;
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

    public void setSite(String site) {
        this.site = site;
    }

    public void setToLogin(boolean toLogin) {
        this.toLogin = toLogin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdate(AppUpdateOutput update) {
        this.update = update;
    }
}
