/*
 * Converts between pixel, dp and sp units, reads screen and text measurements, builds device
 * descriptions and identifiers, shows toasts, and writes or reads text through MediaStore images.
 * Static methods take a Context and read the display metrics on every call. An instance holds one
 * Context and caches density and scaled density when it is constructed, so its conversions keep
 * those values even if the configuration changes later. The static and instance forms of each
 * conversion round the same way: multiply or divide, add 0.5, then cast to int.
 */
package app.device;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ByteUtil;
import app.util.StringUtils;
import app.util.ValueUtils;

import androidx.annotation.NonNull;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceUtils {
    /**
     * Held for the instance's lifetime; toasts, colours, drawables, the data directory and screen
     * size all resolve through it.
     */
    private final Context context;
    private final float density, scaledDensity;

    public DeviceUtils(@NonNull Context context) {
        this.context = context;
        this.density = getDensity(context);
        this.scaledDensity = getScaledDensity(context);
    }

    /**
     * Adding 0.5 before the int cast rounds half up for non-negative values. For example, 100 px
     * at density 2.75 gives 36.36, then 36.86, then 36. Negative inputs truncate toward zero
     * instead.
     */
    public static int pxToDpRounded(Context context, int pixel) {
        return (int) (pxToDpFloat(context, pixel) + 0.5F);
    }

    public static float pxToDpFloat(Context context, int pixel) {
        return pixel / getDensity(context);
    }

    public static int pxToSpRounded(Context context, int pixel) {
        return (int) (pxToSpFloat(context, pixel) + 0.5);
    }

    /**
     * Uses scaledDensity, which also includes the user's font scale, so sp and dp results differ
     * when the font size setting is not the default.
     */
    public static float pxToSpFloat(Context context, int pixel) {
        return pixel / getScaledDensity(context);
    }

    /**
     * Inserts a pending image entry named filename, writes content into it through a write
     * descriptor, then clears the pending flag. A FileNotFoundException while opening the
     * descriptor is logged and ends the method.
     */
    private static void saveToMediaStore(Context context, String filename, String content) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        // IS_PENDING stays 1 while bytes are written and is reset to 0 afterwards, so the entry
        // only becomes visible once the write has succeeded.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        Uri uriToInsert = resolver.insert(collection, values);

        FileOutputStream fos;
        try {
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uriToInsert, "w", null);
            fos = new FileOutputStream(pfd.getFileDescriptor());
        } catch (FileNotFoundException e) {
            Logger.warn(e);
            return;
        }

        try (FileOutputStream out = fos) {
            // getBytes() uses the platform default charset, so a reader must decode with the same
            // charset.
            out.write(content.getBytes());
        } catch (IOException e) {
            // A failed write removes the entry, so no partly written file is published.
            Logger.warn(e);
            resolver.delete(uriToInsert, null, null);
            return;
        }

        // Clearing first makes the update send only IS_PENDING, not the name and MIME type again.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uriToInsert, values, null, null);
    }

    public static int spToPxRounded(Context context, float spSize) {
        return (int) (getScaledDensity(context) * spSize + 0.5);
    }

    /**
     * Queries images whose display name equals filename and reads each match in cursor order until
     * one yields a non-blank string. Returns null when nothing matches or no read succeeds. A
     * failed read is logged and the loop moves on to the next row.
     */
    private static String readFileContentByName(Context context, String filename) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns._ID,};
        String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
        String[] selectionArgs = {String.valueOf(filename)};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);

        String result = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int idIndex=cursor.getColumnIndex( MediaStore.MediaColumns._ID);
                int id=cursor.getInt(idIndex);
                // Each row's content URI is the collection URI with the numeric _ID appended as
                // the last path segment.
                Uri fileUri= Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build().toString());

                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(fileUri, "r", null);
                     FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                    result = ByteUtil.readString(fis);
                } catch (IOException e) {
                    Logger.warn(e);
                }
                // result keeps the last value that was read, so a blank string can be returned if
                // no later row reads successfully.
                if (ValueUtils.isNotBlank(result)) {
                    break;
                }
            }
            cursor.close();
        }

        return result;
    }

    /**
     * For example, 10 dp at density 2.75 gives 27.5, then 28.0 after adding 0.5, so the result is
     * 28.
     */
    public static int dpToPxRounded(Context context, float dpSize) {
        return (int) (getDensity(context) * dpSize + 0.5);
    }

    public static float dpToPxFloat(Context context, float dpSize) {
        return getDensity(context) * dpSize;
    }

    public static int getColor(@NonNull Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableId) {
        return context.getDrawable(drawableId);
    }

    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Looks up the framework's navigation_bar_height dimension by name and returns -1 when the
     * identifier lookup yields 0.
     */
    private static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return -1;
    }

    /**
     * Starts from heightPixels and adds the navigation bar height only when both
     * PlatformCheck.isTargetPlatform() and NavBarChecker.isNavigationBarShown(context) return
     * true. For example, 2200 plus a 132 px bar gives 2332.
     */
    public static int getScreenHeight(Context context) {
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        if (PlatformCheck.isTargetPlatform() && NavBarChecker.isNavigationBarShown(context)) {
            screenHeight += getNavigationBarHeight(context);
        }

        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getUuid(Context context) {
        return getDeviceIdentifier(context, "uuid.cad");
    }

    /**
     * Tries telephony identifiers first, then ANDROID_ID, then a random UUID. A candidate is kept
     * only when StringUtils.lengthBetween(result, 9, 32) is true and it does not consist of digits
     * only. For example, a 15-digit IMEI passes the length test but matches the all-digits
     * pattern, so ANDROID_ID is tried instead.
     */
    public static String getDeviceIdentifier(Context context, String fileType) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String result = null;
        if (tm != null) {
            try {
                // On newer platforms getImei is tried and, if its result fails the length test,
                // getMeid is used; older platforms use getDeviceId. Any exception, such as a
                // SecurityException when the phone-state permission is not granted, is logged and
                // leaves result unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    result = tm.getImei();
                    if (!StringUtils.lengthBetween(result,9,32)) result=tm.getMeid();
                } else {
                    result = tm.getDeviceId();
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        // Fall back to ANDROID_ID, then to a random UUID
        if (!StringUtils.lengthBetween(result,9,32) || result.matches("\\d+")) {
            result=Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // A random UUID string is 36 characters long and is returned without a further check, so
        // each call that reaches this step yields a different value.
        if (!StringUtils.lengthBetween(result,9,32) || result.matches("\\d+")) {
            result=UUID.randomUUID().toString();
        }

        return result ;
    }

    /**
     * Produces one comma-separated line of SDK level, release, brand, model, build ID and board,
     * followed by width x height / densityDpi, such as one ending in 1080x2400/440.
     */
    public static String getDeviceInfo(Context context) {
        StringBuilder info = new StringBuilder();
        info.append(Build.VERSION.SDK_INT).append(", ");
        info.append(Build.VERSION.RELEASE).append(", ");
        info.append(Build.BRAND).append(", ");
        info.append(Build.MODEL).append(", ");
        info.append(Build.ID).append(", ");
        info.append(Build.BOARD).append(", ");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.append(dm.widthPixels).append("x").append(dm.heightPixels).append("/").append(dm.densityDpi);
        return info.toString();
    }

    /**
     * Returns false below Android M, where the API does not exist, and when no PowerManager is
     * available. Otherwise it asks whether this application's package is exempt.
     */
    public static boolean isBatteryOptimizationIgnored(final Context context) {
        boolean ignored = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                ignored = powerManager.isIgnoringBatteryOptimizations(context.getApplicationContext().getPackageName());
            }
        }
        return ignored;
    }

    /**
     * Uses the cached density, so results match the configuration at construction time.
     */
    public float pxToDpFloat(int pixel) {
        return pixel / density;
    }

    public int pxToDpRounded(int pixel) {
        return (int) (pxToDpFloat(pixel) + 0.5F);
    }

    public int pxToSpRounded(int pixel) {
        return (int) (pxToSpFloat(pixel) + 0.5);
    }

    public float pxToSpFloat(int pixel) {
        return pixel / scaledDensity;
    }

    public int spToPxRounded(float spSize) {
        return (int) (scaledDensity * spSize + 0.5);
    }

    /**
     * Toast.makeText needs a thread with a Looper, so callers normally invoke this from the main
     * thread.
     */
    public void showToast(CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public void showLongToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public void showShortToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public int dpToPxRounded(float dpSize) {
        return (int) (density * dpSize + 0.5);
    }

    public int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public File getDataDir() {
        return ContextCompat.getDataDir(context);
    }

    public float getDensity() {
        return density;
    }

    public Drawable getDrawable(@DrawableRes int drawableId) {
        return context.getDrawable(drawableId);
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    /**
     * Same rule as the static getScreenHeight. The display metrics are read fresh here rather than
     * taken from the cached densities.
     */
    public int getScreenHeight() {
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        if (PlatformCheck.isTargetPlatform() && NavBarChecker.isNavigationBarShown(context)) {
            screenHeight += getNavigationBarHeight(context);
        }
        return screenHeight;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Get the Text-Height
     *
     * @return float
     */
    public float getTextHeight(TextView textView, int top, int bottom, int right, int left) {
        // A null view yields 0.
        if (textView == null) {
            return 0f;
        }

        Paint targetPaint = textView.getPaint();
        Paint.FontMetrics fm = targetPaint.getFontMetrics();
        // Per-line height is the distance between the font's top and bottom metrics, multiplied by
        // the line count. For example, top -30 and bottom 8 give 38 per line, or 114 for three
        // lines.
        float height = Math.abs(fm.bottom - fm.top) * textView.getLineCount();

        // Only the vertical insets are subtracted, so the result can be zero or negative before
        // layout or when the insets exceed the view.
        float max = textView.getHeight() - top - bottom;

        // The estimate is capped at the space left by top and bottom. With a view height of 100
        // and insets of 10 and 10 the cap is 80, so 114 becomes 80.
        if(height > max) {
            height = max;
        }

        return height;
    }

    /**
     * Get the Text-Width
     *
     * @return float
     */
    public float getTextWidth(TextView textView, int left, int right, int top, int bottom) {
        if (textView == null) {
            return 0f;
        }

        String text = textView.getText().toString();
        float width = 0;

        // For multi-line text the width is that of the widest row, measured with the view's Paint.
        // For example, rows measuring 20 and 40 give 40.
        if (text.contains("\n")) {
            String[] rows = text.split("\n");
            List<Float> lengthList = new ArrayList<>(rows.length);
            for (String row : rows) {
                lengthList.add(textView.getPaint().measureText(row));
            }
            width = Collections.max(lengthList);
        } else {
            width = textView.getPaint().measureText(text);
        }

        // The cap subtracts all four passed values from the view width, so before layout, when
        // getWidth() is 0, the result is capped at zero or below.
        float max = textView.getWidth() - left - right - top - bottom;

        if(width > max) {
            width = max;
        }

        return width;
    }
    /**
     * Checks the running processes visible to this app for one whose name equals the package name
     * exactly and whose importance is IMPORTANCE_FOREGROUND. A process with a suffixed name such
     * as package:service does not count. A missing ActivityManager or a null process list gives
     * false.
     */
    public boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
