package app.device;

import android.os.Build;

public class PlatformCheck {

    /**
     * True from Android 4.2 (API 17) on, where the real display size can be read.
     */
    public static boolean isTargetPlatform() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
