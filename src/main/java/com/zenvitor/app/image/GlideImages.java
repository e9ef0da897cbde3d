/*
 * Gives typed entry points to Glide.with for an Activity, FragmentActivity or View and casts the
 * result to JmRequestManager. Each cast throws ClassCastException unless Glide has been set up to
 * create JmRequestManager instances.
 */
package com.zenvitor.app.image;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideImages {

    public static JmRequestManager with(Activity activity) {
        return (JmRequestManager) Glide.with(activity);
    }

    public static JmRequestManager with(FragmentActivity activity) {
        return (JmRequestManager) Glide.with(activity);
    }

    public static JmRequestManager with(View view) {
        return (JmRequestManager) Glide.with(view);
    }

}
