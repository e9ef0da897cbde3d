/*
 * Fills one HomeDataModel from the home-page JSON response by walking its keys in a fixed order
 * and handing sub-objects and arrays to the parsers of the sibling models for banners, blocks,
 * events, updates, notify settings, promotion, categories, sidebar and deals. A caller may pass an
 * existing model, and keys absent from the response then leave that model's old values in place.
 * Besides the model, parse writes the shared AppState fields retryCount, recentItems, cacheKey,
 * tokenValue and pendingList. One outer try covers the whole walk, so the first JSONException
 * stops every later section while the earlier ones stay filled.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.config.AppState;
import com.zenvitor.app.module.category.model.ProductItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主页数据模型
 */
public class HomeDataModel implements Serializable {

    public String currency;
    public String symbols;
    public double bannersRatio = 0.0d;
    public String appVersion;
    public int superdealsExpiresDate = 0;
    public int shopcartNum = 0;
    public int isLogin = 0;
    public int isOpenHotfix = 0;

    public String categoryTreeVersion;
    public ArrayList<BannerModel> bannerList;
    public ArrayList<ProductItemModel> hotSalesList;
    public ArrayList<ProductItemModel> newArrList;
    public ArrayList<ProductItemModel> recommList;

    public ArrayList<ProductItemModel> dealsProducts;
    public ArrayList<DealsBannerModel> dealsBrands;

    public ArrayList<BlockModel> blocksList;
    public FloatEventModel floatEventModel;
    public PopEventModel popEventModel;
    public AppUpdateModel appUpdateModel;
    public NotifySettingModel notifySettingModel;
    public PromotionModel promotionModel;
    public DealsBannerModel dealsBannerSmall;
    public DealsBannerModel dealsBannerBig;

    //home page category grid view
    public List<HomeCategoryModel> categoryList;
    //home page sidebar
    public List<SidebarModel> leftSidear;

    public FullscreenAdModel fullscreenAdModel;


