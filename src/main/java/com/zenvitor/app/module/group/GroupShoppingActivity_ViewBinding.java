/*
 * Connects GroupShoppingActivity to its inflated layout. The constructor finds each required view
 * by id, casts it into the activity's package-visible fields, and wires the rules button to
 * onViewClicked through a debouncing click listener. unbind reverses this by nulling each bound
 * field and the button's listener; it may be called only once, and a second call throws. Because
 * every lookup is required, a layout that lacks one of these ids fails at construction time
 * instead of later.
 */
package com.zenvitor.app.module.group;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomBanner;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.groupingswitcher.NewGroupingSwitcher;
import com.zenvitor.app.widget.viewpager.RtlViewPager;

public class GroupShoppingActivity_ViewBinding implements Unbinder {
    private GroupShoppingActivity target;
    /**
     * Kept so that unbind can remove the rules button's click listener.
     */
    private View viewGroupRule;

    public GroupShoppingActivity_ViewBinding(final GroupShoppingActivity target, View source) {
        this.target = target;
        // The description string is used in the helper's error message when the id is missing or
        // the view has a different type.
        target.mGroupBanner = (CustomBanner) Utils.findRequiredViewAsType(source, R.id.iv_group_banner, "field 'mGroupBanner'", CustomBanner.class);
        target.mSwitcherGrouping = (NewGroupingSwitcher) Utils.findRequiredViewAsType(source, R.id.switcher_grouping, "field 'mSwitcherGrouping'", NewGroupingSwitcher.class);
        target.mTabLayout = (TabLayout) Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mAppBarLayout = (AppBarLayout) Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mViewPager = (RtlViewPager) Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", RtlViewPager.class);
        target.mStateView = (CustomStateView) Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
        target.mClTopBanner = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cl_top_banner, "field 'mClTopBanner'", ConstraintLayout.class);
        target.mSwitcherTop = (NewGroupingSwitcher) Utils.findRequiredViewAsType(source, R.id.switcher_top, "field 'mSwitcherTop'", NewGroupingSwitcher.class);
        target.mLlSwitcher = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_switcher, "field 'mLlSwitcher'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_group_rule, "method 'onViewClicked'");
        this.viewGroupRule = view;
        // Debouncing ignores taps that arrive in rapid succession, so one burst of taps does not
        // call onViewClicked repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind hits the null check and throws
        // instead of clearing again.
        GroupShoppingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mGroupBanner = null;
        target.mSwitcherGrouping = null;
        target.mTabLayout = null;
        target.mAppBarLayout = null;
        target.mViewPager = null;
        target.mStateView = null;
        target.mClTopBanner = null;
        target.mSwitcherTop = null;
        target.mLlSwitcher = null;
        this.viewGroupRule.setOnClickListener(null);
        this.viewGroupRule = null;
    }
}
