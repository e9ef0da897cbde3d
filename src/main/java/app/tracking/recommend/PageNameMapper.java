/*
 * Maps activity class names to reporting page names, using the "rec_mapping.json" asset parsed
 * once when the singleton is first requested.
 */
package app.tracking.recommend;

import android.text.TextUtils;

import renveno.common.url.AssetUtils;
import renveno.common.url.CrashUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 把activity名称映射为上报用的page名称
 */

public class PageNameMapper {
    /**
     * Keyed by activity name, valued by page name; filled only in the constructor.
     */
    private final HashMap<String, String> mapping = new HashMap<>();

    /**
     * For an entry "A|B": "X,Y" the page name is "A" (text before the first "|") and both X and Y
     * map to it; empty list items are skipped and later entries overwrite earlier ones for the
     * same activity. A JSON error is recorded and leaves whatever entries were already added.
     */
    private void loadMapping() {
        String content = AssetUtils.readAsset("rec_mapping.json");
        try {
            JSONObject obj = new JSONObject(content);
            Iterator keys = obj.keys();

            while (keys.hasNext()) {
                String name = keys.next().toString();
                String[] split = name.split("\\|");
                String key = split[0];
                String[] vals = obj.getString(name).split(",");
                for (String val : vals) {
                    if (StringUtils.isNotEmpty(val)) {
                        mapping.put(val, key);
                    }
                }
            }

        } catch (JSONException e) {
            CrashUtils.recordException(e);
        }
    }

    /**
     * Empty or null names, and names without a non-empty mapping, are returned unchanged.
     */
    public String mapPageName(String activityName) {
        if(TextUtils.isEmpty(activityName)){
            return activityName;
        }

        String s = mapping.get(activityName);
        if (StringUtils.isNotEmpty(s)) {
            return s;
        }
        return activityName;
    }

    /**************************************单例对象****************************************************/
    private static class InstanceHolder {
        /**
         * Holder idiom: the instance and its asset read are created lazily on the first
         * getInstance call, with class initialization making that happen once.
         */
        private static final PageNameMapper INSTANCE = new PageNameMapper();
    }

    private PageNameMapper() {
        loadMapping();
    }

    public static PageNameMapper getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
