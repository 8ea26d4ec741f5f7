/*
 * Builds a fixed row in code with these children in order: the picture, a text column, the red dot
 * and, when asked for, an arrow. The setters for the picture and the detail show or hide those
 * views depending on whether the value is null. setTipPosition moves the red dot among these
 * children.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavia.xing.R;

/**
 * A row of a GroupListView: icon, title with its detail below, a red dot and an arrow.
 */
public class CommonListItemView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    private final TextView detailView;
    private final View redDot;

    public CommonListItemView(Context context, boolean showArrow) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(GONE);
        addView(imageView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(16);
        detailView = new TextView(context);
        detailView.setTextSize(12);
        detailView.setTextColor(Color.GRAY);
        detailView.setVisibility(GONE);
        texts.addView(textView);
        texts.addView(detailView);
        // Width 0 with weight 1 lets the text column take all the space the other children leave;
        // sizes here are raw pixels.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = 24;
        addView(texts, textParams);
        redDot = new View(context);
        redDot.setBackgroundResource(R.drawable.red_dot);
        redDot.setVisibility(GONE);
        // The dot is 16 by 16 pixels; setTipPosition reuses these same LayoutParams when it adds
        // the dot again.
        addView(redDot, new LayoutParams(16, 16));
        if (showArrow) {
            TextView arrow = new TextView(context);
            arrow.setText("›");
            arrow.setTextSize(20);
            arrow.setTextColor(Color.GRAY);
            addView(arrow);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setDetailText(CharSequence detail) {
        detailView.setText(detail);
        // Only null hides the detail line; an empty CharSequence keeps it visible.
        detailView.setVisibility(detail == null ? GONE : VISIBLE);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void showRedDot(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Where the red dot stands: 0 right after the title, else at the row's end.
     */
    public void setTipPosition(int position) {
        removeView(redDot);
        // After removal the children are the picture, the texts and possibly the arrow. Index 2
        // puts the dot right after the texts and before any arrow, while getChildCount puts it
        // last: at 3 with an arrow, 2 without.
        addView(redDot, position == 0 ? 2 : getChildCount(), redDot.getLayoutParams());
    }
}
