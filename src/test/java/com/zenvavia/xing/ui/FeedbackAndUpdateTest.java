/*
 * Tests the feedback screen and the update flow against a BackendServer, with the device logged in
 * before each test so the authenticated calls succeed. Feedback is sent through ApiPaths or the
 * screen, then checked in the server's stored list and in the rows the screen draws. Update tests
 * build an UpdateBuilder on a live activity, press the positive button of the latest dialog and
 * wait for an install intent or a failure toast.
 */
package com.zenvavia.xing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpServer;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.FeedbackAddRequest;
import com.zenvavia.xing.rest.data.FeedbackAddResponse;
import com.zenvavia.xing.rest.output.AppUpdateOutput;
import com.zenvavia.xing.update.UpdateHttpManager;

import app.api.ApiPaths;
import app.core.AppPrefs;
import app.device.ApiUtils;
import app.update.core.UpdateBuilder;
import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Backend;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndUpdateTest {
    private BackendServer server;
    private ApiUtils session;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        session = ApiUtils.getInstance();
        // Every test here needs a logged-in session, so login happens once in setup.
        Backend.loginDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void sendFeedback(String text) {
        FeedbackAddRequest request = new FeedbackAddRequest();
        request.setContent(text);
        AtomicReference<TopResponse<FeedbackAddResponse>> sent = new AtomicReference<>();
        ApiPaths.fetchFeedbackAdd(request, sent::set);
        // Blocks until the server has answered, so later calls see the stored feedback.
        Backend.await(() -> sent.get() != null);
    }

    @Test
    public void feedbackListShowsRepliedAndUnrepliedRows() {
        sendFeedback("连不上");
        sendFeedback("很慢");
        // The server's list starts with the first feedback sent, so the reply goes to that one.
        server.reply(server.feedback().get(0).getIntValue("id"), "已修复");
        FeedbackActivity screen = Screens.start(FeedbackActivity.class);
        LinearLayout list = screen.findViewById(R.id.i9);
        // The list fills asynchronously; the rows are checked only once both are present.
        Backend.await(() -> list.getChildCount() == 2);
        // Newest first.
        assertEquals("很慢", ((TextView) list.getChildAt(0).findViewById(R.id.p3)).getText().toString());
        assertEquals("尚未回复", ((TextView) list.getChildAt(0).findViewById(R.id.pk)).getText().toString());
        assertEquals("已修复", ((TextView) list.getChildAt(1).findViewById(R.id.pe)).getText().toString());
    }

    @Test
    public void feedbackWithPicturesIsSentBase64EncodedAndTheListRefreshes() throws Exception {
        FeedbackActivity screen = Screens.start(FeedbackActivity.class);
        Screens.tap(screen, R.id.cw);
        // An empty submission is refused locally with a toast.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        File picture = new File(screen.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView images = screen.findViewById(R.id.ic);
        // Waits until the adapter's first item is bound, then clicks the child view that opens the
        // picker.
        Backend.awaitValue(() -> images.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.ha).performClick();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // Calling the picker's static listener directly feeds back a chosen picture, as the picker
        // would.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        assertEquals(2, images.getAdapter().getItemCount());

        ((TextView) screen.findViewById(R.id.hi)).setText("截图如下");
        Screens.tap(screen, R.id.cw);
        Screens.awaitToast("OK");
        JSONArray sent = server.feedback().get(0).getJSONArray("images");
        assertEquals(1, sent.size());
        // The picture reaches the server as one NO_WRAP Base64 string that decodes to a non-empty
        // file.
        assertTrue(Base64.decode(sent.getString(0), Base64.NO_WRAP).length > 0);
        // After sending, the picture list drops back to a single item and the feedback list
        // reloads with one row.
        assertEquals(1, images.getAdapter().getItemCount());
        LinearLayout list = screen.findViewById(R.id.i9);
        Backend.await(() -> list.getChildCount() == 1);
    }

    @Test
    public void noPromptWhenTheVersionIsCurrentOrIgnored() {
        UpdateBuilder updater = new UpdateBuilder().setActivity(Screens.start(AboutActivity.class))
                .setHttpManager(new UpdateHttpManager()).build();
        AppUpdateOutput current = new AppUpdateOutput().setVersionCode(44).setOldStatus(AppUpdateOutput.STATUS_OLD_HINT);
        // Version code 44 is not taken as newer, so check refuses to prompt.
        assertFalse(updater.check(current));
        AppUpdateOutput update = session.getUpdateConfig();
        // Marking the offered version as ignored suppresses the prompt for that same version.
        AppPrefs.setUpdateIgnored(update.getVersionCode());
        assertFalse(updater.check(update));
        // A version that must be updated is offered all the same.
        assertTrue(updater.check(update.setOldStatus(AppUpdateOutput.STATUS_OLD_NOHINT)));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedCheckedAndInstalled() {
        Screens.start(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Loops over the links the app opens until one carries the package-archive MIME type.
        Intent install = Backend.awaitValue(() -> {
            Intent intent = Screens.awaitLink();
            return "application/vnd.android.package-archive".equals(intent.getType()) ? intent : null;
        });
        File apk = new File(new File(dialog.getContext().getCacheDir(), "update"), "xing-4.5.apk");
        // The saved APK must have exactly the size the update config announces.
        assertEquals((long) session.getUpdateConfig().getFileSize(), apk.length());
        assertTrue(install.getDataString().endsWith("xing-4.5.apk"));
    }

    @Test
    public void aDownloadThatFailsOrDoesNotMatchIsReported() throws Exception {
        AboutActivity screen = Screens.start(AboutActivity.class);
        UpdateBuilder updater = new UpdateBuilder().setActivity(screen).setHttpManager(new UpdateHttpManager()).build();
        // A declared size of 1 byte cannot match the real file, so verification fails after the
        // download.
        AppUpdateOutput update = session.getUpdateConfig().setFileSize(1L);
        updater.check(update);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.awaitToast("更新失败：安装包校验失败");
        // A file that fails verification is removed from the update directory.
        assertFalse(new File(new File(screen.getCacheDir(), "update"), "xing-4.5.apk").exists());

        // A server that answers with an error status fails the download.
        HttpServer missing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        missing.createContext("/", ex -> {
            // A 404 with no body makes the download fail before any verification.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        missing.start();
        try {
            updater.check(session.getUpdateConfig().setDownUrl("http://127.0.0.1:" + missing.getAddress().getPort() + "/xing-4.5.apk"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.awaitToast("更新失败：文件下载失败");
        } finally {
            missing.stop(0);
        }

        // With the main backend stopped, the connection fails and gives the same download-failure
        // toast as the 404.
        server.stop();
        updater.check(update);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.awaitToast("更新失败：文件下载失败");
    }
}
