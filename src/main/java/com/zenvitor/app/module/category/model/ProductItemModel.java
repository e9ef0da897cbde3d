/*
 * Builds product list entries from server JSON: parse(JSONObject) fills a new instance key by key,
 * reading only the keys that are present, and parse(JSONArray) applies it to each element in
 * order. Missing keys keep the constructor's defaults, so those counters read as "0" rather than
 * null. Parse errors go to CrashUtils.recordException instead of being thrown, which leaves a
 * partly filled item or a shortened list.
 */
package com.zenvitor.app.module.category.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductItemModel implements Serializable {
    public int avgScore;
    public String catePath;
    public String cateNameEn;
    public String reviewAmount;
    public String sku;
    public String cateId;
    public String diggs;
    public String productsName;
    public String productsId;
    public String productsImage;
    public String finalPrice;
    public String formatFinalPrice;
    public int discount;
    public double productsPrice;
    public String appOnly;
    public double attrRangeMax;
    public double attrRangeMin;
    public double oriAttrRangeMax;
    public double oriAttrRangeMin;
    public String botCat;
    public double finalPriceUsd;
    public String formatProductsPrice;
    public String formatRangePrice;
    public int imageHeight;
    public int imageWidth;
    public int specials;
    public int totalSold;
    public ArrayList<String> tagsList;
    public ProductLabelModel activityLabel;
    public boolean hasAttributes;
    public boolean isClothing;
    //extra
    public int extraParam1;
    public int isCod;

    /**
     * Seeds the counters and flags that parse may leave untouched, so callers comparing
     * reviewAmount, diggs or appOnly against "0" never meet null for those fields; other strings
     * such as productsId stay null when their key is absent.
     */
    public ProductItemModel(){
        isClothing = false;
        diggs = "0";
        botCat = "0";
        appOnly = "0";
        reviewAmount = "0";
        totalSold = 0;
        hasAttributes = false;
        isCod = 0;
    }

    /**
     * Never returns null: a null json yields the default item. All reads share one try, so the
     * first type mismatch ends parsing there; for example, a non-numeric "image_width" leaves
     * every later key, from cate_name_en on, unread, while the attrRange values already set
     * remain.
     */
    public static ProductItemModel parse(JSONObject json)
    {
        ProductItemModel item = new ProductItemModel();
        if(json != null){
            try {
                // Both min and max must be present; if min reads but max is missing, the exception
                // aborts the rest of the parse with only attrRangeMin set.
                if(json.has("attrRange")){
                    JSONObject object = json.getJSONObject("attrRange");
                    item.attrRangeMin = object.getDouble("min");
                    item.attrRangeMax = object.getDouble("max");
                }
                if(json.has("oriAttrRange")){
                    JSONObject object = json.getJSONObject("oriAttrRange");
                    item.oriAttrRangeMin = object.getDouble("min");
                    item.oriAttrRangeMax = object.getDouble("max");
                }
                
                if(json.has("image_width"))
                    item.imageWidth = json.getInt("image_width");

                if(json.has("cate_name_en"))
                    item.cateNameEn = json.getString("cate_name_en");
                
                if(json.has("image_height"))
                    item.imageHeight = json.getInt("image_height");
               
                if(json.has("cate_path"))
                    item.catePath = json.getString("cate_path");
               
                if(json.has("is_clothing"))
                    item.isClothing = json.getBoolean("is_clothing");

                if(json.has("has_attributes"))
                    item.hasAttributes = json.getBoolean("has_attributes");

                if(json.has("format_range_price"))
                    item.formatRangePrice = json.getString("format_range_price");
                
                if(json.has("app_only"))
                    item.appOnly = json.getString("app_only");

                if(json.has("total_sold"))
                    item.totalSold = json.getInt("total_sold");
                
                if(json.has("products_id"))
                    item.productsId = json.getString("products_id");
                
                if(json.has("products_model"))
                    item.sku = json.getString("products_model");
                
                if(json.has("products_name"))
                    item.productsName = json.getString("products_name");

                if(json.has("image_url"))
                    item.productsImage = json.getString("image_url");

                if(json.has("specials"))
                    item.specials = json.getInt("specials");

                if(json.has("format_final_price"))
                    item.formatFinalPrice = json.getString("format_final_price");

                if(json.has("final_price_usd"))
                    item.finalPriceUsd = json.getDouble("final_price_usd");

                if(json.has("format_products_price"))
                    item.formatProductsPrice = json.getString("format_products_price");
                
                // The same format_final_price string also fills finalPrice, so both fields hold
                // the formatted text rather than a number.
                if(json.has("format_final_price"))
                    item.finalPrice = json.getString("format_final_price");

                if(json.has("products_price"))
                    item.productsPrice = json.getDouble("products_price");

                if(json.has("discount"))
                    item.discount = json.getInt("discount");

                if(json.has("diggs"))
                    item.diggs = json.getString("diggs");

                if(json.has("botCat"))
                    item.botCat = json.getString("botCat");
                
                if(json.has("avg_score"))
                    item.avgScore = json.getInt("avg_score");

                if(json.has("review_amount"))
                    item.reviewAmount = json.getString("review_amount");

                if(json.has("cate_id"))
                    item.cateId = json.getString("cate_id");
                
                // Nested try: a malformed reviewAmount object is logged without stopping the
                // remaining keys. When it is present and valid, it overrides the flat
                // review_amount and avg_score read above; if amount reads but average fails, only
                // reviewAmount is replaced.
                try {
                    if(json.has("reviewAmount")) {
                        JSONObject object = json.getJSONObject("reviewAmount");
                        item.reviewAmount = object.getString("amount");
                        item.avgScore = object.getInt("average");
                    }
                }catch (JSONException e){
                    CrashUtils.recordException(e);
                }

                // The instanceof check skips a string or null label instead of letting
                // getJSONObject throw; ProductLabelModel.parse returns null for a malformed
                // object, so activityLabel can still end up null.
                if(json.has("activity_label") && json.get("activity_label") instanceof JSONObject)
                    item.activityLabel = ProductLabelModel.parse(json.getJSONObject("activity_label"));

                // tagsList stays null for a missing, non-array or empty tags value, so readers
                // must check for null, not just emptiness.
                if(json.has("tags") && json.get("tags") != null && json.get("tags") instanceof JSONArray){
                    JSONArray tmpArr = json.getJSONArray("tags");
                    if(tmpArr != null && tmpArr.length() > 0) {
                        item.tagsList = new ArrayList<>();
                        for (int i = 0; i < tmpArr.length(); i++) {
                            item.tagsList.add(tmpArr.getString(i));
                        }
                        //处理cod 标签
                        if (item.tagsList.contains("COD")) {
                            // The match is exact and case-sensitive, so a tag "cod" or " COD"
                            // leaves isCod at 0.
                            item.isCod = 1;
                        }
                    }
                }

                if(json.has("cate_id"))
                    item.cateId = json.getString("cate_id");

            }
            catch (JSONException e){
                // Logged, not rethrown; the partly filled item is still returned below.
                CrashUtils.recordException(e);
            }
        }

        return item;
    }

    /**
     * Returns an empty list, never null, for a null or empty array. The whole loop sits inside one
     * try, so an element that is not an object stops it: with elements [obj, "x", obj] the list
     * holds only the first item.
     */
    public static ArrayList<ProductItemModel> parse(JSONArray items){
        ArrayList<ProductItemModel> list = new ArrayList<>();
        if(items != null && items.length() > 0){
            try {
                for (int i = 0; i < items.length(); i++)
                    list.add(parse(items.getJSONObject(i)));
            }

            catch (Exception e){
                CrashUtils.recordException(e);
            }
        }
        return list;
    }
}
