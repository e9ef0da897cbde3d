package com.zenvitor.app.module.category.cache;

import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.module.category.model.CategoryModel;

import java.util.HashMap;

import org.json.JSONException;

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
        if (CacheManager.getInstance().categoryCache.imageJson == null) {
            return "";
        }
        // Reads the category image map (assets category/cateImgs.txt); a missing key raises
        // JSONException, so it also gives an empty string.
        try {
            return (String) CacheManager.getInstance().categoryCache.imageJson.get(key);
        } catch (JSONException e) {
            return "";
        }
    }
}
