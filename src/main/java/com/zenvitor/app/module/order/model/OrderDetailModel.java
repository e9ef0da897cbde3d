/*
 * Holds one order's detail as Gson parses it from JSON. Each @SerializedName gives the JSON key
 * for its field, and the nested static classes model the tip, group-buy info, line items with
 * their chosen options, totals, delivery address and a question with selectable answers. Gson
 * writes fields directly by reflection, so the setters only matter to code that builds or edits a
 * model by hand. Fields that have no setter, such as the out-of-stock notice, are filled only by
 * parsing. The two boolean methods on the order turn integer flags into yes/no answers, and every
 * class implements Serializable so a whole parsed order tree can go through Java serialization.
 */
package com.zenvitor.app.module.order.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.store.model.StoreInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A field whose key is missing from the JSON keeps its Java default: null for strings, lists and
 * nested objects, and 0 for ints and doubles. Callers must therefore null-check lists and nested
 * models before they iterate or dereference them.
 */
public class OrderDetailModel implements Serializable {

    /**
     * Held as a String, so if the server sends a JSON number such as 123, Gson's string adapter
     * stores it as the text "123" instead of failing.
     */
    @SerializedName("orders_id")
    private String ordersId;
    /**
     * The raw status code as text. It is kept apart from the display label below, and nothing in
     * this class ties the two together or checks that they agree.
     */
    @SerializedName("orders_status")
    private String ordersStatus;
    @SerializedName("orders_status_name")
    private String ordersStatusName;
    @SerializedName("payment_method")
    private String paymentMethod;
    /**
     * A single tip object. It stays null when the order JSON has no "tip" key.
     */
    @SerializedName("tip")
    private TipModel tip;
    @SerializedName("products")
    private List<ProductsModel> products;
    /**
     * Filled from the "order_detail" key, a list of preformatted detail rows that is separate from
     * the structured fields of this class.
     */
    @SerializedName("order_detail")
    private List<OrderDetailFormat> orderDetailFormatList;
    /**
     * A structured object of totals. The "order_total_arr" list further down carries totals as a
     * list of rows, and neither is computed from the other here.
     */
    @SerializedName("order_total")
    private OrderTotalModel orderTotal;
    @SerializedName("address")
    private AddressModel address;


    /**
     * Dates stay exactly as the server sends them. No parsing or time-zone handling happens in
     * this class, so any formatting or comparison is left to callers.
     */
    @SerializedName("ship_date")
    private String shipDate;
    @SerializedName("date_purchased")
    private String datePurchased;
    @SerializedName("order_total_arr")
    private List<OrderTotalFormat> orderTotalFormatList;

    @SerializedName("receipt_date")
    private String receiptDate;

    /**
     * One entry per payment record. The list is null, not empty, when the key is absent.
     */
    @SerializedName("payment_list")
    private List<PaymentListModel> paymentList;

    @SerializedName("track_number")
    private String trackNumber;
    @SerializedName("ship_method")
    private String shipMethod;

    @SerializedName("group_info")
    private GroupInfoModel groupInfo;

    /**
     * An integer flag that is read through isShowRepurchase, where only the value 1 counts as
     * true.
     */
    @SerializedName("show_repurchase")
    private int showRepurchase;

    /**
     * The raw confirmation code. isNeedCodConfirm merges the values 1 and 2 into true, while
     * getIsNeedCodConfirm keeps them apart.
     */
    @SerializedName("is_need_cod_confirm")
    private int isNeedCodConfirm;

    private CodOutStockNoticModel codOutStockNotic;

    public AddressModel getAddress() {
        return address;
    }

    public CodOutStockNoticModel getCodOutStockNotic() {
        return codOutStockNotic;
    }

    public String getDatePurchased() {
        return datePurchased;
    }

    public GroupInfoModel getGroupInfo() {
        return groupInfo;
    }

    /**
     * Returns the untouched code, so a caller that must treat 1 and 2 differently has to use this
     * instead of isNeedCodConfirm.
     */
    public int getIsNeedCodConfirm() {
        return isNeedCodConfirm;
    }

    /**
     * Returns the held list itself, not a copy. Adding or removing entries changes this model.
     */
    public List<OrderDetailFormat> getOrderDetailFormatList() {
        return orderDetailFormatList;
    }

    public OrderTotalModel getOrderTotal() {
        return orderTotal;
    }

