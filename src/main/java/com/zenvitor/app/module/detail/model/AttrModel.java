/*
 * Models a product's attribute data as Gson maps it from JSON: a list of attribute groups, each
 * with its selectable values, and a list of option entries carrying price strings, stock and cart
 * flags for one combination. Every type here is Serializable, so the whole tree can be serialized
 * along with a ProductDetailModel or OpenPoaModel that holds it. OptionModel derives a normalized
 * key from its option id on demand, through ProductAttrUtils.sortDotKey, and caches it in a field
 * for later calls.
 */
package com.zenvitor.app.module.detail.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.detail.navigation.ProductAttrUtils;
import logging.core.AppLogger;

import java.io.Serializable;
import java.util.List;

public class AttrModel implements Serializable {

    /**
     * Attribute groups; Gson leaves this null when the "list" key is absent, so check before
     * iterating.
     */
    @SerializedName("list")
    private List<ListModel> list;
    /**
     * Option entries; also null when the "option" key is absent.
     */
    @SerializedName("option")
    private List<OptionModel> option;

    public List<ListModel> getList() {
        return list;
    }

    public List<OptionModel> getOption() {
        return option;
    }

    public void setList(List<ListModel> list) {
        this.list = list;
    }

    public void setOption(List<OptionModel> option) {
        this.option = option;
    }

    /**
     * One attribute group with display names, a numeric option id and its values. Its optionId is
     * an int, while OptionModel and ValuesModel carry ids as strings, so comparing them needs a
     * conversion.
     */
    public static class ListModel implements Serializable {

        @SerializedName("en_name")
        private String enName;
        @SerializedName("name")
        private String name;
        @SerializedName("option_id")
        private int optionId;
        /**
         * Stored as sent; nothing here ties it to the size of values, so the two can differ.
         */
        @SerializedName("valueCount")
        private int valueCount;
        @SerializedName("values")
        private List<ValuesModel> values;

        public String getEnName() {
            return enName;
        }

        public String getName() {
            return name;
        }

        public int getOptionId() {
            return optionId;
        }

        public int getValueCount() {
            return valueCount;
        }

        public List<ValuesModel> getValues() {
            return values;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public void setValueCount(int valueCount) {
            this.valueCount = valueCount;
        }

        public void setValues(List<ValuesModel> values) {
            this.values = values;
        }

        /**
         * One selectable value of a group. Image height and width arrive as strings, so they must
         * be parsed before any size arithmetic.
         */
        public static class ValuesModel implements Serializable
        {

            @SerializedName("image_path")
            private String imagePath;
            @SerializedName("image_path_height")
            private String imagePathHeight;
            @SerializedName("image_path_width")
            private String imagePathWidth;
            @SerializedName("options_id")
            private String optionsId;
            @SerializedName("options_values_id")
            private String optionsValuesId;
            @SerializedName("value_name")
            private String valueName;

            public String getImagePath() {
                return imagePath;
            }

            public String getImagePathHeight() {
                return imagePathHeight;
            }

            public String getImagePathWidth() {
                return imagePathWidth;
            }

            public String getOptionsId() {
                return optionsId;
            }

            public String getOptionsValuesId() {
                return optionsValuesId;
            }

            public String getValueName() {
                return valueName;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public void setImagePathHeight(String imagePathHeight) {
                this.imagePathHeight = imagePathHeight;
            }

            public void setImagePathWidth(String imagePathWidth) {
                this.imagePathWidth = imagePathWidth;
            }

            public void setOptionsId(String optionsId) {
                this.optionsId = optionsId;
            }

            public void setOptionsValuesId(String optionsValuesId) {
                this.optionsValuesId = optionsValuesId;
            }

            public void setValueName(String valueName) {
                this.valueName = valueName;
            }
        }

    }

    /**
     * An option entry for one combination of values, with its price strings, stock count and cart
     * state.
     */
    public static class OptionModel implements Serializable {

        @SerializedName("can_add_cart")
        private boolean canAddCart;
        /**
         * Raw integer flag, read through isClearStock.
         */
        @SerializedName("clear_stock")
        private int clearStock;
        @SerializedName("normal_group_format")
        private String normalGroupFormat;
        @SerializedName("normal_price_format")
        private String normalPriceFormat;
        @SerializedName("option_id")
        private String optionId;
        @SerializedName("poa")
        private String poa;
        @SerializedName("shippingTips")
        private String shippingTips;
        @SerializedName("size_tip")
        private String sizeTip;
        @SerializedName("sold_price_format")
        private String soldPriceFormat;
        private String sortOptionId;
        @SerializedName("stocks")
        private int stocks;

        public String getNormalGroupFormat() {
            return normalGroupFormat;
        }

        public String getNormalPriceFormat() {
            return normalPriceFormat;
        }

        public String getOptionId() {
            return optionId;
        }

        public String getPoa() {
            return poa;
        }

        public String getShippingTips() {
            return shippingTips;
        }

        public String getSizeTip() {
            return sizeTip;
        }

        public String getSoldPriceFormat() {
            return soldPriceFormat;
        }

        /**
         * Lazily derives and caches the normalized id. It calls sortDotKey only when the cache is
         * null or empty and optionId is non-empty, since TextUtils.isEmpty counts both null and ""
         * as empty. If sortDotKey throws, the error is logged and the raw optionId is cached
         * instead, so this path never throws. With an empty optionId and no cache, the empty cache
         * is returned as is. setOptionId does not reset the cache, so a changed id is only
         * re-derived after setSortOptionId clears it.
         */
        public String getSortOptionId() {
            if (TextUtils.isEmpty(sortOptionId) && !TextUtils.isEmpty(optionId)) {
                try {
                    sortOptionId = ProductAttrUtils.sortDotKey(optionId);
                } catch (Exception e) {
                    AppLogger.error(e);
                    sortOptionId = optionId;
                }
            }
            return sortOptionId;
        }

        public int getStocks() {
            return stocks;
        }

        public boolean isCanAddCart() {
            return canAddCart;
        }

        /**
         * True only for exactly 1: a value of 1 gives true, while 0, 2 or -1 all give false.
         */
        public boolean isClearStock() {
            return clearStock == 1;
        }

        public void setCanAddCart(boolean canAddCart) {
            this.canAddCart = canAddCart;
        }

        public void setNormalGroupFormat(String normalGroupFormat) {
            this.normalGroupFormat = normalGroupFormat;
        }

        public void setNormalPriceFormat(String normalPriceFormat) {
            this.normalPriceFormat = normalPriceFormat;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public void setPoa(String poa) {
            this.poa = poa;
        }

        public void setShippingTips(String shippingTips) {
            this.shippingTips = shippingTips;
        }

        public void setSoldPriceFormat(String soldPriceFormat) {
            this.soldPriceFormat = soldPriceFormat;
        }

        public void setSortOptionId(String sortOptionId) {
            this.sortOptionId = sortOptionId;
        }

        public void setStocks(int stocks) {
            this.stocks = stocks;
        }

        /**
         * Prints only optionId, so log lines show no prices or stock.
         */
        @Override
        public String toString() {
            return "OptionModel{" +
                    "optionId='" + optionId + '\'' +
                    '}';
        }
    }
}
