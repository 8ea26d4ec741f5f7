/*
 * A bottom sheet grid cell: a 56dp icon centered at the top and a title below it, with 12dp
 * padding above and below and an alpha change on press. The one- and two-argument constructors
 * both end in the three-argument one. That constructor builds the children through createIconView
 * and createTitleView, so subclasses can supply other view types. bind stores the model's tag both
 * as the view tag and in modelTag, then sets the icon.
 */
package com.zenvavia.xing.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvavia.xing.ui.view.SpanTouchFixTextView;
import com.zenvavia.xing.ui.view.XXConstraintLayout;

import androidx.annotation.NonNull;

import app.device.DeviceUtils;
import app.lib.common.widget.sheet.GridItemModel;

public class BottomSheetGridItemView extends XXConstraintLayout {
	public AppCompatImageView iconView;
	public TextView titleView;
	public DeviceUtils dimens;
	public Object modelTag;

	public AppCompatImageView badgeView;

	public BottomSheetGridItemView(Context context) {
		this(context, null);
	}

	public BottomSheetGridItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The constructor calls this, so a subclass override runs before that subclass's own fields
	 * are initialized.
	 */
	public AppCompatImageView createIconView(Context context) {
	    return new AppCompatImageView(context);
    }

	public TextView createTitleView(Context context) {
	    return new SpanTouchFixTextView(context);
    }

	/**
	 * After binding, getTag and getModelTag both return model.tag.
	 */
	public void bind(@NonNull GridItemModel model) {
		this.setTag(this.modelTag = model.tag);

		this.setIcon(model);
	}

	public void setIcon(@NonNull GridItemModel model) {
		Drawable icon = model.icon;
		// An explicit drawable wins over iconRes, and iconRes 0 means no resource. With neither,
		// the image is cleared.
		if (icon == null && model.iconRes != 0) {
			icon = androidx.core.content.ContextCompat.getDrawable(this.getContext(), model.iconRes);
		}
		if (icon != null) {
			// mutate gives this view its own drawable state, so tint or alpha changes here do not
			// alter other users of the same resource drawable.
			icon.mutate();
		}
		this.iconView.setImageDrawable(icon);
	}

	public Object getModelTag() {
		return this.modelTag;
	}

	public BottomSheetGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

        this.setChangeAlphaWhenPress(true);

		this.dimens = new DeviceUtils(context);
		this.setPadding(0, this.dimens.dpToPxRounded(12.0F), 0, this.dimens.dpToPxRounded(12.0F));

		this.iconView = createIconView(context);
		this.iconView.setId(View.generateViewId());
		this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// The icon is a fixed 56dp square pinned to the top and centered between the parent's left
		// and right edges.
		int w = this.dimens.dpToPxRounded(56.0F);
		ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(w, w);
		lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		this.addView(this.iconView, lp);

		this.titleView = createTitleView(context);
		this.titleView.setId(View.generateViewId());
		lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
		lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		// The title hangs below the icon through the icon's generated id, which is why the ids are
		// assigned before these layout params are built.
		lp.topToBottom = this.iconView.getId();
		lp.topMargin = this.dimens.dpToPxRounded(9.0F);
		this.addView(this.titleView, lp);
	}
}
