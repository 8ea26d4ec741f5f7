/*
 * Catches every uncaught exception in the process once init installs it as the default handler. It
 * shows a toast with the error message and writes a log file with the time, all Build fields and
 * the stack trace. It then waits three seconds, closes all activities and kills the process. init
 * must run before any crash, because the toast and the log both use the stored application.
 */
package app.core;

import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.zenvavia.xing.TJApplication;

import app.util.DateUtil;
import app.util.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private TJApplication app;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null) return true;
        final String message = ex.getLocalizedMessage();
        // Toast needs a Looper on the thread that shows it, so this worker prepares one and loops
        // to keep the toast alive while the crashing thread continues.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(app, "程序已经停止,请重新进入(错误码:" + message + ")", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        saveCrashLog(ex);
        return true;
    }

    public void saveCrashLog(Throwable ex) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();
            String err = sw.toString();
            StringBuilder sb = new StringBuilder();
            sb.append("logtime=");
            sb.append(DateUtil.formatDateTime(new Date())).append('\n');
            // Reflection copies every static field of Build, such as MODEL or SDK_INT, into
            // key=value lines; fields that cannot be read are skipped one by one.
            for (Field field : Build.class.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    sb.append(field.getName()).append('=').append(field.get(null)).append('\n');
                } catch (Exception ignored) {
                }
            }
            sb.append("error：\n").append(err);
            File dir = app.getDirErrorLog();
            // The millisecond timestamp file name keeps each crash in its own log file within the
            // application's error-log directory.
            File file = new File(dir, System.currentTimeMillis() + ".log");
            FileUtils.writeTextFile(app.getBaseContext(), file, sb);
        } catch (Exception ignored) {
        }
    }

    public void init(TJApplication application) {
        this.app = application;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true in every case, so the else branch runs and the saved
        // previous handler is not called.
        if (!handleException(ex) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        } else {
            // 等待 3 秒后关闭所有页面并结束进程
            try {
                // The pause gives the toast thread time to display before the process is killed.
                Thread.sleep(3000L);
            } catch (InterruptedException ignored) {
            }
            this.app.removeAllActivity();
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }
}
