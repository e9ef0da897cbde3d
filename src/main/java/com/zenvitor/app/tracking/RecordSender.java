/*
 * Builds analytics hits from tab-separated point records and sends them as GET requests away from
 * the calling thread. The public record methods each add an optional id parameter and pass through
 * sendRecord. sendRecord splits the point into fields, merges user, session, page and caller data
 * into one map, and queues the HTTP call on a single-thread executor. That executor has one
 * thread, and each task sleeps 300 ms after starting its request, so queued records are sent one
 * at a time with a gap between them.
 */
package com.zenvitor.app.tracking;

import android.os.AsyncTask;

import renveno.common.LibKit;

import renveno.common.analytics.EventBuilder;

import renveno.common.http.callback.StringCallback;

import renveno.common.url.CrashUtils;

import app.tracking.PageMapper;

import com.zenvitor.app.config.AppState;
import com.zenvitor.app.config.LanguageSettings;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.util.CookieHelper;

import network.http.client.RequestManager;

import logging.core.AppLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class RecordSender {

    /**
     * A single worker thread runs the tasks in submission order, one at a time.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    public static void recordProductView(String productId, String point, EventBuilder eventBuilder) {
        HashMap<String, String> params = new HashMap<>();
        params.put("products_id", productId);
        sendRecord(point, params, eventBuilder);
    }

    public static void recordCategoryView(String categoryId, String point, EventBuilder eventBuilder) {
        HashMap<String, String> params = new HashMap<>();
        params.put("categories_id", categoryId);
        sendRecord(point, params, eventBuilder);
    }

    /**
     * No extra parameters are added, so the map carries only the common fields.
     */
    public static void recordPageView(String point, EventBuilder builder) {
        sendRecord(point, null, builder);
    }

    /**
     * Points rejected by StringUtils.isEmpty are dropped. Failures while building the map go to CrashUtils
     * instead of the caller; work on the worker thread is outside this catch.
     */
    public static void sendRecord(String point, Map<String, String> param, EventBuilder builder) {
        if (StringUtils.isEmpty(point)) {
            return;
        }
        try {
            // A point with fewer than seven tab fields gives null here, and nothing is sent.
            final HashMap<String, String> params = buildRecordParams(point, param, builder);
            if (params == null) {
                return;
            }
            // The map is built on the caller's thread, so page and login state are read at call
            // time, not when the request runs. It is final so that the anonymous Runnable can
            // capture it.
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    postRecord(params);
                }
            });
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
    }

    private static HashMap<String, String> buildRecordParams(String point, Map<String, String> param, EventBuilder builder) {
        // Fields follow the layout used in CategoryClickTracker: id, tab, platform, category,
        // action, label, info. Only the first seven are read. Tab and platform are read but never
        // put in the map.
        String[] records = point.split("\t");
        if (records.length < 7) {
            return null;
        }
        String phoneNumber = records[0];
        String tabName = records[1];
        String platformName = records[2];
        String category = records[3];
        String action = records[4];
        String label = records[5];
        String info = records[6];

        String visitPage = "";
        String refURL = "";
        // Without a builder, referer and visit_page are sent as empty strings.
        if (builder != null) {
            String referer = builder.getReferrer();
            String visit = builder.getActivityName();
            refURL = PageMapper.getInstance().mapPage(referer);
            visitPage = PageMapper.getInstance().mapPage(visit);
        }
        HashMap<String, String> data = new HashMap<>();
        String customerId;
        // A logged-out user sends an empty customers_id.
        if (AppState.getInstance().loggedIn) {
            customerId = AppState.getInstance().userInfo.customersId;
        } else {
            customerId = "";
        }
        data.put("customers_id", customerId);
        data.put("domain", "market.example");
        data.put("site", LibKit.getConfig().getAppName());
        data.put("referer", refURL);//跟踪来路
        data.put("visit_page", visitPage);//实际当前页面
        data.put("sess_id", CookieHelper.getUserIdFromCookie());
        data.put("user_id", CookieHelper.getUserTokenFromCookie());
        // Field 0 of the point is sent as point_id.
        data.put("point_id", phoneNumber);
        // Caller parameters are merged after the common fields, so a caller key such as referer
        // would replace the value set above.
        if (param != null && param.size() > 0) {
            data.putAll(param);
        }
        // Label, action, info and category are only sent when LanguageSettings.rtlEnabled is set.
        if (LanguageSettings.rtlEnabled) {
            data.put("zmkm", "1");
            data.put("test", "1");
            data.put("label", label);
            data.put("action", action);
            data.put("info", info);
            data.put("category", category);
        }
        return data;
    }

    private static void postRecord(HashMap<String, String> record) {
        String apiEndpoint;
        if (!LibKit.isDebugBuild()) {
            apiEndpoint = "https://dc.records.example/index.php?com=record&t=record".replace("dc", "dcbeta");
        } else {
            apiEndpoint = "https://dc.records.example/index.php?com=record&t=record";
        }
        // The record map is passed with the GET request through RequestManager. Only a non-empty
        // success response is logged, and no failure handler is given here.
        RequestManager.getInstance().get(apiEndpoint, record).enqueue(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (StringUtils.isNotEmpty(response)) {
                    AppLogger.log(response);
                }
            }
        });
    }

    private static void runInBackground(Runnable runnable) {
        // Runs on the shared single-thread executor rather than AsyncTask's default, so tasks
        // queue behind each other.
        new RunnableTask(runnable).executeOnExecutor(executor);
    }

    private static class RunnableTask extends AsyncTask<Void, Void, String> {

        private Runnable runnable;

        RunnableTask(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // run() starts the request with enqueue and returns. The sleep that follows keeps
                // the only worker busy for 300 ms, which delays the next queued record. Only
                // InterruptedException is caught here, so other exceptions from run() are not
                // caught in this method.
                runnable.run();
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Restores the thread's interrupt flag before the exception is reported.
                Thread.currentThread().interrupt();
                CrashUtils.recordException(e);
            }
            return null;
        }

    }
}
