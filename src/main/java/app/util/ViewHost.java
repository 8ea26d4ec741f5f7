/*
 * Declares a host's Android Context, title, subtitle, timestamp, refresh and release.
 */
package app.util;

import android.content.Context;

public interface ViewHost {

    Context getContext();

    String getTitle();

    String getSubtitle();

    long getTimestamp();

    void refresh();

    void release();

}
