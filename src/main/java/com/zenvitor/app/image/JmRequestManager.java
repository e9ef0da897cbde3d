package com.zenvitor.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.h_2;
import com.bumptech.glide.manager.l;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subclass whose builders are JmRequestBuilder.
 */
public class JmRequestManager extends RequestManager {

    public JmRequestManager(Glide glide, h_2 lifecycle, l requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    public JmRequestBuilder<Bitmap> c() {
        return (JmRequestBuilder<Bitmap>) super.c();
    }

    @Override
    public JmRequestBuilder<Drawable> d() {
        return (JmRequestBuilder<Drawable>) super.d();
    }

    @Override
    public <ResourceType> JmRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        // Every builder made here is a JmRequestBuilder. The casts in c(), d(), a(String) and
        // loadObject rely on the base class building its builders through this method.
        return new JmRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @Override
    public JmRequestBuilder<Drawable> a(String string) {
        return (JmRequestBuilder<Drawable>) super.a(string);
    }

    /**
     * Named entry point for loading an arbitrary model object, typed as a Drawable request.
     */
    public JmRequestBuilder<Drawable> loadObject(Object model) {
        return (JmRequestBuilder<Drawable>) super.a(model);
    }

    @Override
    protected void a(RequestOptions options) {
        // Options that are not already JmRequestOptions are copied into a new one, so the options
        // passed on are always the subtype.
        if (options instanceof JmRequestOptions) {
            super.a(options);
        } else {
            super.a(new JmRequestOptions().a(options));
        }
    }
}
