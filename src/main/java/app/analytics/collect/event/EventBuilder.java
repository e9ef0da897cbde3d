/*
 * Collects the fields of one analytics record in a string map, seeded from a point id and an
 * optional source builder, and posts them through AnalyticsClient.postRecord. Callers chain put,
 * setLabel, setAction, addInfo and setStringParams, then call send or sendClick. send adds site,
 * domain, the serialized info list, the info object and the version field just before posting. A
 * change flag, reset after each post, lets send skip posting when dedup is on and no value has
 * changed since the last post.
 */
package app.analytics.collect.event;

import android.text.TextUtils;

import app.analytics.net.AnalyticsClient;

import renveno.common.LibKit;
import renveno.common.callback.RequestConfig;
import renveno.common.url.UrlUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 埋点构造.
 */
public class EventBuilder {

    /**
     * Request fields; send posts this map itself, so entries such as site and domain stay in it
     * for a later send.
     */
    private HashMap<String, String> params;
    private boolean dedupEnabled = false;
    /**
     * Sticky: once a put sees a differing value it stays true until send finishes posting.
     */
    private boolean changed = false;
    private List<JsonObject> infoList;
    private JsonObject info;

    private EventBuilder(String point, renveno.common.analytics.EventBuilder b) {
        params = new HashMap<>();
        params.put("point_id", point);
        if (b != null) {
            params.put("referer", b.getGroup());
            params.put("visit_page", b.getSource());
        }
    }

    public static EventBuilder create(String point, renveno.common.analytics.EventBuilder b) {
        return new EventBuilder(point, b);
    }

    /**
     * With dedup off this is always true; with it on, v is compared with the stored value of k,
     * e.g. label "a" put over label "a" leaves changed false, while "b" sets it.
     */
    private boolean shouldSend(String k, String v) {
        if (!dedupEnabled) {
            return true;
        }
        if (!changed) {
            changed = !TextUtils.equals(params.get(k), v);
        }
        return changed;
    }

    public EventBuilder setLabel(String label) {
        put("label", label);
        return this;
    }

    public EventBuilder setAction(String action) {
        put("action", action);
        return this;
    }

    public EventBuilder put(String key, String value) {
        // Called only to update changed before the old value is overwritten; its result is ignored
        // here.
        shouldSend(key, value);
        params.put(key, value);
        return this;
    }

    public EventBuilder setStringParams(String... params) {
        if (params == null) {
            return this;
        }
        // Keys follow argument position, so nulls leave gaps: ("a", null, "c") adds string1 and
        // string3 to info, not to params.
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            if (param != null) {
                addInfo("string" + (i + 1), param);
            }
        }
        return this;
    }

    public void send() {
        RequestConfig config = LibKit.getConfig();
        params.put("site", config.getAppName());
        params.put("domain", UrlUtils.getParentDomain(config.getRegion()));
        // Gson writes a null list as "null", and that string is what the dedup check compares
        // against the stored info_list.
        String infoListJson = new Gson().toJson(infoList);
        if (!shouldSend("info_list", infoListJson)) {
            return;
        }
        if (infoList != null && infoList.size() > 0) {
            params.put("info_list", infoListJson);
        }
        if (info != null) {
            params.put("info", info.toString());
        }
        if (!TextUtils.isEmpty(config.getVersionName())) {
            params.put("customers_id", config.getVersionName());
        }
        AnalyticsClient.getInstance().postRecord(params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
        // Cleared only after posting, so the next dedup check starts from the values just sent.
        changed = false;
    }

    public EventBuilder addInfo(String key, String value) {
        if (info == null) {
            info = new JsonObject();
        }
        info.addProperty(key, value);
        return this;
    }

    public void sendClick() {
        put("action", "click");
        send();
    }

}
