/*
 * Holds the view references of a checkout footer layout for data binding: a confirm button, left
 * and right areas with icons, and two text views.
 */
package com.zenvitor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.zenvitor.app.widget.CustomRegularTextView;

/**
 * Declares no binding variables or setters, so every update goes through the public view fields.
 */
public abstract class CheckoutFooterBinding extends ViewDataBinding {

    public final LinearLayout leftLayout;
    public final ImageView rightIcon;
    public final LinearLayout rightLayout;
    public final CustomRegularTextView titleText;
    public final CustomRegularTextView subtitleText;
    public final AppCompatButton confirmButton;
    public final ImageView leftIcon;

    /**
     * Stores references only, in a parameter order the implementing class must match. Nothing is
     * read from or attached to the views here.
     */
    protected CheckoutFooterBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton confirmButton, FrameLayout containerLayout, ImageView leftIcon, ImageView rightIcon, LinearLayout leftLayout, LinearLayout rightLayout, CustomRegularTextView titleText, CustomRegularTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
