/*
 * Configures Glide for the app. It sets Glide's log level, sends GlideUrl downloads through the
 * OkHttp client shared with the network layer, and puts StringUrlLoader ahead of the default
 * loaders for String models. clearDiskCache empties Glide's disk cache on a background executor.
 */
package com.zenvitor.app.image;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.zenvitor.app.framework.BaseApplication;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * 图片加载配置
 *
 */
@GlideModule
public class JmGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setLogLevel(6);
    }


    /**
     * @param context  Context
     * @param glide    Glide
     * @param registry Registry
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = network.http.client.RequestManager.getInstance().getOkHttpClient();
        // replace drops the existing GlideUrl-to-InputStream loaders. GlideUrl fetches, including
        // the ones StringUrlLoader hands on, therefore go through this one client.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));

        registry.prepend(String.class, InputStream.class, new StringUrlLoader.Factory());
        Log.d("OkHttpClient", " registerComponents");
    }

    /**
     * clear disk cache in background thread
     */
    public static void clearDiskCache() {
        // Glide requires clearDiskCache to run off the main thread. The serial executor runs such
        // tasks one at a time, and the task does nothing when no application context is available.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            Context context = BaseApplication.getAppContext();
            if (context != null) {
                Glide.get(context).clearDiskCache();
            }
        });
    }
}
