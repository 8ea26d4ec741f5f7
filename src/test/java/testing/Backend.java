package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.AppPrefs;
import backend.BackendServer;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in in-process and points the app's domain setting at it.
 */
public final class Backend {
    private Backend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer(0).start();
        AppPrefs.setDomain("127.0.0.1:" + server.getPort());
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: network replies arrive on worker threads
     * and are handed to the main thread.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
