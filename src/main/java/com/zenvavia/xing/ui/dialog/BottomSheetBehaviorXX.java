/*
 * Extends the material bottom sheet behavior with two gates on touch handling.
 * setTouchEnabled(false) turns off touch interception, touch handling and nested scrolling for the
 * sheet. An optional TouchInterceptor decides at each ACTION_DOWN whether the gesture that follows
 * may drive the sheet. onInterceptTouchEvent and onTouchEvent share that decision through
 * interceptAllowed until the next down event.
 */
package com.zenvavia.xing.ui.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.annotation.NonNull;

public class BottomSheetBehaviorXX<V extends ViewGroup> extends BottomSheetBehavior<V> {
	private boolean touchEnabled = true;
	/**
	 * Starts true, so gestures pass to the base behavior until an interceptor refuses one.
	 */
	private boolean interceptAllowed = true;
    private TouchInterceptor touchInterceptor;

    /**
     * Returning false keeps the sheet from reacting to the whole gesture that begins with that
     * down event.
     */
    public interface TouchInterceptor {
        boolean intercept(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event);
    }

	@Override
	public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
	    if (!this.touchEnabled) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A null interceptor allows every gesture. onTouchEvent may ask the interceptor again
            // for the same down event, so both answers should match.
            this.interceptAllowed = this.touchInterceptor == null || touchInterceptor.intercept(parent, child, event);
        }
        if (!this.interceptAllowed) {
            return false;
        }

        return super.onInterceptTouchEvent(parent, child, event);
	}

	@Override
	public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
	    // Nested scrolling skips the interceptor; only touchEnabled blocks it.
	    if (!this.touchEnabled) {
	        return false;
        }
		return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
	}

	@Override
	public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
	    if (!this.touchEnabled) {
	        return false;
        }

        // Same ACTION_DOWN rule as in onInterceptTouchEvent, sharing the same stored decision.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        this.interceptAllowed = this.touchInterceptor == null || touchInterceptor.intercept(parent, child, event);
        }
	    if (!this.interceptAllowed) {
	        return false;
        }

		return super.onTouchEvent(parent, child, event);
	}

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.touchInterceptor = interceptor;
    }
}
