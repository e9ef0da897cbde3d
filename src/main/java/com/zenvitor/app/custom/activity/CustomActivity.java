/*
 * Base activity that most screens extend. onCreate gives each instance a request tag, and layouts
 * are set with or without data binding, after which ButterKnife binds and BaseActivity's content
 * hooks run. Toolbar helpers wire up back navigation, menu clicks and the cart badge. onResume
 * refreshes the badge and reports the screen, and onDestroy unregisters the event bus, cancels
 * requests under the tag and unbinds views.
 */
package com.zenvitor.app.custom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.cartbadge.CartMenuBadge;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.filter.TabPagerAdapter;
import com.zenvitor.app.framework.activity.BaseActivity;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.login.LoginActivity;
import com.zenvitor.app.module.search.SearchActivity;

import java.util.List;

import analytics.EventLogger;
import network.http.client.RequestManager;
import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;

/**
 * The app's screens: ButterKnife or data binding (binding), the toolbar with its cart badge, the
 * deep link the screen was opened with, the event bus, and requests cancelled by tag on destroy.
 */
public class CustomActivity<B extends ViewDataBinding> extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /** Per-instance request tag, cancelled in onDestroy. */
    public String tag = "";
    /**
     * Set only by inflateContent with needBinding; it stays null for plain layouts.
     */
    protected B binding;
    protected Toolbar toolbar;
    /**
     * Created by setupToolbar when the menu has a cart item, and refreshed on every resume.
     */
    protected CartMenuBadge cartBadge;
    /** The "deeplink_uri" extra, once parseDeeplinkUri found one. */
    protected Uri deeplinkUri;

    private Unbinder unbinder;
    private boolean registeredToBus;
    private boolean bindingPending;
    private boolean backPressExit;
    /**
     * Time in ms of the Back press that showed the exit hint; 0 until the first such press.
     */
    private long lastBackPress;
    private int fragmentContainerId;
    private Fragment currentFragment;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so anything running inside the base onCreate already sees the
        // per-instance tag, for example MainActivity_12345678, instead of the empty default.
        tag = getClass().getSimpleName() + "_" + hashCode();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (bindingPending) {
            // DataBindingUtil sets the view: the hooks run once the binding exists.
            super.setContentViewOnly(layoutResID);
            return;
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected void onContentSet() {
        // Runs after the view exists, so ButterKnife finds its views; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        super.onContentSet();
    }

    /** Sets the layout, with data binding when needBinding, then runs the hooks. */
    public void inflateContent(int layoutRes, boolean needBinding) {
        if (!needBinding) {
            setContentView(layoutRes);
            return;
        }
        // The flag makes DataBindingUtil's own setContentView call skip the hooks. onContentSet
        // then runs below, after binding is assigned, so ButterKnife and subclass hooks can use
        // it. The finally block clears the flag even if inflation throws, so later setContentView
        // calls behave normally.
        bindingPending = true;
        try {
            binding = DataBindingUtil.setContentView(this, layoutRes);
        } finally {
            bindingPending = false;
        }
        onContentSet();
    }

    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cartBadge != null) {
            // Refreshed on each resume so that cart changes made on other screens show up.
            cartBadge.updateBadge();
        }
        EventLogger.getTracker().trackScreen(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because registerEventBus may never have been called on this screen.
        if (registeredToBus) {
            EventBusUtils.unregister(this);
        }
        // Cancels every request issued under this instance's tag, so none of this screen's
        // requests go on after it is destroyed.
        RequestManager.getInstance().cancelTag((Object) tag);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public EventBuilder getRequestManager() {
        return ActivityTracker.getInstance().getBuilder(this);
    }

    public void registerEventBus() {
        // The flag makes repeated calls register only once and tells onDestroy whether to
        // unregister.
        if (!registeredToBus) {
            registeredToBus = true;
            EventBusUtils.register(this);
        }
    }

    /** Reads the "deeplink_uri" extra into deeplinkUri; true when the screen was opened by a deep link. */
    public boolean parseDeeplinkUri() {
        // A null intent or an empty extra returns false and leaves deeplinkUri as it was.
        String uri = getIntent() == null ? null : getIntent().getStringExtra("deeplink_uri");
        if (StringUtils.isEmpty(uri)) {
            return false;
        }
        deeplinkUri = Uri.parse(uri);
        return true;
    }

    /** Routes the deep links that waited for a screen to be ready. */
    public void handleDeeplink() {
        DeeplinkRouter.flushPending();
    }

    public boolean isLoggedIn() {
        return AppState.getInstance().loggedIn;
    }

    public void openLogin() {
        openActivity(LoginActivity.class);
    }

    /** Toolbar with a back arrow and the title. */
    public void setupBackToolbar(String title) {
        setupToolbar(title, R.mipmap.ic_nav_return_black, -1);
    }

    /** Toolbar with a back arrow, the title and a menu (-1: none). */
    public void setupBackToolbar(String title, int menuRes) {
        setupToolbar(title, R.mipmap.ic_nav_return_black, menuRes);
    }

    /** Toolbar R.id.toolBar: navigation icon and menu (-1: none); the navigation icon goes back. */
    public void setupToolbar(String title, int navigationIcon, int menuRes) {
        toolbar = findViewById(R.id.toolBar);
        // A layout without R.id.toolBar leaves the toolbar null and skips all setup, including the
        // cart badge.
        if (toolbar == null) {
            return;
        }
        // -1 means keep the toolbar's own icon or menu; setupBackToolbar(title) passes -1 for the
        // menu.
        if (navigationIcon != -1) {
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, navigationIcon));
        }
        if (menuRes != -1) {
            toolbar.inflateMenu(menuRes);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the double-press exit rule also applies to the
                // navigation icon.
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
        MenuItem cartItem = toolbar.getMenu().findItem(R.id.menu_cart);
        if (cartItem != null) {
            cartBadge = new CartMenuBadge(this, cartItem);
        }
        if (title != null && StringUtils.isNotEmpty(title)) {
            // A custom title view inside the toolbar takes the text when present; otherwise the
            // toolbar's own title is used.
            TextView titleView = toolbar.findViewById(R.id.tv_app_title);
            if (titleView != null) {
                titleView.setText(title);
            } else {
                toolbar.setTitle(title);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            openActivity(SearchActivity.class);
        }
        // Every item is reported as consumed, but only the search item acts here, so subclasses
        // override this for their other items.
        return true;
    }

    /** Lays the content below the status bar. */
    public void setupStatusBar() {
        View content = getContentView();
        if (content != null) {
            // Replaces all padding: the top becomes the status bar height and the other sides
            // become 0.
            content.setPadding(0, ToastUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    /** The view viewId gets the status bar's height as top padding (content drawn under a transparent status bar). */
    public void setStatusBarColor2(int viewId) {
        ToastUtils.setStatusBarTransparent(getWindow());
        View view = findViewById(viewId);
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), ToastUtils.getStatusBarHeight(this), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void setThemeColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /** When on, Back must be pressed twice within two seconds to leave. */
    public void setBackPressExit(boolean exit) {
        backPressExit = exit;
    }

    @Override
    public void onBackPressed() {
        // Example with exit on: a first press at 10,000 ms is more than 2,000 ms after the initial
        // 0, so it records the time, shows the hint and stays. A press at 11,500 ms comes 1,500 ms
        // later and leaves, while one at 13,000 ms would show the hint again.
        if (backPressExit && System.currentTimeMillis() - lastBackPress > 2000) {
            lastBackPress = System.currentTimeMillis();
            ToastUtils.show(this, getString(R.string.press_again_to_exit));
            return;
        }
        super.onBackPressed();
    }

    public void setFragmentContainerId(int containerId) {
        fragmentContainerId = containerId;
    }

    /** Adds the fragment to the container, hidden. */
    public void addFragment(Fragment fragment) {
        // A fragment that is already added is left alone, and the tag is the class name. commitNow
        // runs at once, so isAdded is true on return and a later showFragment will not add the
        // fragment again.
        if (fragment.isAdded()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(fragmentContainerId, fragment, fragment.getClass().getName())
                .hide(fragment)
                .commitNowAllowingStateLoss();
    }

    /** Shows the fragment and hides the one shown before. */
    public void showFragment(Fragment fragment) {
        // Showing the current fragment again does nothing. The commit is asynchronous, but
        // currentFragment is updated at once, so the next call hides the right fragment.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(fragmentContainerId, fragment, fragment.getClass().getName());
        }
        transaction.show(fragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /** One page per fragment, titled from titleList (as CustomFragment.setupViewPager). */
    public void setupViewPager(ViewPager viewPager, TabLayout tabLayout, List<? extends CustomPagerFragment> fragmentList, List<String> titleList) {
        if (viewPager == null || tabLayout == null) {
            return;
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // titleList must have at least as many entries as fragmentList, since titles are read by
        // the same index.
        for (int i = 0; i < fragmentList.size(); i++) {
            pagerAdapter.addFragment(fragmentList.get(i), titleList.get(i));
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeping every page alive, for example with a limit of 4 for four fragments, means
        // switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Facebook's result hand-over for shares started from this screen. */
    public CallbackManager getCallbackManager() {
        // Created lazily, so screens that never share create nothing; onActivityResult forwards
        // results only once it exists.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
