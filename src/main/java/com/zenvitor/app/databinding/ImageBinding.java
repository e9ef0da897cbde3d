/*
 * Loads images into ImageViews through the app's Glide wrapper, with one routine behind every
 * entry point. That routine fills in default error and fallback drawables. It picks a request
 * manager from the hosting Activity, or from the view itself, and switches to a lighter decode
 * format under memory pressure.
 */
package com.zenvitor.app.databinding;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.image.GlideImages;
import com.zenvitor.app.image.JmRequestBuilder;
import com.zenvitor.app.image.JmRequestManager;
import com.zenvitor.app.runtime.ActivityTrimmer;
import renveno.common.url.ActivityUtils;
import logging.core.AppLogger;

/**
 * 图像绑定器
 */
public class ImageBinding {
    /**
     * Adapter that lets ImageUtils display images through the same load path as loadImage.
     */
    public static final ImageUtils.ImageDisplayer imageSetter = new ImageUtils.ImageDisplayer() {
        @Override
        public void render(ImageView imageView, Object item, int options, int requireWidth, int requireHeight) {
            // ImageUtils passes a display type code and a size here, not resource ids: the
            // default placeholder, error and fallback images apply.
            loadImageWithOptions(imageView, item, 0, 0, 0);
        }
    };

    public static void setImageRes(ImageView view, int res) {
        view.setImageResource(res);
    }

    public static void loadImage(ImageView view, Object item) {
        loadImageWithOptions(view, item, 0, 0, 0);
    }

    public static void loadImageWithPlaceholder(ImageView view, Object item, int placeholder) {
        loadImageWithOptions(view, item, placeholder, 0, 0);
    }

    /**
     * For errorResId and fallbackResId, zero means unset, and each then becomes
     * R.drawable.default_dj; a zero placeholder passes through unchanged. Example:
     * loadImageWithPlaceholder(v, url, p) ends with placeholder p and default_dj for both of the
     * others.
     */
    public static void loadImageWithOptions(ImageView view, Object item, int placeholder, int errorResId, int fallbackResId) {
        if (errorResId == 0) {
            errorResId = R.drawable.default_dj;
        }
        if (fallbackResId == 0) {
            fallbackResId = R.drawable.default_dj;
        }
        JmRequestManager glideManager;
        Activity activity = ActivityUtils.getActivityFromView(view);
        if (activity != null) {
            glideManager = GlideImages.with(activity);
        } else {
            // With no Activity found the load still proceeds through the view. A
            // NotActivityException naming the view's resource is reported, not thrown.
            glideManager = GlideImages.with(view);
            AppLogger.report(new NotActivityException("view id " + ActivityUtils.getViewResourceName(view)));
        }
        JmRequestBuilder<Drawable> requestBuilder = glideManager.loadObject(item).error(errorResId).fallback(fallbackResId).placeholder(placeholder);
        // 内存占用较高时改用 RGB_565 解码以节省内存
        if (ActivityTrimmer.getInstance().getMemoryRatio() > 0.5f) {
            // A ratio of exactly 0.5 keeps the default decode format.
            requestBuilder = requestBuilder.apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565));
        }
        requestBuilder.into(view);
    }

    /**
     * Built only to carry a message into AppLogger.report; nothing in this class throws it.
     */
    public static class NotActivityException extends Exception {
        public NotActivityException(String s) {
            super(s);
        }
    }
}
