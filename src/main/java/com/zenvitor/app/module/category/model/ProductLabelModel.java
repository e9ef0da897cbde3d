/*
 * Parses an activity label from JSON into plain string fields, leaving any absent key as null.
 * Unlike ProductItemModel, failures here yield null instead of a partial object, and the array
 * form returns null for the whole list when any element fails.
 */
package com.zenvitor.app.module.category.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductLabelModel implements Serializable {

    public String labelId;
    public String name;
    public String logo;
    public String startTime;
    public String endTime;
    public String keyword;

    /**
     * Returns null for null input or on the first JSONException, discarding fields already read,
     * so callers must null-check the result.
     */
    public static ProductLabelModel parse(JSONObject json){
        if(json != null){
            ProductLabelModel item = new ProductLabelModel();
            try {
                if(json.has("id"))
                    item.labelId = json.getString("id");
                
                if(json.has("activity_name"))
                    item.name = json.getString("activity_name");
                
                if(json.has("logo"))
                    item.logo = json.getString("logo");
                
                if(json.has("start_time"))
                    item.startTime = json.getString("start_time");
                
                if(json.has("end_time"))
                    item.endTime = json.getString("end_time");
                
                if(json.has("filter_keyword"))
                    item.keyword = json.getString("filter_keyword");
                
                return item;
            }
            catch (JSONException e){
                CrashUtils.recordException(e);
            }
        }
        return null;
    }

    /**
     * A null array gives null and an empty array gives an empty list. getJSONObject throws for a
     * non-object element, so one bad entry makes the whole call return null rather than a shorter
     * list.
     */
    public static ArrayList<ProductLabelModel> parse(JSONArray json){
        if(json != null) {
            try {
                ArrayList<ProductLabelModel> items = new ArrayList<ProductLabelModel>();
                for (int i = 0; i < json.length(); i++)
                    items.add(parse(json.getJSONObject(i)));

                return items;
            }
            catch (JSONException e){
                CrashUtils.recordException(e);
            }
        }

        return null;
    }

}
