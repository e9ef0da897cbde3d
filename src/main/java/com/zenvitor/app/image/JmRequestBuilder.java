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

/**
 * Mirrors JmRequestOptions: overrides narrow return types to JmRequestBuilder so chained calls
 * keep access to setFixedSize and the other added methods. The casts hold only while the base
 * methods return this builder or a copy of it.
 */
public class JmRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    /**
     * Package-private, so builders are created inside this package, as JmRequestManager does.
     */
    JmRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The cast expects JmGlideExtension.setFixedSize to return the builder it was given, or a copy
     * of it.
     */
    public JmRequestBuilder<TranscodeType> setFixedSize(int size) {
        return (JmRequestBuilder<TranscodeType>) JmGlideExtension.setFixedSize(this, size);
    }

    /**
     * Exposes super.p() under a readable name, with the same cast rule as the overrides.
     */
    public JmRequestBuilder<TranscodeType> baseBuilder() {
        return (JmRequestBuilder<TranscodeType>) super.p();
    }

    @Override
    public JmRequestBuilder<TranscodeType> U() {
        return (JmRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    public JmRequestBuilder<TranscodeType> V() {
        return (JmRequestBuilder<TranscodeType>) super.V();
    }

    @Override
    public JmRequestBuilder<TranscodeType> W() {
        return (JmRequestBuilder<TranscodeType>) super.W();
    }

    @Override
    public JmRequestBuilder<TranscodeType> e() {
        return (JmRequestBuilder<TranscodeType>) super.e();
    }

    @Override
    public JmRequestBuilder<TranscodeType> f() {
        return (JmRequestBuilder<TranscodeType>) super.f();
    }

    @Override
    public JmRequestBuilder<TranscodeType> g() {
        return (JmRequestBuilder<TranscodeType>) super.g();
    }

    @Override
    public JmRequestBuilder<TranscodeType> s() {
        return (JmRequestBuilder<TranscodeType>) super.s();
    }

    @Override
    public JmRequestBuilder<TranscodeType> b(boolean flag) {
        return (JmRequestBuilder<TranscodeType>) super.b(flag);
    }

    @Override
    public JmRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is still a JmRequestBuilder.
        return (JmRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public JmRequestBuilder<TranscodeType> b(int value) {
        return (JmRequestBuilder<TranscodeType>) super.b(value);
    }

    @Override
    public JmRequestBuilder<TranscodeType> b(RequestListener<TranscodeType> listener) {
        return (JmRequestBuilder<TranscodeType>) super.b(listener);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(float value) {
        return (JmRequestBuilder<TranscodeType>) super.a(value);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(DiskCacheStrategy strategy) {
        return (JmRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(Priority priority) {
        return (JmRequestBuilder<TranscodeType>) super.a(priority);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(Drawable drawable) {
        return (JmRequestBuilder<TranscodeType>) super.a(drawable);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(int value) {
        return (JmRequestBuilder<TranscodeType>) super.a(value);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(boolean flag) {
        return (JmRequestBuilder<TranscodeType>) super.a(flag);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(int width, int height) {
        return (JmRequestBuilder<TranscodeType>) super.a(width, height);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(Key key) {
        return (JmRequestBuilder<TranscodeType>) super.a(key);
    }

    @Override
    public <Y> JmRequestBuilder<TranscodeType> a(Option<Y> option, Y value) {
        return (JmRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(Class<?> resourceClass) {
        return (JmRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(DownsampleStrategy strategy) {
        return (JmRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(Transformation<Bitmap> transformation) {
        return (JmRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(BaseRequestOptions<?> options) {
        return (JmRequestBuilder<TranscodeType>) super.a(options);
    }

    /**
     * Returns this rather than the super result, so the chain continues on this builder whatever
     * the base call returns.
     */
    @Override
    public JmRequestBuilder<TranscodeType> a(RequestListener<TranscodeType> listener) {
        super.a(listener);
        return this;
    }

    /**
     * Same return-this rule. The given builder must produce the same TranscodeType as this one.
     */
    public JmRequestBuilder<TranscodeType> setThumbnailBuilder(RequestBuilder<TranscodeType> builder) {
        super.a(builder);
        return this;
    }

    /**
     * Like the other model setters here, this ignores the super result and returns this.
     */
    @Override
    public JmRequestBuilder<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public JmRequestBuilder<TranscodeType> a(String model) {
        super.a(model);
        return this;
    }
}
