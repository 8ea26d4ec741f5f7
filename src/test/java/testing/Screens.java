package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens the way a person would: start one, tap, and follow where it goes.
 */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the app opens one of its own screens and returns its class name; other intents
     * (system settings, browsers) are passed over.
     */
    public static String awaitNextScreen() {
        String[] found = new String[1];
        Backend.await(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    found[0] = intent.getComponent().getClassName();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        Backend.idle();
    }

    /**
     * Waits for a toast with exactly this text.
     */
    public static void awaitToast(String text) {
        Backend.await(() -> ShadowToast.showedToast(text));
    }
}
