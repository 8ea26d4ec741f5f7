/*
 * Lays out three children of a FrameLayout: a title centred across the whole bar, and two
 * horizontal button rows pinned to the start and the end. Every button comes from addButton, which
 * styles them all alike, so the back button and the extra buttons differ only in side, text and
 * id.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavia.xing.R;

/**
 * The bar at the top of a screen: a centred title, buttons on the left (the back button, id qf)
 * and on the right.
 */
public class TopBar extends FrameLayout {
    private final TextView titleView;
    private final LinearLayout leftButtons;
    private final LinearLayout rightButtons;
    /**
     * Stays null until getBackView is first called.
     */
    private Button backView;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.colorPrimary);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        // The title is centred on the full width of the bar, not between the button rows, so
        // adding buttons does not move it.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        leftButtons = new LinearLayout(context);
        addView(leftButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        rightButtons = new LinearLayout(context);
        addView(rightButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The back button on the left, made on first use.
     */
    public Button getBackView() {
        if (backView == null) {
            // Built once and then reused. It is appended like any other left button, so it comes
            // first only if getBackView runs before addExtraTextButton.
            backView = addButton(leftButtons, "返回", R.id.qf);
        }
        return backView;
    }

    /**
     * A text button on the left, after the back button.
     */
    public Button addExtraTextButton(String text, int id) {
        return addButton(leftButtons, text, id);
    }

    /**
     * A text button on the right.
     */
    public Button addRightTextButton(String text, int id) {
        return addButton(rightButtons, text, id);
    }

    private Button addButton(LinearLayout side, String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        // A transparent background and no forced capitals keep the bar colour showing and the text
        // exactly as given.
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setAllCaps(false);
        side.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }
}
