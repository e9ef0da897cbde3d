package com.zenvitor.app.framework;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.darsh.multipleimageselect.loader.ImagePicker;
import com.zenvitor.app.framework.image.ThirdImageLoader;

import java.io.File;

/**
 * Subclasses supply initApp and getCacheDirName, and onCreate calls them in a fixed order.
 */
public abstract class BaseApplication extends Application {

    /**
     * This is null until onCreate assigns it. It is public and non-final, so any code can replace
     * it.
     */
    public static Context appContext;

    public abstract void initApp();

    public abstract String getCacheDirName();

    /**
     * A null or empty name skips the call. The returned File is discarded, so the only effect is
     * that the directory may be created.
     */
    private void setupCacheDir(String cacheDirName) {
        if (!TextUtils.isEmpty(cacheDirName)) {
            getStorageDir(this, cacheDirName);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void initImageLoader() {
        ImagePicker.getInstance()
                .setImageLoader(new ThirdImageLoader());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned before initApp, so subclass setup can already use getAppContext.
        appContext = getApplicationContext();
        setupCacheDir(getCacheDirName());
        initApp();
        initImageLoader();
    }

    /**
     * @param context The application context.
     * @param dirName The directory name of the storage dir to be returned.
     * @return A storage directory with name "dirName" under the external storage
     * directory or the internal cache directory if the former is not available.
     */
    public static File getStorageDir(Context context, String dirName) {
        File cacheDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasStoragePermission(context)) {
            cacheDir = new File(
                    Environment.getExternalStorageDirectory(), dirName);
        }
        // The internal cache is used when external storage is unmounted or lacks permission, or
        // when the directory is missing and mkdirs fails. An existing directory is used as is.
        if (cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs())) {
            cacheDir = context.getCacheDir();
        }

        return cacheDir;
    }

    protected static boolean hasStoragePermission(Context context) {
        // This also counts the permission as granted when an IPC caller holds it.
        return (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }
}
