/*
 * Subclasses Glide's RequestOptions with covariant overrides, so option chains built on it keep
 * the JmRequestOptions type that JmRequestManager.setRequestOptions stores. Each override forwards
 * to the base method and casts the result. Each cast relies on the base method returning this
 * object or a clone of it. The class is final, so no further subclass can change what these
 * overrides return.
 */
package com.zenvitor.app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class JmRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public JmRequestOptions lock() {
        // Unlike the other overrides, the result of super.lock() is ignored and this object is
        // returned.
        super.lock();
        return (JmRequestOptions) this;
    }

    @Override
    public JmRequestOptions dontAnimate() {
        return (JmRequestOptions) super.dontAnimate();
    }

    @Override
    public JmRequestOptions dontTransform() {
        return (JmRequestOptions) super.dontTransform();
    }

    @Override
    public JmRequestOptions disallowHardwareConfig() {
        return (JmRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public JmRequestOptions centerCrop() {
        return (JmRequestOptions) super.centerCrop();
    }

    @Override
    public JmRequestOptions centerInside() {
        return (JmRequestOptions) super.centerInside();
    }

    @Override
    public JmRequestOptions circleCrop() {
        return (JmRequestOptions) super.circleCrop();
    }

    @Override
    public JmRequestOptions fitCenter() {
        return (JmRequestOptions) super.fitCenter();
    }

    @Override
    public JmRequestOptions clone() {
        // Copies the options. The copy can be changed without affecting this object, which matters
        // once an options object is locked and shared between requests.
        return (JmRequestOptions) super.clone();
    }

    @Override
    public JmRequestOptions useAnimationPool(boolean flag) {
        return (JmRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public JmRequestOptions error(int value) {
        return (JmRequestOptions) super.error(value);
    }

    @Override
    public JmRequestOptions autoClone() {
        // Marks the options so that later changes are made on a copy instead of on this object.
        // The casts in later calls still hold because that copy comes from clone().
        return (JmRequestOptions) super.autoClone();
    }

    @Override
    public JmRequestOptions sizeMultiplier(float value) {
        return (JmRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public JmRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (JmRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public JmRequestOptions priority(Priority priority) {
        return (JmRequestOptions) super.priority(priority);
    }

    @Override
    public JmRequestOptions placeholder(Drawable drawable) {
        return (JmRequestOptions) super.placeholder(drawable);
    }

    @Override
    public JmRequestOptions placeholder(int value) {
        return (JmRequestOptions) super.placeholder(value);
    }

    @Override
    public JmRequestOptions skipMemoryCache(boolean flag) {
        return (JmRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public JmRequestOptions override(int width, int height) {
        return (JmRequestOptions) super.override(width, height);
    }

    @Override
    public JmRequestOptions signature(Key key) {
        // Adds a key to the cache key, so changing it makes cached results for the same model
        // miss. A file's modification time is a typical signature.
        return (JmRequestOptions) super.signature(key);
    }

    @Override
    public <Y> JmRequestOptions set(Option<Y> option, Y value) {
        // Stores one typed Option value; a second call with the same Option replaces the first
        // value.
        return (JmRequestOptions) super.set(option, value);
    }

    @Override
    public JmRequestOptions decode(Class<?> resourceClass) {
        return (JmRequestOptions) super.decode(resourceClass);
    }

    @Override
    public JmRequestOptions format(DecodeFormat format) {
        // Chooses the bitmap decode format. For example, DecodeFormat.PREFER_RGB_565 uses less
        // memory per pixel than ARGB_8888.
        return (JmRequestOptions) super.format(format);
    }

    @Override
    public JmRequestOptions downsample(DownsampleStrategy strategy) {
        return (JmRequestOptions) super.downsample(strategy);
    }

    @Override
    public JmRequestOptions transform(Transformation<Bitmap> transformation) {
        return (JmRequestOptions) super.transform(transformation);
    }

    @Override
    public JmRequestOptions apply(BaseRequestOptions<?> options) {
        // Copies the values set in the given options onto this one. JmRequestManager uses new
        // JmRequestOptions().apply(options) to convert plain options.
        return (JmRequestOptions) super.apply(options);
    }
}
