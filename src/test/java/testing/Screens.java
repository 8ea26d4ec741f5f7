/*
 * Helpers that start activities under Robolectric and read the intents the app started, sorting
 * them into the app's own screens or outside links.
 */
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
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle then runs work it posted.
        T activity = Robolectric.buildActivity(screen).setup().get();
        Backend.idle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Unlike the one-argument form this does not idle afterwards, so callers wait themselves.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the app opens one of its own screens and returns the intent; other intents
     * (system settings, browsers) are passed over.
     */
    public static Intent awaitScreenIntent() {
        return Backend.awaitValue(() -> {
            Intent intent;
            // Takes intents off the application's started-activity queue and discards those that
            // do not match, so a discarded intent is gone for later calls.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Explicit intents name a component; link intents such as browser views do not.
                if (intent.getComponent() != null) {
                    return intent;
                }
            }
            return null;
        });
    }

    public static String awaitNextScreen() {
        // Never null here, because awaitScreenIntent returns only intents that have a component.
        return awaitScreenIntent().getComponent().getClassName();
    }

    /**
     * Waits until the app opens a link outside itself (a browser or the site) and returns it.
     */
    public static Intent awaitLink() {
        return Backend.awaitValue(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // A link is ACTION_VIEW with a data URI; screen intents met on the way are
                // dropped, so a screen intent queued before the link cannot be awaited afterwards.
                if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                    return intent;
                }
            }
            return null;
        });
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // The idle runs what the click posted; replies from the network still need an await.
        Backend.idle();
    }

    /**
     * Waits for a toast with exactly this text.
     */
    public static void awaitToast(String text) {
        // showedToast matches any toast shown so far, not only the latest, so an earlier toast
        // with the same text also satisfies it.
        Backend.await(() -> ShadowToast.showedToast(text));
    }
}
