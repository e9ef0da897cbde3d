/*
 * Hosts the main screen, where a bottom navigation bar switches between home, category, account
 * and cart fragments, each created once per activity. It also turns incoming intents, push
 * messages and EventBus events into navigation. handleIntentData sorts each intent and either
 * posts it back through EventBus or hands it to the attribution tracker, and the matching
 * subscribers below then call DeeplinkRouter on the UI thread. Tab changes flow through
 * onNavigationItemSelected into showFragment, which records the visible fragment's class name on
 * the request manager. The notification reminder and the page-view dedup both read that name.
 */
package com.zenvitor.app.module.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import analytics.EventLogger;

import renveno.common.url.AppUtils;
import renveno.common.url.CrashUtils;

import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenvitor.app.R;
import com.zenvitor.app.autoupdate.AutoUpdateUtils;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.config.LanguageSettings;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.AppLinkDataHolder;
import com.zenvitor.app.event.BranchLinkParser;
import com.zenvitor.app.event.LinkIntentHolder;
import com.zenvitor.app.event.NewUserCouponPopupEvent;
import com.zenvitor.app.event.PushIntentEvent;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.event.TextHolder;
import com.zenvitor.app.attribution.AttributionTracker;
import com.zenvitor.app.coupon.NewUserCouponManager;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.cartbadge.CartMenuBadge;
import com.zenvitor.app.framework.util.ActivityUtils;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.LinkUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.account.fragment.MyAccountFragment;
import com.zenvitor.app.module.bargain.BargainFragment;
import com.zenvitor.app.module.cart.CartFragment;
import com.zenvitor.app.module.cart.service.CartNumLoader;
import com.zenvitor.app.module.category.CategoryIndexFragment;
import com.zenvitor.app.module.home.ad.FullscreenAdManager;
import com.zenvitor.app.module.home.fragment.HomeIndexFragment;
import com.zenvitor.app.module.push.PushTokenManager;
import com.zenvitor.app.module.setting.model.VersionChecker;
import com.zenvitor.app.module.setting.update.UpdateDialogHelper;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.NotificationSettings;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens for the outcome of the asynchronous security-provider update that onCreate starts
 * on pre-Lollipop devices.
 */
public class MainActivity extends CustomActivity implements BottomNavigationView.OnNavigationItemSelectedListener, ProviderInstaller.ProviderInstallListener {

    /**
     * Assigned in onContentInflated and dereferenced without null checks in initViews,
     * bindListeners, selectTab and initCartBadge, so the view lookup must happen before any of
     * them runs.
     */
    private BottomNavigationView bottomNavigation;

    /**
     * The four tab fragments are built in readIntentData and reused on every tab switch, so
     * showing a tab always passes the same instance to showFragment.
     */
    private HomeIndexFragment homeFragment;
    private CategoryIndexFragment categoryFragment;
    private MyAccountFragment accountFragment;
    private CartFragment cartFragment;

    /**
     * Created lazily on the first onStart, reused on later starts, and released in onDestroy.
     */
    private VersionChecker settingModel;

    /**
     * Cleared by selectTab just before a programmatic selection so that the listener skips click
     * tracking. onNavigationItemSelected sets it back to true after handling any item.
     */
    private boolean trackNavigation = true;

    /**
     * Both flags must be true before the reminder can appear. The timer sets the first, and
     * onResume and onPause toggle the second.
     */
    private boolean timeoutElapsed = false;
    private boolean resumed = false;
    private boolean adChecked;

    @SuppressLint("CheckResult")
    private void startReminderTimer() {
        // after 10 seconds, allow the notification reminder to be shown
        Observable.timer(10L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aFloat -> {
                    // The flag is set even when the activity is paused or another tab is showing.
                    // The reminder then waits until onResume or a tap on Home calls
                    // showReminderIfReady again.
                    timeoutElapsed = true;
                    showReminderIfReady();
                });
    }

    private void checkVersionUpdate() {
        if (settingModel == null) {
            String versionName = String.valueOf(ActivityUtils.getAppVersionName(this));
            settingModel = new VersionChecker(versionName, new UpdateDialogHelper(this, 1));
        }

        // Runs on every onStart, so the version check repeats each time the screen returns to the
        // foreground.
        settingModel.checkVersion(tag);
    }

