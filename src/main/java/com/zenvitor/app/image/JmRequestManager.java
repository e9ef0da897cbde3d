/*
 * Subclasses Glide's RequestManager so that the builders it creates are JmRequestBuilder and its
 * stored default options are JmRequestOptions. as() is the one place where builders are created;
 * the other builder methods only cast what the base class returns through it. GlideImages obtains
 * instances of this class from Glide.with.
 */
package com.zenvitor.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class JmRequestManager extends RequestManager {

    public JmRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    public JmRequestBuilder<Bitmap> asBitmap() {
        return (JmRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public JmRequestBuilder<Drawable> asDrawable() {
        return (JmRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public <ResourceType> JmRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every builder made here is a JmRequestBuilder. The casts in asBitmap(), asDrawable(), load(String) and
        // loadObject rely on the base class building its builders through this method.
        return new JmRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public JmRequestBuilder<Drawable> load(String string) {
        return (JmRequestBuilder<Drawable>) super.load(string);
    }

    public JmRequestBuilder<Drawable> loadObject(Object model) {
        return (JmRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options that are not already JmRequestOptions are copied onto a fresh JmRequestOptions
        // through apply, so the options stored here always have that type. For example, a plain
        // RequestOptions with centerCrop becomes a JmRequestOptions carrying centerCrop.
        if (options instanceof JmRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new JmRequestOptions().apply(options));
        }
    }
}
