/*
 * Singleton that turns analytics parameter maps into POST requests and runs them as prioritized
 * tasks on a TaskExecutor. postRecord and postVisit target the DC host, sendRequest(params,
 * callback) targets the collectBanner path on the CLT host, and both hosts are picked from the
 * configured region. Each request first gets commonParams merged in, then passes through
 * RequestDispatcher, which may tag it and wrap its callback, before enqueueRequest drops null
 * values, reads api_priority and submits a task. retryCount is shared by all tasks: the first ten
 * run blocking on the queue's thread, later ones use Retrofit's asynchronous enqueue.
 */
package app.analytics.net;

import android.text.TextUtils;

import renveno.common.LibKit;
import renveno.common.task.PriorityTask;
import renveno.common.task.TaskExecutor;

import network.http.client.RequestManager;

import logging.core.AppLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Analytics分析客户端.
 */
public class AnalyticsClient {
    private TaskExecutor taskQueue;
    private ExecutorService executorService = Executors.newFixedThreadPool(1);
    private HashMap<String, String> commonParams;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class AnalyticsClientHolder {
        private static final AnalyticsClient instance = new AnalyticsClient();
    }

    /**
     * Counts down on every blocking run; at zero or below, tasks switch to asynchronous enqueue.
     */
    private int retryCount;

    private AnalyticsClient() {
        commonParams = new HashMap<>();
        retryCount = 10;
        enableVisitAnalysis = false;
        taskQueue = new TaskExecutor(1);
        taskQueue.startWorkers();
    }

    public static AnalyticsClient getInstance() {
        return AnalyticsClient.AnalyticsClientHolder.instance;
    }

    private boolean enableVisitAnalysis;

    public String getDcBaseUrl() {
        // "beta" is tested before "pre", so a region containing both maps to the beta host; any
        // other region gets the production host.
        if (LibKit.getConfig().getRegion().contains("beta")) {
            return "https://bibeta.store.example";
        } else if (LibKit.getConfig().getRegion().contains("pre")) {
            return "https://bipre.store.example";
        } else {
            return "https://dc.store.example";
        }
    }

    public String getCltBaseUrl() {
        if (LibKit.getConfig().getRegion().contains("beta")) {
            return "https://cltbeta.store.example";
        } else if (LibKit.getConfig().getRegion().contains("pre")) {
            return "https://cltpre.store.example";
        } else {
            return "https://clt.store.example";
        }
    }

    public void postVisit(HashMap<String, String> params, Callback<String> callback) {
        post("/index.php?com=record&t=visit", params, callback);
    }

    public void postRecord(HashMap<String, String> params, Callback<String> callback) {
        post("/index.php?com=record&t=record", params, callback);
    }

    private void enqueueRequest(final String path, final HashMap<String, String> params,
            Callback<String> callback) {
        // A no-op fallback keeps finalCallback non-null for both the blocking and the asynchronous
        // path.
        final Callback<String> finalCallback = callback != null ? callback : new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        };
        int priority = 1;
        // 移除空值参数，并取出api_priority作为任务优先级
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Null values are removed through the iterator, the only removal allowed while looping
            // over the entry set.
            if (entry.getValue() == null) {
                iterator.remove();
            } else if (TextUtils.equals(entry.getKey(), "api_priority")) {
                try {
                    // A parsed value replaces the default priority 1 and the key is removed so it
                    // is not sent, e.g. "5" gives priority 5; an unparseable value is logged and
                    // stays in params with priority 1.
                    priority = Integer.parseInt(entry.getValue());
                    iterator.remove();
                } catch (Exception e) {
                    AppLogger.error(e);
                }
            }
        }
        // The task captures the caller's params map itself, not a copy, so later changes to that
        // map reach the request.
        PriorityTask task = new PriorityTask() {
            @Override
            public void run() {
                if (retryCount <= 0) {
                    // Asynchronous: Retrofit delivers the result to finalCallback later.
                    RequestManager.getService().post(path, params).enqueue(finalCallback);
                } else {
                    Call<String> call = RequestManager.getService().post(path, params);
                    try {
                        // Blocking call, so the callback below runs on the task's thread.
                        Response<String> response = call.execute();
                        if (finalCallback != null) {
                            finalCallback.onResponse(call, response);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (finalCallback != null) {
                            finalCallback.onFailure(call, e);
                        }
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                    retryCount--;
                }
            }
        };
        task.setPriority(priority);
        taskQueue.submit(task);
    }

    public void sendRequest(HashMap<String, String> params, Callback<String> callback) {
        sendRequest(getCltBaseUrl(), "/collectBanner", params, callback);
    }

    public void post(String path, final HashMap<String, String> params,
            final Callback<String> callback) {
        sendRequest(getDcBaseUrl(), path, params, callback);
    }

    public void sendRequest(final String baseUrl, final String url,
            final HashMap<String, String> params, final Callback<String> callback) {
        // Merged last, so a commonParams key overrides the caller's value for the same key.
        params.putAll(commonParams);
        RequestDispatcher.getInstance().dispatch(url, params, callback, new RequestDispatcher.RequestSender() {
            @Override
            public void send(String url, HashMap<String, String> params, Callback<String> callback) {
                enqueueRequest(baseUrl + url, params, callback);
                // Only the visit path is duplicated, and only when enableVisitAnalysis is set; the
                // copy shares the params map and the possibly wrapped callback, and since the
                // first enqueue already removed api_priority, it gets priority 1.
                if (TextUtils.equals(url, "/index.php?com=record&t=visit") && enableVisitAnalysis) {
                    if (baseUrl.contains("beta")) {
                        enqueueRequest(
                                "https://appanalysisbeta.store.example/ServiceDataCollection/Appvisit/w",
                                params, callback);
                    } else {
                        enqueueRequest("https://appanalysis.store.example/ServiceDataCollection/Appvisit/w",
                                params, callback);
                    }
                }
            }
        });
    }
}