    private void showReminderIfReady() {
        if (timeoutElapsed && resumed) {
            // The reminder shows only while Home is the recorded page. For example, if the timer
            // fires while the Cart tab is open, the name is "CartFragment" and nothing happens
            // until Home is shown.
            if (TextUtils.equals(homeFragment.getClass().getSimpleName(), getRequestManager().getActivityName())) {
                // Clearing the flag before showing limits the reminder to once per timer run, and
                // the timer starts only in onCreate.
                timeoutElapsed = false;

                NotificationSettings.syncNotificationCloseState();
                NotificationSettings.showReminderIfDue(this);
            }
        }
    }

    /**
     * Maps the authority of a deep link to a tab. For example, an authority of "categories"
     * selects the category tab, while an unknown or missing authority leaves the current tab as it
     * is.
     */
    private void handleDeepLinkTab() {
        if (!parseDeeplinkUri()) {
            return;
        }

        final String authority = deeplinkUri.getAuthority();

        if (authority == null) {
            return;
        }

        int menuId;

        switch (authority) {
            case "cart":
                menuId = R.id.menu_cart;
                break;

            case "categories":
                menuId = R.id.menu_categories;
                break;

            case "account":
                menuId = R.id.menu_my_account;
                break;

            default:
                return;
        }

        // Goes through selectTab, so opening a tab from a link is not counted as a bottom-button
        // click.
        selectTab(menuId);
    }

    private void initCartBadge() {
        try {
            // Depends on the menu view being child 0 of the navigation view and the cart item
            // being the third menu entry, at index 2. Reordering the menu would put the badge on
            // another tab.
            final BottomNavigationMenuView bottomNavMenu = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
            BottomNavigationItemView toCartButton = (BottomNavigationItemView) bottomNavMenu.getChildAt(2);

            //创建购物车数量Badge
            View rootView = LayoutInflater.from(this).inflate(R.layout.common_badge, bottomNavMenu, false);
            toCartButton.addView(rootView);

            cartBadge = new CartMenuBadge(this, rootView, false);

            //刷新购物车数量
            CartNumLoader.refreshCartNum();
        } catch (Exception e) {
            // On any failure the badge field is left unset. A later ResultWrapper with code 401
            // sees it as null and calls this method again.
            CrashUtils.recordException(e);
        }
    }

