/*
 * Adds a Glide option that Glide's annotation processor exposes on the generated request builders.
 * The private constructor keeps the holder class from being instantiated.
 */
package com.zenvitor.app.image;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.BaseRequestOptions;

/** The app's Glide options: a square target size. */
@GlideExtension
public final class JmGlideExtension {

    private JmGlideExtension() {
    }

    /** Loads the image at size x size; returns the same options object. */
    @GlideOption
    public static BaseRequestOptions<?> setFixedSize(BaseRequestOptions<?> options, int size) {
        return options.override(size);
    }
}
