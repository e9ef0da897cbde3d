/*
 * Startup screen that either shows a configured fullscreen ad with a 2-second countdown or plays a
 * bundled Lottie animation for 2 seconds, then opens MainActivity carrying the launch intent's
 * extras. onCreate can leave early, when the activity is not its task's root or the intent is an
 * FCM push, and otherwise inflates the layout; initViews then picks the ad or animation branch
 * from the stored ad config. The skipped flag is shared by the countdown end listener and the
 * delayed handler runnable, so once the back key or an ad tap has navigated away, neither of them
 * opens MainActivity again. Tapping the ad opens MainActivity with the ad link as intent data
 * instead.
 */
package com.zenvitor.app.module.startup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.tracking.PageMapper;

import renveno.cube.open.ExposureManager;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.zenvitor.app.R;
import com.zenvitor.app.config2.AppConfigDao;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.home.ad.FullscreenAdManager;
import com.zenvitor.app.module.home.model.FullscreenAdModel;
import com.zenvitor.app.module.push.PushTokenManager;
import com.zenvitor.app.util.AppsflyerKit;

import org.apache.commons.lang3.StringUtils;

public class SplashActivity extends CustomActivity {

    /**
     * Static, so one handler posts the delayed jump to MainActivity for every instance of this
     * screen.
     */
    private static Handler handler = new Handler();
    /**
     * Set by onBackPressed and onClick before they navigate; the countdown end listener and the
     * delayed runnable both check it so MainActivity is not started twice.
     */
    private boolean skipped;

    MySimpleDraweeView mIvFullscreenAd;
    CountdownView mCdCounter;
    FrameLayout mFlSplash;
    FrameLayout mFlSplashLogo;
    MySimpleDraweeView mIvFullscreenLogo;
    LottieAnimationView mSplashView;

    private LottieTask<LottieComposition> splashLoader;

    private FullscreenAdModel adModel;
    private ExposureManager adLoader;

    /**
     * Plays the animation even when the composition is null, in which case whatever the view
     * already holds is played.
     */
    private LottieListener<LottieComposition> compositionListener = composition -> {
        if (composition != null) {
            mSplashView.setComposition(composition);
        }
        mSplashView.playAnimation();
    };

    @Override
    public void initViews() {
        adModel = AppConfigDao.getFullscreenAd();
        // The ad branch runs only when an ad config is stored and FullscreenAdManager accepts its
        // validity period; otherwise the splash animation is shown.
        if (adModel != null && FullscreenAdManager.isWithinValidPeriod(adModel)) {
            showFullscreenAd();
        } else {
            // Guarded so the animation is requested only once, even if initViews runs again.
            if (splashLoader == null) {
                splashLoader = LottieCompositionFactory.fromAsset(this, "anim/splash.json");
                splashLoader.addListener(compositionListener);
            }
            // Fixed 2000 ms before MainActivity opens, matching the ad countdown length.
            scheduleMainDelay(2000);
        }
    }

    public void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Forwards the launch extras (for example a push payload) to MainActivity, then finishes
        // so back does not return to the splash.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }

    public void showFullscreenAd() {
        mFlSplashLogo.setVisibility(View.GONE);
        mFlSplash.setVisibility(View.VISIBLE);

        ImageUtils.displayWithOptions(adModel.bannersImage, mIvFullscreenAd, 2);

        // The countdown starts before its end listener is set; the listener only acts on the end
        // event, which comes 2000 ms later.
        mCdCounter.start(2000);
        mCdCounter.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                stopCountdown();
                // If the user already left through back or an ad tap, only the countdown is
                // stopped.
                if (skipped) {
                    return;
                }
                goToMain();
            }
        });
        // Posted to the ad view so the exposure calls run on the UI thread after the view is
        // attached.
        mIvFullscreenAd.post(new Runnable() {
            @Override
            public void run() {
                // Without a banner id no exposure is reported, but the ad still shows and the
                // countdown still runs.
                if (adModel == null || TextUtils.isEmpty(adModel.bannersId)) {
                    return;
                }
                if (adLoader == null) {
                    adLoader = new ExposureManager();
                }
                // The request manager is tagged with this screen's mapped page name and an empty
                // group before both exposure calls use it.
                String refPage = PageMapper.getInstance().mapPage(getRequestManager().getActivityName());
                getRequestManager().setSource(refPage);
                getRequestManager().setGroup("");
                adLoader.exposeBanner(mIvFullscreenAd, adModel.bannersId, "", getRequestManager());
                adLoader.exposeView(mIvFullscreenAd, adModel.bannersId, "", getRequestManager());
                mIvFullscreenAd.setTag(R.id.disable_transfer_bid, Boolean.TRUE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // skipped is set before goToMain so a pending countdown end or delayed runnable does
        // nothing afterwards.
        skipped = true;
        goToMain();
        stopCountdown();
        finish();
    }

    /**
     * Click handler for the ad image, wired by the view binding; ignored when no ad config was
     * loaded.
     */
    public void onClick() {
        if (adModel == null) {
            return;
        }
        skipped = true;
        String link = adModel.link;
        // An empty link behaves like skipping the ad: plain MainActivity with the launch extras.
        if (StringUtils.isEmpty(link)) {
            goToMain();
            stopCountdown();
            finish();
        } else {
            // The link is passed as the intent data for MainActivity to handle; launch extras are
            // not forwarded on this path, and the countdown is left running but skipped stops its
            // end listener from navigating.
            Intent deeplinkIntent = new Intent(this, MainActivity.class);
            deeplinkIntent.setData(Uri.parse(link));
            startActivity(deeplinkIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // When this activity is not the root of its task, it finishes at once so the activity
        // beneath it is shown instead of a second splash.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // A push-message intent goes straight to MainActivity without inflating the splash layout.
        if (PushTokenManager.isFcmMessage(getIntent())) {
            goToMain();
            return;
        }
        setContentView(R.layout.startup_activity_splash);
        AppsflyerKit.init(getApplication());
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener keeps a composition that finishes loading after destruction from
        // touching the released view.
        if (splashLoader != null) {
            splashLoader.removeListener(compositionListener);
        }
        if (mSplashView != null) {
            mSplashView.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The runnable re-checks skipped at run time, since the user may leave during the delay.
     */
    private void scheduleMainDelay(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (skipped) {
                    return;
                }
                goToMain();
            }
        }, delay);
    }

    private void stopCountdown() {//倒计时
        if (mCdCounter != null) {
            // Null guard covers calls after the views were unbound; the counter's click listener,
            // if set, is run before the countdown is stopped.
            mCdCounter.callOnClick();
            mCdCounter.stop();
        }
    }
}
