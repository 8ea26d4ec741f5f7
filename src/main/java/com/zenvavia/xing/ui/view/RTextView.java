/*
 * An AppCompatTextView that owns one ViewHelper made for this view. The field initialiser runs
 * after the parent constructor, so the helper is still null while that constructor runs.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.shared.core.ui.helper.ViewHelper;

public class RTextView extends AppCompatTextView {
    private final ViewHelper helper = new ViewHelper(this);

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewHelper getHelper() {
        return helper;
    }
}
