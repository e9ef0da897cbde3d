/*
 * Keeps the category tree in memory as a top-level list plus a map indexed by id. The data comes
 * from the bg_cache copy stored under a version key, from the network, or from a bundled asset.
 * load either parses the stored copy or fetches; network results are parsed, saved through
 * storeVersion and announced on the event bus as RequestCodeHolder 1 (start), 2 (done) or 3
 * (failure). Construction registers the instance on the event bus, so a ResultWrapper with code
 * 200, 201 or 401 clears the state and reloads.
 */
package com.zenvitor.app.http.request;

import android.content.Context;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.google.gson.reflect.TypeToken;
import com.zenvitor.app.cache.BaseCache;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.event.RequestCodeHolder;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.exception.CategoriesException;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.category.model.CategoryModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.AppLogger;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CategoryCache extends BaseCache {

    /**
     * Holds top-level categories only, in response order; it is left as it was when parsing finds
     * no array.
     */
    public ArrayList<CategoryModel> categories;
    /**
     * Maps every parsed id on all three levels to its model, so nested ids can be looked up
     * directly.
     */
    public HashMap<String, CategoryModel> categoryMap;
    /**
     * Holds the contents of category/cateImgs.txt, or null when that asset could not be read or
     * parsed.
     */
    public JSONObject imageJson;

    public CategoryCache(Context context) {
        super(context);
        EventBusUtils.register(this);
        loadImages(context);
    }

    /**
     * Empty or null ids are never excluded, and nothing is excluded while AppState.recentItems is
     * empty; otherwise the id is excluded when recentItems contains it.
     */
    public static boolean isExcluded(String categoryId) {
        if (StringUtils.isEmpty(categoryId)) {
            return false;
        }
        if (StringUtils.isNotEmpty(AppState.getInstance().recentItems)) {
            return AppState.getInstance().recentItems.contains(categoryId);
        }
        return false;
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper holder) {
        int code = holder.getCode();
        if (code == 200 ||
                code == 201 ||
                code == 401) {
            // Clearing the stored version makes load rebuild the key from the current language,
            // and clearing the list lets fetchCategories get past its non-empty guard.
            LibKit.getSession().putString("current.cate.tree.ver", "");
            if (categories != null) {
                categories.clear();
            }
            load(false);
        }
    }

    public void fetchCategories(final boolean fetch_onfail) {
        // Skips the request entirely while a non-empty list is already loaded.
        if (categories != null && categories.size() > 0) {
            return;
        }

        JmHttp.apis().getCategoryData().tag("CacheCategory").enqueue(new CustomBgCallback<String>() {
            @Override
            public void onFail(String failedMsg) {
                CrashUtils.recordException(new CategoriesException("Category Cache Fail"));
                AppLogger.logFailure(failedMsg, new Object[0]);
                // Only with fetch_onfail does a failure parse the bundled en-GB asset. The failure
                // event is posted either way, before that background parse finishes.
                if (fetch_onfail) {
                    loadDefault();
                }
                EventBusUtils.post(new RequestCodeHolder(3));
            }

            @Override
            public void onStart(Call<String> call) {
                super.onStart(call);
                EventBusUtils.post(new RequestCodeHolder(1));
            }

            @Override
            public void onResult(String response) {
                BaseResp httpResp = BaseResp.parse(response);
                String json = httpResp.resjson;
                if (json != null && json.length() > 0) {
                    parseCategories(json, context);
                }
                storeVersion(json);
                EventBusUtils.post(new RequestCodeHolder(2));
                CrashUtils.logMessage("refresh cate data finish");
            }
        });
    }

    public void loadFromAssetsAsync(final String fileName) {
        if (categories != null && categories.size() > 0) {
            return;
        }
        // Parsing runs on a new thread, so categories and categoryMap are replaced from that
        // thread and the caller returns before they are filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = readAsset(fileName, context);
                    if (json != null && json.length() > 0) {
                        parseCategories(json, context);
                    }
                } catch (Exception e) {
                    CrashUtils.recordException(e);
                }
            }
        }).start();
    }

    public void storeVersion(String json) {
        String languageKey = AppState.getInstance().languageKey;
        // The key is a fixed prefix plus the current language key; for example languageKey "fr"
        // gives "201710251-fr". It is saved to the session and used as the bg_cache keyword for
        // the JSON.
        String ver = "201710251-" + languageKey;
        LibKit.getSession().putString("current.cate.tree.ver", ver);
        put(ver, json);
    }

    /**
     * With a loaded list the callback gets it at once and a background refresh follows. A parse
     * error in the response is only logged, and the callback then gets neither onSuccess nor
     * onFail.
     */
    public void loadCategories(String key, final LoadCallback callback) {
        if (categories != null && categories.size() > 0) {
            // refreshCache replaces categories and categoryMap when its response arrives, without
            // notifying this callback.
            refreshCache();
            callback.onSuccess(categories);
            return;
        }

        JmHttp.apis().getCategoryData().tag(key).enqueue(new CustomBgCallback<String>() {
            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }

            @Override
            public void onStart(Call<String> call) {
                super.onStart(call);
                callback.onStart();
            }

            @Override
            public void onResult(String response) {
                BaseResp httpResp = BaseResp.parse(response);
                String json = httpResp.resjson;

                // The raw body is stored before parsing, so even a response that fails to parse
                // into the typed list is written under the version key.
                storeVersion(httpResp.resjson);

                try {
                    // Unlike parseCategories, this path deserializes the whole envelope into
                    // BaseResp and passes its data list on unfiltered, so isExcluded is not
                    // applied and the in-memory fields stay unchanged.
                    Type type = new TypeToken<BaseResp<List<CategoryModel>>>() {
                    }.getType();
                    BaseResp<List<CategoryModel>> resp = GsonHelper.getInstance().fromJson(json, type);
                    callback.onSuccess(resp.getData());
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }

        });
    }

    private void loadDefault() {
        try {
            loadFromAssetsAsync("en-GB_category.txt");
        } catch (Throwable throwable) {
            CrashUtils.recordException(throwable);
        }
    }

    private String readAsset(String fileName, Context context) {
        // Reads from the category folder of the app assets as UTF-8. Lines are joined without
        // separators, which JSON tolerates, and any failure yields an empty string.
        try (InputStreamReader writeHeader = new InputStreamReader(
                context.getResources().getAssets().open("category/" + fileName), "UTF-8");
             BufferedReader br = new BufferedReader(writeHeader)) {
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            writeHeader.close();
            br.close();
            return builder.toString();
        } catch (Throwable e) {
            CrashUtils.recordException(e);
            return "";
        }
    }

    public void refreshCache() {
        String key = "201710251-" + AppState.getInstance().languageKey;
        // The presence check only writes a log message; the request is sent in both cases.
        if (contains(key)) {
            CrashUtils.logMessage("Database already has same version as the indexData point to");
        }

        JmHttp.apis().getCategoryData().tag("CacheCategory").enqueue(new CustomBgCallback<String>() {
            @Override
            public void onFail(String failedMsg) {
            }

            @Override
            public void onResult(String response) {
                BaseResp httpResp = BaseResp.parse(response);
                String json = httpResp.resjson;
                if (json != null && json.length() > 0) {
                    parseCategories(json, context);
                }

                storeVersion(json);
                CrashUtils.logMessage("refresh cate data finish");
            }

        });
    }

    public void load(boolean useDefault) {
        try {
            // Prefers the version stored by the last save and falls back to the key for the
            // current language when the session holds none.
            String key = LibKit.getSession().getString("current.cate.tree.ver");
            if (com.zenvitor.app.framework.util.StringUtils.isEmpty(key)) {
                key = "201710251-" + AppState.getInstance().languageKey;
            }
            if (contains(key)) {
                String json = getString(key);
                // A stored but empty value is neither parsed nor announced, and it does not
                // trigger a fetch.
                if (json != null && json.length() > 0) {
                    parseCategories(json, context);
                    EventBusUtils.post(new RequestCodeHolder(2));
                }
            } else {
                fetchCategories(useDefault);
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
    }

    public void parseCategories(String json, Context context) {
        try {
            // The map is replaced before the JSON is inspected, so every call, even one that finds
            // no array, discards the previous index.
            categoryMap = new HashMap<>(2000);

            JSONArray arrayCates = null;

            // Text containing "code" is treated as a response envelope whose "data" member holds
            // the array; any other text must itself be a JSON array.
            if (json.contains("code")) {
                JSONObject obResult = new JSONObject(json);
                if (obResult.has("data")) {
                    arrayCates = obResult.getJSONArray("data");
                }
            } else {
                arrayCates = new JSONArray(json);
            }

            if (arrayCates != null) {
                categories = new ArrayList<>();
                for (int i = 0; i < arrayCates.length(); i++) {
                    JSONObject object = arrayCates.getJSONObject(i);
                    String itemJson = object.toString();
                    CategoryModel category = GsonHelper.getInstance().fromJson(itemJson, CategoryModel.class);
                    String id = String.valueOf(category.getCategoryId());

                    // Exclusion applies only to top-level ids. Children of kept categories are
                    // indexed regardless, and children of excluded ones are dropped with their
                    // parent.
                    if (isExcluded(id)) {
                        continue;
                    }

                    categories.add(category);
                    categoryMap.put(id, category);
                    // Example: top id 5 with children 51 and 52, where 51 has child 511, adds only
                    // 5 to categories but puts keys "5", "51", "52" and "511" into categoryMap.
                    // Deeper levels are not indexed.
                    List<CategoryModel> subCategories = category.getSubCategory();
                    if (StringUtils.isNotEmpty(subCategories)) {
                        for (CategoryModel sub : subCategories) {
                            String subId = String.valueOf(sub.getCategoryId());
                            categoryMap.put(subId, sub);
                            List<CategoryModel> subCategories2 = sub.getSubCategory();
                            if (StringUtils.isNotEmpty(subCategories2)) {
                                for (CategoryModel subSub : subCategories2) {
                                    String subCategoryId = String.valueOf(subSub.getCategoryId());
                                    categoryMap.put(subCategoryId, subSub);
                                }
                            }
                        }
                    }

                }
            }

        } catch (JSONException e) {
            // A JSON error leaves whatever was filled so far; other exceptions, such as Gson parse
            // errors, reach the caller.
            CrashUtils.recordException(e);
        }

    }

    private void loadImages(Context context) {
        if (imageJson == null) {
            try {
                String json = readAsset("cateImgs.txt", context);
                // When the asset read fails, readAsset returns an empty string, which this
                // constructor rejects with a JSONException, so imageJson stays null.
                imageJson = new JSONObject(json);
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }
    }

    public interface LoadCallback {
        void onStart();

        void onFail(String message);

        void onSuccess(List<CategoryModel> categories);
    }
}
