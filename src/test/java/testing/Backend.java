/*
 * Helpers that connect tests to a local backend and let them wait for asynchronous app work by
 * running Robolectric's paused main looper in small steps.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Request;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Response;

import app.api.ApiV3;
import app.core.AppPrefs;
import app.device.ApiUtils;
import backend.BackendServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Starts the backend stand-in in-process and points the app's domain setting at it.
 */
public final class Backend {
    private Backend() {
    }

    public static BackendServer start() throws Exception {
        // Port 0 lets the system pick a free port; the domain setting then uses the port actually
        // bound.
        BackendServer server = new BackendServer(0).start();
        AppPrefs.setDomain("127.0.0.1:" + server.getPort());
        return server;
    }

    /**
     * Logs this device in automatically, as the welcome screen does, and keeps the login data.
     */
    public static void loginDevice() {
        AtomicReference<BaseDataResult<LoginAutoV3Response>> auto = new AtomicReference<>();
        // Sends an empty request and blocks until the callback fills the reference.
        ApiV3.fetchLoginAuto(new LoginAutoV3Request(), auto::set);
        await(() -> auto.get() != null);
        ApiUtils.getInstance().saveLogin(auto.get().getData());
    }

    /**
     * Runs what is due on the main thread and the next frame, so new rows are laid out.
     */
    public static void idle() {
        // Moves the main looper's clock 20 ms ahead and runs every task due in that window,
        // including tasks worker threads posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Runs the main looper until the condition holds: network replies arrive on worker threads
     * and are handed to the main thread.
     */
    public static void await(BooleanSupplier condition) {
        // After 15 seconds of wall time the AssertionError fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                // The real-time sleep gives worker threads time to finish and post their results
                // before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the supplier gives a value, and returns it.
     */
    public static <T> T awaitValue(Supplier<T> supplier) {
        Object[] value = new Object[1];
        // The one-element array keeps the value that was tested, so the supplier runs once per
        // check and the value returned is the same one found non-null.
        await(() -> (value[0] = supplier.get()) != null);
        @SuppressWarnings("unchecked")
        T found = (T) value[0];
        return found;
    }
}
