/*
 * Batches exposure data and sends it to an analytics endpoint. enqueue groups data by visit page
 * and then by position in a static map and counts every call. It flushes when that count is a
 * multiple of a threshold, and a Timer also flushes every 10 seconds. flushPending takes the whole
 * map under the class lock and sends one request per visit page, each built from
 * "position|bannerId|productIds" keys. report skips batching and sends one item at once.
 */
package exposure.track;

import android.text.TextUtils;
import android.util.Log;

import renveno.common.LibKit;
import renveno.cube.internal.exposurecollect.model.ExposureCollectData;

import renveno.common.callback.RequestConfig;
import renveno.common.http.callback.StringCallback;
import renveno.common.url.CrashUtils;
import renveno.common.url.UrlUtils;
import app.analytics.net.AnalyticsClient;
import app.exposure.state.PageState;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class ExposureUploader {
    private static final String TAG = "f";
    /**
     * visit page to position to list of data; changed only inside synchronized methods, which also
     * covers the timer thread's flush.
     */
    private static HashMap<String, HashMap<String, List<ExposureCollectData>>> pending = new HashMap<>();
    /**
     * Never reset, so the flush test counts every enqueue since the class loaded: with threshold
     * 10, the 10th, 20th and 30th calls flush no matter how many items the timer already sent.
     */
    private static int pendingCount = 0;
    private static final ExecutorService exposureThread = Executors.newFixedThreadPool(1);
    private static final ExecutorService clickThread = Executors.newFixedThreadPool(1);
    /**
     * Html escaping is off, so characters such as '<', '>', '&' or '=' in keys are written as they
     * are in the info JSON.
     */
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    static {
        // The flush timer starts once, when the class is first loaded.
        startFlushTimer();
    }

    static void onTimerTick(){
        flushPending();
    }

    public static synchronized void enqueue(ExposureCollectData data) {
        ++pendingCount;
        if (!LibKit.isDebugBuild()) {
            Log.d(TAG, " added to queue  " + data);
        }
        if (!pending.containsKey(data.getVisitPage())) {
            pending.put(data.getVisitPage(), new HashMap());
        }

        HashMap p = pending.get(data.getVisitPage());
        if (!p.containsKey(data.getPosition())) {
            p.put(data.getPosition(), new ArrayList());
        }

        ((List) p.get(data.getPosition())).add(data);
        // Read on every call; an index of 0 or below falls back to 10, and a changed index applies
        // to the same running count, so with count 12 and index 4 the call flushes.
        int threshold = PageState.getInstance().getIndex();
        if (threshold <= 0) {
            threshold = 10;
        }

        if (pendingCount % threshold == 0) {
            flushPending();
        }
    }

    private static void startFlushTimer() {
        // A no-argument Timer runs on its own non-daemon thread; the first flush comes 10000 ms
        // after start and then one every 10000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                ExposureUploader.onTimerTick();
            }
        }, 10000, 10000);
    }

    public static void flush() {
        flushPending();
    }

    public static synchronized void report(ExposureCollectData data) {
        List<String> requests = new ArrayList<>();
        final String position = data.getPosition();
        // A banner id wins over a product id; with neither set the list stays empty and send makes
        // no request.
        if (StringUtils.isNotEmpty(data.getBannerId())) {
            String key = buildKey(position, data.getBannerId(), null);
            requests.add(key);
        } else if (StringUtils.isNotEmpty(data.getProductsId())) {
            requests.add(buildKey(position, null, data.getProductsId()));
        }

        send(data, requests);
    }

    private static void buildRequests(HashMap<String, HashMap<String, List<ExposureCollectData>>> totalData) {
        for (String visitPage : totalData.keySet()) {
            HashMap<String, List<ExposureCollectData>> positions = totalData.get(visitPage);
            Set<String> positionInfo = positions.keySet();
            List<String> result = new ArrayList<>();
            // Ends as the last item visited across all positions of the page; its referer, visit
            // page and action are used for the whole page's request, and HashMap order decides
            // which item that is.
            ExposureCollectData lastData = null;
            for (String position : positionInfo) {
                List<ExposureCollectData> list = positions.get(position);
                List<String> productIds = new ArrayList<>();
                for (ExposureCollectData data : list) {
                    lastData = data;
                    if (!TextUtils.isEmpty(data.getBannerId())) {
                        // Each banner item gets its own key, while product ids of one position are
                        // joined into a single key: position "p1" with banner X and products A and
                        // B gives "p1|X|" and "p1||A,B".
                        result.add(buildKey(position,data.getBannerId(),null));
                    }
                    if(!TextUtils.isEmpty(data.getProductsId())){
                        productIds.add(data.getProductsId());
                    }
                }
                if(!productIds.isEmpty()){
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < productIds.size(); i++) {
                        sb.append(",").append(productIds.get(i));
                    }
                    // The loop builds ",A,B"; replaceFirst drops only the leading comma, giving
                    // "A,B".
                    result.add(buildKey(position,null,sb.toString().replaceFirst(",","")));
                }
            }
            send(lastData, result);
        }
    }

    private static synchronized void flushPending() {
        if (pending.size() == 0) {
            return;
        }

        // Shallow copy: pending forgets the inner maps before sending, and items removed here are
        // not re-queued if a request fails.
        HashMap<String, HashMap<String, List<ExposureCollectData>>> totalData = new HashMap<>(pending);
        pending.clear();
        buildRequests(totalData);
    }

    private static void send(ExposureCollectData data,List<String> info){
        // No keys means no request, so a page whose items carry neither id sends nothing.
        if (info == null || info.size() == 0)
            return;

        HashMap<String, String> params = new HashMap<>();
        RequestConfig config = LibKit.getConfig();
        config.getEndpoint();
        params.put("domain", UrlUtils.getParentDomain(config.getRegion()));
        // info holds the keys as a JSON array of strings, such as ["p1|X|"].
        params.put("info", gson.toJson(info));
        if(StringUtils.isNotEmpty(config.getVersionName())) {
            params.put("customers_id", config.getVersionName());
        }
        if(StringUtils.isNotEmpty(data.getReferer())){
            params.put("rp",data.getReferer());
        }
        if(StringUtils.isNotEmpty(data.getVisitPage())){
            params.put("vp",data.getVisitPage());
        }
        params.put("site",config.getAppName());
        params.put("ac",data.getAction());
        // The success body is ignored; a failure only logs its message through CrashUtils, with no
        // retry.
        AnalyticsClient.getInstance().sendRequest(params, new StringCallback() {
            @Override
            public void onSuccess(String body) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                CrashUtils.logLegacyMessage(String.valueOf(t.getMessage()));
            }
        });
    }

    // Builds "position|bannerId|productIds", leaving empty parts blank
    private static String buildKey(String position, String bannerId, String productIds) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(position)) {
            sb.append(position);
        }
        // Both separators are always written, so empty parts stay blank: position "p1" with only
        // products "A,B" gives "p1||A,B", and all-empty input gives "||".
        sb.append("|");
        if (!TextUtils.isEmpty(bannerId)) {
            sb.append(bannerId);
        }
        sb.append("|");
        if(!TextUtils.isEmpty(productIds)){
            sb.append(productIds);
        }
        return sb.toString();
    }
}
