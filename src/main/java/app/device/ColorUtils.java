package app.device;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The colour of a pressed control: the same colour with its RGB darkened by a fifth, alpha kept.
     */
    public static int getPressedColor(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
                Color.blue(color) * 4 / 5);
    }
}
