/*
 * Plays a three-stage "fly to cart" effect: an image pops in at a fixed point on a transparent
 * overlay added to the window's decor view, then travels along a quadratic curve to a source view
 * while fading and shrinking, and then the source view itself wobbles. start() must run before
 * play(), because it builds the overlay, the image view and the animator sequence that play()
 * restarts. loadImage() also needs the image view created there. Progress goes to the optional
 * callback, whose end hook is called both when the sequence ends and when it is cancelled.
 */
package com.zenvitor.app.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.text.TextUtilsCompat;

import com.zenvitor.app.config.AppState;

import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;

import logging.core.AppLogger;

import java.util.Locale;

public class CartFlyAnimator {
    private MySimpleDraweeView imageView;
    private String imageUrl;
    /**
     * createContainer looks up this tag to find and remove the overlay left by an earlier start()
     * on the same decor view.
     */
    private static final String OVERLAY_TAG = "cart_fly_overlay";
    private ViewGroup container;
    private Context context;
    private Window window;
    private int startX;
    private int startY;
    private int size;
    private View sourceView;
    private PathMeasure pathMeasure;
    /**
     * Reused buffer that getPosTan fills on every fly frame (index 0 is x, index 1 is y), so no
     * array is allocated per frame.
     */
    private float[] position = new float[2];
    private FlyAnimationCallback callback;
    /**
     * Durations are in milliseconds; the appear set is given wobbleDuration as its overall
     * duration.
     */
    private int appearDuration = 300;
    private int flyDuration = 800;
    private int wobbleDuration = 300;
    private FrameLayout flyLayout;
    private AnimatorSet sequence;
    private Animator flyAnimator;
    private AnimatorSet appearAnimator;
    private Animator wobbleAnimator;
    /**
     * Set in start() from the default locale, not from any view; in RTL it mirrors the start x,
     * the curve's control x and its end x.
     */
    protected int layoutDirection;

    public CartFlyAnimator(Window window, Activity context) {
        this.context = context;
        this.window = window;
    }

    /**
     * Each call replaces the full-screen overlay on the decor view. It also fixes the curve's end
     * point from the source view's current screen position, so later moves of that view don't
     * change the curve.
     */
    public void start(View view){
        sourceView = view;
        layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        initViews();
        setupAnimation();
    }