    private void handleIntentData() {
        final Intent intent = getIntent();

        // Push messages are posted as PushIntentEvent and handled by the matching subscriber
        // below, and no URI handling follows for them.
        if (PushTokenManager.isFcmMessage(intent)) {
            EventBusUtils.post(new PushIntentEvent(intent));
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        // Links on these two hosts go to the attribution tracker. Any other URI is posted as a
        // LinkIntentHolder for DeeplinkRouter.handleRouteIntent.
        if (uri.toString().contains("zenvitor.app.link/") || uri.toString().contains("zenvitor-alternate.app.link/")) {
            AttributionTracker.initBranch(this);
        } else {
            EventBusUtils.post(new LinkIntentHolder(getIntent(), LinkUtils.getLinkData(this)));
        }
    }

    private void showHomeFragment() {
        showFragment(homeFragment);
        homeFragment.isToolbarOpaque();
    }

    /**
     * Selecting the item fires onNavigationItemSelected with tracking suppressed, and that method
     * resets the flag afterwards.
     */
    private void selectTab(int menuId) {
        trackNavigation = false;
        bottomNavigation.setSelectedItemId(menuId);
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        homeFragment = new HomeIndexFragment();
        categoryFragment = new CategoryIndexFragment();
        accountFragment = new MyAccountFragment();
        cartFragment = new CartFragment();
        new BargainFragment();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        bottomNavigation.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        FullscreenAdManager.loadFullscreenAd(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        setStatusBarColor2(R.id.frameLayout);
        bottomNavigation.setItemIconTintList(null);
        // Home is added and shown first, so its class name becomes the recorded activity name.
        // showReminderIfReady and the tracking in showFragment compare against that name.
        setFragmentContainerId(R.id.frameLayout);
        // Needs homeFragment from readIntentData and the container set just above.
        addFragment(homeFragment);
        showHomeFragment();

        setBackPressExit(true);

        handleIntentData();

        AttributionTracker.checkSources(this);

        initCartBadge();
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();

        bottomNavigation = findViewById(R.id.navigationView);
    }

    @Override
    public void showFragment(Fragment fragment) {
        super.showFragment(fragment);
        final String activityTitle = fragment.getClass().getSimpleName();
        //避免重复統計初始頁面
        timber.log.Timber.d(activityTitle + " : " + getRequestManager().getActivityName(), new Object[0]);
        // Counting happens only when the fragment differs from the last recorded one. Tapping Cart
        // twice dispatches "CDA_CUBE" once, because the second call finds "CartFragment" already
        // recorded.
        if (!TextUtils.equals(activityTitle, getRequestManager().getActivityName())) {
            // A non-null source is copied into the group before the page name changes. The event
            // dispatched next then carries it.
            if (getRequestManager().getSource() != null) {
                getRequestManager().setGroup(getRequestManager().getSource());
            }

            getRequestManager().setActivityName(activityTitle);
            getRequestManager().dispatchEvent("CDA_CUBE");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_activity_main);

        ToastUtils.init(this);

        // The provider update runs only below API 21. A Throwable from the call is recorded and
        // startup continues, while the asynchronous result arrives in onProviderInstalled or
        // onProviderInstallFailed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ProviderInstaller.installIfNeededAsync(this, this);
            } catch (Throwable e) {
                CrashUtils.recordException(e);
            }
        }

        EventLogger.getTracker().trackScreen(MainActivity.class.getName());
        EventLogger.getTracker().logAppStart();
        timber.log.Timber.tag("<notify>").d("MainActivity start");

        //判断是fcm消息
        PushTokenManager.isFcmMessage(getIntent());

        //注册EventBus
        registerEventBus();

        /* 設置狀態欄透明 */
        Window window = getWindow();
        // The light status bar flag, which gives dark icons, only exists from API 23. Versions 21
        // and 22 use a tinted bar instead so that light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // In ARGB, the alpha byte 0x44 is 68 of 255, which is about 27 percent black.
            window.setStatusBarColor(0x44000000);// 設置顏色為半透明 0x44000000
        }

