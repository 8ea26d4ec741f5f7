/*
 * onCreate starts MMKV, then CrashHandler, ApiUtils and Core, handing each this application.
 * Activities join and leave the shared list only through addActivity and removeActivity.
 */
package com.zenvavia.xing;

import android.app.Activity;
import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.zenvavia.xing.bg.ut.Core;

import app.core.CrashHandler;
import app.device.ApiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app's parts (settings store, crash handler, session) and keeps the open activities,
 * so that a crash can close them all.
 */
public class TJApplication extends Application {
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV has to be initialised before an instance is used, so it goes first.
        MMKV.initialize(this);
        CrashHandler.getInstance().init(this);
        ApiUtils.init(this);
        Core.init(this);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void removeAllActivity() {
        // The loop runs over a copy, so it still works if finish leads to removeActivity changing
        // the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * The folder of crash logs that CrashHandler writes and LogUploader sends.
     */
    public File getDirErrorLog() {
        File dir = new File(getFilesDir(), "error_log");
        // Creates the folder when it is absent; on an existing folder the call changes nothing.
        dir.mkdirs();
        return dir;
    }
}
