/*
 * Unlike an AIDL-generated interface, this one does not extend IInterface.
 */
package com.github.shadowsocks.aidl;

import android.os.RemoteException;

/**
 * Stand-in for the VPN service's binder: it tells the service's state as an ordinal of
 * BaseService.State.
 */
public interface IShadowsocksService {
    int getState() throws RemoteException;
}
