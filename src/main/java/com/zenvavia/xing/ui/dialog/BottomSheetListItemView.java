/*
 * A single bottom sheet list row with a fixed 56dp height. The constructor builds an icon, a title
 * and an 8dp square view named dividerView as one packed horizontal chain, plus an optional
 * trailing icon pinned to the right edge. centerItem decides whether the chain sits centered or at
 * the left. bind fills the row from a ListItemModel: it hides the icon when there is none, shows
 * dividerView according to model.visible, and hides the trailing icon without giving up its space.
 */
package com.zenvavia.xing.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvavia.xing.R;
import com.zenvavia.xing.ui.view.SpanTouchFixTextView;
import com.zenvavia.xing.ui.view.XXConstraintLayout;
import com.zenvavia.xing.ui.view.XXFrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;
import app.lib.common.widget.sheet.ListItemModel;

public class BottomSheetListItemView extends XXConstraintLayout {
	private AppCompatImageView iconView;
	private AppCompatImageView trailingIconView = null;
	private SpanTouchFixTextView titleView;
	private XXFrameLayout dividerView;
	/**
	 * Set once in the constructor and imposed as an exact height in onMeasure.
	 */
	private int itemHeight;

	public DeviceUtils dimens;

	/**
	 * hasTrailingIcon is fixed at construction; bind can only show or hide that icon, never add
	 * one to a row built without it.
	 */
	public BottomSheetListItemView(Context context, boolean hasTrailingIcon, boolean centerItem) {
		super(context);
		dimens = new DeviceUtils(context);
		this.setBackground(dimens.getDrawable(R.drawable.b_));
		int padding = dimens.dpToPxRounded(16.0F);
		this.setPadding(padding, 0, padding, 0);

		this.iconView = new AppCompatImageView(context);
		this.iconView.setId(View.generateViewId());
		this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		this.titleView = new SpanTouchFixTextView(context);
		this.titleView.setId(View.generateViewId());
		this.titleView.setTextColor(Color.BLACK);

		this.dividerView = new XXFrameLayout(context);
		this.dividerView.setId(View.generateViewId());
		this.dividerView.setBackgroundColor(dimens.getColor(R.color.bw));

		if (hasTrailingIcon) {
			this.trailingIconView = new AppCompatImageView(context);
			this.trailingIconView.setId(View.generateViewId());
			this.trailingIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			this.trailingIconView.setImageDrawable(dimens.getDrawable(R.mipmap.b_));
		}

		int w;

		w = dimens.dpToPxRounded(22.0F);
		// The icon is a 22dp square at the head of the chain, linked to the parent on its left and
		// to the title on its right.
		ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(w, w);
		lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		lp.rightToLeft = this.titleView.getId();
		lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		// In a ConstraintLayout chain, the head's style and bias decide where the packed chain
		// sits.
		lp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
		// centerItem switches lp.horizontalBias between 0.5 and 0 on the icon, the title and dividerView alike.
		lp.horizontalBias = centerItem ? 0.5f : 0;
		this.addView(this.iconView, lp);

		lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
		lp.leftToRight = this.iconView.getId();
		lp.rightToLeft = this.dividerView.getId();
		lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		lp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
		lp.horizontalBias = centerItem ? 0.5f : 0;
		// A 12dp gap separates the title from the icon. goneLeftMargin 0 removes that gap when
		// bind hides the icon, so the title starts at the padding edge.
		lp.leftMargin = dimens.dpToPxRounded(12.0F);
		lp.goneLeftMargin = 0;
		this.addView(this.titleView, lp);

		// dividerView is an 8dp square placed 4dp after the title, at the end of the chain.
		w = dimens.dpToPxRounded(8.0F);
		lp = new ConstraintLayout.LayoutParams(w, w);
		lp.leftToRight = this.titleView.getId();
		// Without a trailing icon, dividerView sets rightToRight to the parent instead of pointing at the trailing
		// icon's id.
		if (hasTrailingIcon) {
			lp.rightToLeft = this.trailingIconView.getId();
			lp.rightMargin = dimens.dpToPxRounded(12.0F);
		} else {
			lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		}
		lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		lp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
		lp.horizontalBias = centerItem ? 0.5f : 0;
		lp.leftMargin = dimens.dpToPxRounded(4.0F);
		this.addView(this.dividerView, lp);

		// The trailing icon links only to the parent's right edge, not back to dividerView, so it
		// stays outside the chain and the chain ends 12dp before it.
		if (hasTrailingIcon) {
			lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
			lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
			lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
			lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
			this.addView(this.trailingIconView, lp);
		}

		this.itemHeight = dimens.dpToPxRounded(56.0F);
	}

	public void bind(@NonNull ListItemModel model, boolean showTrailingIcon) {
		Drawable icon = model.icon;
		// An explicit drawable wins over iconRes. With neither, iconView is set to GONE; a row bound
		// again with an icon shows it again.
		if (icon == null && model.iconRes != 0) {
			icon = ContextCompat.getDrawable(this.getContext(), model.iconRes);
		}
		if (icon != null) {
			// mutate keeps changes to this drawable from spreading to other drawables loaded from
			// the same resource.
			icon.mutate();
            this.iconView.setImageDrawable(icon);
            this.iconView.setVisibility(VISIBLE);
		} else {
            this.iconView.setVisibility(GONE);
        }
		this.titleView.setText(model.title);
		// A null typeface leaves the title with whatever typeface it already had, including one
		// from an earlier bind.
		if (model.typeface != null) {
			this.titleView.setTypeface(model.typeface);
		}

		this.dividerView.setVisibility(model.visible ? VISIBLE : GONE);

		if (this.trailingIconView != null) {
			// INVISIBLE rather than GONE keeps the trailing icon's space, so dividerView's right
			// anchor stays in the same place whether or not the icon shows.
			this.trailingIconView.setVisibility(showTrailingIcon ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is discarded, and every row measures at exactly itemHeight
		// whatever its content.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.itemHeight, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
