/*
 * An AppCompatEditText that owns one ViewHelper made for this view. The field initialiser runs
 * after the parent constructor, so the helper is still null while that constructor runs.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.shared.core.ui.helper.ViewHelper;

public class REditText extends AppCompatEditText {
    private final ViewHelper helper = new ViewHelper(this);

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewHelper getHelper() {
        return helper;
    }
}
