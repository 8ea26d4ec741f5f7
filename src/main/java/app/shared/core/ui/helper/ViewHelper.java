package app.shared.core.ui.helper;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Background, size and outline of one RTextView, REditText or RoundButton.
 */
public class ViewHelper {
    /**
     * The setShape value of an oval outline; any other value gives a rectangle.
     */
    public static final int SHAPE_OVAL = 2;

    private final View view;
    private final GradientDrawable outline = new GradientDrawable();

    public ViewHelper(View view) {
        this.view = view;
        outline.setColor(Color.TRANSPARENT);
    }

    public void setBackgroundRes(int res) {
        view.setBackgroundResource(res);
    }

    /**
     * The background shown while the view is enabled and not pressed.
     */
    public void setNormalBackgroundResource(int res) {
        view.setBackgroundResource(res);
    }

    /**
     * The smallest size the view takes, in pixels.
     */
    public void setSize(int width, int height) {
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
    }

    public void setShape(int shape) {
        outline.setShape(shape == SHAPE_OVAL ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        view.setForeground(outline);
    }

    /**
     * A 1px outline in the colour of each state: normal, pressed, disabled and selected.
     */
    public void setStroke(int normal, int pressed, int disabled, int selected) {
        int[][] states = {{android.R.attr.state_pressed}, {-android.R.attr.state_enabled},
                {android.R.attr.state_selected}, {}};
        outline.setStroke(1, new ColorStateList(states, new int[]{pressed, disabled, selected, normal}));
        view.setForeground(outline);
    }
}
