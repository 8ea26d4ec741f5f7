/*
 * Launches the app against a local backend and saves a picture of the first screen after the
 * launcher, for a person to look at; it asserts nothing.
 */
package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenvavia.xing.ui.WelcomeActivity;

import app.core.AppPrefs;
import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testing.Backend;
import testing.Screens;

/**
 * The app's start under Robolectric, its host here (README: mvn -q test -Dtest=StartApp): starts
 * the backend stand-in, points the domain setting at it, launches the launcher screen, follows it
 * to the screen it opens, prints that screen's name and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Uses the system property "port" if given, else 0 so the system picks a free port.
        BackendServer server = new BackendServer(Integer.getInteger("port", 0)).start();
        AppPrefs.setDomain("127.0.0.1:" + server.getPort());
        System.out.println("backend stand-in on 127.0.0.1:" + server.getPort());
        Screens.start(WelcomeActivity.class);
        String next = Screens.awaitNextScreen();
        // Robolectric only records the launcher's intent, so the named class is built and set up
        // here; the cast is unchecked, hence the suppressed warning.
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next)).setup().get();
        long settle = System.currentTimeMillis() + 2000;
        // Pumps the looper for two seconds of wall time so replies and layout settle before
        // drawing, well inside the 15 seconds after which await would fail.
        Backend.await(() -> System.currentTimeMillis() > settle);
        View decor = screen.getWindow().getDecorView();
        // NATIVE graphics mode gives the decor view real size and pixels; a width or height of
        // zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + ", picture: " + png.getAbsolutePath());
        server.stop();
    }
}
