/*
 * A FrameLayout with no behaviour of its own; both constructors pass straight to the parent.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XXFrameLayout extends FrameLayout {

    public XXFrameLayout(Context context) {
        super(context);
    }

    public XXFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
