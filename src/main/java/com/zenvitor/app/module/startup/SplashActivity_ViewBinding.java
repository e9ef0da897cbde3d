/*
 * Binds SplashActivity's views by id from the inflated layout and routes clicks on the fullscreen
 * ad image to the activity's onClick. The constructor assigns every view field, and unbind clears
 * them and the click listener again; a second unbind throws.
 */
package com.zenvitor.app.module.startup;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.MySimpleDraweeView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View fullscreenAdView;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_fullscreen_ad, "field 'mIvFullscreenAd' and method 'onClick'");
    target.mIvFullscreenAd = Utils.castView(view, R.id.iv_fullscreen_ad, "field 'mIvFullscreenAd'", MySimpleDraweeView.class);
    fullscreenAdView = view;
    // The debouncing listener drops repeated taps arriving in quick succession, so onClick is not
    // run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mCdCounter = Utils.findRequiredViewAsType(source, R.id.cd_counter, "field 'mCdCounter'", CountdownView.class);
    target.mFlSplash = Utils.findRequiredViewAsType(source, R.id.fl_splash_ad, "field 'mFlSplash'", FrameLayout.class);
    target.mFlSplashLogo = Utils.findRequiredViewAsType(source, R.id.fl_splash_logo, "field 'mFlSplashLogo'", FrameLayout.class);
    target.mIvFullscreenLogo = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen_logo, "field 'mIvFullscreenLogo'", MySimpleDraweeView.class);
    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splash_view, "field 'mSplashView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Guards against unbinding twice, after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFullscreenAd = null;
    target.mCdCounter = null;
    target.mFlSplash = null;
    target.mFlSplashLogo = null;
    target.mIvFullscreenLogo = null;
    target.mSplashView = null;

    // The kept view reference exists only so its listener can be removed here.
    fullscreenAdView.setOnClickListener(null);
    fullscreenAdView = null;
  }
}
