/*
 * Holds the home screen response as Gson deserializes it. The @SerializedName annotations map the
 * JSON keys groupProducts, seckillProducts, categories and commonBanner onto differently named
 * fields, while commonData, banner and popular are matched by their own field names. The nested
 * PopularModel and BannerModel classes map snake_case keys to camelCase fields the same way. A key
 * missing from the JSON leaves its field null for objects and lists, or 0 for numbers, so callers
 * must null-check each getter. The field types match what HomeIndexModel's constructors take,
 * including BannerModel lists, GroupListModel, FlashDealsModel, CategoryModel, nested CommonBanner
 * lists and PopularModel.
 */
package com.zenvitor.app.module.home.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.module.flashdeals.model.FlashDealsModel;
import com.zenvitor.app.module.group.model.GroupListModel;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The JSON key is fixed by the annotation, not by the field name, so renaming the field keeps
     * reading groupProducts.
     */
    @SerializedName("groupProducts")
    private GroupListModel group;
    @SerializedName("seckillProducts")
    private FlashDealsModel flashDeals;
    @SerializedName("categories")
    private List<CategoryModel> categoryList;
    @SerializedName("commonBanner")
    private List<List<CommonBanner>> commonBannerList;
    /**
     * These three fields have no annotation, so with Gson's default naming the JSON keys must be
     * exactly commonData, banner and popular, and renaming a field changes the key it reads.
     */
    private CommonDataModel commonData;
    private List<BannerModel> banner;
    private List<PopularModel> popular;

    /**
     * Returns the deserialized list itself rather than a copy, so changes to it alter this model;
     * it is null when the response lacks banner.
     */
    public List<BannerModel> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerModel> banner) {
        this.banner = banner;
    }

    public GroupListModel getGroup() {
        return group;
    }

    public void setGroup(GroupListModel group) {
        this.group = group;
    }

    public FlashDealsModel getFlashDeals() {
        return flashDeals;
    }

    public void setFlashDeals(FlashDealsModel flashDeals) {
        this.flashDeals = flashDeals;
    }

    public List<CategoryModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    public CommonDataModel getCommonData() {
        return commonData;
    }

    public void setCommonData(CommonDataModel commonData) {
        this.commonData = commonData;
    }

    public List<PopularModel> getPopular() {
        return popular;
    }

    public void setPopular(List<PopularModel> popular) {
        this.popular = popular;
    }

    public List<List<CommonBanner>> getCommonBannerList() {
        return commonBannerList;
    }

    public void setCommonBannerList(List<List<CommonBanner>> commonBannerList) {
        this.commonBannerList = commonBannerList;
    }

    /**
     * One popular entry; it mixes banner keys (banners_id, banners_image, banners_url) with
     * product keys, so a single object can carry both a link target and pricing.
     */
    public static class PopularModel implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("banners_id")
        private String bannersId;
        @SerializedName("banners_image")
        private String bannersImage;
        @SerializedName("banners_url")
        private String bannersUrl;
        private String name;
        @SerializedName("products_id")
        private String productsId;
        private String sku;
        /**
         * Each price arrives twice, as a number here and as a display string in the matching
         * *_format field; Gson fills them independently, so nothing in this class keeps the two in
         * step.
         */
        @SerializedName("normal_price")
        private double normalPrice;
        @SerializedName("normal_price_format")
        private String normalPriceFormat;
        @SerializedName("group_price")
        private double groupPrice;
        @SerializedName("group_price_format")
        private String groupPriceFormat;
        /**
         * spelling and sold have no annotation, so they read the keys spelling and sold as ints; a
         * missing key leaves 0.
         */
        private int spelling;
        @SerializedName("spelling_avatar")
        private String spellingAvatar;
        private int sold;
        private String thumb;
        private String type;

        public String getBannersId() {
            return bannersId;
        }

        public void setBannersId(String bannersId) {
            this.bannersId = bannersId;
        }

        public String getBannersImage() {
            return bannersImage;
        }

        public void setBannersImage(String bannersImage) {
            this.bannersImage = bannersImage;
        }

        public String getBannersUrl() {
            return bannersUrl;
        }

        public void setBannersUrl(String bannersUrl) {
            this.bannersUrl = bannersUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProductsId() {
            return productsId;
        }

        public void setProductsId(String productsId) {
            this.productsId = productsId;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public double getNormalPrice() {
            return normalPrice;
        }

        public void setNormalPrice(double normalPrice) {
            this.normalPrice = normalPrice;
        }

        public String getNormalPriceFormat() {
            return normalPriceFormat;
        }

        public void setNormalPriceFormat(String normalPriceFormat) {
            this.normalPriceFormat = normalPriceFormat;
        }

        public double getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(double groupPrice) {
            this.groupPrice = groupPrice;
        }

        public String getGroupPriceFormat() {
            return groupPriceFormat;
        }

        public void setGroupPriceFormat(String groupPriceFormat) {
            this.groupPriceFormat = groupPriceFormat;
        }

        public int getSpelling() {
            return spelling;
        }

        public void setSpelling(int spelling) {
            this.spelling = spelling;
        }

        public String getSpellingAvatar() {
            return spellingAvatar;
        }

        public void setSpellingAvatar(String spellingAvatar) {
            this.spellingAvatar = spellingAvatar;
        }

        public int getSold() {
            return sold;
        }

        public void setSold(int sold) {
            this.sold = sold;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    /**
     * A top banner entry carrying only image, id, type and link, with no product or price data;
     * HomeIndexModel's banner constructor takes a list of these.
     */
    public static class BannerModel implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("banners_image")
        private String bannersImage;
        @SerializedName("banners_id")
        private String bannersId;
        private String type;
        @SerializedName("banners_url")
        private String bannersUrl;

        public String getBannersImage() {
            return bannersImage;
        }

        public void setBannersImage(String bannersImage) {
            this.bannersImage = bannersImage;
        }

        public String getBannersId() {
            return bannersId;
        }

        public void setBannersId(String bannersId) {
            this.bannersId = bannersId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBannersUrl() {
            return bannersUrl;
        }

        public void setBannersUrl(String bannersUrl) {
            this.bannersUrl = bannersUrl;
        }
    }

}
