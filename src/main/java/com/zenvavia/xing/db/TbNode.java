/*
 * Holds the settings for one connection node as a mutable serializable bean: remote host and port,
 * password and cipher method, routing and DNS choices, per-app proxy switches, optional plugin
 * settings, and status, dirty and sort-order fields plus two long values named tx and rx. Each
 * private field has one getter and one setter. They pass the value through unchanged with no
 * validation, so callers must check values themselves. Most fields start with defaults, so a node
 * built with the no-argument constructor already has a host, port, method, route and DNS value.
 */
package com.zenvavia.xing.db;

import java.io.Serializable;

public class TbNode implements Serializable {

    /**
     * Starts at 0, so a node that was never given an id reads as 0 rather than failing.
     */
    private int nid = 0;

    /**
     * 所在的国家
     */
    private String country;

    /**
     * name的内容
     */
    private String name = "test";

    /**
     * 用户token
     */
    private String token;

    /**
     * 远程访问的IP的host
     */
    private String host = "127.0.0.1";

    /**
     * 远程访问的port
     */
    private int remotePort = 12102;


    /**
     * Defaults to the same literal as name, so a node that was never configured still has a
     * non-null password string.
     */
    private String password = "test";

    /**
     * The cipher name is free text: the default is aes-256-cfb, and setMethod accepts any string,
     * including null.
     */
    private String method = "aes-256-cfb";

    /**
     * 路由的数据
     */
    private String route = "bypass-lan-china";
    /**
     * 远程的dns
     */
    private String remoteDns = "dns.google";


    /**
     * 是否转发所有流量
     */
    private boolean proxyApps = false;


    /**
     * 不代理
     */
    private boolean bypass = false;

    /**
     * 不要修改此DNS的服务器
     */
    private boolean udpdns = false;

    /**
     * DNS 是否走ipv6
     */
    private boolean ipv6 = false;

    /**
     * Defaults to false like every other boolean here, so a new node has all of its switches off.
     */
    private boolean metered = false;

    /**
     * 不走代理的应用列表
     */
    private String individual = "";

    /**
     * Null, not empty, means no plugin is set. The individual field starts as an empty string
     * instead, so null checks and emptiness checks differ between these fields.
     */
    private String plugin = null;

    /**
     * Also null by default and stored separately from plugin, so options can be set without a
     * plugin, or left null when a plugin is set.
     */
    private String pluginOpts = null;

    /**
     * Boxed Long, so null means no fallback value, which is distinct from 0. A caller that unboxes
     * getUdpFallback into a long must check for null first or get a NullPointerException.
     */
    private Long udpFallback = null;

    /**
     * Stays at the int default 0 until setStatus is called.
     */
    private int status;

    /**
     * A long that starts at 0; setTx replaces it rather than adding to it.
     */
    private long tx;

    /**
     * Like tx, a long that starts at 0 and is replaced as a whole by setRx.
     */
    private long rx;

    /**
     * Starts false, and nothing in this class sets it, so code that edits a node must call
     * setDirty itself.
     */
    private boolean dirty;

    /**
     * 用户排序的顺序
     */
    private long userOrder;


    public boolean getBypass() {
        return bypass;
    }

    public String getCountry() {
        return country;
    }

    public boolean getDirty() {
        return dirty;
    }

    public String getHost() {
        return host;
    }

    public String getIndividual() {
        return individual;
    }

    public boolean getIpv6() {
        return ipv6;
    }

    public boolean getMetered() {
        return metered;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public int getNid() {
        return nid;
    }

    public String getPassword() {
        return password;
    }

    public String getPlugin() {
        return plugin;
    }

    public String getPluginOpts() {
        return pluginOpts;
    }

    public boolean getProxyApps() {
        return proxyApps;
    }

    public String getRemoteDns() {
        return remoteDns;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public String getRoute() {
        return route;
    }

    public long getRx() {
        return rx;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public long getTx() {
        return tx;
    }

    public Long getUdpFallback() {
        return udpFallback;
    }

    public boolean getUdpdns() {
        return udpdns;
    }

    public long getUserOrder() {
        return userOrder;
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIndividual(String individual) {
        this.individual = individual;
    }

    public void setIpv6(boolean ipv6) {
        this.ipv6 = ipv6;
    }

    public void setMetered(boolean metered) {
        this.metered = metered;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }

    public void setPluginOpts(String pluginOpts) {
        this.pluginOpts = pluginOpts;
    }

    public void setProxyApps(boolean proxyApps) {
        this.proxyApps = proxyApps;
    }

    public void setRemoteDns(String remoteDns) {
        this.remoteDns = remoteDns;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setRx(long rx) {
        this.rx = rx;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTx(long tx) {
        this.tx = tx;
    }

    public void setUdpFallback(Long udpFallback) {
        this.udpFallback = udpFallback;
    }

    public void setUdpdns(boolean udpdns) {
        this.udpdns = udpdns;
    }

    public void setUserOrder(long userOrder) {
        this.userOrder = userOrder;
    }
}
