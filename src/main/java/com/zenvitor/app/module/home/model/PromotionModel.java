/*
 * Builds a promotion banner from a JSON object, mapping the snake_case keys banner_image,
 * products_id, base_url, image_width, image_height and url onto fields. Strings stay null and the
 * two sizes stay 0 when a key is absent or the object is null. A JSONException is recorded, and
 * parsing ends at the key that failed.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionModel implements Serializable {
    public String bannerImage;
    public String productsId;
    public String baseUrl;
    public int imageWidth;
    public int imageHeight;
    public String bannersId;
    public String url;

    public static PromotionModel parse(JSONObject obj) {
        PromotionModel promotionModel = new PromotionModel();
        if (obj != null) {
            try {
                if (obj.has("banner_image")) {
                    promotionModel.bannerImage = obj.getString("banner_image");
                }

                if (obj.has("products_id")) {
                    promotionModel.productsId = obj.getString("products_id");
                }

                if (obj.has("base_url")) {
                    promotionModel.baseUrl = obj.getString("base_url");
                }

                // getInt converts the width from the JSON value; a non-numeric value throws, which
                // also skips image_height and url.
                if (obj.has("image_width")) {
                    promotionModel.imageWidth = obj.getInt("image_width");
                }

                if (obj.has("image_height")) {
                    promotionModel.imageHeight = obj.getInt("image_height");
                }

                if (obj.has("url")) {
                    promotionModel.url = obj.getString("url");
                }

            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return promotionModel;
    }
}
