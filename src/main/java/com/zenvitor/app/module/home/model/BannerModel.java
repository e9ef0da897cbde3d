/*
 * Turns banner JSON into BannerModel objects, either one object or a whole array, and the array
 * form calls the single-object parse for each element. Absent keys leave fields null, and a parse
 * error is recorded via CrashUtils while the partial result is still returned.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主页banner数据模型
 */
public class BannerModel implements Serializable {

    public String productsId;
    public String bannersId;
    public String bannerImage;
    public String url;
    public String baseUrl;


    public static BannerModel parse(JSONObject banner) {
        BannerModel model = new BannerModel();
        if (banner != null) {
            try {
                if (banner.has("products_id")) {
                    model.productsId = banner.getString("products_id");
                }
                if (banner.has("banners_id")) {
                    model.bannersId = banner.getString("banners_id");
                }
                if (banner.has("banner_image")) {
                    model.bannerImage = banner.getString("banner_image");
                }

                if (banner.has("edm_img")) {
                    // This is read after banner_image, so when both keys exist the edm_img value
                    // wins.
                    model.bannerImage = banner.getString("edm_img");
                }

                if (banner.has("edm_link")) {
                    model.url = banner.getString("edm_link");
                }


                if (banner.has("url")) {
                    // In the same way, url overrides edm_link: {"edm_link":"a","url":"b"} yields
                    // url "b".
                    model.url = banner.getString("url");
                }
                if (banner.has("base_url")) {
                    model.baseUrl = banner.getString("base_url");
                }

            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return model;
    }

    public static ArrayList<BannerModel> parse(JSONArray arr) {
        ArrayList<BannerModel> list = new ArrayList<>();
        if (arr != null) {
            try {
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        BannerModel item = parse(arr.getJSONObject(i));
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop, and items parsed before the failing index stay in
                // the list; a bad element at index 2 leaves items 0 and 1.
                CrashUtils.recordException(e);
            }
        }

        return list;
    }

}
