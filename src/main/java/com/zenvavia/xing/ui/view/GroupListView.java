/*
 * Builds settings-style lists. createItemView and its two shortcuts make CommonListItemView rows,
 * and a Section collects rows with their click listeners and look options, then adds them to a
 * GroupListView. Section settings are kept until addTo, which applies them to every collected row
 * at once. The setters may therefore come before or after addItemView, but must come before addTo.
 */
package com.zenvavia.xing.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of sections of rows (CommonListItemView).
 */
public class GroupListView extends LinearLayout {
    /**
     * Accessory types for createItemView; only ACCESSORY_ARROW changes the row.
     */
    public static final int ACCESSORY_NONE = 0;
    public static final int ACCESSORY_ARROW = 1;

    public GroupListView(Context context) {
        this(context, null);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    /**
     * A row of the given height with an optional picture and detail text; accessoryType
     * ACCESSORY_ARROW adds an arrow at its end.
     */
    public CommonListItemView createItemView(Drawable image, CharSequence title, String detail, int orientation,
                                             int accessoryType, int height) {
        CommonListItemView item = new CommonListItemView(getContext(), accessoryType == ACCESSORY_ARROW);
        item.setImageDrawable(image);
        item.setText(title);
        item.setDetailText(detail);
        // Each row gets a fixed height and fills the list's width.
        item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return item;
    }

    public CommonListItemView createIconItemView(int iconRes, CharSequence title, String detail, int height) {
        // Always adds the arrow; unlike createPlainItemView, an iconRes of -1 is not treated as no
        // icon and goes straight to ContextCompat.getDrawable.
        return createItemView(ContextCompat.getDrawable(getContext(), iconRes), title, detail, 1, ACCESSORY_ARROW, height);
    }

    /**
     * A row without an arrow; an iconRes of -1 shows no picture.
     */
    public CommonListItemView createPlainItemView(int iconRes, CharSequence title, String detail, int height) {
        Drawable image = iconRes == -1 ? null : ContextCompat.getDrawable(getContext(), iconRes);
        return createItemView(image, title, detail, 1, ACCESSORY_NONE, height);
    }

    public static class Section {
        private final Context context;
        private final List<CommonListItemView> items = new ArrayList<>();
        /**
         * The icon size stays WRAP_CONTENT in both directions until setIconSize is called.
         */
        private int iconWidth = LayoutParams.WRAP_CONTENT;
        private int iconHeight = LayoutParams.WRAP_CONTENT;
        private boolean titleEnabled;
        private boolean showSpace;

        public Section(Context context) {
            this.context = context;
        }

        public Section addItemView(CommonListItemView item, View.OnClickListener listener) {
            // The listener is attached now, while the icon size and bold title wait for addTo.
            item.setOnClickListener(listener);
            items.add(item);
            return this;
        }

        public Section setIconSize(int width, int height) {
            iconWidth = width;
            iconHeight = height;
            return this;
        }

        /**
         * Whether each row's title shows in bold.
         */
        public Section setTitleEnabled(boolean enabled) {
            titleEnabled = enabled;
            return this;
        }

        /**
         * Whether a gap stands above the section.
         */
        public Section setShowSpace(boolean show) {
            showSpace = show;
            return this;
        }

        public void addTo(GroupListView list) {
            if (showSpace) {
                // A blank spacer, 24 pixels high and full width, goes in before the rows.
                list.addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 24));
            }
            for (CommonListItemView item : items) {
                // Each row's picture gets fresh LayoutParams of the section's icon size, replacing
                // any it had.
                item.getImageView().setLayoutParams(new LayoutParams(iconWidth, iconHeight));
                item.getTextView().getPaint().setFakeBoldText(titleEnabled);
                // A view can have only one parent, so calling addTo a second time, or with rows
                // already in a list, throws IllegalStateException.
                list.addView(item);
            }
        }
    }
}
