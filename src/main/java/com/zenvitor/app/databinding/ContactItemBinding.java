/*
 * Declares the views and variables of one contact row. A container, an icon and two text views are
 * held as final references, and the title, subtitle and icon resource id are held as variables. A
 * concrete subclass fills the views through the constructor. It also implements the three setters,
 * which store a value and schedule the views to be updated.
 */
package com.zenvitor.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvitor.app.widget.CustomRegularTextView;

public abstract class ContactItemBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
  public final android.widget.ImageView iconView;
  public final com.zenvitor.app.widget.CustomRegularTextView subtitleView;
  public final com.zenvitor.app.widget.CustomRegularTextView titleView;
  protected String mSubtitle;
  protected Integer mIconResId;
  protected String mTitle;
  protected ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, ImageView iconView, CustomRegularTextView subtitleView,
      CustomRegularTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }
  public abstract void setSubtitle(String subtitle);
  public abstract void setIconResId(Integer iconResId);
  public abstract void setTitle(String title);
}
