package app.lib.common.widget.sheet;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * One row of a list sheet. visible shows the row's small marker beside the title.
 */
public class ListItemModel {
    public Drawable icon;
    public int iconRes;
    public String title;
    public Typeface typeface;
    public boolean visible;
    public String tag;

    public ListItemModel(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }
}
