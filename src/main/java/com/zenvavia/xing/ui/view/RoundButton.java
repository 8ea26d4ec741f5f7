/*
 * Sets its background and white text once, in the two-argument constructor that the one-argument
 * one calls, and exposes a ViewHelper bound to this button.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zenvavia.xing.R;

import app.device.BitmapUtils;
import app.device.DeviceUtils;
import app.shared.core.ui.helper.ViewHelper;

/**
 * A button with round corners in the accent colour: darker while pressed, grey while disabled.
 */
public class RoundButton extends AppCompatButton {
    private final ViewHelper helper = new ViewHelper(this);

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner value 22 goes through DeviceUtils.dpToPxRounded and the colour comes from
        // colorAccent; a later setBackground call replaces this drawable.
        setBackground(BitmapUtils.createStateDrawable(DeviceUtils.dpToPxRounded(context, 22),
                DeviceUtils.getColor(context, R.color.colorAccent)));
        setTextColor(Color.WHITE);
    }

    public ViewHelper getHelper() {
        return helper;
    }
}
