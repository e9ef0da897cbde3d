/*
 * Subclasses Glide's RequestBuilder so that chained option calls return JmRequestBuilder instead
 * of the base type, and callers keep this type through a chain started from JmRequestManager. Most
 * overrides call the base method and cast its result. Each cast relies on the base method handing
 * back this builder or a copy made by clone, which keeps the runtime class. listener,
 * setThumbnailBuilder and both load overloads instead return this directly.
 */
package com.zenvitor.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class JmRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    /**
     * Package-private, so builders are created only by code in this package, such as
     * JmRequestManager.as.
     */
    JmRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public JmRequestBuilder<TranscodeType> setFixedSize(int size) {
        // Delegates to JmGlideExtension and casts the result back. That method must therefore
        // return the builder it is given, or one of the same class.
        return (JmRequestBuilder<TranscodeType>) JmGlideExtension.setFixedSize(this, size);
    }

    /**
     * Exposes super.autoClone() under a readable name, with the same cast rule as the overrides.
     */
    public JmRequestBuilder<TranscodeType> baseBuilder() {
        return (JmRequestBuilder<TranscodeType>) super.autoClone();
    }

    @Override
    public JmRequestBuilder<TranscodeType> dontAnimate() {
        return (JmRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public JmRequestBuilder<TranscodeType> dontTransform() {
        return (JmRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public JmRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (JmRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public JmRequestBuilder<TranscodeType> centerCrop() {
        return (JmRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public JmRequestBuilder<TranscodeType> centerInside() {
        return (JmRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public JmRequestBuilder<TranscodeType> circleCrop() {
        return (JmRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public JmRequestBuilder<TranscodeType> fitCenter() {
        return (JmRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public JmRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (JmRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public JmRequestBuilder<TranscodeType> clone() {
        // Gives an independent copy, so options set on the copy afterwards do not change the
        // original builder.
        return (JmRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public JmRequestBuilder<TranscodeType> error(int value) {
        // Takes a resource id to show when the load fails; fallback below takes one to show when
        // the model is null.
        return (JmRequestBuilder<TranscodeType>) super.error(value);
    }

    @Override
    public JmRequestBuilder<TranscodeType> fallback(int value) {
        return (JmRequestBuilder<TranscodeType>) super.fallback(value);
    }

    @Override
    public JmRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // addListener adds to the listeners already set, whereas listener() further down replaces
        // them.
        return (JmRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @Override
    public JmRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        // Scales the target size before decoding. For example, 0.5 on a 200x100 view loads at
        // 100x50.
        return (JmRequestBuilder<TranscodeType>) super.sizeMultiplier(value);
    }

    @Override
    public JmRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (JmRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public JmRequestBuilder<TranscodeType> priority(Priority priority) {
        return (JmRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public JmRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (JmRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public JmRequestBuilder<TranscodeType> placeholder(int value) {
        return (JmRequestBuilder<TranscodeType>) super.placeholder(value);
    }

    @Override
    public JmRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (JmRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }

    @Override
    public JmRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the requested size in pixels regardless of the target view. For example,
        // override(300, 300) asks for 300x300.
        return (JmRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public JmRequestBuilder<TranscodeType> signature(Key key) {
        return (JmRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public <Y> JmRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (JmRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public JmRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (JmRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public JmRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (JmRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public JmRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (JmRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public JmRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Merges the values set in the given options onto this builder's options, so one shared
        // RequestOptions can be layered onto many requests.
        return (JmRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public JmRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // The builder returned by super.listener is not passed on; the chain continues on this
        // instance.
        super.listener(listener);
        return this;
    }

    public JmRequestBuilder<TranscodeType> setThumbnailBuilder(RequestBuilder<TranscodeType> builder) {
        // Differs in name from the base thumbnail method and, like listener, returns this rather
        // than the base call's result.
        super.thumbnail(builder);
        return this;
    }

    @Override
    public JmRequestBuilder<TranscodeType> load(Object model) {
        // Returns this after loading the model into it, matching listener and setThumbnailBuilder.
        super.load(model);
        return this;
    }

    @Override
    public JmRequestBuilder<TranscodeType> load(String model) {
        super.load(model);
        return this;
    }
}
