/*
 * A generic fragment base on top of BaseFragment that sets up the layout, optional data binding,
 * ButterKnife view binding, a toolbar with navigation, menu and cart badge, a status-bar spacer
 * and a tabbed ViewPager. onCreateView builds a per-instance tag and calls the onInitView hook
 * before handing off to the superclass, and initData calls the onLoadData hook. Subclasses
 * override these hooks. The tag is the key for cancelling pending requests in onDestroyView, and
 * bus registrations are undone in onDestroy. setContentView goes through setLayout, which also
 * binds ButterKnife and may dispatch a tracking event.
 */
package com.zenvitor.app.custom.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import renveno.common.LibKit;
import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;
import renveno.common.url.CrashUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.cartbadge.CartMenuBadge;
import com.zenvitor.app.filter.TabPagerAdapter;
import com.zenvitor.app.framework.BaseApplication;
import com.zenvitor.app.framework.fragment.BaseFragment;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.home.popup.LanguageCurrencyPopup;
import com.zenvitor.app.module.login.LoginActivity;
import com.zenvitor.app.module.search.SearchActivity;

import analytics.EventLogger;
import network.http.client.RequestManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用fragment基类
 */

public class CustomFragment<V extends ViewDataBinding> extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    protected Toolbar toolbar;
    /**
     * Set only by registerBus, so onDestroy unregisters from EventBusUtils only when this fragment
     * actually registered.
     */
    private boolean registeredToBus;
    protected V binding;
    protected CartMenuBadge cartBadge;
    private EventBus eventBus;
    protected View statusBarView;
    /**
     * Held only between onAttach and onDetach; outside that window getContext falls back to the
     * application context.
     */
    private Context attachedContext;
    /**
     * Rebuilt in onCreateView as simple class name, "_" and hashCode, e.g. "HomeFragment_123456",
     * so two instances of one class get different request tags.
     */
    protected String tag = "";
    private Unbinder unbinder;
    /**
     * Remembered so onDestroyView unbinds only when bindButterKnife was asked to bind.
     */
    private boolean useButterKnife;
    /**
     * Created on the first navigation click inside MainActivity and reused on later clicks.
     */
    private LanguageCurrencyPopup popupMenu;
    protected TabPagerAdapter pagerAdapter;

    @Override
    public void setContentView(int layoutRes) {
        super.setContentView(layoutRes);
        // Passing false leaves binding null, so subclasses using this path must not rely on
        // binding.
        setLayout(layoutRes, false);//不需要binding
    }

    @Override
    public Context getContext() {
        // Callers such as setToolbarWithIcon and addStatusBarView thus get the application context
        // instead of the activity when the fragment is not attached.
        return attachedContext == null ? BaseApplication.getAppContext() : attachedContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
        // The host must be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        FragmentActivity fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tag = getClass().getSimpleName() + "_" + hashCode();
        CrashUtils.logMessage("Tag--" + tag);
        // The hook runs before the superclass builds its view, and always receives true here.
        onInitView(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (registeredToBus) {
            EventBusUtils.unregister(this);
        }
        LibKit.getAnalyticsTracker().apply(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request registered under this instance's tag, so responses are not
        // delivered for a view that no longer exists.
        RequestManager.getInstance().cancelTag((Object) tag);
        if (useButterKnife && unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachedContext = null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.menu_search) {
            openActivity(SearchActivity.class);
        }
        // Returns true for every item, so all menu clicks count as handled even when the id is not
        // menu_search.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cartBadge != null) {
            // The badge exists only when the toolbar menu had a menu_cart item, so it is refreshed
            // on each return to the screen.
            cartBadge.updateBadge();
        }
        EventLogger.getTracker().trackScreen(getClass().getName());
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after the superclass initData, so subclass loading sees whatever the base class
        // prepared.
        onLoadData();
    }

    public boolean isTrackingEnabled() {
        // Default false; subclasses return true to have setLayout and the pager lazyLoad dispatch
        // the "CDA_CUBE" event.
        return false;
    }

    /**
     * 只为创建好view调用
     *
     * @param isFirst
     */
    public void onInitView(boolean isFirst) {

    }

    /**
     * 初始化数据后调用
     */
    public void onLoadData() {

    }

    /**
     * 添加状态栏的space view
     */
    public void addStatusBarSpace() {
        addStatusBarView(false);
    }

    public EventBuilder getTracker() {
        return ActivityTracker.getInstance().getBuilder(getActivity());
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void gotoLogin() {
        openActivity(LoginActivity.class);
    }

    public void registerBus() {
        registeredToBus = true;
        // The flag is set first so onDestroy knows to unregister.
        EventBusUtils.register(this);
    }

    public void setLayout(int layoutRes, boolean needBinding) {
        super.setContentView(layoutRes);
        // ButterKnife is bound on every call, whatever needBinding says.
        bindButterKnife(true);
        if (isTrackingEnabled() && getTracker() != null) {
            EventBuilder builder = getTracker();
            builder.setActivityName(getClass().getSimpleName());
            builder.dispatchEvent("CDA_CUBE");
        }
        if (needBinding) {
            // Binds the already inflated rootView; when needBinding is false, binding keeps its
            // previous value.
            binding = DataBindingUtil.bind(rootView);
        }
    }

    public void bindButterKnife(boolean useButterKnife) {
        this.useButterKnife = useButterKnife;
        if (useButterKnife) {
            // The unbinder is kept for onDestroyView to release.
            unbinder = ButterKnife.bind(this, getRootView());
        }
    }

    /**
     * 设置标题栏
     *
     * @param title
     * @param mainMenuRes
     */
    public void setToolbar(CharSequence title, int mainMenuRes) {
        // Uses the black back-arrow as the navigation icon.
        setToolbarWithIcon(title, R.mipmap.ic_nav_return_black, mainMenuRes);
    }

    public void setToolbarWithIcon(CharSequence title, int navigationIcon, int mainMenuRes) {
        try {
            toolbar = (Toolbar) findView(R.id.toolBar);
            // -1 means no icon; the same sentinel skips menu inflation below.
            if (getContext() != null && navigationIcon != -1) {
                toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), navigationIcon));
            }
            if (mainMenuRes != -1) {
                toolbar.inflateMenu(mainMenuRes);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Inside MainActivity the navigation button opens the language/currency
                    // dropdown under the toolbar; on any other host it goes back.
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        if (popupMenu == null) {
                            popupMenu = new LanguageCurrencyPopup(getContext());
                        }
                        PopupWindowCompat.showAsDropDown(popupMenu, toolbar, 0, 0, Gravity.CENTER);
                    } else {
                        CustomFragment.this.goBack();
                    }

                }
            });
            toolbar.setOnMenuItemClickListener(this);

            // A badge is created only when the inflated menu contains menu_cart; otherwise
            // cartBadge keeps its previous value.
            final MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_cart);
            if (menuItem != null) {
                cartBadge = new CartMenuBadge(getContext(), menuItem);
            }
            TextView tvAppTitle = toolbar.findViewById(R.id.tv_app_title);
            // A null title makes toString throw; the catch below records it after the rest of the
            // toolbar is already set up.
            if (StringUtils.isNotEmpty(title.toString())) {
                // A custom tv_app_title TextView in the toolbar layout takes precedence over the
                // built-in Toolbar title.
                if (tvAppTitle != null) {
                    tvAppTitle.setText(title);
                } else {
                    toolbar.setTitle(title);
                }
            }
        } catch (Throwable e) {
            // Any failure, e.g. no R.id.toolBar in the layout, is recorded instead of crashing,
            // leaving the toolbar partly configured.
            CrashUtils.recordException(e);
        }
    }

    public void setupViewPager(ViewPager viewPager, TabLayout tabLayout, List<? extends CustomPagerFragment> fragmentList, List<String> titleList) {
        if (viewPager == null || tabLayout == null) {
            return;
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // titleList needs at least as many entries as fragmentList, or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < fragmentList.size(); i++) {
            pagerAdapter.addFragment(fragmentList.get(i), titleList.get(i));
        }
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, e.g. 4 fragments gives 4, so every page is kept alive
        // once created.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Tab labels come from the titles registered in the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void addStatusBarView(boolean showElevation) {
        // LOLLIPOP以下不需要加
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Only one spacer is ever added; later calls do nothing, even with a different
        // showElevation.
        if (statusBarView == null) {
            statusBarView = new View(getContext());
            if (showElevation) {
                ViewCompat.setElevation(statusBarView, getResources().getDimension(R.dimen.space_2));
            }
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Full screen width and status-bar height make the spacer cover exactly the status bar
            // area.
            int statusHeight = ToastUtils.getStatusBarHeight(getContext());

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, statusHeight);
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            statusBarView.requestLayout();
            // Index 0 places the spacer first in rootView, which must be a ViewGroup for the cast
            // to succeed.
            if (rootView != null) {
                ((ViewGroup) rootView).addView(statusBarView, 0);
            }
        }
    }
}
