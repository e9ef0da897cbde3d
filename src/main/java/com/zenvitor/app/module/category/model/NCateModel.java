/*
 * Parses a category tree from short JSON keys: i is the id, n the name, m the image and c the
 * child array, and each child goes through this same method. When m is missing, the image comes
 * from CategoryCache, looked up by the id. getItemType returns 1 for a multi-type adapter.
 */
package com.zenvitor.app.module.category.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.module.category.cache.CategoryCache;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NCateModel implements Serializable, MultiItemEntity {
    public String cId;
    public String cname;
    public String cimg;
    public boolean isSelect;

    public ArrayList<NCateModel> childsList;

    public static NCateModel parse(JSONObject jsonObject) {
        NCateModel entity = new NCateModel();
        // A JSON error stops parsing and returns the entity with the fields already set, including
        // any children parsed so far.
        try {
            if (jsonObject != null) {
                if (jsonObject.has("i")) {
                    entity.cId = jsonObject.getString("i");
                }

                if (jsonObject.has("n")) {
                    entity.cname = jsonObject.getString("n");
                }

                if (jsonObject.has("m")) {
                    entity.cimg = jsonObject.getString("m");
                } else {
                    // Relies on i having been read above; if i is absent, null is passed as the
                    // cache key. An empty cached value leaves cimg null.
                    String imgUrl = CategoryCache.getCommonData(entity.cId);
                    if (StringUtils.isNotEmpty(imgUrl)) {
                        entity.cimg = imgUrl;
                    }
                }

                if (jsonObject.has("c")) {
                    JSONArray childs = jsonObject.getJSONArray("c");
                    // childsList stays null, not empty, when c is absent or has no entries.
                    if (childs != null && childs.length() > 0) {
                        entity.childsList = new ArrayList<>();
                        for (int i = 0; i < childs.length(); i++) {
                            entity.childsList.add(NCateModel.parse(childs.getJSONObject(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
        return entity;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
