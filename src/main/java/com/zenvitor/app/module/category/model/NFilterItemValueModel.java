/*
 * Parses one filter value from the keys vi, v and a into its id, label and stock count, keeping
 * all three as strings. Missing keys leave their fields null. getItemType returns 1, which places
 * these rows under the type-0 groups.
 */
package com.zenvitor.app.module.category.model;

import renveno.common.url.CrashUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NFilterItemValueModel implements Serializable, MultiItemEntity {

    public String filterValue;
    /**
     * Not read from JSON; it starts false and is set in code.
     */
    public boolean isSelected;
    public String filterValueId;
    public String filterStockNum;


    public static NFilterItemValueModel parse(JSONObject jsonObject) {
        NFilterItemValueModel entity = new NFilterItemValueModel();

        try {
            if (jsonObject != null) {
                if (jsonObject.has("vi")) {
                    entity.filterValueId = jsonObject.getString("vi");
                }

                if (jsonObject.has("v")) {
                    entity.filterValue = jsonObject.getString("v");
                }

                if (jsonObject.has("a")) {
                    entity.filterStockNum = jsonObject.getString("a");
                }
            }
        } catch (JSONException e) {
            CrashUtils.recordException(e);
        }

        return entity;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