    /**
     * Returns the given info, or a new model when info is null. response must not be null, because
     * response.has would throw a NullPointerException, which the JSONException handler does not
     * catch.
     */
    public static HomeDataModel parse(HomeDataModel info, JSONObject response) {
        if (info == null) {
            info = new HomeDataModel();
        }
        try {

            // 货币代号与单位
            if (response.has("currency")) {
                info.currency = response.getString("currency");
            }
            if (response.has("symbol")) {
                info.symbols = response.getString("symbol");
            }

            // banner 信息
            if (response.has("banners")) {
                JSONArray arrBanner = response.getJSONArray("banners");
                if (arrBanner != null) {
                    // A fresh list replaces any previous banners, and the edm block below appends
                    // to it, so 3 banners and 2 edm entries give 5 items with the banners first.
                    info.bannerList = new ArrayList<>();
                    for (int i = 0; i < arrBanner.length(); i++) {
                        // getJSONObject(i) throws for a non-object element, which stops the walk
                        // with the banner list partly filled.
                        JSONObject objBanner = arrBanner.getJSONObject(i);
                        BannerModel banner = BannerModel.parse(objBanner);
                        info.bannerList.add(banner);
                    }
                }
            }

            // edm
            if (response.has("edm")) {
                JSONArray arrBanner = response.getJSONArray("edm");
                if (arrBanner != null) {
                    // This list is created only when the banners section did not run. If banners
                    // was absent but info already had a list, the edm items are appended to that
                    // old list.
                    if (info.bannerList == null) {
                        info.bannerList = new ArrayList<>();
                    }
                    for (int i = 0; i < arrBanner.length(); i++) {
                        JSONObject objBanner = arrBanner.getJSONObject(i);
                        BannerModel banner = BannerModel.parse(objBanner);
                        info.bannerList.add(banner);
                    }
                }
            }


            // 购物车数量
            if (response.has("shopcart_num")) {
                info.shopcartNum = response.getInt("shopcart_num");
                // The same count is also written to the shared AppState retryCount field.
                AppState.getInstance().retryCount = info.shopcartNum;
            }

            // banner 高宽比
            if (response.has("banners_ratio")) {
                // getDouble throws when the value cannot be read as a number, and the remaining
                // sections are then skipped.
                info.bannersRatio = response.getDouble("banners_ratio");
            }

            // hot sale list
            if (response.has("bestselling")) {
                // getJSONArray throws if bestselling is not an array, which ends the whole parse;
                // for example, a string here leaves blocks, appVersion and the later keys unread.
                JSONArray arrList = response.getJSONArray("bestselling");
                if (arrList != null) {
                    info.hotSalesList = new ArrayList<>();
                    for (int i = 0; i < arrList.length(); i++) {
                        ProductItemModel item = ProductItemModel.parse(arrList.getJSONObject(i));
                        info.hotSalesList.add(item);
                    }
                }
            }

            // recommend list
            if (response.has("new_recommend")) {
                JSONArray arrList = response.getJSONArray("new_recommend");
                if (arrList != null) {
                    info.recommList = new ArrayList<>();
                    for (int i = 0; i < arrList.length(); i++) {
                        ProductItemModel item = ProductItemModel.parse(arrList.getJSONObject(i));
                        info.recommList.add(item);
                    }
                }
            }

            // new arrival list
            if (response.has("new_arrival")) {
                JSONArray arrList = response.getJSONArray("new_arrival");
                if (arrList != null) {
                    info.newArrList = new ArrayList<>();
                    for (int i = 0; i < arrList.length(); i++) {
                        ProductItemModel item = ProductItemModel.parse(arrList.getJSONObject(i));
                        info.newArrList.add(item);
                    }
                }
            }

            // block list
            if (response.has("blocks")) {
                JSONArray arrList = response.getJSONArray("blocks");
                if (arrList != null) {
                    info.blocksList = new ArrayList<>();
                    for (int i = 0; i < arrList.length(); i++) {
                        BlockModel item = BlockModel.parse(arrList.getJSONObject(i));
                        info.blocksList.add(item);
                    }
                }
            }

            if (response.has("appVersion")) {
                // This section has its own try, so a missing android key or a non-object
                // appVersion is recorded and parsing continues.
                try {
                    info.appVersion = response.getJSONObject("appVersion").getString("android");
                } catch (Exception e) {
                    CrashUtils.recordException(e);
                }
            }


            /**
             * 禁用的目录数据
             */
            if (response.has("disableCates")) {
                // The block runs only when disableCates holds a JSONArray; any other value is
                // skipped without error.
                if (response.get("disableCates") != null && !"[]".equals(response.get("disableCates"))
                        && response.get("disableCates") instanceof JSONArray) {
                    JSONArray arrList = response.getJSONArray("disableCates");
                    // AppState.recentItems is replaced, not merged, so it holds only the entries
                    // from this response.
                    AppState.getInstance().recentItems = new ArrayList<>();
                    for (int i = 0; i < arrList.length(); i++) {
                        AppState.getInstance().recentItems.add(arrList.getString(i));
                    }
                }
            }


            if (response.has("float_event")) {
                // Each event, update and notify section hands off to that model's own parse, and
                // getJSONObject throws when the value is not an object, which ends the walk.
                info.floatEventModel = FloatEventModel.parse(response.getJSONObject("float_event"));
            }

            if (response.has("pop_event")) {
                info.popEventModel = PopEventModel.parse(response.getJSONObject("pop_event"));
            }

            if (response.has("category_tree_version")) {
                info.categoryTreeVersion = response.getString("category_tree_version");
            }

            if (response.has("notify_settings")) {
                info.notifySettingModel = NotifySettingModel.parse(response.getJSONObject("notify_settings"));
            }

            if (response.has("middle_banner")) {
                // Its own try keeps a bad middle_banner from stopping the sections that follow.
                try {
                    info.promotionModel = PromotionModel.parse(response.getJSONObject("middle_banner"));
                } catch (Exception e) {
                    CrashUtils.recordException(e);
                }
            }
            if (response.has("middle_banner")) {
                try {
                    info.promotionModel = PromotionModel.parse(response.getJSONObject("middle_banner"));
                } catch (Exception e) {
                    CrashUtils.recordException(e);
                }
            }
            if (response.has("app_update")) {
                info.appUpdateModel = AppUpdateModel.parse(response.getJSONObject("app_update"));
            }

            // The instanceof checks let a non-array categories_nodes or left_sidebar value pass
            // without throwing, and the field then keeps its previous value.
            if (response.has("categories_nodes") && response.get("categories_nodes") != null
                    && response.get("categories_nodes") instanceof JSONArray) {
                info.categoryList = HomeCategoryModel.parse(response.getJSONArray("categories_nodes"));
            }

            if (response.has("left_sidebar") && response.get("left_sidebar") != null
                    && response.get("left_sidebar") instanceof JSONArray) {
                info.leftSidear = SidebarModel.parse(response.getJSONArray("left_sidebar"));
            }

            if (response.has("is_open_hotfix") && response.get("is_open_hotfix") != null) {
                // getInt throws if the value is not a number, which ends the parse at this point.
                info.isOpenHotfix = response.getInt("is_open_hotfix");
            }

            if (response.has("iptocountry") && response.get("iptocountry") != null
                    && response.get("iptocountry") instanceof JSONObject) {
                JSONObject obj = response.getJSONObject("iptocountry");
                // Both keys are read with getString, so if either one is missing, the
                // JSONException skips the featured_module section too.
                AppState.getInstance().cacheKey = obj.getString("entry_country_id");
                AppState.getInstance().tokenValue = obj.getString("countries_name");
                if (obj.has("middle_east_countries") && obj.get("middle_east_countries") != null
                        && obj.get("middle_east_countries") instanceof JSONArray) {
                    JSONArray arrList = obj.getJSONArray("middle_east_countries");
                    for (int i = 0; i < arrList.length(); i++) {
                        // Entries are appended to pendingList without clearing it first, so each
                        // parse adds them again; two calls with the same response list each
                        // country twice.
                        AppState.getInstance().pendingList.add(arrList.getString(i));
                    }
                }
            }

            // featured module
            if (response.has("featured_module")) {

                JSONObject obj = response.getJSONObject("featured_module");
                if (obj.has("deals_products")) {
                    // deals_products and deals_brands are replaced wholesale by the lists that the
                    // array parsers return.
                    info.dealsProducts = ProductItemModel.parse(obj.getJSONArray("deals_products"));
                }
                if (obj.has("deals_brands")) {
                    info.dealsBrands = DealsBannerModel.parse(obj.getJSONArray("deals_brands"));
                }
                if (obj.has("deals_banner_small")) {
                    // Only the first element is used. An empty array makes getJSONObject(0) throw,
                    // the outer handler records it, and deals_banner_big is then never read.
                    info.dealsBannerSmall = DealsBannerModel.parse(obj.getJSONArray("deals_banner_small").getJSONObject(0));
                }
                if (obj.has("deals_banner_big")) {
                    info.dealsBannerBig = DealsBannerModel.parse(obj.getJSONArray("deals_banner_big").getJSONObject(0));
                }
            }
        } catch (JSONException e) {
            // A JSONException is recorded here instead of being rethrown, so the caller still gets
            // info back, possibly only partly updated.
            CrashUtils.recordException(e);
        }

        return info;
    }

}
