package h.d.a.a;

import android.os.RemoteException;

/**
 * Stand-in for the VPN service's binder, as the screens name it: it tells the service's state as
 * an ordinal of BaseService.State.
 */
public interface a {
    int getState() throws RemoteException;
}
