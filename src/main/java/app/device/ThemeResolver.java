/*
 * Reads values from a Context's theme by attribute id and turns them into ints, floats, strings,
 * pixel sizes, color lists or drawables. Every method resolves into one static TypedValue that is
 * created on first use and overwritten by each later call, and each reads the fields it needs
 * right after its own resolveAttribute. The int, color-list and drawable paths follow
 * TYPE_ATTRIBUTE results by recursing on their data. The dimension, float, data and string methods
 * return the first resolution as it is. Failed lookups yield 0, 0.0F or null.
 */
package app.device;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.Nullable;

public class ThemeResolver {

    /**
     * Shared scratch value, so nothing read from it may be kept across calls. Recursive calls pass
     * data as an argument before the next resolution overwrites it.
     */
    private static TypedValue cachedValue = null;

    public ThemeResolver() {
    }

    public static int resolveThemeInt(Context context, int res) {
        Theme theme = context.getTheme();
        return resolveThemeIntFromTheme(theme, res);
    }

    public static int resolveThemeIntFromTheme(Theme theme, int res) {
        if (cachedValue == null) {
            cachedValue = new TypedValue();
        }

        // resolveRefs is true, yet TYPE_ATTRIBUTE can still come back. Its data is then
        // another attribute id, resolved recursively. A return of 0 cannot be told apart from a
        // real value of 0.
        if (!theme.resolveAttribute(res, cachedValue, true)) {
            return 0;
        } else {
            return cachedValue.type == TypedValue.TYPE_ATTRIBUTE ? resolveThemeIntFromTheme(theme, cachedValue.data) : cachedValue.data;
        }
    }

    @Nullable
    public static ColorStateList resolveColorStateList(Context context, int res) {
        Theme theme = context.getTheme();
        return resolveColorStateListFromTheme(context, theme, res);
    }

    @Nullable
    public static ColorStateList resolveColorStateListFromTheme(Context context, Theme theme, int res) {
        // A zero id is never a valid attribute, so null returns without querying the theme.
        if (res == 0) {
            return null;
        } else {
            if (cachedValue == null) {
                cachedValue = new TypedValue();
            }

            boolean resolved = theme.resolveAttribute(res, cachedValue, true);
            // Inline color types are wrapped as a single-color list.
            // Attribute references recurse. Any other value needs a resourceId, or the result is
            // null.
            return !resolved ? null : (cachedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && cachedValue.type <= TypedValue.TYPE_LAST_COLOR_INT ? ColorStateList.valueOf(cachedValue.data) : (cachedValue.type == TypedValue.TYPE_ATTRIBUTE ? resolveColorStateListFromTheme(context, theme, cachedValue.data) : (cachedValue.resourceId == 0 ? null : androidx.core.content.ContextCompat.getColorStateList(context, cachedValue.resourceId))));
        }
    }

    public static int resolveThemeDimensionPixelSize(Context context, int res) {
        if (cachedValue == null) {
            cachedValue = new TypedValue();
        }

        // The data field is read as a complex dimension and scaled by the display metrics; for
        // example 16dp at density 2.0 gives 32 pixels, and a missing attribute gives 0.
        return !context.getTheme().resolveAttribute(res, cachedValue, true) ? 0 : TypedValue.complexToDimensionPixelSize(cachedValue.data, NavBarChecker.getDisplayMetrics(context));
    }

    @Nullable
    public static Drawable resolveDrawable(Context context, int res) {
        Theme theme = context.getTheme();
        return resolveDrawableFromTheme(context, theme, res);
    }

    @Nullable
    public static Drawable resolveDrawableFromTheme(Context context, Theme theme, int res) {
        if (res == 0) {
            return null;
        } else {
            if (cachedValue == null) {
                cachedValue = new TypedValue();
            }

            boolean resolved = theme.resolveAttribute(res, cachedValue, true);
            // Same branching as the color-list path: a color value becomes a ColorDrawable, an
            // attribute reference recurses, and a resource id is loaded through
            // BitmapUtils.getVectorDrawable.
            return !resolved ? null : (cachedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && cachedValue.type <= TypedValue.TYPE_LAST_COLOR_INT ? new ColorDrawable(cachedValue.data) : (cachedValue.type == TypedValue.TYPE_ATTRIBUTE ? resolveDrawableFromTheme(context, theme, cachedValue.data) : (cachedValue.resourceId != 0 ? BitmapUtils.getVectorDrawable(context, cachedValue.resourceId) : null)));
        }
    }

    @Nullable
    public static Drawable resolveDrawableFromArray(Context context, TypedArray ta, int index) {
        // peekValue gives null for an index the array does not hold. An unresolved attribute
        // reference, or a value with no resourceId such as an inline color, also yields null.
        TypedValue value = ta.peekValue(index);
        return (value != null && value.type != TypedValue.TYPE_ATTRIBUTE ? (value.resourceId != 0 ? BitmapUtils.getVectorDrawable(context, value.resourceId) : null) : null);
    }

    public static float resolveThemeFloat(Context context, int res) {
        Theme theme = context.getTheme();
        return resolveThemeFloatFromTheme(theme, res);
    }

    public static float resolveThemeFloatFromTheme(Theme theme, int res) {
        if (cachedValue == null) {
            cachedValue = new TypedValue();
        }

        if (!theme.resolveAttribute(res, cachedValue, true)) {
            return 0.0F;
        } else {
            // getFloat reinterprets data as float bits, so the result is meaningful only for a
            // float-typed value.
            return cachedValue.getFloat();
        }
    }

    public static int resolveThemeData(Context context, int res) {
        if (cachedValue == null) {
            cachedValue = new TypedValue();
        }

        Theme theme = context.getTheme();
        if (!theme.resolveAttribute(res, cachedValue, true)) {
            return 0;
        }
        // Unlike resolveThemeIntFromTheme, a TYPE_ATTRIBUTE result comes back as its raw data
        // instead of being followed.
        return cachedValue.data;
    }

    @Nullable
    public static String resolveThemeString(Context context, int res) {
        if (cachedValue == null) {
            cachedValue = new TypedValue();
        }

        Theme theme = context.getTheme();
        boolean resolved = theme.resolveAttribute(res, cachedValue, true);
        // Null covers both a failed lookup and a value with no string form, such as a color.
        return !resolved ? null : (cachedValue.string != null ? cachedValue.string.toString() : null);
    }
}
