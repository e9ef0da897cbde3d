/*
 * Translates activity, fragment and scheme-prefixed names into page names using a table read once
 * from the cube_mapping.json asset. The single instance is created lazily through Holder, and its
 * constructor runs loadMappings, so the table is filled before mapUrl or mapPage can use it.
 * mapUrl chooses which strings to map and strips the scheme for the three mall prefixes, then
 * delegates to mapPage. mapPage looks up the name without its query string and puts the query back
 * on the result, returning names with no entry unchanged.
 */
package app.tracking;

import android.text.TextUtils;

import renveno.common.LibKit;
import renveno.common.url.AssetUtils;
import renveno.common.url.CrashUtils;
import renveno.cube.exception.CubeNotMappingException;
import app.core.ActivityRecorder;
import logging.core.AppLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PageMapper {
    private final HashMap<String, String> pageMappings = new HashMap<>();

    private void loadMappings() {
        String assets = AssetUtils.readAsset("cube_mapping.json");
        try {
            JSONObject json = new JSONObject(assets);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Example: key "HomePage|main" with value "MainActivity,HomeFragment" maps both
                // names to "HomePage". Empty names from doubled commas are skipped, and a name
                // listed under two keys keeps whichever key is iterated last.
                String page = key.split("\\|")[0];
                String[] activityNames = json.getString(key).split(",");
                for (String name : activityNames) {
                    if (StringUtils.isNotEmpty(name)) {
                        pageMappings.put(name, page);
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error keeps whatever entries were added before it, and every other name then
            // falls through as unmapped.
            CrashUtils.recordException(e);
        }
    }

    private PageMapper() {
        loadMappings();
    }

    public static PageMapper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final PageMapper INSTANCE = new PageMapper();
    }

    public String mapUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // This check runs before the scheme prefixes, so a scheme URL whose text contains Activity
        // is looked up whole, scheme included.
        if (url.contains("Activity") || url.contains("Fragment")) {
            return mapPage(url);
        }
        if (url.startsWith("mallone://")
                || url.startsWith("malltwo://")
                || url.startsWith("mallthree://")) {
            String targetUrl = url.split("://")[1];
            String mappedUrl = mapPage(targetUrl);
            if (TextUtils.equals(targetUrl, mappedUrl)) {
                return url;
            }
            return mappedUrl;
        }
        return url;
    }

    public String mapPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http")) {
            return url;
        }
        String queryStr = "";
        if (url.contains("?")) {
            try {
                // Example: "MainActivity?id=3" gives queryStr "?id=3" and a lookup of
                // "MainActivity". A hit "HomePage" then returns "HomePage?id=3".
                queryStr = url.substring(url.indexOf("?"), url.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String targetUrl;
        if (TextUtils.isEmpty(queryStr)) {
            targetUrl = pageMappings.get(url);
        } else {
            targetUrl = pageMappings.get(url.replace(queryStr, ""));
        }
        if (StringUtils.isNotEmpty(targetUrl)) {
            if (TextUtils.isEmpty(queryStr)) {
                return targetUrl;
            }
            return targetUrl + queryStr;
        }
        // Unmapped names are returned unchanged. Debug builds log them when recording is
        // enabled. Release builds report roughly one call in fifty.
        String message = url + "没有对应的DC页面名称,请添加到cube_mapping.json文件";
        // Logs only when isDebugBuild() is false and ActivityRecorder.isDebugMode() is true.
        if (!LibKit.isDebugBuild() && ActivityRecorder.isDebugMode()) {
            LibKit.getLogger().onValue(message);
        }
        // When isDebugBuild() is true, nextInt(50) returns 1 for one value in fifty, so about one
        // unmapped lookup in fifty is reported.
        if (LibKit.isDebugBuild()) {
            Random random = new Random();
            if (random.nextInt(50) == 1) {
                AppLogger.logException(new CubeNotMappingException(message));
            }
        }
        return url;
    }
}
