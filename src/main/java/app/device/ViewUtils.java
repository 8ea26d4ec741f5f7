/*
 * Helpers that change a View's padding, background, visibility and touch area, and that compute
 * its on-screen or ancestor-relative rectangle. The slide and fade methods either start a view
 * Animation or, when animation is off, apply the end state at once. The hide variants wrap the
 * caller's listener so the view is already GONE when that listener's onAnimationEnd runs.
 * Background animations first swap in a temporary background through the keep-padding setters and
 * restore the saved drawable when the animator ends. RectMapper walks the parent chain into a
 * Matrix, reusing one Matrix and RectF per thread.
 */
package app.device;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.utila.XXDirection;

import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * View相关操作的工具类
 */
@SuppressWarnings("unused")
public class ViewUtils {

    /**
     * The only attribute checkAppCompatTheme reads; index 0 of the resulting TypedArray refers to
     * colorPrimary.
     */
    private static final int[] appCompatAttrs = new int[] { R.attr.colorPrimary };

    /**
     * Each single-side padding setter keeps the other three sides and calls setPadding only when
     * the new value differs from the current one.
     */
    public static void setPaddingLeft(View view, int paddingLeft) {
        if (paddingLeft != view.getPaddingLeft()) {
            view.setPadding(paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingRight(View view, int paddingRight) {
        if (paddingRight != view.getPaddingRight()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingRight, view.getPaddingBottom());
        }
    }

    public static void setPaddingTop(View view, int paddingTop) {
        if (paddingTop != view.getPaddingTop()) {
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingBottom(View view, int paddingBottom) {
        if (paddingBottom != view.getPaddingBottom()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        }
    }

    /**
     * 从指定方向滑入并显示视图
     *
     * @param view 目标视图
     * @param duration 动画持续时间
     * @param listener 动画监听器
     * @param bNeedAnimation 是否需要动画
     * @param dire 滑入方向
     * @return 视图对应的滑入动画，没有动画时为null
     */
    public static @Nullable TranslateAnimation slideIn(final View view, int duration, final Animation.AnimationListener listener,
                                          boolean bNeedAnimation, XXDirection dire) {
        if (view == null) {
            return null;
        }
        // RELATIVE_TO_SELF values are fractions of the view's own size, so -1.0f starts the view
        // one full width to the left, or one height above. For example, LEFT_TO_RIGHT on a
        // 200px-wide view moves it from an x offset of -200 to 0, its laid-out place.
        if (bNeedAnimation) {
            TranslateAnimation translateAnimation = null;
            switch (dire){
                case LEFT_TO_RIGHT:
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    break;
                case RIGHT_TO_LEFT:
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    break;
                case TOP_TO_BOTTOM:
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    break;
                case BOTTOM_TO_TOP:
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    break;
            }

            translateAnimation.setInterpolator(new DecelerateInterpolator());
            translateAnimation.setDuration(duration);
            // Fill-after keeps the view at the end position instead of letting it jump back when
            // the animation finishes.
            translateAnimation.setFillAfter(true);
            if (listener != null) {
                translateAnimation.setAnimationListener(listener);
            }
            // The view is made visible before the start so the first frame of the slide is drawn.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(translateAnimation);
            return translateAnimation;
        } else {
            // Clearing cancels any running slide, so the view appears at once in its laid-out
            // place.
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
        }
        return null;
    }

    /**
     * 向指定方向滑出，结束后隐藏视图
     */
    public static @Nullable TranslateAnimation slideOut(final View view, int duration, final Animation.AnimationListener listener,
                                           boolean bNeedAnimation, XXDirection dire) {
        if (view == null) {
            return null;
        }
        // Exit offsets run from 0.0f to plus or minus 1.0f of the view's size, moving in the same
        // direction as slideIn for the same constant. For example, RIGHT_TO_LEFT ends one full
        // width to the left.
        if (bNeedAnimation) {
            TranslateAnimation translateAnimation = null;
            switch (dire){
                case LEFT_TO_RIGHT:
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    break;
                case RIGHT_TO_LEFT:
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    break;
                case TOP_TO_BOTTOM:
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
                    break;
                case BOTTOM_TO_TOP:
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
                    break;
            }

            translateAnimation.setInterpolator(new DecelerateInterpolator());
            translateAnimation.setDuration(duration);
            // No fill-after is set here. Instead the wrapper hides the view when the slide ends,
            // and the caller's callbacks are forwarded through it with the view already GONE.
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
            view.startAnimation(translateAnimation);
            return translateAnimation;
        } else {
            // Without animation the view is hidden immediately and any running animation is
            // cleared.
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
        return null;
    }

    /**
     * 获取指定Activity的内容容器中的第一个子视图
     *
     * @param activity Activity
     * @return the content view
     */
    @SuppressWarnings("ConstantConditions")
    public static View getContentView(Activity activity) {
        // Window.ID_ANDROID_CONTENT is the frame that holds what setContentView installed, so
        // child 0 is the root of that layout, or null if nothing has been set yet.
        ViewGroup decorView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        return decorView.getChildAt(0);
    }

    /**
     * 获取指定视图所对应的矩形在屏幕中的位置，Rect的四个值都是屏幕坐标
     *
     * @param view 任意的非空视图
     * @return 视图所对应的屏幕坐标的矩形区域
     */
    public static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: a 50x30 view at screen position (100, 200) gives Rect(100, 200, 150, 230);
        // before layout the width and height are 0, giving an empty rect.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * 检查当前主题是否为Theme.AppCompat主题（或其子主题）
     */
    public static void checkAppCompatTheme(Context context) {
        // Throws IllegalArgumentException when the context's theme has no value for colorPrimary;
        // the TypedArray is recycled before the throw, so it is released either way.
        TypedArray a = context.obtainStyledAttributes(appCompatAttrs);
        boolean failed = !a.hasValue(0);
        a.recycle();
        if (failed) {
            throw new IllegalArgumentException(
                    "You need to use a Theme.AppCompat theme " + "(or descendant) with the design library.");
        }
    }

    /**
     * 一个安全的取消动画的调用
     *
     * @param animator The animator.
     */
    @SuppressLint("NewApi")
    public static void cancelAnimator(Animator animator) {
        if (animator != null) {
            // Listeners are removed first so the cancel below fires no onAnimationCancel or
            // onAnimationEnd callbacks, including the background restore set up by the background
            // animation methods here.
            animator.removeAllListeners();
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).removeAllUpdateListeners();
            }
            // pause is called only from KITKAT on, the API level that introduced Animator.pause.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.pause();
            }
            animator.cancel();
        }
    }

    /**
     * 扩展指定视图的可触摸区域的范围
     *
     * @param view The view whose touch area is to be expanded.
     * @param expandSize The expand size in pixel.
     */
    public static void expandTouchArea(final View view, final int expandSize) {
        if (view == null) {
            return;
        }

        // The view must have a View parent. Reading the hit rect inside a posted task defers it
        // past the current message, which gives a pending layout the chance to assign the view its
        // bounds.
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // Example: a hit rect of (10, 10, 50, 50) in parent coordinates with expandSize 8
                // becomes (2, 2, 58, 58).
                bounds.left -= expandSize;
                bounds.top -= expandSize;
                bounds.right += expandSize;
                bounds.bottom += expandSize;

                // A View holds only one TouchDelegate, so expanding a second child of the same
                // parent replaces the first child's delegate.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * 渐变显示视图，从完全透明到完全不透明
     *
     * @param view 渐变显示的目标视图
     * @param duration 渐变的持续时间
     * @param listener 渐变的动画监听器
     * @param bNeedAnimation 是否需要动画
     * @return 视图对应的渐变动画
     */
    public static AlphaAnimation fadeIn(final View view, int duration, final Animation.AnimationListener listener,
                                        boolean bNeedAnimation) {
        if (view == null) {
            return null;
        }
        if (bNeedAnimation) {
            view.setVisibility(View.VISIBLE);
            // Fades from 0 to 1 with fill-after, so the view stays opaque after the animation
            // ends.
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setInterpolator(new DecelerateInterpolator());
            alpha.setDuration(duration);
            alpha.setFillAfter(true);
            if (listener != null) {
                alpha.setAnimationListener(listener);
            }
            view.startAnimation(alpha);
            return alpha;
        } else {
            // View alpha is set directly because no animation supplies it; this also undoes any
            // earlier setAlpha below 1.
            view.setAlpha(1.0f);
            view.setVisibility(View.VISIBLE);
        }
        return null;
    }

    /**
     * 渐变隐藏视图，结束后将视图设为View.GONE
     *
     * @param view 目标视图
     * @param duration 隐藏的动画持续时间
     * @param bNeedAnimation 是否需要动画
     * @param listener 渐变的动画监听器
     * @return 视图所对应的渐变动画
     */
    public static AlphaAnimation fadeOut(final View view, int duration, final Animation.AnimationListener listener,
                                         boolean bNeedAnimation) {
        if (view == null) {
            return null;
        }
        if (bNeedAnimation) {
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setInterpolator(new DecelerateInterpolator());
            alpha.setDuration(duration);
            // As in slideOut, no fill-after is used and the wrapper sets GONE before the caller's
            // onAnimationEnd. Otherwise the view would snap back to opaque when the fade ends.
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
            view.startAnimation(alpha);
            return alpha;
        } else {
            view.setVisibility(View.GONE);
        }
        return null;
    }

    /**
     * 尝试从指定视图中查找一个View，如果找不到，查找以contentId为ID的ViewStub并调用它的inflate方法，
     * 然后再尝试查找一次
     *
     * @param parent 查找的起始视图，为null时返回null
     * @param contentId ViewStub的id
     * @param viewId 目标View的id
     * @return 找到的view，或者null
     */
    public static View findOrInflateView(View parent, int contentId, int viewId) {
        if (parent == null) {
            return null;
        }
        // After a first inflation the ViewStub is replaced in the hierarchy by its layout, so
        // later calls find viewId here and do not inflate again.
        View body = parent.findViewById(viewId);
        if (body == null) {
            ViewStub viewStub = parent.findViewById(contentId);
            if (viewStub == null) {
                return null;
            } else {
                // inflate returns the inflated root, and the target is searched only beneath it; a
                // viewId outside that layout leaves body null.
                View tmpView = viewStub.inflate();
                if (tmpView != null) {
                    body = tmpView.findViewById(viewId);
                }
            }
        }
        return body;
    }

    /**
     * 获取一个新建的视图ID.
     */
    @SuppressLint("NewApi")
    public static int newViewId() {
        // View.generateViewId needs API 17, which the lint suppression covers; its ids are meant
        // for setId and do not collide with build-generated resource ids.
        return View.generateViewId();
    }

    /**
     * Sets out to the view's own bounds at origin (0, 0), then maps it into the coordinate space
     * of the ViewGroup passed as descendant. That group must be an ancestor of view for the walk
     * to stop at it.
     */
    public static void getDescendantRect(ViewGroup descendant, View view, Rect out) {
        out.set(0, 0, view.getWidth(), view.getHeight());
        RectMapper.mapRectToAncestor(descendant, view, out);
    }

    public static class RectMapper {

        /**
         * Per-thread caches let mapRectToAncestor run without allocating while never sharing one
         * Matrix or RectF between threads.
         */
        private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<Matrix>();
        private static final ThreadLocal<RectF> rectFCache = new ThreadLocal<RectF>();

        private RectMapper() {
        }

        /**
         * Recurses to the top of the chain first, stopping at parent or at the first parent that
         * is not a View. On the way back down it pre-multiplies each level's scroll offset,
         * position and own matrix, so the result maps child-local points into parent's
         * coordinates. Example: a child at (20, 30) inside a View scrolled by (0, 100) that sits
         * directly in parent at (5, 5) maps local (0, 0) to (25, -65).
         */
        public static void accumulateTransform(ViewParent parent, View child, Matrix target) {
            final ViewParent viewParent = child.getParent();
            if (viewParent instanceof View && viewParent != parent) {
                final View vp = (View) viewParent;
                accumulateTransform(parent, vp, target);
                // Apply the scroll transformation
                target.preTranslate(-vp.getScrollX(), -vp.getScrollY());
            }
            // Apply the rendering transformation
            target.preTranslate(child.getLeft(), child.getTop());
            // The identity check skips the concat for views with no rotation, scale or
            // translation.
            if (!child.getMatrix().isIdentity()) {
                target.preConcat(child.getMatrix());
            }
        }

        public static void mapRectToAncestor(ViewGroup descendant, View child, Rect rect) {
            // The cached matrix is reset on reuse because accumulateTransform only multiplies into
            // it; the RectF needs no reset because set overwrites all four sides.
            Matrix matrix = matrixCache.get();
            if (matrix == null) {
                matrix = new Matrix();
                matrixCache.set(matrix);
            } else {
                matrix.reset();
            }
            accumulateTransform(descendant, child, matrix);
            RectF rectF = rectFCache.get();
            if (rectF == null) {
                rectF = new RectF();
                rectFCache.set(rectF);
            }
            rectF.set(rect);
            // mapRect stores the bounding box of the transformed rect, so under rotation the
            // result can be larger than the view.
            matrix.mapRect(rectF);
            // Adding 0.5f before the int cast rounds each edge to the nearest pixel for positive
            // values, so 10.4 becomes 10 and 10.5 becomes 11.
            rect.set((int) (rectF.left + 0.5f), //
                    (int) (rectF.top + 0.5f), //
                    (int) (rectF.right + 0.5f), //
                    (int) (rectF.bottom + 0.5f));
        }
    }

    /**
     * Returns true only when there is an adapter, the list has been laid out, the last adapter
     * position is visible and the last child's bottom meets the list height exactly. With 20
     * items, position 19 visible and its bottom at 800 in an 800px list, the result is true; a
     * bottom at 801, partly hidden, gives false.
     */
    public static boolean isListAtBottom(ListView list) {
        if (list.getAdapter() == null) {
            return false;
        }

        // A zero height means the list has not been laid out yet, so child positions carry no
        // meaning.
        if (list.getHeight() == 0) {
            return false;
        }

        if (list.getLastVisiblePosition() != (list.getAdapter().getCount() - 1)) {
            return false;
        }

        View last = list.getChildAt(list.getChildCount() - 1);
        return last != null && last.getBottom() == list.getHeight();
    }

    /**
     * 闪烁视图的背景色闪烁
     *
     * @param view The view whose background is to be flashed.
     * @param backgroundColor The background color of the flash.
     */
    static public void flashBackground(View view, @ColorInt int backgroundColor) {
        if (view == null) {
            return;
        }

        // Alpha goes from 0 to 255 and back to 0 in two steps. The AnimatorSet duration of 300 ms
        // applies to each step, so the flash lasts about 600 ms.
        animateBackgroundSequence(view, backgroundColor, new int[] { 0, 255, 0 }, 300);
    }

    /**
     * 播放一个由多个连接的透明度动画构成的背景序列动画
     *
     * @param view The view whose background is to be animated.
     * @param backgroundColor The background color of the animation.
     * @param colors The sequential alpha values of the animation.
     * @param duration The duration set on the animator set.
     * @param onComplete The callback after the animation is complete.
     * @return The {@link AnimatorSet} that composes the background animation.
     */
    @SuppressLint("NewApi")
    public static Animator playBackgroundSequence(final View view, @ColorInt final int backgroundColor,
                                                  final int[] colors, int duration, final Runnable onComplete) {
        // Each entry is an alpha value from 0 to 255; n values give n - 1 animators, one for each
        // consecutive pair.
        final int colorSize = colors.length;
        final Drawable origin = new ColorDrawable(backgroundColor);
        final Drawable background = view.getBackground();
        // The original background is captured before the swap and put back in onAnimationEnd.
        // After the swap, view.getBackground() returns the new ColorDrawable, which is what the
        // alpha animators target.
        setBackgroundKeepPadding(view, origin);

        final List<Animator> animatorList = new ArrayList<>();
        for (int idx = 0; idx < colorSize - 1; ++idx) {
            animatorList.add(ObjectAnimator.ofInt(view.getBackground(), "alpha", colors[idx], colors[idx + 1]));
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a plain cancel, so the original background comes
                // back either way unless the listeners were removed first, as cancelAnimator does.
                setBackgroundKeepPadding(view, background);
                if (onComplete != null) {
                    onComplete.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // playSequentially runs the steps one after another in the order of colors.
        animatorSet.playSequentially(animatorList);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 背景色在两个颜色之间渐变的动画
     *
     * @param view The view whose background is to be animated.
     * @param fromColor The initial color of the animation.
     * @param toColor The final color of the animation.
     * @param duration The total duration of the whole animation.
     */
    public static void animateBackgroundColor(final View view, int fromColor, int toColor, long duration) {
        // A repeatCount of 0 gives one pass from fromColor to toColor over the whole duration,
        // after which the original background is restored.
        animateBackgroundPulse(view, fromColor, toColor, duration, 0, 0, null);
    }

    /**
     * 背景色在两个颜色之间往返渐变的动画，结束后恢复原背景
     *
     * @param view The view which background is to be animated.
     * @param fromColor The initial color of the animation.
     * @param toColor The final color of the animation.
     * @param duration The total duration of the whole animation.
     * @param repeatCount The repeat count of color transform, 0 for no repeat.
     * @param animatorTag The tag id of the {@link android.animation.Animator} view tag
     * (set it to 0 will lose the reference to the animator).
     * @param onComplete The callback after the animation is complete.
     */
    @SuppressLint("NewApi")
    public static void animateBackgroundPulse(final View view, @ColorInt int fromColor, @ColorInt int toColor, long duration,
                                              int repeatCount, int animatorTag, final Runnable onComplete) {
        final Drawable origin = view.getBackground();
        setBackgroundColorKeepPadding(view, fromColor);

        ValueAnimator colorAnimator = new ValueAnimator();
        colorAnimator.setIntValues(fromColor, toColor);
        // The duration is split evenly across passes. For example, 900 ms with repeatCount 2 gives
        // three 300 ms passes, from-to, to-from and from-to under REVERSE. A repeatCount of
        // ValueAnimator.INFINITE (-1) makes the divisor zero and throws ArithmeticException.
        colorAnimator.setDuration(duration / (repeatCount + 1));
        colorAnimator.setRepeatCount(repeatCount);
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // ArgbEvaluator blends each colour channel separately, so the int values are treated as
        // colours rather than interpolated as plain integers.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (Integer) animation.getAnimatedValue();
                setBackgroundColorKeepPadding(view, color);
            }
        });

        // The tag lets a caller fetch the animator later, for example to hand it to
        // cancelAnimator. The key must be a resource id, as View.setTag(int, Object) requires.
        if (animatorTag != 0) {
            view.setTag(animatorTag, colorAnimator);
        }

        colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the drawable that was saved before the first colour was applied.
                setBackgroundKeepPadding(view, origin);
                if (onComplete != null) {
                    onComplete.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        colorAnimator.start();
    }

    /**
     * 播放背景的透明度序列动画，不带结束回调
     *
     * @param view The view which background is to be animated.
     * @param backgroundColor The background color of the animation.
     * @param colors The sequential alpha values of the animation.
     * @param duration The duration set on the animator set.
     */
    public static void animateBackgroundSequence(final View view, @ColorInt final int backgroundColor, final int[] colors,
                                                 int duration) {
        playBackgroundSequence(view, backgroundColor, colors, duration, null);
    }

    /**
     * 请求重新应用窗口的insets
     *
     * @param window The window to be applied.
     */
    public static void applyWindowInsets(Window window) {
        int sdk = Build.VERSION.SDK_INT;
        // Only KITKAT itself uses requestFitSystemWindows, LOLLIPOP and later use
        // requestApplyInsets, and earlier levels do nothing.
        if (sdk >= Build.VERSION_CODES.KITKAT && sdk < Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().requestFitSystemWindows();
        } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().requestApplyInsets();
        }
    }

    /**
     * 改变ImageView的选择器状态，如果drawable的固有宽高因此变化，就调用
     * {@link ImageView#requestLayout()} 保证布局大小正确。
     *
     * @param view 目标ImageView
     * @param isSelected 指定的新的选择器状态
     */
    @SuppressLint("NewApi")
    public static void setImageSelected(ImageView view, boolean isSelected) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return;
        }

        // Sizes are read before setSelected because a state-list drawable can switch to an item
        // with a different intrinsic size; only such a change triggers requestLayout.
        int oldWidth = drawable.getIntrinsicWidth();
        int oldHeight = drawable.getIntrinsicHeight();
        view.setSelected(isSelected);
        if (drawable.getIntrinsicWidth() != oldWidth || drawable.getIntrinsicHeight() != oldHeight) {
            view.requestLayout();
        }
    }

    /**
     * 改变View的背景Drawable
     *
     * @param view 目标视图
     * @param drawable 新的背景drawable
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // Padding is not preserved here; use setBackgroundKeepPadding when it must stay.
        view.setBackground(drawable);
    }

    /**
     * 在不影响View的padding的前提下，改变View的背景色。原背景色会被去除
     *
     * @param view 目标视图
     * @param color 新的背景色
     */
    public static void setBackgroundColorKeepPadding(View view, @ColorInt int color) {
        // Padding is saved before setBackgroundColor and reapplied afterwards, the same way
        // setBackgroundKeepPadding handles a drawable.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundColor(color);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * 在不影响View的padding的前提下改变View的背景Drawable
     *
     * @param view 目标视图
     * @param resId 新的背景drawable的资源id
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundResource(View view, int resId) {
        Context context = view.getContext();
        // ContextCompat.getDrawable resolves the resource with the view's context and theme, and
        // the result then goes through setBackgroundKeepPadding.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, resId);
        setBackgroundKeepPadding(view, drawable);
    }

    /**
     * 在不影响View的padding的前提下改变View的背景Drawable
     *
     * @param view 目标视图
     * @param drawable 新的背景drawable
     */
    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();

        view.setBackground(drawable); // 设置了背景，padding会被去除掉，需要重新设置一下
        view.setPadding(left, top, right, bottom);
    }

    /**
     * 给ImageView着色，使用{@link LightingColorFilter}将颜色叠加到图片上。
     *
     * @param image ImageView or descendant to be tinted.
     * @param color 着色颜色
     * @return The {@link ColorFilter} that applies the tint to the image.
     */
    @Deprecated
    public static ColorFilter applyTint(ImageView image, @ColorInt int color) {
        // The multiplier has zero red, green and blue, so each pixel's own colour is removed and
        // the added colour takes its place, leaving only the image's alpha shape. For example,
        // tinting with 0xFF3366 turns every visible pixel to red 255, green 51, blue 102.
        ColorFilter colorFilter = new LightingColorFilter(Color.argb(255, 0, 0, 0), color);
        image.setColorFilter(colorFilter);
        return colorFilter;
    }
}
