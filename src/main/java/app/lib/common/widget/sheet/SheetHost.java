package app.lib.common.widget.sheet;

import android.content.Context;

/**
 * The bottom sheet that holds a sheet's rows.
 */
public interface SheetHost {
    Context getContext();
}
