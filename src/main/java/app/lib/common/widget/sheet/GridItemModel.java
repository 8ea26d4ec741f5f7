package app.lib.common.widget.sheet;

import android.graphics.drawable.Drawable;

/**
 * One cell of a grid sheet.
 */
public class GridItemModel {
    public Drawable icon;
    public int iconRes;
    public Object tag;
}
