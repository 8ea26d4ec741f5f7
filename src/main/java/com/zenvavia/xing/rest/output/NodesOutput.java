/*
 * Holds one server node as sent to a client: country, name, host and port, a method, passwd,
 * plugin and plugin options, a token, a speed and a status from 0 to 7. Setters store values
 * unchecked and return this, so a node can be filled in one chain. Unset object fields read as
 * null.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;

public class NodesOutput implements Serializable {

    //停用
    public static final int STATUS_DISABLE  = 0;
    //正常
    public static final int STATUS_ENABLE = 1;

    //较慢
    public static final int STATUS_SLOW = 2;
    //较热
    public static final int STATUS_HOT = 3;
    //满载
    public static final int STATUS_FULL = 4;

    //内部
    public static final int STATUS_INNER = 5;
    //限速
    public static final int STATUS_LIMIT = 6;
    //备用
    public static final int STATUS_BACKUP = 7;

    /**
     * id and port are boxed Integers and read null when unset. speed and status are primitive ints
     * and read 0, which matches STATUS_DISABLE, so a node whose status was never set reads as
     * disabled.
     */
    private String country;
    private String host;
    private Integer id;
    private String method;
    private String name;
    private String passwd;
    private String plugin;
    private String pluginOpts;
    /**
     * The port is not range-checked here, so any Integer is stored.
     */
    private Integer port;
    /**
     * Nothing here relates speed to status values such as STATUS_SLOW or STATUS_LIMIT; the two are
     * set by separate calls.
     */
    private int speed;
    private int status;
    private String token;

    public String getCountry() {
        return country;
    }

    public String getHost() {
        return host;
    }

    public Integer getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPlugin() {
        return plugin;
    }

    public String getPluginOpts() {
        return pluginOpts;
    }

    public Integer getPort() {
        return port;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public NodesOutput setCountry(String country) {
        this.country = country;
        return this;
    }

    public NodesOutput setHost(String host) {
        this.host = host;
        return this;
    }

    public NodesOutput setId(Integer id) {
        this.id = id;
        return this;
    }

    public NodesOutput setMethod(String method) {
        this.method = method;
        return this;
    }

    public NodesOutput setName(String name) {
        this.name = name;
        return this;
    }

    public NodesOutput setPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    public NodesOutput setPlugin(String plugin) {
        this.plugin = plugin;
        return this;
    }

    public NodesOutput setPluginOpts(String pluginOpts) {
        this.pluginOpts = pluginOpts;
        return this;
    }

    public NodesOutput setPort(Integer port) {
        this.port = port;
        return this;
    }

    public NodesOutput setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    /**
     * Any int is accepted, and values outside 0 to 7 match none of the STATUS_ constants.
     */
    public NodesOutput setStatus(int status) {
        this.status = status;
        return this;
    }

    public NodesOutput setToken(String token) {
        this.token = token;
        return this;
    }
}
