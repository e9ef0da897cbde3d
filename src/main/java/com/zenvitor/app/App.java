/*
 * Application subclass whose initApp runs every start-up initializer in a fixed order and names
 * the cache folder. LibKit and saved state come first, then networking, language, caches, images,
 * analytics, deep-link routing, push and memory trimming. A DevConnect link is opened only when a
 * host is stored.
 */
package com.zenvitor.app;

import android.text.TextUtils;

import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.config.AppConfig;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.dao.HistoryDao;
import com.zenvitor.app.databinding.ImageBinding;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.framework.BaseApplication;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.log.Logger;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.language.LanguageInitializer;
import com.zenvitor.app.log.LogAdapter;
import com.zenvitor.app.module.push.OneSignalManager;
import com.zenvitor.app.runtime.ActivityTrimmer;
import com.zenvitor.app.runtime.CacheLimitPolicy;
import com.zenvitor.app.util.DeepLinkEventHandler;

import analytics.EventLogger;
import app.core.ActivityRecorder;
import app.devconnect.DevConnectManager;
import app.exposure.state.PageState;
import app.tracking2.AppTracker;
import io.branch.referral.Branch;
import renveno.common.LibKit;

/**
 * The application: runs the initializers of the app and its libraries once, at start.
 */
public class App extends BaseApplication {

    @Override
    public void initApp() {
        // LibKit is initialised before anything else in this method, including the session lookup
        // that decides on DevConnect below.
        LibKit.init(this, new AppConfig());
        AppState.getInstance().load(this);
        JmHttp.initConfig(this);
        LanguageInitializer.setupLanguage(this);
        CacheManager.getInstance().init(this);
        HistoryDao.init();
        ImageUtils.setDisplayer(ImageBinding.imageSetter);
        EventLogger.init(this);
        EventLogger.initRemoteConfig();
        ActivityRecorder.init(this, true);
        // Keys reported by ActivityRecorder are routed as deep links, with the application as
        // context.
        ActivityRecorder.setListener(key -> DeeplinkRouter.route(key, this));
        AppTracker.init(this, true);
        PageState.getInstance().setSource(new CacheLimitPolicy());
        OneSignalManager.setup(this);
        ActivityTrimmer.getInstance().register(this);
        Logger.setListener(new LogAdapter());
        // An empty or missing host key in the LibKit session skips DevConnect entirely; the event
        // handler is set before connect() so it is in place when the connection starts.
        if (!TextUtils.isEmpty(LibKit.getSession().getString(DevConnectManager.HOST_KEY))) {
            DevConnectManager.getInstance().setEventHandler(new DeepLinkEventHandler());
            DevConnectManager.getInstance().connect();
        }
        Branch.getAutoInstance(this);
    }

    @Override
    public String getCacheDirName() {
        return "zenvitor";
    }
}