    public void play() {
        // Cancelling first lets a repeated play() restart from the beginning, and the translation
        // is reset because the fly stage leaves the layout at the curve's end.
        if (sequence.isRunning()){
            sequence.cancel();
        }
        flyLayout.setTranslationX(startX);
        flyLayout.setTranslationY(startY);
        flyLayout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        sequence.start();
    }
    public void loadImage(String imgUrl) {
        // Does nothing before start() has created the image view, for an empty URL, or when the
        // URL equals the last one loaded.
        if (imageView != null && !TextUtils.isEmpty(imgUrl) && !imgUrl.equals(imageUrl)){
            this.imageUrl = imgUrl;
            ImageUtils.displayAvatar(imageUrl, imageView);
        }
    }
    public void initViews() {
        int mWidth = AppState.getInstance().screenWidth;
        int mHeight = AppState.getInstance().screenHeight;
        container = createContainer();

        MySimpleDraweeView img = new MySimpleDraweeView(context);

        // Example: on a 1080x1920 screen at density 3, size is 360 px, so startX = 540 - 180 = 360
        // and startY = 480.
        size = ToastUtils.dpToPx(context, 120.0f);
        startX = mWidth / 2 - size / 2;
        startY = mHeight / 4;
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL){
            startX = -startX;
        }
        FrameLayout layout = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        img.setLayoutParams(params);
        layout.setTranslationX(startX);
        layout.setTranslationY(startY);
        // The layout stays hidden and transparent until play(); the appear stage then fades alpha
        // in from 0.
        layout.setAlpha(0.f);
        layout.setVisibility(View.INVISIBLE);
        layout.addView(img, params);
        container.addView(layout);
        imageView = img;
        flyLayout = layout;
    }

    private ViewGroup createContainer() {
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // Removing the old overlay keeps at most one overlay per decor view when start() runs
        // again.
        View oldOverlay = decorView.findViewWithTag(OVERLAY_TAG);
        if (oldOverlay != null) {
            decorView.removeView(oldOverlay);
        }
        LinearLayout anim_mask_layout = new LinearLayout(context);
        anim_mask_layout.setTag(OVERLAY_TAG);
        anim_mask_layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        anim_mask_layout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(anim_mask_layout);
        return anim_mask_layout;
    }
    private ValueAnimator createFlyAnimator() {
        int mScreenWidth = AppState.getInstance().screenWidth;
        int mScreenHeight = AppState.getInstance().screenHeight;

        // the curve ends at the source view's position on screen
        final int[] mParentLocation = new int[2];
        // The location is read once, during setup, so the curve targets where the source view was
        // when start() ran.
        sourceView.getLocationOnScreen(mParentLocation);

        double moveAttenuation = Math.cos(45.0);
        int halfSize = size/2;
        // Example: with size 360 and the source view at (900, 1800), targetX = 1000 and endY =
        // 1800 - 15 = 1785.
        final float targetX = mParentLocation[0] + 100;
        final float endY = (float) (mParentLocation[1] - size / 24);
        float endX = layoutDirection == View.LAYOUT_DIRECTION_RTL ? -targetX + size / 12 : targetX;

        // The control point makes the curve bow sideways. With the numbers above, controlX = -270
        // and controlY = (1785 - 480) / 2 = 652.5.
        float controlX = -mScreenWidth/4;
        if( layoutDirection == View.LAYOUT_DIRECTION_RTL){
            controlX = -controlX;
        }
        float controlY = (endY - startY) / 2;
        final Path path = new Path();
        path.moveTo(this.startX, this.startY);
        path.quadTo(controlX, controlY, endX, endY);
        pathMeasure = new PathMeasure(path, false);

        // Animates the distance along the path rather than a time fraction, and getPosTan turns
        // each distance into a point; AccelerateInterpolator makes the image speed up toward the
        // target.
        final ValueAnimator flyAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        flyAnimator.setDuration(flyDuration);
        flyAnimator.setInterpolator(new AccelerateInterpolator());
        flyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                pathMeasure.getPosTan(value, position, null);
                int halfSize = size / 2;
                float currentX = position[0];
                float scale = flyLayout.getScaleX();
                flyLayout.setTranslationX(currentX);
                flyLayout.setTranslationY(position[1]);

                // fade out and shrink (down to 0.2) along the curve
                float percent = 1 - value / pathMeasure.getLength();
                AppLogger.tag("onAnimationUpdate").log("value:" + value + "percent:" + percent);
                flyLayout.setAlpha(percent);
                scale =percent*0.4f;
                if(scale <= 0.2f) {
                   scale=0.2f;
                }
                flyLayout.setScaleY(scale);
                flyLayout.setScaleX(scale);
            }
        });
        flyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Alpha has already reached 0 at the path's end; hiding the layout here also keeps
                // it out of the way until the next play().
                flyLayout.setVisibility(View.INVISIBLE);
            }
        });
        return flyAnimator;
    }


    private AnimatorSet createAppearAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Scale goes from 1.0 to 0.4 and alpha from 0 to 1, so the fly stage's first frame (scale
        // 0.4, alpha 1) follows on without a jump; the overshoot interpolator makes the pop bounce
        // past its end values.
        Animator animatorScaleX = ObjectAnimator.ofFloat(flyLayout, "scaleX", 1.0f, 0.4f);
        animatorScaleX.setDuration(appearDuration);
        Animator animatorScaleY = ObjectAnimator.ofFloat(flyLayout, "scaleY", 1.0f, 0.4f);
        animatorScaleY.setDuration(appearDuration);
        Animator animatorAlpha = ObjectAnimator.ofFloat(flyLayout, "alpha", 0.f, 1.f);
        animatorAlpha.setDuration(appearDuration);
        animatorSet.setInterpolator(new OvershootInterpolator(2.5f));
        animatorSet.play(animatorScaleX).with(animatorScaleY).with(animatorAlpha);
        // An AnimatorSet duration applies to every child, so all three animators run for
        // wobbleDuration rather than appearDuration. Both are 300 at present.
        animatorSet.setDuration(wobbleDuration);
        return animatorSet;
    }

    private void setupAnimation() {
        flyAnimator = createFlyAnimator();
        appearAnimator = createAppearAnimator();
        // The wobble animates the source view, not the flying image, so the target reacts once the
        // image arrives.
        wobbleAnimator = createWobble(sourceView, wobbleDuration);
        sequence = new AnimatorSet();
        // Order matters: the appear stage must leave scale at 0.4 and alpha at 1 for the fly stage
        // to continue smoothly.
        sequence.playSequentially(appearAnimator,flyAnimator,wobbleAnimator);
        sequence.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                if (callback != null){
                    callback.onFlyStart();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel from play() restarting a running sequence also reaches this hook.
                super.onAnimationCancel(animation);
                if (callback != null){
                    callback.onFlyEnd();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null){
                    callback.onFlyEnd();
                }
            }
        });
    }

    public void setCallback(FlyAnimationCallback callback){
        this.callback = callback;
    }

    static Animator createWobble(View view, int duration) {
        return createWobble(view, duration, 10);
    }
    /**
     * Scale dips to 0.9 at 20 % of the duration, holds at 1.1 from 40 % to 80 %, then returns to
     * 1. Rotation swings between -3*max and +3*max degrees, so the default max of 10 gives ±30°,
     * and it ends at 0.
     */
    static Animator createWobble(View view, int duration, int max) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0, 1.0f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(1.0f, 1.0f));
        Keyframe k0 = Keyframe.ofFloat(0.f, 0);
        Keyframe k1 = Keyframe.ofFloat(0.2f, -3 * max);
        Keyframe k2 = Keyframe.ofFloat(0.4f, 3 * max);
        Keyframe k3 = Keyframe.ofFloat(0.6f, -3 * max);
        Keyframe k4 = Keyframe.ofFloat(0.8f, 3 * max);
        Keyframe k5 = Keyframe.ofFloat(1.f, 0);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,k0,k1,k2,k3,k4,k5);
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate).setDuration(duration);
    }

    /**
     * Receives the start and end of the whole sequence. It is set through setCallback and may be
     * left null, because every call site checks for null.
     */
    public interface FlyAnimationCallback{
        void onFlyStart();
        void onFlyEnd();
    }
}
