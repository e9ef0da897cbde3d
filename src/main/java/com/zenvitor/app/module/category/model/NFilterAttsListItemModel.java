/*
 * Parses one filter group from short JSON keys: fi gives its id, fn its name and items its values,
 * and NFilterItemValueModel.parse reads each value. The group is the type-0, level-0 header of an
 * expandable multi-type list whose value rows report type 1.
 */
package com.zenvitor.app.module.category.model;

import renveno.common.url.CrashUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFilterAttsListItemModel extends AbstractExpandableItem<NFilterItemValueModel>
        implements Serializable, MultiItemEntity {

    public String filterId;
    public String filterName;
    public ArrayList<NFilterItemValueModel> filterItemValueModels;

    public static NFilterAttsListItemModel parse(JSONObject jsonObject) {
        NFilterAttsListItemModel entity = new NFilterAttsListItemModel();
        // Created before parsing, so the value list is never null, even for null input or a
        // missing items key.
        entity.filterItemValueModels = new ArrayList<>();

        try {
            if (jsonObject != null) {
                if (jsonObject.has("fi")) {
                    entity.filterId = jsonObject.getString("fi");
                }

                if (jsonObject.has("fn")) {
                    entity.filterName = jsonObject.getString("fn");
                }

                if (jsonObject.has("items")) {
                    JSONArray childs = jsonObject.getJSONArray("items");
                    if (childs != null && childs.length() > 0) {
                        for (int i = 0; i < childs.length(); i++) {
                            entity.filterItemValueModels.add(NFilterItemValueModel.parse(childs.getJSONObject(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSON error the values parsed so far stay in the list.
            CrashUtils.recordException(e);
        }

        return entity;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
