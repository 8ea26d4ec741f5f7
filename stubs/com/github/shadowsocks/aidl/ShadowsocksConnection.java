/*
 * Unlike shadowsocks, connect binds no Android service and the listenForDeath flag is ignored, so
 * onBinderDied never fires.
 */
package com.github.shadowsocks.aidl;

import android.content.Context;
import android.os.Handler;

import com.zenvavia.xing.bg.BaseService;
import com.zenvavia.xing.bg.ut.Core;

/**
 * Stand-in for the VPN engine's service connection. connect binds a callback to the engine (Core)
 * and hands it the service binder; disconnect unbinds it; setBandwidthTimeout sets how often
 * traffic is reported. Engine events reach the callback on the handler's thread.
 */
public class ShadowsocksConnection {

    /**
     * The bound screen.
     */
    public interface Callback {
        void stateChanged(BaseService.State state, String profileName, String msg);

        void trafficUpdated(int profileId, TrafficStats stats);

        void trafficPersisted(int profileId);

        void onServiceConnected(IShadowsocksService service);

        void onServiceDisconnected();

        void onBinderDied();
    }

    private final Handler handler;
    private Callback callback;

    public ShadowsocksConnection(Handler handler, boolean listenForDeath) {
        this.handler = handler;
    }

    public void connect(Context context, Callback callback) {
        this.callback = callback;
        Core.instance.bind(this);
        // The binder passed on reads Core's state, not a remote service's.
        handler.post(() -> callback.onServiceConnected(() -> Core.serviceState.ordinal()));
    }

    public void disconnect(Context context) {
        Core.instance.unbind(this);
        if (callback != null) {
            Callback unbound = callback;
            callback = null;
            handler.post(unbound::onServiceDisconnected);
        }
    }

    public void setBandwidthTimeout(long timeout) {
        // The stand-in carries no traffic, so there is nothing to report at any rate.
    }

    /**
     * Called by the engine: hands a state change to the bound callback.
     */
    public void stateChanged(BaseService.State state, String profileName, String msg) {
        Callback bound = callback;
        if (bound != null) {
            handler.post(() -> bound.stateChanged(state, profileName, msg));
        }
    }
}
