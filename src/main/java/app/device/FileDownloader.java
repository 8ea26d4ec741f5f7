/*
 * Downloads a URL into a local file asynchronously with OkHttp and reports the outcome through an
 * optional callback. download passes no callback; downloadWithCallback builds a new client for
 * each call and enqueues the request, so both return before any bytes arrive. The response streams
 * into the file in 2048-byte chunks. When a callback is given, a network failure, a non-2xx status
 * or a write error each reach onError with the same fixed message.
 */
package app.device;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {

    public static void download(@NonNull String url, @NonNull File file) {
        downloadWithCallback(url, file, null);
    }

    public static void downloadWithCallback(@NonNull String url, @NonNull File file, DownloadCallback callback) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError("文件下载失败");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        callback.onError("文件下载失败");
                        return;
                    }
                    is = body.byteStream();
                    // A non-2xx reply is thrown into the catch below, so the error body is never
                    // written and the finally block still closes the stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The output file is opened, truncating any existing content, only after the
                    // status check passes.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    body.close();
                    if (callback != null) {
                        callback.onSuccess(file);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError("文件下载失败");
                    }
                } finally {
                    // Close failures are ignored, so they cannot escape onResponse after onSuccess
                    // has already run.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Both methods run on OkHttp's background thread, not on the thread that started the download.
     */
    public interface DownloadCallback {
        void onSuccess(File file);
        void onError(String reason);
    }
}
