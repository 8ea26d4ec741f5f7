/*
 * Exercises device helpers under Robolectric: a download callback against a local HTTP server,
 * overlay permission, theme attribute lookup and view cropping. The download test bridges the
 * asynchronous callback into a CompletableFuture so the test thread can wait on it with a timeout.
 * The server is stopped in a finally block so a failed assertion does not leave the port bound.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadOfAMissingFileFailsAndKeepsTheTarget() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to this path gets a 404 with a short body, so the download can only fail.
        server.createContext("/app.apk", ex -> {
            byte[] bytes = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        File file = tmp.newFile("app.apk");
        // Writing known content first makes it possible to prove that a failed download leaves the
        // existing target untouched.
        Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // The callbacks may run off the test thread; completing a future lets the test block on
        // whichever callback fires first.
        CompletableFuture<String> outcome = new CompletableFuture<>();
        try {
            FileDownloader.downloadWithCallback("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", file,
                    new FileDownloader.DownloadCallback() {
                        @Override
                        public void onSuccess(File f) {
                            outcome.complete("success");
                        }

                        @Override
                        public void onError(String reason) {
                            outcome.complete(reason);
                        }
                    });
            // Waits at most ten seconds; onError must deliver this exact reason, while onSuccess
            // would complete with "success" and fail the assertion.
            assertEquals("文件下载失败", outcome.get(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // Read after the server has stopped: the file still holds "old", so the 404 body was never
        // written over it.
        assertEquals("old", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void overlayThemeAndCropRules() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A freshly built Robolectric activity has no overlay permission granted, so the check
        // reports false.
        assertFalse(PermissionHelper.checkOverlayPermission(activity));

        // An attribute the theme lacks reads 0, not the value of the attribute asked before it.
        assertNotEquals(0, ThemeResolver.resolveThemeData(activity, androidx.appcompat.R.attr.colorPrimary));
        // The order matters: this attribute is resolved right after one that does resolve, so a
        // lookup that kept the earlier value would return nonzero here.
        assertEquals(0, ThemeResolver.resolveThemeData(activity, com.google.android.material.R.attr.chipStyle));

        // Cropping an image view leaves the view's own bitmap in use.
        Bitmap own = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ImageView view = new ImageView(activity);
        view.setImageBitmap(own);
        view.layout(0, 0, 40, 30);
        // Trimming 5 pixels from each side of a 40 by 30 view gives 40 − 5 − 5 = 30 pixels of
        // width.
        Bitmap cropped = BitmapUtils.captureViewCropped(view, 5, 5, 5, 5);
        assertEquals(30, cropped.getWidth());
        assertFalse(own.isRecycled());
    }
}
