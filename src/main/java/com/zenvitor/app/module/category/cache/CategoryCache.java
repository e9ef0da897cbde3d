package com.zenvitor.app.module.category.cache;

import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.module.category.model.CategoryModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryCache {

    //商品分类缓存
    public static CategoryModel getCategory(String category_id) {
        HashMap<String, CategoryModel> categoryMap = CacheManager.getInstance().categoryCache.categoryMap;
        // A missing or empty map gives null, just as an unknown id does.
        if (categoryMap == null || categoryMap.size() == 0) {
            return null;
        }
        return categoryMap.get(category_id);
    }

    public static String getCommonData(String key) {
        if (CacheManager.getInstance().categoryCache.commonData == null) {
            return "";
        }
        // A key missing from commonData raises JSONException, so it also gives an empty string.
        try {
            return (String) CacheManager.getInstance().categoryCache.commonData.get(key);
        } catch (JSONException e) {
            return "";
        }
    }

    // Image URL of a category from the bundled category image map (assets category/cateImgs.txt),
    // "" when the map or the id is missing.
    public static String getImageUrl(String categoryId) {
        JSONObject images = CacheManager.getInstance().categoryCache.imageJson;
        if (images == null) {
            return "";
        }
        return images.optString(categoryId, "");
    }
}
