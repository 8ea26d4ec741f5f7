/*
 * Result of automatic login, bundling a token, member data, the node list, an optional update, a
 * domains string, a note and a site string. Each field is a plain reference set through a setter
 * that returns this, so the whole response can be filled in one chain. A client reads each part on
 * its own, and any field that was never set comes back null.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.output.AppUpdateOutput;
import com.zenvavia.xing.rest.output.MemberOutput;
import com.zenvavia.xing.rest.output.NodesOutput;

import java.util.List;

/**
 * 自动登录的返回类，包含了token等数据
 */
public class LoginAutoV2Response extends BaseDataResponse {

    /**
     * 访问服务器的域名
     */
    private String domains;

    /**
     * 会员的相关数据信息
     */
    private MemberOutput member;

    /**
     * 提供更新的信息
     */
    private AppUpdateOutput update;

    /**
     * 节点的相关信息
     */
    private List<NodesOutput> nodes;

    /**
     * 返回登录用户的token信息
     */
    private String token;

    /**
     * 返回的信息内容
     */
    private String noteContent;

    /**
     * 站点信息
     */
    private String site;

    public String getDomains() {
        return domains;
    }

    public MemberOutput getMember() {
        return member;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are also seen through this
     * response.
     */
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

    /**
     * Null when no update was set, as in CheckAppVersionResponse, so check it before use.
     */
    public AppUpdateOutput getUpdate() {
        return update;
    }

    public LoginAutoV2Response setDomains(String domains) {
        this.domains = domains;
        return this;
    }

    public LoginAutoV2Response setMember(MemberOutput member) {
        this.member = member;
        return this;
    }

    public LoginAutoV2Response setNodes(List<NodesOutput> nodes) {
        this.nodes = nodes;
        return this;
    }

    public LoginAutoV2Response setNoteContent(String noteContent) {
        this.noteContent = noteContent;
        return this;
    }

    public LoginAutoV2Response setSite(String site) {
        this.site = site;
        return this;
    }

    public LoginAutoV2Response setToken(String token) {
        this.token = token;
        return this;
    }

    public LoginAutoV2Response setUpdate(AppUpdateOutput update) {
        this.update = update;
        return this;
    }
}
