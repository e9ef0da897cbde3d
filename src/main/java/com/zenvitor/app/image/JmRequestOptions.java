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

/**
 * Every override only narrows the return type to JmRequestOptions so chained calls keep the
 * subtype. Each cast depends on the base method returning a JmRequestOptions, either this or a
 * copy of it. Any newly used chained base method needs a matching override here, or the chain
 * drops back to RequestOptions.
 */
public final class JmRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public JmRequestOptions T() {
        // Unlike the other overrides, the result of super.T() is ignored and this object is
        // returned.
        super.T();
        return (JmRequestOptions) this;
    }

    @Override
    public JmRequestOptions U() {
        return (JmRequestOptions) super.U();
    }

    @Override
    public JmRequestOptions V() {
        return (JmRequestOptions) super.V();
    }

    @Override
    public JmRequestOptions W() {
        return (JmRequestOptions) super.W();
    }

    @Override
    public JmRequestOptions e() {
        return (JmRequestOptions) super.e();
    }

    @Override
    public JmRequestOptions f() {
        return (JmRequestOptions) super.f();
    }

    @Override
    public JmRequestOptions g() {
        return (JmRequestOptions) super.g();
    }

    @Override
    public JmRequestOptions s() {
        return (JmRequestOptions) super.s();
    }

    @Override
    public JmRequestOptions clone() {
        // The cast holds as long as the base clone keeps the runtime class, which Object.clone
        // does.
        return (JmRequestOptions) super.clone();
    }

    @Override
    public JmRequestOptions b(boolean flag) {
        return (JmRequestOptions) super.b(flag);
    }

    @Override
    public JmRequestOptions b(int value) {
        return (JmRequestOptions) super.b(value);
    }

    @Override
    public JmRequestOptions b() {
        return (JmRequestOptions) super.b();
    }

    @Override
    public JmRequestOptions a(float value) {
        return (JmRequestOptions) super.a(value);
    }

    @Override
    public JmRequestOptions a(DiskCacheStrategy strategy) {
        return (JmRequestOptions) super.a(strategy);
    }

    @Override
    public JmRequestOptions a(Priority priority) {
        return (JmRequestOptions) super.a(priority);
    }

    @Override
    public JmRequestOptions a(Drawable drawable) {
        return (JmRequestOptions) super.a(drawable);
    }

    @Override
    public JmRequestOptions a(int value) {
        return (JmRequestOptions) super.a(value);
    }

    @Override
    public JmRequestOptions a(boolean flag) {
        return (JmRequestOptions) super.a(flag);
    }

    @Override
    public JmRequestOptions a(int width, int height) {
        return (JmRequestOptions) super.a(width, height);
    }

    @Override
    public JmRequestOptions a(Key key) {
        return (JmRequestOptions) super.a(key);
    }

    @Override
    public <Y> JmRequestOptions a(Option<Y> option, Y value) {
        return (JmRequestOptions) super.a(option, value);
    }

    @Override
    public JmRequestOptions a(Class<?> resourceClass) {
        return (JmRequestOptions) super.a(resourceClass);
    }

    @Override
    public JmRequestOptions a(DecodeFormat format) {
        return (JmRequestOptions) super.a(format);
    }

    @Override
    public JmRequestOptions a(DownsampleStrategy strategy) {
        return (JmRequestOptions) super.a(strategy);
    }

    @Override
    public JmRequestOptions a(Transformation<Bitmap> transformation) {
        return (JmRequestOptions) super.a(transformation);
    }

    /**
     * JmRequestManager uses this to copy plain RequestOptions into a JmRequestOptions.
     */
    @Override
    public JmRequestOptions a(BaseRequestOptions<?> options) {
        return (JmRequestOptions) super.a(options);
    }
}
