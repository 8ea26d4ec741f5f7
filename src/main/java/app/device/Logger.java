/*
 * Routes debug, info, warn and error logging to Logcat under one fixed tag. Every static method
 * forwards to a single private instance, and each level has instance methods that take text, a
 * throwable or both, plus thin aliases that call them. Only errorWithThrowable and errorFormat
 * pass entries to the LogListener given to setListener. The other levels, and error(Object,
 * Throwable), write to Logcat alone. A listener must be set on getInstance() before errors are
 * logged for it to see them.
 */
package app.device;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.util.FileUtils;
import app.util.ValueUtils;

import java.io.File;

/**
 * 日志输出类。日志输出到Logcat，错误日志还会通知已设置的监听器。
 */
public class Logger {

    /**
     * Receives error entries as the level string "error", the tag, the raw text and the cause. The
     * text is null when only a throwable was logged, and the cause is null for text-only errors.
     */
    public interface LogListener {
        void onLog(String level, String tag, String text, Throwable throwable);
    }

    private static final String logTag = "tjsslog";

    /**
     * Built eagerly when the class loads; because the constructor is private, this is the one
     * object that every static method and getInstance use.
     */
    private static final Logger instance = new Logger();
    /**
     * Holds a single listener: a later setListener replaces the earlier one, and passing null
     * turns notification off.
     */
    private LogListener listener;

    /**
     * Instance entry point for errorValue; it goes through the shared instance, which is the same
     * object as this.
     */
    public void errorAny(Object value) {
        instance.errorValue(value);
    }

    public void setListener(LogListener listener) {
        this.listener = listener;
    }

    public static void warn(Object value) {
        instance.warnObject(value);
    }

    public void warnObject(Object value) {
        // Null values are dropped without writing any Logcat entry.
        if (value == null) {
            return;
        }

        // There is no else, so a Throwable is logged twice: once with its stack trace through
        // warnThrowable, then again as its String.valueOf text.
        if (value instanceof Throwable) {
            warnThrowable((Throwable)value);
        }

        warnMessage(String.valueOf(value));
    }

    /**
     * 输出警告级别的文本日志。
     *
     * @param text - 日志文本
     */
    public void warnText(String text) {
        warnMessage(text);
    }

    public void warnMessage(String text) {
        // Text passes through ValueUtils.toStringOrDefault with an empty default before it reaches
        // Log.w.
        Log.w(logTag, ValueUtils.toStringOrDefault(text, ""));
    }

    public static void warn(String text) {
        instance.warnMessage(text);

    }

    /**
     * 输出警告级别的文本日志及异常。
     *
     * @param text - 日志文本
     * @param cause - 原因
     */
    public void warnTextWithThrowable(String text, Throwable cause) {
        warnWithThrowable(text, cause);
    }

    public void warnWithThrowable(String text, Throwable cause) {
        Log.w(logTag, ValueUtils.toStringOrDefault(text, ""), cause);
    }


    public static void warn(String text, Throwable cause) {
        instance.warnWithThrowable(text, cause);
    }

    /**
     * 输出警告级别的异常日志。
     *
     * @param cause - 异常
     */
    public void warnCause(Throwable cause) {
        warnThrowable(cause);
    }

    public void warnThrowable(Throwable cause) {
        // The message is empty, so the Logcat entry shows only the stack trace of cause.
        Log.w(logTag, "", cause);
    }

    public static void warn(Throwable cause) {
        instance.warnThrowable(cause);
    }

    public void debugMessage(String text) {
        Log.d(logTag, ValueUtils.toStringOrDefault(text, ""));
    }

    public static void debug(String text) {
        instance.debugMessage(text);
    }

    public void debugWithThrowable(String text, Throwable cause) {
        Log.d(logTag, ValueUtils.toStringOrDefault(text, ""), cause);
    }

    public static void debug(String text, Throwable cause) {
        instance.debugWithThrowable(text, cause);
    }

    public void debugTextWithThrowable(String text, Throwable cause) {
        debugWithThrowable(text, cause);
    }

    public void debugThrowable(Throwable cause) {
        Log.d(logTag, "", cause);
    }

    public static void debug(Throwable cause) {
        instance.debugThrowable(cause);
    }

    /**
     * String.format runs before anything is logged, so a mismatch between the format and its
     * arguments throws IllegalFormatException to the caller instead of producing an entry.
     */
    public static void debugFormat(String format, Object... args) {
        debug(String.format(format, args));
    }

