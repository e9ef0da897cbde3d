/*
 * Builds a fresh ValueAnimator on every start(), measuring the view's current height or width to
 * choose the direction and writing each animated value into its layout params. Only one run exists
 * at a time: start() cancels the previous animator first, and cancel() drops it.
 */
package com.zenvitor.app.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stretches a view between two sizes along one axis: each start() goes to maxSize when the view is
 * at minSize or smaller, else back to minSize, and tells the end listener when done.
 */
public class StretchAnimation {

    public enum Type {
        VERTICAL, HORIZONTAL
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(View v);
    }

    private final int maxSize;
    private final int minSize;
    private final Type type;
    private final int duration;
    /**
     * Optional; when it is null the ValueAnimator keeps its default interpolator.
     */
    private TimeInterpolator interpolator;
    private OnAnimationEndListener onAnimationEndListener;
    private ValueAnimator animator;

    public StretchAnimation(int maxSize, int minSize, Type type, int duration) {
        this.maxSize = maxSize;
        this.minSize = minSize;
        this.type = type;
        this.duration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        this.onAnimationEndListener = onAnimationEndListener;
    }

    public void start(final View view) {
        // Cancelling a running ValueAnimator also delivers onAnimationEnd, so restarting mid-run
        // calls the end listener for the abandoned run.
        cancel();
        int current = type == Type.VERTICAL ? view.getHeight() : view.getWidth();
        // Example with minSize 0 and maxSize 300: a height of 0 (or an unmeasured view) grows to
        // 300, while a height of 300 or a mid-run 150 shrinks to 0.
        int target = current <= minSize ? maxSize : minSize;
        animator = ValueAnimator.ofInt(current, target);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The view must already have layout params; the same params object is changed and
                // set again so that the new size gets laid out.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (type == Type.VERTICAL) {
                    params.height = (Integer) animation.getAnimatedValue();
                } else {
                    params.width = (Integer) animation.getAnimatedValue();
                }
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the run ends, so setting it during a run still takes
                // effect.
                if (onAnimationEndListener != null) {
                    onAnimationEndListener.onAnimationEnd(view);
                }
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
