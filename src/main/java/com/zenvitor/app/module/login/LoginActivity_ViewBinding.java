/*
 * Connects LoginActivity to its layout. The constructor looks up the tab layout, pager and privacy
 * text by id and stores them in the activity's fields. It also sends taps on the Google, Facebook
 * and back buttons to LoginActivity.onClick through debouncing listeners. unbind reverses this
 * once, clearing those fields and listeners.
 */
package com.zenvitor.app.module.login;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomRegularTextView;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewSignGoogle;
    private View viewSignFacebook;
    private View viewBack;

    /**
     * Each lookup is required: the given description names the field or method when an id is
     * missing from the layout.
     */
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_login, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_login, "field 'mViewPager'", ViewPager.class);
        target.mTvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy'", CustomRegularTextView.class);
        viewSignGoogle = Utils.findRequiredView(source, R.id.btn_sign_google, "method 'onClick'");
        viewSignGoogle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewSignFacebook = Utils.findRequiredView(source, R.id.btn_sign_facebook, "method 'onClick'");
        viewSignFacebook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvPrivacyPolicy = null;

        // Removing the listeners drops their references to the activity.
        viewSignGoogle.setOnClickListener(null);
        viewSignGoogle = null;
        viewSignFacebook.setOnClickListener(null);
        viewSignFacebook = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
