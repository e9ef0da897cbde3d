/*
 * Turns one product-detail JSON object into a flat Serializable holder of strings, numbers, lists
 * and maps. parse sets a field only when its key is present, so a missing key keeps the default
 * declared here, such as "0" for the price strings, "CN" for curWarehouse and "1" for clearStock.
 * Nested sections are converted through JsonMaps, ProductItemModel and ReviewImagesModel:
 * option/POA maps, related products, image lists, review images, the size chart and discussion
 * counts. A JSONException halts parsing where it occurs, and the partly filled model is still
 * returned.
 */
package com.zenvitor.app.module.detail.model;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.category.model.ProductItemModel;
import com.zenvitor.app.module.detail.navigation.JsonMaps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoModel implements Serializable {

    /**
     * These three counts come from the image_num, video_num and text_num keys of the
     * discussion_num object. Each stays 0 when that object or its key is missing.
     */
    public int discussionImageNum = 0;
    public int discussionVideoNum = 0;
    public int discussionTextNum = 0;
    /**
     * 数据来源json
     */
    public String sourceJson;

    /**
     * Read from question_count inside the questionNew object; stays 0 when either is missing.
     */
    public int questionCount;
    /**
     * 表示是否是服装类商品
     */
    public boolean isClothing = false;
    /**
     * 商品ID
     */
    public String productsId;
    /**
     * 商品的URL
     */
    public String url;

    /**
     * Raw string from the ReviewClonthingAmount key, spelled as that key is; null when absent.
     */
    public String reviewClonthingAmount;
    /**
     * 商品名字
     */
    public String productsName;

    /**
     * Raw guide_img string; null when absent.
     */
    public String guideImg;
    /**
     * 商品图片
     */
    public String imageUrl;
    /**
     * 秒杀结束剩余时间
     */
    public int superdealsExpiresDate;
    /**
     * 图片宽
     */
    public int imageWidth;
    /**
     * 图片高
     */
    public int imageHeight;

    /**
     * Raw supply_type string; null when absent.
     */
    public String supplyType;
    /**
     * 货号
     */
    public String sku = "0";
    /**
     * 官网价
     */
    public String productsPrice = "0";
    /**
     * 最终价格(真实价格)
     */
    public String finalPrice = "0";
    /**
     * 最终价格(真实价格) 美元
     */
    public String finalPriceUsd = "0";

    /**
     * 心愿单数
     */
    public int wishlistAmount = 0;
    /**
     * 是否在心愿单列表中：1，已喜欢
     */
    public String inWishlist = "0";
    /**
     * 是否有折扣，0，没有；折扣数
     */
    public int discount = 0;
    /**
     * 点赞数量
     */
    public int diggs = 0;
    /**
     * 格式化的商品价格
     */
    public String formatProductsPrice = "0";
    /**
     * 格式化的最终金额
     */
    public String formatFinalPrice = "0";
    /**
     * 当前仓库
     */
    public String curWarehouse = "CN";
    /**
     * 商品售出
     */
    public int sold = 0;

    /**
     * Integer from the status key; stays 0 when absent.
     */
    public int status = 0;
    /**
     * 是否有库存
     */
    public String clearStock = "1";

    /**
     * 大图
     */
    public ArrayList<String> imageList;

    /**
     * Built by JsonMaps.toStringMap from the options_poa object. poaOptionMap is built from the
     * same object by JsonMaps.toInvertedStringMap. Both stay null when options_poa is absent.
     */
    public HashMap<String, String> optionsPoaMap;
    /**
     * 属性对应的map
     */
    public HashMap<String, String> poaOptionMap;

    /**
     * Built by JsonMaps.toBooleanMap from the options_poa_isdisplay object; null when that key is
     * absent.
     */
    public HashMap<String, Boolean> optionsPoaIsdisplayMap;

    /**
     * Raw def_poa string; null when absent.
     */
    public String defPoa;

    /**
     * Filled from the reviewImages array inside reviewImagesAndVideos. It stays null when that
     * array is missing or empty, and it can hold null entries, because ReviewImagesModel.parse
     * returns null for an element it fails on.
     */
    public ArrayList<ReviewImagesModel> reviewImagesList;

    /**
     * Holds the reviewAmount value read as a string. reviewAmountMap holds the same value
     * converted to doubles.
     */
    public String reviewAmount;

    public HashMap<String, Double> reviewAmountMap;


    /**
     * 类别路径
     */
    public String catePath;

    /**
     * 分类ID
     */
    public String cateId;

    /**
     * 分类名
     */
    public String cateNameEn;


    /**
     * Size-chart entries keyed by the keys of the sizeChart object. Only values that
     * StringUtils.isNotEmpty accepts are stored.
     */
    public HashMap<String, String> attrMap;

    /**
     * app专享 1 app 专享，0 非app专享
     */
    public String appOnly = "0";

    /**
     * 是否限时特卖，1限时，0非限时
     */
    public int isSnapup = 0;

    /**
     * The discussion_num object written back out as JSON text; the three discussion counts are
     * parsed from the same object.
     */
    public String discussionNum;

    /*相关推荐*/
    public ArrayList<ProductItemModel> alsoLikeList;


    /**
     * Never returns null: a null json gives a model that holds only the field defaults.
     */
    public static ProductInfoModel parse(JSONObject json) {
        ProductInfoModel productInfoModel = new ProductInfoModel();
        if (json == null) {
            return productInfoModel;
        }

        try {

            // Runs before any key is read, so the source text is kept even when a later key fails.
            productInfoModel.sourceJson = json.toString();
            // Every key is tested with has() first, so an absent key leaves the default in place.
            // A present key of the wrong type throws JSONException instead, which jumps to the
            // outer catch and skips every key after it.
            if (json.has("products_id")) {
                productInfoModel.productsId = json.getString("products_id");
            }
            if (json.has("is_snapup")) {
                // Read with getInt, so the value must be numeric; the declared default 0 stays
                // when the key is absent.
                productInfoModel.isSnapup = json.getInt("is_snapup");
            }
            if (json.has("is_clothing")) {
                productInfoModel.isClothing = json.getBoolean("is_clothing");
            }
            if (json.has("app_only")) {
                productInfoModel.appOnly = json.getString("app_only");
            }
            if (json.has("wishlistAmount")) {
                productInfoModel.wishlistAmount = json.getInt("wishlistAmount");
            }
            if (json.has("url")) {
                productInfoModel.url = json.getString("url");
            }
            if (json.has("ReviewClonthingAmount")) {
                productInfoModel.reviewClonthingAmount = json.getString("ReviewClonthingAmount");
            }
            if (json.has("products_name")) {
                productInfoModel.productsName = json.getString("products_name");
            }
            if (json.has("guide_img")) {
                productInfoModel.guideImg = json.getString("guide_img");
            }
            if (json.has("image_url")) {
                productInfoModel.imageUrl = json.getString("image_url");
            }
            if (json.has("superdeals_expires_date")) {
                // Read with getInt; the field stays 0 when the key is absent.
                productInfoModel.superdealsExpiresDate = json.getInt("superdeals_expires_date");
            }
            if (json.has("image_width")) {
                productInfoModel.imageWidth = json.getInt("image_width");
            }
            if (json.has("image_height")) {
                productInfoModel.imageHeight = json.getInt("image_height");
            }
            if (json.has("supply_type")) {
                productInfoModel.supplyType = json.getString("supply_type");
            }
            // sku is filled from the products_model key, not from a key of its own name, and keeps
            // "0" when products_model is absent.
            if (json.has("products_model")) {
                productInfoModel.sku = json.getString("products_model");
            }
            // description is declared at the end of the class but filled here with the other
            // top-level strings.
            if (json.has("description")) {
                productInfoModel.description = json.getString("description");
            }
            if (json.has("in_wishlist")) {
                productInfoModel.inWishlist = json.getString("in_wishlist");
                // Normalizes the flag to exactly "1" or "0". Any value ending in "1" becomes "1";
                // for example "1" and "11" give "1", while "10" or "" give "0".
                if (productInfoModel.inWishlist.endsWith("1")) {
                    productInfoModel.inWishlist = "1";
                } else {
                    productInfoModel.inWishlist = "0";
                }
            }
            if (json.has("products_price")) {
                // The prices stay as the strings received; the formatted display forms are read
                // separately below.
                productInfoModel.productsPrice = json.getString("products_price");
            }
            if (json.has("final_price")) {
                productInfoModel.finalPrice = json.getString("final_price");
            }
            if (json.has("final_price_usd")) {
                productInfoModel.finalPriceUsd = json.getString("final_price_usd");
            }
            if (json.has("discount")) {
                productInfoModel.discount = json.getInt("discount");
            }
            if (json.has("def_poa")) {
                productInfoModel.defPoa = json.getString("def_poa");
            }
            if (json.has("cate_path")) {
                productInfoModel.catePath = json.getString("cate_path");
            }
            if (json.has("cate_id")) {
                productInfoModel.cateId = json.getString("cate_id");
            }
            if (json.has("diggs")) {
                productInfoModel.diggs = json.getInt("diggs");
            }

            if (json.has("format_products_price")) {
                productInfoModel.formatProductsPrice = json
                        .getString("format_products_price");
            }
            if (json.has("format_final_price")) {
                productInfoModel.formatFinalPrice = json.getString("format_final_price");
            }
            // When this key is absent, curWarehouse keeps its default "CN".
            if (json.has("cur_warehouse")) {
                productInfoModel.curWarehouse = json.getString("cur_warehouse");
            }
            if (json.has("format_final_price")) {
                productInfoModel.formatFinalPrice = json.getString("format_final_price");
            }
            if (json.has("format_final_price")) {
                productInfoModel.formatFinalPrice = json.getString("format_final_price");
            }
            if (json.has("sold")) {
                productInfoModel.sold = json.getInt("sold");
            }
            if (json.has("status")) {
                productInfoModel.status = json.getInt("status");
            }
            // When this key is absent, clearStock keeps its default "1".
            if (json.has("clear_stock")) {
                productInfoModel.clearStock = json.getString("clear_stock");
            }
            if (json.has("reviewAmount")) {
                productInfoModel.reviewAmount = json.getString("reviewAmount");
                productInfoModel.reviewAmountMap = new HashMap<String, Double>();
                // The same key is read again as a JSONObject. If reviewAmount does not hold an
                // object, JSONException ends parsing here.
                productInfoModel.reviewAmountMap = JsonMaps.toDoubleMap(json.getJSONObject("reviewAmount"));
            }

            //optionsPoa
            if (json.has("options_poa")) {
                productInfoModel.optionsPoaMap = new HashMap<String, String>();
                productInfoModel.poaOptionMap = new HashMap<String, String>();
                // getJSONObject throws if options_poa is not an object, which ends parsing at this
                // point.
                JSONObject options_poa_json = json.getJSONObject("options_poa");
                productInfoModel.optionsPoaMap = JsonMaps.toStringMap(options_poa_json);
                productInfoModel.poaOptionMap = JsonMaps.toInvertedStringMap(options_poa_json);
            }

            if (json.has("options_poa_isdisplay")) {
                JSONObject options_display_json = json.getJSONObject("options_poa_isdisplay");
                productInfoModel.optionsPoaIsdisplayMap = new HashMap<String, Boolean>();
                productInfoModel.optionsPoaIsdisplayMap = JsonMaps.toBooleanMap(options_display_json);
            }

            /*商品问答数量*/
            if (json.has("questionNew")) {
                // question_count is read only when questionNew is an object that contains it.
                JSONObject questionNew_json = json.getJSONObject("questionNew");
                if (questionNew_json.has("question_count")) {
                    productInfoModel.questionCount = questionNew_json.getInt("question_count");

                }
            }

            /*查询同类商品   */
            if (json.has("relate")) {
                // Each related entry is parsed by ProductItemModel.parse, in array order. An empty
                // array leaves alsoLikeList null rather than empty, and an element that is not an
                // object throws and ends parsing.
                JSONArray alsoLikeArray = json.getJSONArray("relate");
                if (alsoLikeArray != null && alsoLikeArray.length() > 0) {
                    productInfoModel.alsoLikeList = new ArrayList<ProductItemModel>();
                    for (int i = 0; i < alsoLikeArray.length(); i++) {
                        JSONObject sub_json = alsoLikeArray.getJSONObject(i);
                        ProductItemModel seekItemModel = ProductItemModel
                                .parse(sub_json);
                        productInfoModel.alsoLikeList.add(seekItemModel);
                    }

                }
            }

             /*商品大图*/
            if (json.has("image_list")) {
                // Elements are read as strings in order. An empty array leaves imageList null.
                JSONArray imageArray = json.getJSONArray("image_list");
                if (imageArray != null && imageArray.length() > 0) {
                    productInfoModel.imageList = new ArrayList<>();
                    for (int i = 0; i < imageArray.length(); i++) {
                        productInfoModel.imageList.add(imageArray.getString(i));
                    }

                }
            }

            if (json.has("reviewImagesAndVideos")) {
                JSONObject reviewImagesAndVideosObject = json.getJSONObject("reviewImagesAndVideos");
                if (reviewImagesAndVideosObject != null) {
                    if (reviewImagesAndVideosObject.has("reviewImages")) {
                        JSONArray reviewImagesArray = reviewImagesAndVideosObject.getJSONArray("reviewImages");
                        if (reviewImagesArray != null && reviewImagesArray.length() > 0) {
                            productInfoModel.reviewImagesList = new ArrayList<>();
                            for (int i = 0; i < reviewImagesArray.length(); i++) {
                                // The result is added even when ReviewImagesModel.parse returns
                                // null, so positions in reviewImagesList match positions in the
                                // array.
                                ReviewImagesModel reviewImagesModel = ReviewImagesModel.parse(reviewImagesArray.getJSONObject(i));
                                productInfoModel.reviewImagesList.add(reviewImagesModel);
                            }

                        }
                    }
                }
            }

            /*特殊尺寸描述*/
            if (json.has("sizeChart")) {
                JSONObject jsonObject = json.getJSONObject("sizeChart");
                if (jsonObject!=null){
                    // Keys are gathered into a list first, then each key's value is read as a
                    // string.
                    Iterator<String> iterator = jsonObject.keys();
                    ArrayList<String> sizeList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        sizeList.add(iterator.next().toString());
                    }
                    if (sizeList.size() > 0) {
                        // attrMap is created whenever the chart has at least one key, so it can
                        // end up empty when isNotEmpty rejects every value.
                        productInfoModel.attrMap = new HashMap<>();
                        for (int i = 0; i < sizeList.size(); i++) {
                            if (jsonObject.has(sizeList.get(i))) {
                                String size = jsonObject.getString(sizeList.get(i));
                                if (StringUtils.isNotEmpty(size)){
                                    productInfoModel.attrMap.put(sizeList.get(i), size);
                                }
                            }
                        }

                    }
                }
            }

            // Read after the collections, so a failure in any section above leaves cateNameEn
            // null.
            if (json.has("cate_name_en")) {
                productInfoModel.cateNameEn = json.getString("cate_name_en");
            }

            /**
             * 评论相关
             */
            if (json.has("discussion_num")) {
                JSONObject disscussionJson = json.getJSONObject("discussion_num");
                // The raw object text is kept even if the counts below fail.
                productInfoModel.discussionNum = disscussionJson.toString();
                // The inner try lets a bad count be recorded without reaching the outer catch.
                // Counts read before the failure keep their values.
                try {
                    if (disscussionJson.has("image_num")) {
                        productInfoModel.discussionImageNum = disscussionJson.getInt("image_num");
                    }

                    if (disscussionJson.has("video_num")) {
                        productInfoModel.discussionVideoNum = disscussionJson.getInt("video_num");
                    }

                    if (disscussionJson.has("text_num")) {
                        productInfoModel.discussionTextNum = disscussionJson.getInt("text_num");
                    }
                } catch (Exception e) {
                    CrashUtils.recordException(e);
                }
            }
        } catch (JSONException e) {
            // The exception is recorded rather than rethrown, so the caller gets a model filled up
            // to the failing key.
            CrashUtils.recordException(e);
        }

        return productInfoModel;
    }


    /**
     * Filled from the description key inside parse; null when absent.
     */
    public String description;


}