    public List<OrderTotalFormat> getOrderTotalFormatList() {
        return orderTotalFormatList;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public String getOrdersStatus() {
        return ordersStatus;
    }

    public String getOrdersStatusName() {
        return ordersStatusName;
    }

    public List<PaymentListModel> getPaymentList() {
        return paymentList;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public List<ProductsModel> getProducts() {
        return products;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getShipDate() {
        return shipDate;
    }

    public String getShipMethod() {
        return shipMethod;
    }

    public TipModel getTip() {
        return tip;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    /**
     * True only for codes 1 and 2. For example, 2 gives true, while 0 (also the value when the key
     * is missing) and 3 both give false.
     */
    public boolean isNeedCodConfirm() {
        return isNeedCodConfirm == 1 || isNeedCodConfirm == 2;
    }

    /**
     * Only an exact 1 enables the flag. Both 0 from a missing key and values such as 2 give false.
     */
    public boolean isShowRepurchase() {
        return showRepurchase == 1;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setDatePurchased(String datePurchased) {
        this.datePurchased = datePurchased;
    }

    public void setGroupInfo(GroupInfoModel groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Stores the value with no range check. Setting 5 here makes isNeedCodConfirm return false,
     * while getIsNeedCodConfirm still returns 5.
     */
    public void setIsNeedCodConfirm(int isNeedCodConfirm) {
        this.isNeedCodConfirm = isNeedCodConfirm;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up in this model.
     */
    public void setOrderDetailFormatList(List<OrderDetailFormat> orderDetailFormatList) {
        this.orderDetailFormatList = orderDetailFormatList;
    }

    public void setOrderTotal(OrderTotalModel orderTotal) {
        this.orderTotal = orderTotal;
    }

    public void setOrderTotalFormatList(List<OrderTotalFormat> orderTotalFormatList) {
        this.orderTotalFormatList = orderTotalFormatList;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public void setOrdersStatus(String ordersStatus) {
        this.ordersStatus = ordersStatus;
    }

    public void setOrdersStatusName(String ordersStatusName) {
        this.ordersStatusName = ordersStatusName;
    }

    public void setPaymentList(List<PaymentListModel> paymentList) {
        this.paymentList = paymentList;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setProducts(List<ProductsModel> products) {
        this.products = products;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public void setShipMethod(String shipMethod) {
        this.shipMethod = shipMethod;
    }

    /**
     * Any value other than 1 makes isShowRepurchase false.
     */
    public void setShowRepurchase(int showRepurchase) {
        this.showRepurchase = showRepurchase;
    }

    public void setTip(TipModel tip) {
        this.tip = tip;
    }

    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }

    /**
     * Group-buy state for the order. Every count and time here is kept as text, so callers must
     * parse values like salesQuantity or remainingTime before doing arithmetic, and handle the
     * null that a missing key leaves.
     */
    public static class GroupInfoModel implements Serializable {

        @SerializedName("group_id")
        private String groupId;
        @SerializedName("partake_id")
        private String partakeId;
        @SerializedName("products_id")
        private String productsId;
        @SerializedName("sales_quantity")
        private String salesQuantity;
        @SerializedName("quantity")
        private String quantity;
        /**
         * Read through getPQuantity and written through setPQuantity. The method names capitalize
         * the leading p of the field name.
         */
        @SerializedName("p_quantity")
        private String pQuantity;
        /**
         * The raw time values and the *_format strings arrive as separate fields. Nothing in this
         * class derives one from the other, so they can disagree if the server sends them that
         * way.
         */
        @SerializedName("remaining_time")
        private String remainingTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("end_time_format")
        private String endTimeFormat;
        @SerializedName("succed_time")
        private String succedTime;
        @SerializedName("succed_time_format")
        private String succedTimeFormat;
        /**
         * A String, not a boolean, so a caller has to compare it against whatever text the server
         * uses. A missing key leaves it null.
         */
        @SerializedName("is_succed")
        private String isSucced;
        /**
         * Comes from an "orders_status" key nested inside "group_info". It is separate from the
         * order-level status field and can hold a different value.
         */
        @SerializedName("orders_status")
        private String ordersStatus;

        /**
         * A list of image strings as sent. It is null when absent.
         */
        @SerializedName("head_images")
        private List<String> headImages;

        public String getEndTime() {
            return endTime;
        }

        public String getEndTimeFormat() {
            return endTimeFormat;
        }

        public String getGroupId() {
            return groupId;
        }

        public List<String> getHeadImages() {
            return headImages;
        }

        public String getIsSucced() {
            return isSucced;
        }

        public String getOrdersStatus() {
            return ordersStatus;
        }

        public String getPQuantity() {
            return pQuantity;
        }

        public String getPartakeId() {
            return partakeId;
        }

        public String getProductsId() {
            return productsId;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRemainingTime() {
            return remainingTime;
        }

        public String getSalesQuantity() {
            return salesQuantity;
        }

        public String getSuccedTime() {
            return succedTime;
        }

        public String getSuccedTimeFormat() {
            return succedTimeFormat;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEndTimeFormat(String endTimeFormat) {
            this.endTimeFormat = endTimeFormat;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setHeadImages(List<String> headImages) {
            this.headImages = headImages;
        }

        public void setIsSucced(String isSucced) {
            this.isSucced = isSucced;
        }

        public void setOrdersStatus(String ordersStatus) {
            this.ordersStatus = ordersStatus;
        }

        public void setPQuantity(String pQuantity) {
            this.pQuantity = pQuantity;
        }

        public void setPartakeId(String partakeId) {
            this.partakeId = partakeId;
        }

        public void setProductsId(String productsId) {
            this.productsId = productsId;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRemainingTime(String remainingTime) {
            this.remainingTime = remainingTime;
        }

        public void setSalesQuantity(String salesQuantity) {
            this.salesQuantity = salesQuantity;
        }

        public void setSuccedTime(String succedTime) {
            this.succedTime = succedTime;
        }

        public void setSuccedTimeFormat(String succedTimeFormat) {
            this.succedTimeFormat = succedTimeFormat;
        }

    }

    /**
     * Tip text in three lengths plus a numeric type. If the "type" key is missing, getType returns
     * 0.
     */
    public static class TipModel implements Serializable{

        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;
        @SerializedName("detailed_desc")
        private String detailedDesc;
        @SerializedName("desc")
        private String desc;

        public String getDesc() {
            return desc;
        }

        public String getDetailedDesc() {
            return detailedDesc;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDetailedDesc(String detailedDesc) {
            this.detailedDesc = detailedDesc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One ordered product line. Prices come in three forms: a double, a USD string and a display
     * string. They are stored side by side, and nothing here converts between them or checks that
     * they match.
     */
    public static class ProductsModel implements Serializable{

        @SerializedName("orders_products_id")
        private String ordersProductsId;
        @SerializedName("products_id")
        private String productsId;
        @SerializedName("products_name")
        private String productsName;
        /**
         * Parsed as a double. Gson also accepts a quoted numeric string here, so "9.5" becomes
         * 9.5. A missing key gives 0.0.
         */
        @SerializedName("products_price")
        private double productsPrice;
        @SerializedName("products_price_usd")
        private String productsPriceUsd;
        @SerializedName("products_price_format")
        private String productsPriceFormat;
        /**
         * The quantity stays text, so a caller must parse it before computing a line total.
         */
        @SerializedName("products_quantity")
        private String productsQuantity;
        /**
         * Filled from the "products_model" JSON key, even though the Java name says sku.
         */
        @SerializedName("products_model")
        private String productSku;
        /**
         * The per-item price as a double, separate from productsPrice. This class does not compute
         * one from the other.
         */
        @SerializedName("final_price")
        private double finalPrice;
        @SerializedName("final_price_usd")
        private String finalPriceUsd;
        @SerializedName("final_price_format")
        private String finalPriceFormat;
        /**
         * The group-buy savings exist only as strings in three forms, unlike the two prices above,
         * which also have double fields.
         */
        @SerializedName("group_save_price")
        private String groupSavePrice;
        @SerializedName("group_save_price_usd")
        private String groupSavePriceUsd;
        @SerializedName("group_save_price_format")
        private String groupSavePriceFormat;
        @SerializedName("small_image")
        private String smallImage;
        /**
         * Both image sizes are 0 when their keys are missing, so a caller computing an aspect
         * ratio from them must guard against division by zero.
         */
        @SerializedName("small_image_width")
        private int smallImageWidth;
        @SerializedName("small_image_height")
        private int smallImageHeight;
        @SerializedName("cod_pro_name")
        private String codProName;
        @SerializedName("cod_arrival_time")
        private String codArrivalTime;
        /**
         * Filled from the "cod_arrival_time_desc" key. Its Java name drops the cod prefix.
         */
        @SerializedName("cod_arrival_time_desc")
        private String arrivalTimeDesc;
        /**
         * The options chosen for this product. The list is null when the key is missing.
         */
        @SerializedName("attrs")
        private List<AttrsModel> attrs;

        @SerializedName("warehouse")
        private String warehouse;

        /**
         * Java serialization of a product with a non-null storeInfo succeeds only if StoreInfo is
         * itself Serializable. Otherwise writing it throws NotSerializableException.
         */
        @SerializedName("store_info")
        private StoreInfo storeInfo;

        public String getArrivalTimeDesc() {
            return arrivalTimeDesc;
        }

        public List<AttrsModel> getAttrs() {
            return attrs;
        }

        public String getCodArrivalTime() {
            return codArrivalTime;
        }

        public String getCodProName() {
            return codProName;
        }

        /**
         * Returns 0.0 both when the server sent zero and when the key was missing, and these two
         * cases cannot be told apart here.
         */
        public double getFinalPrice() {
            return finalPrice;
        }

        public String getFinalPriceFormat() {
            return finalPriceFormat;
        }

        public String getFinalPriceUsd() {
            return finalPriceUsd;
        }

        public String getGroupSavePrice() {
            return groupSavePrice;
        }

        public String getGroupSavePriceFormat() {
            return groupSavePriceFormat;
        }

        public String getGroupSavePriceUsd() {
            return groupSavePriceUsd;
        }

        public String getOrdersProductsId() {
            return ordersProductsId;
        }

        public String getProductSku() {
            return productSku;
        }

        public String getProductsId() {
            return productsId;
        }

        public String getProductsName() {
            return productsName;
        }

        public double getProductsPrice() {
            return productsPrice;
        }

        public String getProductsPriceFormat() {
            return productsPriceFormat;
        }

        public String getProductsPriceUsd() {
            return productsPriceUsd;
        }

        public String getProductsQuantity() {
            return productsQuantity;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public int getSmallImageHeight() {
            return smallImageHeight;
        }

        public int getSmallImageWidth() {
            return smallImageWidth;
        }

        public StoreInfo getStoreInfo() {
            return storeInfo;
        }

        public String getWarehouse() {
            return warehouse;
        }

        public void setAttrs(List<AttrsModel> attrs) {
            this.attrs = attrs;
        }

        public void setFinalPrice(double finalPrice) {
            this.finalPrice = finalPrice;
        }

        public void setFinalPriceFormat(String finalPriceFormat) {
            this.finalPriceFormat = finalPriceFormat;
        }

        public void setFinalPriceUsd(String finalPriceUsd) {
            this.finalPriceUsd = finalPriceUsd;
        }

        public void setGroupSavePrice(String groupSavePrice) {
            this.groupSavePrice = groupSavePrice;
        }

        public void setGroupSavePriceFormat(String groupSavePriceFormat) {
            this.groupSavePriceFormat = groupSavePriceFormat;
        }

        public void setGroupSavePriceUsd(String groupSavePriceUsd) {
            this.groupSavePriceUsd = groupSavePriceUsd;
        }

        public void setOrdersProductsId(String ordersProductsId) {
            this.ordersProductsId = ordersProductsId;
        }

        public void setProductSku(String productSku) {
            this.productSku = productSku;
        }

        public void setProductsId(String productsId) {
            this.productsId = productsId;
        }

        public void setProductsName(String productsName) {
            this.productsName = productsName;
        }

        public void setProductsPrice(double productsPrice) {
            this.productsPrice = productsPrice;
        }

        public void setProductsPriceFormat(String productsPriceFormat) {
            this.productsPriceFormat = productsPriceFormat;
        }

        public void setProductsPriceUsd(String productsPriceUsd) {
            this.productsPriceUsd = productsPriceUsd;
        }

        public void setProductsQuantity(String productsQuantity) {
            this.productsQuantity = productsQuantity;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }

        public void setSmallImageHeight(int smallImageHeight) {
            this.smallImageHeight = smallImageHeight;
        }

        public void setSmallImageWidth(int smallImageWidth) {
            this.smallImageWidth = smallImageWidth;
        }

        public void setStoreInfo(StoreInfo storeInfo) {
            this.storeInfo = storeInfo;
        }

        public void setWarehouse(String warehouse) {
            this.warehouse = warehouse;
        }

        /**
         * One selected option of a product, with its name, chosen value and the option's price in
         * three forms.
         */
        public static class AttrsModel implements Serializable{

            @SerializedName("products_options")
            private String productsOptions;
            @SerializedName("products_options_values")
            private String productsOptionsValues;
            /**
             * Declared int, so a JSON value with a fraction such as 1.5 makes Gson's parse of the
             * whole order fail. A whole number such as 2 parses normally.
             */
            @SerializedName("options_values_price")
            private int optionsValuesPrice;
            @SerializedName("options_values_price_usd")
            private String optionsValuesPriceUsd;
            @SerializedName("options_values_price_format")
            private String optionsValuesPriceFormat;
            /**
             * Kept as sent. Nothing in this class reads it.
             */
            @SerializedName("poa")
            private String poa;
            /**
             * The prefix stays text and is never applied to optionsValuesPrice here. Callers
             * combine the two themselves if needed.
             */
            @SerializedName("price_prefix")
            private String pricePrefix;

            public int getOptionsValuesPrice() {
                return optionsValuesPrice;
            }

            public String getOptionsValuesPriceFormat() {
                return optionsValuesPriceFormat;
            }

            public String getOptionsValuesPriceUsd() {
                return optionsValuesPriceUsd;
            }

            public String getPoa() {
                return poa;
            }

            public String getPricePrefix() {
                return pricePrefix;
            }

            public String getProductsOptions() {
                return productsOptions;
            }

            public String getProductsOptionsValues() {
                return productsOptionsValues;
            }

            public void setOptionsValuesPrice(int optionsValuesPrice) {
                this.optionsValuesPrice = optionsValuesPrice;
            }

            public void setOptionsValuesPriceFormat(String optionsValuesPriceFormat) {
                this.optionsValuesPriceFormat = optionsValuesPriceFormat;
            }

            public void setOptionsValuesPriceUsd(String optionsValuesPriceUsd) {
                this.optionsValuesPriceUsd = optionsValuesPriceUsd;
            }

            public void setPoa(String poa) {
                this.poa = poa;
            }

            public void setPricePrefix(String pricePrefix) {
                this.pricePrefix = pricePrefix;
            }

            public void setProductsOptions(String productsOptions) {
                this.productsOptions = productsOptions;
            }

            public void setProductsOptionsValues(String productsOptionsValues) {
                this.productsOptionsValues = productsOptionsValues;
            }
        }
    }

    /**
     * Order totals, all stored as strings. No arithmetic happens here, so each total is whatever
     * the server sent, and a missing key gives null.
     */
    public static class OrderTotalModel implements Serializable{

        @SerializedName("products_total_format")
        private String productsTotalFormat;
        @SerializedName("products_total_usd")
        private String productsTotalUsd;
        @SerializedName("shipping_total_usd")
        private String shippingTotalUsd;
        @SerializedName("shipping_total_format")
        private String shippingTotalFormat;
        @SerializedName("total_usd")
        private String totalUsd;
        @SerializedName("total_format")
        private String totalFormat;
        /**
         * Only a formatted version of this total exists. There is no matching USD field.
         */
        @SerializedName("cod_total_format")
        private String codTotalFormat;

        public String getCodTotalFormat() {
            return codTotalFormat;
        }

        public String getProductsTotalFormat() {
            return productsTotalFormat;
        }

        public String getProductsTotalUsd() {
            return productsTotalUsd;
        }

        public String getShippingTotalFormat() {
            return shippingTotalFormat;
        }

        public String getShippingTotalUsd() {
            return shippingTotalUsd;
        }

        public String getTotalFormat() {
            return totalFormat;
        }

        public String getTotalUsd() {
            return totalUsd;
        }

        /**
         * Unlike the other setters, this one returns this so calls can be chained. For example,
         * new OrderTotalModel().setCodTotalFormat(s) yields the same instance with the value
         * already set.
         */
        public OrderTotalModel setCodTotalFormat(String codTotalFormat) {
            this.codTotalFormat = codTotalFormat;
            return this;
        }

        public void setProductsTotalFormat(String productsTotalFormat) {
            this.productsTotalFormat = productsTotalFormat;
        }

        public void setProductsTotalUsd(String productsTotalUsd) {
            this.productsTotalUsd = productsTotalUsd;
        }

        public void setShippingTotalFormat(String shippingTotalFormat) {
            this.shippingTotalFormat = shippingTotalFormat;
        }

        public void setShippingTotalUsd(String shippingTotalUsd) {
            this.shippingTotalUsd = shippingTotalUsd;
        }

        public void setTotalFormat(String totalFormat) {
            this.totalFormat = totalFormat;
        }

        public void setTotalUsd(String totalUsd) {
            this.totalUsd = totalUsd;
        }
    }

    /**
     * Delivery address and contact details for the order. Every field is text except the suburb.
     */
    public static class AddressModel implements Serializable{

        @SerializedName("delivery_city")
        private String deliveryCity;
        @SerializedName("delivery_name")
        private String deliveryName;
        @SerializedName("delivery_postcode")
        private String deliveryPostcode;
        @SerializedName("delivery_state")
        private String deliveryState;
        @SerializedName("delivery_street_address")
        private String deliveryStreetAddress;
        @SerializedName("delivery_street_address2")
        private String deliveryStreetAddress2;
        @SerializedName("delivery_country")
        private String deliveryCountry;
        /**
         * Declared Object, so Gson picks the Java type from the JSON value. A string gives a
         * String, a number gives a Double, a JSON object gives a map, and null or a missing key
         * gives null.
         */
        @SerializedName("delivery_suburb")
        private Object deliverySuburb;
        @SerializedName("customers_telephone")
        private String customersTelephone;

        @SerializedName("countries_iso_code_2")
        private String countriesIsoCode2;
        /**
         * The phone code is held apart from customersTelephone. Nothing here joins them into one
         * number.
         */
        @SerializedName("countries_phone_code")
        private String countriesPhoneCode;

        public String getCountriesIsoCode2() {
            return countriesIsoCode2;
        }

        public String getCountriesPhoneCode() {
            return countriesPhoneCode;
        }

        public String getCustomersTelephone() {
            return customersTelephone;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public String getDeliveryCountry() {
            return deliveryCountry;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public String getDeliveryPostcode() {
            return deliveryPostcode;
        }

        public String getDeliveryState() {
            return deliveryState;
        }

        public String getDeliveryStreetAddress() {
            return deliveryStreetAddress;
        }

        public String getDeliveryStreetAddress2() {
            return deliveryStreetAddress2;
        }

        /**
         * Callers must check the runtime type before using this, because it may be a String, a
         * Double, a map or null depending on the JSON.
         */
        public Object getDeliverySuburb() {
            return deliverySuburb;
        }

        public void setCountriesIsoCode2(String countriesIsoCode2) {
            this.countriesIsoCode2 = countriesIsoCode2;
        }

        public void setCountriesPhoneCode(String countriesPhoneCode) {
            this.countriesPhoneCode = countriesPhoneCode;
        }

        public void setCustomersTelephone(String customersTelephone) {
            this.customersTelephone = customersTelephone;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        public void setDeliveryCountry(String deliveryCountry) {
            this.deliveryCountry = deliveryCountry;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public void setDeliveryPostcode(String deliveryPostcode) {
            this.deliveryPostcode = deliveryPostcode;
        }

        public void setDeliveryState(String deliveryState) {
            this.deliveryState = deliveryState;
        }

        public void setDeliveryStreetAddress(String deliveryStreetAddress) {
            this.deliveryStreetAddress = deliveryStreetAddress;
        }

        public void setDeliveryStreetAddress2(String deliveryStreetAddress2) {
            this.deliveryStreetAddress2 = deliveryStreetAddress2;
        }

        /**
         * Accepts any object. A non-null value that is not Serializable makes Java serialization
         * of the enclosing order throw NotSerializableException.
         */
        public void setDeliverySuburb(Object deliverySuburb) {
            this.deliverySuburb = deliverySuburb;
        }

    }

    /**
     * A question with a list of answer options, read only through getters. In the shown code both
     * fields are filled only by parsing.
     */
    public static class CodOutStockNoticModel implements Serializable {
        @SerializedName("question")
        private String question;

        private List<SelectOption> selectOption;

        public String getQuestion() {
            return question;
        }

        public List<SelectOption> getSelectOption() {
            return selectOption;
        }


        public static class SelectOption implements Serializable {
            private String id;
            private String title;
            /**
             * Defaults to false when the JSON has no "select" key.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * The only setter in this class, so the selection flag is the one value here that
             * callers can change after parsing. Changing it affects only the instance held in the
             * parent's list.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
