/*
 * Shows one of several states over a list by toggling four children made in the constructor: the
 * picture, the spinner, the message and the button. resetState sets the loading state at
 * construction and whenever it is called. hasButton records that setButton ran, and
 * setLoadingShowing uses it to decide whether the button comes back.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvavia.xing.R;

/**
 * Stands in for a list while it loads or fails: a picture, a spinner, a message and a retry
 * button (id cn). The button shows once loading has stopped.
 */
public class EmptyView extends LinearLayout {
    private final ImageView centreImage;
    private final ProgressBar loadingView;
    private final TextView titleView;
    private final Button button;
    /**
     * Set by setButton and never cleared, so after one setButton every setLoadingShowing(false)
     * shows the button again, even after hideButton.
     */
    private boolean hasButton;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        centreImage = new ImageView(context);
        centreImage.setImageResource(R.drawable.empty_image);
        loadingView = new ProgressBar(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        button = new RoundButton(context);
        button.setId(R.id.cn);
        addView(centreImage);
        addView(loadingView);
        addView(titleView);
        addView(button);
        // Called here so that a new view starts shown, in the loading state, with only the spinner
        // visible.
        resetState();
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
        titleView.setVisibility(VISIBLE);
    }

    /**
     * The spinner while loading; once loading stops, the button if one was set.
     */
    public void setLoadingShowing(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        // Example: after setButton, false shows the button and true hides it; without setButton
        // the button stays hidden either way.
        button.setVisibility(!loading && hasButton ? VISIBLE : GONE);
    }

    public void showCentreImage() {
        // Only resetState hides the picture again.
        centreImage.setVisibility(VISIBLE);
    }

    public void setButton(CharSequence text, View.OnClickListener listener, boolean visible) {
        hasButton = true;
        button.setText(text);
        button.setOnClickListener(listener);
        // The visible argument takes effect at once, whatever the spinner is doing.
        button.setVisibility(visible ? VISIBLE : GONE);
    }

    public void hideButton() {
        button.setVisibility(GONE);
    }

    public void hideMessage() {
        titleView.setVisibility(GONE);
    }

    /**
     * Back to loading: shown, with the spinner alone.
     */
    public void resetState() {
        setVisibility(VISIBLE);
        centreImage.setVisibility(GONE);
        titleView.setVisibility(GONE);
        button.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
