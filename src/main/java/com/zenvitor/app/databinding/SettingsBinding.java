/*
 * Declares the settings screen's views and its single click-handler variable. A subclass supplies
 * every view through the constructor. The parameters list the five rows before the cache and
 * version texts, which is not the field declaration order, so arguments must follow the parameter
 * list. setClickHandler is left abstract, for the subclass to store the handler and wire it to
 * views.
 */
package com.zenvitor.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenvitor.app.widget.CustomRegularTextView;

public abstract class SettingsBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatButton actionButton;
  public final AppCompatTextView appCacheText;
  public final AppCompatTextView appVersionText;
  public final LinearLayout rowOne;
  public final LinearLayout rowTwo;
  public final LinearLayout rowThree;
  public final LinearLayout rowFour;
  public final LinearLayout rowFive;
  public final CustomRegularTextView countryNameText;
  public final CustomRegularTextView languageText;
  public final CustomRegularTextView currencyText;
  public final CustomRegularTextView clickableText;
  public final AppCompatTextView versionText;
  /**
   * One listener serves every clickable view on the screen; setting it to null removes the click
   * listener from those views.
   */
  protected View.OnClickListener mClickHandler;
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, LinearLayout rowOne, LinearLayout rowTwo,
      LinearLayout rowThree, LinearLayout rowFour, LinearLayout rowFive,
      AppCompatTextView appCacheText, AppCompatTextView appVersionText,
      CustomRegularTextView countryNameText, CustomRegularTextView languageText,
      CustomRegularTextView currencyText, CustomRegularTextView clickableText,
      AppCompatTextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.appCacheText = appCacheText;
    this.appVersionText = appVersionText;
    this.countryNameText = countryNameText;
    this.languageText = languageText;
    this.currencyText = currencyText;
    this.clickableText = clickableText;
    this.versionText = versionText;
  }
  public abstract void setClickHandler(View.OnClickListener clickHandler);
}