        DeeplinkRouter.markReady();
        NewUserCouponManager.getInstance().refreshAll();
        // The timer starts once per activity creation, so the reminder can show at most once for
        // this instance.
        startReminderTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when onStart never ran, since the model is only created there.
        if (settingModel != null) {
            settingModel.destroy();
        }
    }

    @Subscribe
    public void onEventMainThread(TextHolder holder) {
        // The subscriber uses EventBus's default posting thread, so it may run off the main
        // thread. runOnUiThread moves the routing to the UI thread, and runs it at once if the
        // post already came from that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeeplinkRouter.route(holder.value, MainActivity.this);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent lets getIntent in handleIntentData read the new intent
        // rather than the one that first launched the activity.
        setIntent(intent);
        handleIntentData();
        handleDeepLinkTab();
        handleDeeplink();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserCouponPopupEvent(final NewUserCouponPopupEvent event) {
        // The dialog takes priority. The floating coupon is only considered once the dialog has
        // been shown.
        if (!event.getHadShowDialog()) {
            NewUserCouponManager.showCouponDialog(this);
        } else {
            if (event.getNewUserCouponModel() == null || event.getNewUserCouponModel().isUsed()) {
                NewUserCouponManager.hideFloatCoupon(this);
            } else {
                // The floating coupon is refreshed only on the Home tab, matching
                // onNavigationItemSelected, which hides it on every other tab.
                if (bottomNavigation != null && bottomNavigation.getSelectedItemId() == R.id.menu_home) {

                    NewUserCouponManager.refreshFloatCoupon(this);
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Called on every resume, whatever the tab.
        DeeplinkRouter.flushPending();
        showReminderIfReady();
    }

    @Override
    protected void onStart() {
        super.onStart();

        AttributionTracker.initBranch(this);
        if (LanguageSettings.rtlEnabled && !adChecked) {
            adChecked = true;
        }

        checkVersionUpdate();

        // Installs the package found at cacheDir, then clears both fields so the next onStart does
        // not repeat the install.
        if (AppState.getInstance().debugMode && AppState.getInstance().cacheDir != null) {
            AppUtils.installApk(this, AppState.getInstance().cacheDir);
            AppState.getInstance().cacheDir = null;
            AppState.getInstance().debugMode = false;
        }
    }

    @Override
    public void onProviderInstalled() {
        EventLogger.getTracker().logEvent("ProviderInstalled", "Installed", getRequestManager());
    }

    @Subscribe
    public void onEventMainThread(final LinkIntentHolder event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeeplinkRouter.handleRouteIntent(event, MainActivity.this);
            }
        });
    }

    /**
     * Returning true marks the item as selected. Each branch that tracks does so only when
     * trackNavigation is set, and it is true again for the next tap once this call ends.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                if (trackNavigation) {
                    TrackingEvents.trackBottomFixButton(this, "Home");
                }
                NewUserCouponManager.showFloatCoupon(this);
                showHomeFragment();
                // A reminder that became due while another tab was open can appear now, because
                // showHomeFragment has just recorded Home as the current page.
                showReminderIfReady();
                break;
            case R.id.menu_categories:
                if (trackNavigation) {
                    RecordSender.recordPageView("18338222925\t.deals\tAndroid\thome\tclick\tbottom_categories_button_181205\t前往类目页",
                            getRequestManager());
                    TrackingEvents.trackBottomFixButton(this, "Categories");
                }
                NewUserCouponManager.hideFloatCoupon(this);
                showFragment(categoryFragment);
                break;
            case R.id.menu_my_account:
                if (trackNavigation) {
                    RecordSender.recordPageView("18338222927\t.deals\tAndroid\thome\tclick\tbottom_account_button_181205\t前往个人中心", getRequestManager()
                    );
                    TrackingEvents.trackBottomFixButton(this, "Account");
                }
                NewUserCouponManager.hideFloatCoupon(this);
                showFragment(accountFragment);
                break;
            case R.id.menu_cart:
                if (trackNavigation) {
                    RecordSender.recordPageView("18338222926\t.deals\tAndroid\thome\tclick\tbottom_cart_button_181205\t前往购物车",
                            getRequestManager());
                    TrackingEvents.trackBottomFixButton(this, "Cart");
                }
                NewUserCouponManager.hideFloatCoupon(this);
                showFragment(cartFragment);
                break;
            default:
                // Any unrecognized item falls back to Home. Unlike the menu_home branch, it skips
                // showHomeFragment, so isToolbarOpaque is not called, and no reminder check runs.
                NewUserCouponManager.showFloatCoupon(this);
                showFragment(homeFragment);
                break;
        }

        trackNavigation = true;
        return true;
    }

    @Subscribe
    public void onEventMainThread(final PushIntentEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeeplinkRouter.handlePush(event, MainActivity.this);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(final AppLinkDataHolder dataHolder) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeeplinkRouter.handleFacebookLink(dataHolder, MainActivity.this);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(final BranchLinkParser parser) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeeplinkRouter.handleBranchLink(parser, MainActivity.this);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultWrapper resultWrapper) {

        // Codes not listed are ignored.
        switch (resultWrapper.getCode()) {
            case 301:  //刷新购物车数量
                if (cartBadge != null) {
                    cartBadge.updateBadge();
                }
                break;
            case 401:
                // When the badge already exists, it is updated and the count is reloaded.
                // Otherwise initCartBadge builds the badge and starts its own count refresh.
                if (cartBadge != null) {
                    cartBadge.updateBadge();
                    CartNumLoader.refreshCartNum();
                } else {
                    initCartBadge();
                }
                break;
            case 200: //切换语言
                AutoUpdateUtils.setLanguage(getResources(), AppState.getInstance().locale);
                break;
            case 202:
                // Codes 202 and 204 switch tabs through selectTab, so the switch is not tracked as
                // a button click.
                selectTab(R.id.menu_home);
                break;
            case 204:
                selectTab(R.id.menu_cart);
                break;
        }
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent intent) {
        // Logged under the same event name as a success, with "Failed" as the label. The error
        // code and resolution intent are not used.
        EventLogger.getTracker().logEvent("ProviderInstalled", "Failed", getRequestManager());
    }
}
