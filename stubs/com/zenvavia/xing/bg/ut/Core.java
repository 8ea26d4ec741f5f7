package com.zenvavia.xing.bg.ut;

import android.content.Context;

import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.zenvavia.xing.bg.BaseService;
import com.zenvavia.xing.db.TbNode;

import app.device.ApiUtils;
import app.proxy.ProxyConfig;
import app.storage.NodeConfigBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VPN engine, which needs a device and native binaries to open a tunnel. It keeps
 * the service state, starts the profile the app stored (NodeDao's node rendered by
 * NodeConfigBuilder), tells bound connections each step, and on stop hands the session's traffic
 * to ProxyConfig.TrafficReporter. No packets flow, so the traffic stays at zero.
 */
public class Core {
    public static final Core instance = new Core();
    public static BaseService.State serviceState = BaseService.State.Idle;

    private final List<ShadowsocksConnection> connections = new ArrayList<>();
    private Context context;
    private String profileConfig;

    private Core() {
    }

    public static void init(Context context) {
        instance.context = context.getApplicationContext();
        serviceState = BaseService.State.Idle;
        instance.connections.clear();
    }

    public synchronized void bind(ShadowsocksConnection connection) {
        if (!connections.contains(connection)) {
            connections.add(connection);
        }
    }

    public synchronized void unbind(ShadowsocksConnection connection) {
        connections.remove(connection);
    }

    /**
     * The rendered profile the engine runs, or null while it is stopped.
     */
    public String getProfileConfig() {
        return profileConfig;
    }

    public synchronized void startService() {
        if (serviceState.getCanStop()) {
            return;
        }
        setState(BaseService.State.Connecting, null);
        TbNode node = ApiUtils.getInstance().getDatabaseManager().getNodeDao().getFirstNode();
        if (node == null) {
            setState(BaseService.State.Stopped, "服务器名无效");
            return;
        }
        profileConfig = NodeConfigBuilder.buildConfigJson(node, context);
        setState(BaseService.State.Connected, null);
    }

    public synchronized void stopService() {
        if (!serviceState.getCanStop()) {
            return;
        }
        setState(BaseService.State.Stopping, null);
        profileConfig = null;
        // No packets flowed, so the session's traffic is zero.
        new ProxyConfig.TrafficReporter(new TrafficStats(0, 0, 0, 0)).report();
        setState(BaseService.State.Stopped, null);
    }

    /**
     * Restarts a running engine on the profile now stored.
     */
    public synchronized void reloadService() {
        if (serviceState.getCanStop()) {
            stopService();
        }
        startService();
    }

    public synchronized void shutdown() {
        stopService();
    }

    private void setState(BaseService.State state, String msg) {
        serviceState = state;
        for (ShadowsocksConnection connection : connections) {
            connection.stateChanged(state, null, msg);
        }
    }
}
