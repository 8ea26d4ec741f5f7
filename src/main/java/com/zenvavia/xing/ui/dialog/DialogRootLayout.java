/*
 * A vertical LinearLayout with a white background, set in its only constructor, so children stack
 * top to bottom in the order they are added.
 */
package com.zenvavia.xing.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * The outermost view of a DialogBuilder dialog: title, content and buttons, top to bottom.
 */
public class DialogRootLayout extends LinearLayout {

    public DialogRootLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }
}
