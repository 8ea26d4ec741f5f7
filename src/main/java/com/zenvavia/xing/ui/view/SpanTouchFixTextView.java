/*
 * An AppCompatTextView with no behaviour of its own; both constructors pass their arguments
 * straight to the parent.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SpanTouchFixTextView extends AppCompatTextView {

    public SpanTouchFixTextView(Context context) {
        super(context);
    }

    public SpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
