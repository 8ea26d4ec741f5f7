/*
 * Lays out bottom sheet grid items as up to two horizontally scrollable rows, stacked vertically.
 * The constructor wraps each non-empty item list in a HorizontalScrollView that holds a padded
 * horizontal LinearLayout, and adds each item with its own LayoutParams. On every measure pass,
 * computeCellWidth derives one cell width from the available width and the longer row's item
 * count. That width is written into every item's LayoutParams before the normal measure runs, so
 * both rows share column widths.
 */
package com.zenvavia.xing.ui.dialog;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.device.DeviceUtils;
import app.lib.common.widget.sheet.SheetHost;

import java.util.List;

public class BottomSheetGridLineLayout extends LinearLayout {
	/**
	 * These lists hold the same LayoutParams objects the items were added with, so onMeasure can
	 * resize the items by editing them in place.
	 */
	private List<Pair<View, LayoutParams>> topItems;
	private List<Pair<View, LayoutParams>> bottomItems;
	private int columnCount;
	private int columnWidth;
	/**
	 * -1 marks the 84dp default as not yet computed; computeCellWidth fills it in on first use.
	 */
	private int defaultCellWidth = -1;
	private int sidePadding;
	public DeviceUtils dimens;

	public BottomSheetGridLineLayout(SheetHost host, List<Pair<View, LayoutParams>> topItems, List<Pair<View, LayoutParams>> bottomItems) {
		super(host.getContext());

		this.dimens = new DeviceUtils(host.getContext());
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.TOP);
		this.setPadding(0, this.dimens.dpToPxRounded(12.0F), 0, this.dimens.dpToPxRounded(12.0F));

		this.topItems = topItems;
		this.bottomItems = bottomItems;

		// Both rows use the column count of the longer row. If both lists are null or empty, the
		// count is 0.
		this.columnCount = Math.max(topItems != null ? topItems.size() : 0, bottomItems != null ? bottomItems.size() : 0);
        // Must be set before the createRow calls below, because each row reads it for its padding.
        sidePadding = this.dimens.dpToPxRounded(16.0F);

		View topRow = null;
		if (topItems != null && !topItems.isEmpty()) {
			topRow = createRow(host, topItems);

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			this.addView(topRow, lp);
		}
		if (bottomItems != null && !bottomItems.isEmpty()) {
			View row = createRow(host, bottomItems);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (topRow != null) {
				lp.topMargin = 0;
			}
			this.addView(row, lp);
		}
	}

	/**
	 * Worked through with 1px per dp, a 360px parent and 16px of padding on each side, the usable
	 * width is 328. With 3 columns, the 76px left over is less than one 84px cell, so the width
	 * becomes 328 / (328 / 84) = 109 and three cells fill the row. With 5 columns, 420 exceeds
	 * 328, so the width becomes (int)(344 / (4 + 0.5)) = 76, about four and a half cells across
	 * the width minus the left padding.
	 */
	private int computeCellWidth(int containerWidth, int columnCount, int leftPadding, int rightPadding) {
        if (defaultCellWidth == -1) {
            defaultCellWidth = dimens.dpToPxRounded(84.0F);
        }

        int widthWithoutLeft = containerWidth - leftPadding;
        containerWidth = widthWithoutLeft - rightPadding;
        int calculatedCellWidth = this.defaultCellWidth;
        // Stretching applies only with three or more columns, and only when the spare space is
        // smaller than one default cell.
        if (columnCount >= 3) {
            int r = containerWidth - columnCount * calculatedCellWidth;
            if (r > 0 && r < calculatedCellWidth) {
                calculatedCellWidth = containerWidth / (containerWidth / calculatedCellWidth);
            }
        }
        int width = columnCount * calculatedCellWidth;
        if (width > containerWidth) {
            // The shrink step uses the width minus only the left padding, and integer-divides
            // before adding 0.5, so the divisor is always a whole number plus one half.
            calculatedCellWidth = (int) (widthWithoutLeft / (widthWithoutLeft / calculatedCellWidth + 0.5F));
        }
        return calculatedCellWidth;
    }

	public HorizontalScrollView createRow(SheetHost host, List<Pair<View, LayoutParams>> items) {
		Context context = host.getContext();
		HorizontalScrollView hc = new HorizontalScrollView(context);
		hc.setHorizontalScrollBarEnabled(false);
		hc.setClipToPadding(true);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(sidePadding, 0, sidePadding, 0);
		hc.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		for (int i = 0; i < items.size(); ++i) {
			Pair<View, LayoutParams> item = items.get(i);
			// Views are added directly to the row, so each item view must not already have a
			// parent.
			layout.addView(item.first, item.second);
		}
		return hc;
	}

	@Override
	public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Only the size of the width spec is used, with the same side padding that the rows apply.
		this.columnWidth = computeCellWidth(parentWidth, this.columnCount, sidePadding, sidePadding);
		if (this.topItems != null) {
			for (Pair<View, LayoutParams> item : this.topItems) {
				LayoutParams lp = item.second;
				if (lp.width != this.columnWidth) {
					lp.width = this.columnWidth;
				}
			}
		}
		if (this.bottomItems != null) {
			for (Pair<View, LayoutParams> item : this.bottomItems) {
				LayoutParams lp = item.second;
				if (lp.width != this.columnWidth) {
					lp.width = this.columnWidth;
				}
			}
		}
		// Runs after the widths are updated, so the rows measure their items at the new cell
		// width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
