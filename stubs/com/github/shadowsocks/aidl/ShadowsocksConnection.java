package com.github.shadowsocks.aidl;

import android.content.Context;
import android.os.Handler;

import com.zenvavia.xing.bg.BaseService;
import com.zenvavia.xing.bg.ut.Core;

/**
 * Stand-in for the VPN engine's service connection, under the names the app calls. d binds a
 * callback to the engine (Core) and hands it the service binder; e unbinds it; h sets how often
 * traffic is reported. Engine events reach the callback
 * on the handler's thread.
 */
public class ShadowsocksConnection {

    /**
     * The bound screen: l state changed, b traffic updated, d traffic persisted, j service
     * connected, g service disconnected, h binder died.
     */
    public interface a {
        void l(BaseService.State state, String profileName, String msg);

        void b(int profileId, TrafficStats stats);

        void d(int profileId);

        void j(h.d.a.a.a service);

        void g();

        void h();
    }

    private final Handler handler;
    private a callback;

    public ShadowsocksConnection(Handler handler, boolean listenForDeath) {
        this.handler = handler;
    }

    public void d(Context context, a callback) {
        this.callback = callback;
        Core.instance.bind(this);
        handler.post(() -> callback.j(() -> Core.serviceState.ordinal()));
    }

    public void e(Context context) {
        Core.instance.unbind(this);
        if (callback != null) {
            a unbound = callback;
            callback = null;
            handler.post(unbound::g);
        }
    }

    public void h(long timeout) {
        // The stand-in carries no traffic, so there is nothing to report at any rate.
    }

    /**
     * Called by the engine: hands a state change to the bound callback.
     */
    public void stateChanged(BaseService.State state, String profileName, String msg) {
        a bound = callback;
        if (bound != null) {
            handler.post(() -> bound.l(state, profileName, msg));
        }
    }
}