    public void errorValue(Object value) {
        if (value == null) {
            return;
        }
        // As in warnObject, a Throwable gives two entries and two listener calls: errorThrowable
        // sends null text with the cause, then errorMessage sends String.valueOf(value) with no
        // cause.
        if (value instanceof Throwable) {
            errorThrowable((Throwable) value);
        }
        errorMessage(String.valueOf(value));
    }

    public static void error(Object value, Throwable cause) {
        instance.errorObjectWithThrowable(value, cause);
    }

    /**
     * Writes straight to Log.e and skips the listener, unlike errorWithThrowable.
     */
    public void errorObjectWithThrowable(Object text, Throwable cause) {
        Log.e(logTag, ValueUtils.toStringOrDefault(text, ""), cause);
    }

    public void errorMessage(String text) {
        errorWithThrowable(text, null);
    }

    public static void error(String text) {
        instance.errorMessage(text);

    }

    public void errorWithThrowable(String text, Throwable cause) {
        // Logcat gets the defaulted text, but the listener below receives the original text, which
        // is null when the call comes from errorThrowable.
        Log.e(logTag, ValueUtils.toStringOrDefault(text, ""), cause);
        if (listener != null) {
            listener.onLog("error", logTag, text, cause);
        }
    }

    public static void error(String text, Throwable cause) {
        instance.errorWithThrowable(text, cause);
    }

    public void errorThrowable(Throwable cause) {
        errorWithThrowable(null, cause);
    }

    public static void error(Throwable cause) {
        instance.errorThrowable(cause);
    }

    public void errorTextWithThrowable(String text, Throwable cause) {
        errorWithThrowable(text, cause);
    }

    public void infoWithThrowable(String text, Throwable cause) {
        Log.i(logTag, ValueUtils.toStringOrDefault(text, ""), cause);
    }

    public static void info(String text, Throwable cause) {
        instance.infoWithThrowable(text, cause);
    }

    public void infoTextWithThrowable(String text, Throwable cause) {
        infoWithThrowable(text, cause);
    }

    /**
     * Formats the text and notifies the listener only; nothing is written to Logcat, so without a
     * listener the call has no visible effect.
     */
    public static void errorFormat(String format, Object... args) {
        String text = String.format(format, args);
        if (instance.listener != null) {
            instance.listener.onLog("error", logTag, text, null);
        }
    }

    /**
     * Logs the size of one configuration file, or "missing" when the read yields null. It then
     * logs the absolute path of every entry in a separate no_backup directory, one path per line,
     * as a single debug entry.
     */
    public static void dumpAppFiles() {
        final String info = FileUtils.readTextFromPath("/data/user/0/com.tjss.ardapp/no_backup/shadowsocks.conf");
        // The proxy settings hold its password, so only their size is logged.
        Logger.debug("shadowsocks.conf: " + (info == null ? "missing" : info.length() + " chars"));

        File noBackupDir = new File("/data/user_de/0/com.tjss.ardapp/no_backup/");

        File[] files = noBackupDir.listFiles();
        // listFiles returns null when the directory is missing or cannot be read, and the listing
        // is then skipped.
        if (files == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int idx = 0; idx < files.length; ++idx) {
            builder.append(files[idx].getAbsolutePath()).append("\n");
        }
        Logger.debug(builder.toString());
    }

    public static void logViewTree(ViewGroup root) {
    }

    /**
     * Appends one line per child: its class name, then its id in hexadecimal, so a view with no id
     * shows ffffffff. Each line is indented by level spaces, and ViewGroups are recursed into with
     * level + 1. Depth is bounded by the length of the space literal, since substring throws once
     * level exceeds it.
     */
    private static void appendViewTree(ViewGroup parent, StringBuilder builder, int level) {
        String placeholder = "                              ".substring(0, level);
        for (int idx = 0; idx < parent.getChildCount(); ++idx) {
            View child = parent.getChildAt(idx);
            builder.append("\n").append(placeholder).append(child.getClass().getName())
                    .append("(").append(Integer.toHexString(child.getId())).append(")");
            if (child instanceof ViewGroup) {
                appendViewTree((ViewGroup) child, builder, level + 1);
            }
        }
    }

    /**
     * Private so that the eagerly built instance above stays the only one.
     */
    private Logger() {

    }

    /**
     * Returns the shared instance; callers need it for setListener, which is not static.
     */
    public static Logger getInstance() {
        return instance;
    }
}
