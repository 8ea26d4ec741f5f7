/*
 * Sends each readable file in the crash-log directory to the server as an error-level log entry,
 * then deletes that file. The static upload() delegates to a private singleton, which is also the
 * callback handed to every request; that callback does nothing with the reply.
 */
package app.device;

import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.LogAndroidRequest;
import com.zenvavia.xing.rest.data.LogAndroidResponse;

import app.api.ApiPaths;
import app.api.ResponseCallback;
import app.util.FileUtils;

import java.io.File;

public class LogUploader implements ResponseCallback<LogAndroidResponse> {

    private static final LogUploader INSTANCE = new LogUploader();

    private LogUploader() {

    }

    private void uploadLocalLogs() {

        String crashLog = ApiUtils.getInstance().getLogPath();

        File crashFolder = new File(crashLog);
        if (!crashFolder.exists()) {
            return;
        }

        // listFiles returns null when the path is not a directory or cannot be read, so either
        // check ends the upload quietly.
        File[] crashLogs = crashFolder.listFiles();
        if (crashLogs == null) {
            return;
        }

        for (int i = 0; i < crashLogs.length; i++) {

            StringBuilder stringBuilder = FileUtils.readText(crashLogs[i]);
            if (stringBuilder != null) {

                LogAndroidRequest logAndroidRequest = new LogAndroidRequest();
                logAndroidRequest.setLevel("error");
                logAndroidRequest.setTag("system");
                logAndroidRequest.setMsg("exit");
                logAndroidRequest.setContent(stringBuilder.toString());

                ApiPaths.fetchLogAndroid(logAndroidRequest, this);
                // Deletion follows the request call directly and does not depend on onResponse; a
                // file whose text reads as null is left on disk.
                crashLogs[i].delete();
            }
        }

    }

    public static void upload() {

        INSTANCE.uploadLocalLogs();
    }

    @Override
    public void onResponse(TopResponse<LogAndroidResponse> response) {

    }
}
