/*
 * A ConstraintLayout whose setPressed can dim the view while it is pressed, governed by a flag.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that can turn half transparent while it is pressed.
 */
public class XXConstraintLayout extends ConstraintLayout {
    /**
     * False by default, so pressing changes nothing until setChangeAlphaWhenPress(true) is called.
     */
    private boolean changeAlphaWhenPress;

    public XXConstraintLayout(Context context) {
        super(context);
    }

    public XXConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XXConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (changeAlphaWhenPress) {
            // Release sets alpha to 1, not back to any alpha set earlier; with the flag false,
            // alpha is left untouched.
            setAlpha(pressed ? 0.5f : 1f);
        }
    }
}
