/*
 * Glide reaches the app module only through this class. Options, components and the
 * manifest-parsing flag are forwarded unchanged to one JmGlideModule instance, no module classes
 * are excluded, and every RequestManager Glide builds comes from the factory below.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.zenvitor.app.image.JmGlideModule;
import com.zenvitor.app.image.JmRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's @GlideModule (JmGlideModule): Glide
 * loads it by name, applies the module, and hands out JmRequestManager (GlideImages casts to it).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final JmGlideModule appGlideModule = new JmGlideModule();

    /**
     * The context is unused; the module is created in the field initializer.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every lifecycle and tree node gets a JmRequestManager, which is what lets code cast
        // Glide's request managers to that type.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                return new JmRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
