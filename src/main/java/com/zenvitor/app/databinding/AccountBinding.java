/*
 * Declares the view references and the click-listener slot for the account layout's data binding.
 * An implementing class finds the views and decides how the listener reaches them. The constructor
 * only stores the views it is given. setClickListener is the single entry point for behaviour, so
 * one caller-chosen listener serves all the rows that the implementation wires.
 */
package com.zenvitor.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zenvitor.app.widget.CustomRegularTextView;

/**
 * 账户绑定
 */
public abstract class AccountBinding extends ViewDataBinding {
    /**
     * Public final view references, each set once in the constructor, so callers reach the views
     * without any lookup.
     */
    public final AppCompatImageView ivIcon;
    public final MySimpleDraweeView ivUserAvatar;
    public final LinearLayout historyLayout;
    public final LinearLayout userInfoLayout;
    public final LinearLayout orderLayout;
    public final LinearLayout wishlistLayout;
    public final LinearLayout addressLayout;
    public final LinearLayout couponLayout;
    public final LinearLayout settingsLayout;
    public final LinearLayout helpLayout;
    public final LinearLayout contactLayout;
    public final LinearLayout logoutLayout;
    public final LinearLayout rewardsLayout;
    public final ConstraintLayout llSignIn;
    public final LinearLayout signInLayout;
    public final LinearLayout llUserInfo;
    public final LinearLayout languageLayout;
    public final CustomMediumTextView tvUserName;
    public final CustomMediumTextView tvPoints;
    public final CustomMediumTextView tvUserLevel;
    public final CustomRegularTextView tvUserEmail;
    public final CustomMediumTextView tvUserLoginTips;

    /**
     * Holds the last listener passed to setClickListener and is null until one is set. It is
     * protected so the implementing class can read it when it rebinds.
     */
    protected View.OnClickListener clickListener;

    /**
     * Receives the views in a fixed order, and the implementing class must match it argument by
     * argument. Two same-typed views passed in swapped positions would bind the wrong view with no
     * error. The body only stores references and passes localFieldCount on to ViewDataBinding.
     */
    protected AccountBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView ivIcon, MySimpleDraweeView ivUserAvatar, View lineCommon, LinearLayout signInLayout, LinearLayout userInfoLayout, LinearLayout orderLayout, LinearLayout wishlistLayout, LinearLayout addressLayout, LinearLayout couponLayout, LinearLayout settingsLayout, LinearLayout helpLayout, LinearLayout contactLayout, LinearLayout logoutLayout, LinearLayout rewardsLayout, ConstraintLayout llSignIn, LinearLayout historyLayout, LinearLayout llUserInfo, LinearLayout languageLayout, CustomMediumTextView tvUserName, CustomMediumTextView tvOr, CustomMediumTextView tvUserLevel, CustomRegularTextView tvService, CustomRegularTextView tvUserEmail, CustomMediumTextView tvUserLoginTips, CustomMediumTextView tvPoints, View view) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.ivUserAvatar = ivUserAvatar;
        this.signInLayout = signInLayout;
        this.userInfoLayout = userInfoLayout;
        this.orderLayout = orderLayout;
        this.wishlistLayout = wishlistLayout;
        this.addressLayout = addressLayout;
        this.couponLayout = couponLayout;
        this.settingsLayout = settingsLayout;
        this.helpLayout = helpLayout;
        this.contactLayout = contactLayout;
        this.logoutLayout = logoutLayout;
        this.rewardsLayout = rewardsLayout;
        this.llSignIn = llSignIn;
        this.historyLayout = historyLayout;
        this.llUserInfo = llUserInfo;
        this.languageLayout = languageLayout;
        this.tvUserName = tvUserName;
        this.tvUserLevel = tvUserLevel;
        this.tvUserEmail = tvUserEmail;
        this.tvUserLoginTips = tvUserLoginTips;
        this.tvPoints = tvPoints;
    }

    /**
     * Abstract, so the implementation decides how the listener reaches the views. In
     * AccountBindingImpl this call marks the binding dirty, and the views are wired on the next
     * rebind rather than during the call.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
