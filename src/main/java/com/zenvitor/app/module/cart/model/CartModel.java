/*
 * Gson-mapped cart payload: product rows, sold-out rows, an order total, a free-tips text and a
 * count. Each row, a ListModel, pairs a ProductInfoModel with its chosen attributes and carries an
 * item type. CartListAdapter uses that item type to pick a layout and binder. CartHelper reads
 * rows to build id, option and name strings, and CartHelper.addToCart and CartNumLoader read num
 * as the cart count.
 */
package com.zenvitor.app.module.cart.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.home.model.LabelModel;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车
 */

public class CartModel implements Serializable {

    /**
     * Rows parsed from JSON keep the default product item type unless the JSON or a setter changes
     * it.
     */
    @SerializedName("list")
    private List<ListModel> list;

    /**
     * Uses the same row type as list. How each row renders depends on its item type, which is
     * PRODUCT_ITEM unless set otherwise.
     */
    @SerializedName("sold_out_list")
    private List<ListModel> soldOutList;

    @SerializedName("total")
    private TotalModel total;

    /**
     * CartHelper.addToCart copies this text into its CartAddModel result.
     */
    @SerializedName("free_tips")
    private String freeTips;

    /**
     * Has no annotation, so Gson maps it from "num". It is read as the cart count after an add and
     * by CartNumLoader.updateCartNum(CartModel).
     */
    private int num;

    /*********Getters*************/
    public String getFreeTips() {
        return freeTips;
    }

    public List<ListModel> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    public List<ListModel> getSoldOutList() {
        return soldOutList;
    }

    public TotalModel getTotal() {
        return total;
    }

    /**********Setters*************/
    public void setFreeTips(String freeTips) {
        this.freeTips = freeTips;
    }

    public void setList(List<ListModel> list) {
        this.list = list;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSoldOutList(List<ListModel> soldOutList) {
        this.soldOutList = soldOutList;
    }

    public void setTotal(TotalModel total) {
        this.total = total;
    }


    /**
     * Implements MultiItemEntity so the multi-type adapter can ask each row for its type through
     * getItemType.
     */
    public static class ListModel implements Serializable, MultiItemEntity{
        @SerializedName("pro_info")
        private ProductInfoModel proInfo;

        @SerializedName("attr")
        private List<AttrModel> attr;

        /**
         * Gson uses the no-arg constructor when one exists, so this initializer runs for parsed
         * rows, and they start as product rows. A JSON key named itemType would override it.
         */
        private int itemType = PRODUCT_ITEM;
        /**
         * The values 1, 2 and 3 are keys for the layouts registered in CartListAdapter, so they
         * must stay distinct.
         */
        public final static int PRODUCT_ITEM = 1;
        public final static int INVALID_ITEM_TITLE = 2;
        public final static int INVALID_ITEM = 3;

        public ListModel() {
        }

        /**
         * Builds a non-product row. Such a row has null proInfo and attr. Only the title binder
         * works without proInfo, because the other two binders call getProInfo().getProductName().
         */
        public ListModel(int itemType) {
            this.itemType = itemType;
        }

        public List<AttrModel> getAttr() {
            return attr;
        }

        /**********MultiItemEntity*************/
        @Override
        public int getItemType() {
            return itemType;
        }

        public ProductInfoModel getProInfo() {
            return proInfo;
        }

        public void setAttr(List<AttrModel> attr) {
            this.attr = attr;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setProInfo(ProductInfoModel proInfo) {
            this.proInfo = proInfo;
        }

        /**
         * A chosen attribute: its name plus the selected value. CartHelper reads only the value
         * part.
         */
        public static class AttrModel implements Serializable {
            @SerializedName("name")
            private String name;

            @SerializedName("value")
            private ValueModel value;

            /*********Getter*********/
            public String getName() {
                return name;
            }

            public ValueModel getValue() {
                return value;
            }

            /*********Setter************/
            public void setName(String name) {
                this.name = name;
            }

            public void setValue(ValueModel value) {
                this.value = value;
            }

            /**
             * joinAttrOptionIds turns optionsId and optionsValuesId into
             * "optionsId|optionsValuesId", and valueName is what joinAttrValueNames joins for
             * display.
             */
            public static class ValueModel implements Serializable {

                @SerializedName("options_id")
                private String optionsId;

                @SerializedName("options_values_id")
                private String optionsValuesId;

                @SerializedName("value_name")
                private String valueName;

                /*************Getters**********/
                public String getOptionsId() {
                    return optionsId;
                }

                public String getOptionsValuesId() {
                    return optionsValuesId;
                }

                public String getValueName() {
                    return valueName;
                }

                /************Setters***********/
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
         * Per-line product data. CartListAdapter reads name, image, formatted sold price,
         * discount, type, remaining time, selected flag, quantity, stock, loading flag and product
         * id. Absent numeric keys stay 0 and absent booleans stay false.
         */
        public static class ProductInfoModel implements Serializable {
            @SerializedName("cat_id")
            private String catId;

            @SerializedName("cat_url")
            private String catUrl;

            //商品Id
            @SerializedName("product_id")
            private String productId;

            //商品名称
            @SerializedName("product_name")
            private String productName;

            @SerializedName("products_center_id")
            private String productsCenterId;


            //适用展示数据
            @SerializedName("small_image")
            private String smallImage;

            /**
             * The three *_USD prices are numbers, while sold_price and original_price map to
             * strings. The adapter shows only soldPriceFormat.
             */
            @SerializedName("sold_price_USD")
            private double soldPriceUSD;
            @SerializedName("original_price_USD")
            private double originalPriceUSD;
            @SerializedName("total_price_USD")
            private double totalPriceUSD;

            @SerializedName("sold_price")
            private String soldPrice;

            @SerializedName("original_price")
            private String originalPrice;

            /**
             * Displayed verbatim as the row price, with no formatting done on the client.
             */
            @SerializedName("sold_price_format")
            private String soldPriceFormat;

            @SerializedName("original_format")
            private String originalFormat;

            @SerializedName("total_format")
            private String totalFormat;

            /**
             * A double here, whereas TotalModel declares its total_price as a String.
             */
            @SerializedName("total_price")
            private double totalPrice;

            @SerializedName("poa")
            private String poa;

            /**
             * Shown as the buy count and compared with stock to set the add button's state.
             */
            @SerializedName("quantity")
            private int quantity;

            /**
             * When quantity is at or above stock, the add button is selected. A missing stock key
             * leaves it at 0, so with quantity 0 the add button is still selected, because 0 < 0
             * is false.
             */
            @SerializedName("stock")
            private int stock;

            /**
             * A whole percent. Only values above 0 show the "N%OFF" label.
             */
            @SerializedName("discount")
            private int discount;

            @SerializedName("sku")
            private String sku;

            @SerializedName("weight")
            private String weight;

            /**
             * The JSON key is spelled "bluk_weight" and must match the server key exactly.
             */
            @SerializedName("bluk_weight")
            private String blukWeight;

            @SerializedName("product_type")
            private int productType;

            //已选标识: 1已选
            @SerializedName("selected")
            private int selected;

            @SerializedName("label")
            private List<LabelModel> label;

            /**
             * The value 2, together with a positive remainTime, turns on the countdown in the
             * adapter.
             */
            @SerializedName("type")
            private int type;

            /**
             * Treated as seconds: the adapter multiplies it by 1000 for CountdownView.
             */
            @SerializedName("remain_time")
            private long remainTime;

            /**
             * Stays false when the key is missing.
             */
            @SerializedName("can_add_cart")
            private boolean canAddCart;

            /**
             * Has no annotation, so Gson maps it from "showNumLoading". When true, the adapter
             * hides the quantity text and shows the progress bar.
             */
            private boolean showNumLoading;

            /**
             * An explicit no-arg constructor, which Gson can call when it builds instances.
             */
            public ProductInfoModel(){

            }


            /*************Getter************/
            public String getBlukWeight() {
                return blukWeight;
            }

            public String getCatId() {
                return catId;
            }

            public String getCatUrl() {
                return catUrl;
            }

            public int getDiscount() {
                return discount;
            }

            public List<LabelModel> getLabel() {
                return label;
            }

            public String getOriginalFormat() {
                return originalFormat;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public double getOriginalPriceUSD() {
                return originalPriceUSD;
            }

            public String getPoa() {
                return poa;
            }

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public int getProductType() {
                return productType;
            }

            public String getProductsCenterId() {
                return productsCenterId;
            }

            public int getQuantity() {
                return quantity;
            }

            public long getRemainTime() {
                return remainTime;
            }

            public int getSelected() {
                return selected;
            }

            public String getSku() {
                return sku;
            }

            public String getSmallImage() {
                return smallImage;
            }

            public String getSoldPrice() {
                return soldPrice;
            }

            public String getSoldPriceFormat() {
                return soldPriceFormat;
            }

            public double getSoldPriceUSD() {
                return soldPriceUSD;
            }

            public int getStock() {
                return stock;
            }

            public String getTotalFormat() {
                return totalFormat;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public double getTotalPriceUSD() {
                return totalPriceUSD;
            }

            public int getType() {
                return type;
            }

            public String getWeight() {
                return weight;
            }

            public boolean isCanAddCart() {
                return canAddCart;
            }

            public boolean isShowNumLoading() {
                return showNumLoading;
            }

            /*************Setter************/
            public void setBlukWeight(String blukWeight) {
                this.blukWeight = blukWeight;
            }

            public void setCanAddCart(boolean canAddCart) {
                this.canAddCart = canAddCart;
            }

            public void setCatId(String catId) {
                this.catId = catId;
            }

            public void setCatUrl(String catUrl) {
                this.catUrl = catUrl;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setLabel(List<LabelModel> label) {
                this.label = label;
            }

            public void setOriginalFormat(String originalFormat) {
                this.originalFormat = originalFormat;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setOriginalPriceUSD(double originalPriceUSD) {
                this.originalPriceUSD = originalPriceUSD;
            }

            public void setPoa(String poa) {
                this.poa = poa;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public void setProductsCenterId(String productsCenterId) {
                this.productsCenterId = productsCenterId;
            }

            /**
             * The adapter reads quantity only while binding, so a new value shows, and the buttons
             * update, only after the row is rebound.
             */
            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setRemainTime(long remainTime) {
                this.remainTime = remainTime;
            }

            /**
             * Only 1 makes the adapter check the row's box.
             */
            public void setSelected(int selected) {
                this.selected = selected;
            }

            /**
             * Like quantity, this flag takes effect on screen only after the row is rebound.
             */
            public void setShowNumLoading(boolean showNumLoading) {
                this.showNumLoading = showNumLoading;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public void setSmallImage(String smallImage) {
                this.smallImage = smallImage;
            }

            public void setSoldPrice(String soldPrice) {
                this.soldPrice = soldPrice;
            }

            public void setSoldPriceFormat(String soldPriceFormat) {
                this.soldPriceFormat = soldPriceFormat;
            }

            public void setSoldPriceUSD(double soldPriceUSD) {
                this.soldPriceUSD = soldPriceUSD;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setTotalFormat(String totalFormat) {
                this.totalFormat = totalFormat;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public void setTotalPriceUSD(double totalPriceUSD) {
                this.totalPriceUSD = totalPriceUSD;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }

    /**
     * Order totals. Every price field here, including the *_USD ones, is a String; Gson fills a
     * String field from either a JSON string or a JSON number.
     */
    public static class TotalModel implements Serializable {
        // 商品折扣
        @SerializedName("discount")
        private int discount;
        /**
         * Each amount comes in three forms: raw, format and USD. Nothing in these files reads
         * them.
         */
        @SerializedName("ship_price")
        private String shipPrice;
        @SerializedName("ship_price_format")
        private String shipPriceFormat;
        @SerializedName("ship_price_USD")
        private String shipPriceUSD;
        @SerializedName("sub_price")
        private String subPrice;
        @SerializedName("sub_price_format")
        private String subPriceFormat;
        @SerializedName("sub_price_USD")
        private String subPriceUSD;
        @SerializedName("total_price")
        private String totalPrice;
        @SerializedName("total_price_format")
        private String totalPriceFormat;
        @SerializedName("total_price_USD")
        private String totalPriceUSD;

        /**************Getters**********************/

        public int getDiscount() {
            return discount;
        }

        public String getShipPrice() {
            return shipPrice;
        }

        public String getShipPriceFormat() {
            return shipPriceFormat;
        }

        public String getShipPriceUSD() {
            return shipPriceUSD;
        }

        public String getSubPrice() {
            return subPrice;
        }

        public String getSubPriceFormat() {
            return subPriceFormat;
        }

        public String getSubPriceUSD() {
            return subPriceUSD;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getTotalPriceFormat() {
            return totalPriceFormat;
        }

        public String getTotalPriceUSD() {
            return totalPriceUSD;
        }

        /************Setters***********************/

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setShipPrice(String shipPrice) {
            this.shipPrice = shipPrice;
        }

        public void setShipPriceFormat(String shipPriceFormat) {
            this.shipPriceFormat = shipPriceFormat;
        }

        public void setShipPriceUSD(String shipPriceUSD) {
            this.shipPriceUSD = shipPriceUSD;
        }

        public void setSubPrice(String subPrice) {
            this.subPrice = subPrice;
        }

        public void setSubPriceFormat(String subPriceFormat) {
            this.subPriceFormat = subPriceFormat;
        }

        public void setSubPriceUSD(String subPriceUSD) {
            this.subPriceUSD = subPriceUSD;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalPriceFormat(String totalPriceFormat) {
            this.totalPriceFormat = totalPriceFormat;
        }

        public void setTotalPriceUSD(String totalPriceUSD) {
            this.totalPriceUSD = totalPriceUSD;
        }

    }
}
