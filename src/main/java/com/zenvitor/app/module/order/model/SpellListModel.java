/*
 * Maps one JSON order summary onto Gson-bound fields: address, coupons, group info, price totals,
 * products or packages, payment and shipment options, ship date and store info. Gson matches
 * fields by their @SerializedName keys, so a Java field can be renamed freely but changing a key
 * string breaks binding. Nested static classes model packages, package totals, group info, order
 * totals and per-product data. All of them are Serializable, so the tree can be written with Java
 * serialization as long as each non-null external type it holds is Serializable too.
 */
package com.zenvitor.app.module.order.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.address.model.AddressModel;
import com.zenvitor.app.module.address.model.CheckAddressModel;
import com.zenvitor.app.module.coupon.model.CouponItemModel;
import com.zenvitor.app.module.store.model.StoreInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Gson builds the object through the implicit no-arg one. Any key
 * missing from the JSON leaves its field null, 0 or false.
 */
public class SpellListModel implements Serializable {
    /**
     * Gson sets private fields directly by reflection, so the setters below exist only for callers
     * and are not needed for parsing.
     */
    @SerializedName("address")
    private AddressModel address;
    private CheckAddressModel checkAddressParams;
    /**
     * Like checkAddressParams, this list has no setter. It comes only from coupon_list and stays
     * null when that key is missing.
     */
    @SerializedName("coupon_list")
    private List<CouponItemModel> couponList;     // 优惠券列表
    @SerializedName("group_info")
    private GroupInfoModel groupInfo;
    /**
     * Kept as a raw int and exposed through isMultiplePackage(). The flag comes from its own key,
     * and nothing here checks it against packageList.
     */
    @SerializedName("is_multiple_package")
    private int isMultiplePackage; // 是否多包裹
    @SerializedName("is_one_product")
    private int isOneProduct;      // 是否有一个产品
    /**
     * Holds the totals as one object of strings. order_total_arr below is a separate key, bound to
     * a list of OrderTotalFormat rows.
     */
    @SerializedName("order_total")
    private OrderTotalModel orderTotal;       // 订单价格
    @SerializedName("order_total_arr")
    private List<OrderTotalFormat> orderTotalFormatList;    // 订单价格列表
    /**
     * Bound from the JSON key "package". Because package is a reserved word in Java it cannot be a
     * field name, so the annotation is what links the two.
     */
    @SerializedName("package")
    private List<OrderPackageModel> packageList;      // 多包裹
    @SerializedName("payment_list")
    private List<PaymentListModel> paymentList;   // 支付方式
    @SerializedName("products")
    private List<ProductsModel> products;       // 商品列表
    /**
     * Top-level tip for the products total. Each OrderPackageModel reads its own tip from the same
     * key inside its package entry.
     */
    @SerializedName("products_total_tip")
    private String productsTotalTip;
    /**
     * Kept as the text received. It is not parsed as a date here, so any formatting or comparison
     * needs a parse first.
     */
    @SerializedName("ship_date")
    private String shipDate;       // 物流时间
    @SerializedName("shipment_list")
    private List<ShipmentModel> shipmentList;   // 邮寄方式

    @SerializedName("store_info")
    private StoreInfo storeInfo;


    /**
     * Every getter returns the stored reference without copying, so a caller that edits a returned
     * list is editing this model.
     */
    public AddressModel getAddress() {
        return address;
    }

    public CheckAddressModel getCheckAddressParams() {
        return checkAddressParams;
    }

    public List<CouponItemModel> getCouponList() {
        return couponList;
    }

    public GroupInfoModel getGroupInfo() {
        return groupInfo;
    }

    public OrderTotalModel getOrderTotal() {
        return orderTotal;
    }

    public List<OrderTotalFormat> getOrderTotalFormatList() {
        return orderTotalFormatList;
    }

    public List<OrderPackageModel> getPackageList() {
        return packageList;
    }

    public List<PaymentListModel> getPaymentList() {
        return paymentList;
    }

    public List<ProductsModel> getProducts() {
        return products;
    }

    public String getProductsTotalTip() {
        return productsTotalTip;
    }

    public String getShipDate() {
        return shipDate;
    }

    public List<ShipmentModel> getShipmentList() {
        return shipmentList;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    /**
     * Only the exact value 1 counts as true. For example, 1 gives true, while 0, 2, or a missing
     * key left at 0 all give false.
     */
    public boolean isMultiplePackage() {
        return isMultiplePackage == 1;
    }

    /**
     * Uses the same rule as isMultiplePackage(): is_one_product of 1 gives true, and any other
     * number, or an absent key, gives false.
     */
    public boolean isOneProduct() {
        return isOneProduct == 1;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setGroupInfo(GroupInfoModel groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Takes the raw int, not a boolean. Pass 1 to make isMultiplePackage() return true; any other
     * value makes it false.
     */
    public void setMultiplePackage(int multiplePackage) {
        isMultiplePackage = multiplePackage;
    }

    /**
     * Stores the raw int; only 1 makes isOneProduct() true afterwards.
     */
    public void setOneProduct(int oneProduct) {
        isOneProduct = oneProduct;
    }

    public void setOrderTotal(OrderTotalModel orderTotal) {
        this.orderTotal = orderTotal;
    }

    public void setOrderTotalFormatList(List<OrderTotalFormat> orderTotalFormatList) {
        this.orderTotalFormatList = orderTotalFormatList;
    }

    public void setPackageList(List<OrderPackageModel> packageList) {
        this.packageList = packageList;
    }

    public void setPaymentList(List<PaymentListModel> paymentList) {
        this.paymentList = paymentList;
    }

    /**
     * Replaces the list reference outright. The package lists are separate objects and are not
     * updated by this call.
     */
    public void setProducts(List<ProductsModel> products) {
        this.products = products;
    }

    public void setProductsTotalTip(String productsTotalTip) {
        this.productsTotalTip = productsTotalTip;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public void setShipmentList(List<ShipmentModel> shipmentList) {
        this.shipmentList = shipmentList;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    /**
     * 产品对应的包裹
     */
    public static class OrderPackageModel implements Serializable {
        /**
         * One entry of the package array. It carries its own product list and its own per-package
         * total, so a multi-package order repeats this structure once per package.
         */
        @SerializedName("products")
        private List<ProductsModel> products;       // 商品列表
        @SerializedName("products_total")
        private ProductsPackageTotalModel productsTotal;
        @SerializedName("products_total_tip")
        private String productsTotalTip;

        /**
         * Returns the stored list as is, and null when the entry had no products key.
         */
        public List<ProductsModel> getProducts() {
            return products;
        }

        public ProductsPackageTotalModel getProductsTotal() {
            return productsTotal;
        }

        public String getProductsTotalTip() {
            return productsTotalTip;
        }

        public void setProducts(List<ProductsModel> products) {
            this.products = products;
        }

        public void setProductsTotal(ProductsPackageTotalModel productsTotal) {
            this.productsTotal = productsTotal;
        }

        public void setProductsTotalTip(String productsTotalTip) {
            this.productsTotalTip = productsTotalTip;
        }
    }

    /**
     * Per-package totals, kept as text in three forms under package_products_total, its _format
     * key and its _usd key. Nothing is parsed or summed here.
     */
    public static class ProductsPackageTotalModel implements Serializable {
        @SerializedName("package_products_total")
        private String packageProductsTotal;
        @SerializedName("package_products_total_format")
        private String packageProductsTotalFormat;
        @SerializedName("package_products_total_usd")
        private String packageProductsTotalUsd;
        private String productsTotalTip;

        public String getPackageProductsTotal() {
            return packageProductsTotal;
        }

        public String getPackageProductsTotalFormat() {
            return packageProductsTotalFormat;
        }

        public String getPackageProductsTotalUsd() {
            return packageProductsTotalUsd;
        }

        public String getProductsTotalTip() {
            return productsTotalTip;
        }

        public void setPackageProductsTotal(String packageProductsTotal) {
            this.packageProductsTotal = packageProductsTotal;
        }

        public void setPackageProductsTotalFormat(String packageProductsTotalFormat) {
            this.packageProductsTotalFormat = packageProductsTotalFormat;
        }

        public void setPackageProductsTotalUsd(String packageProductsTotalUsd) {
            this.packageProductsTotalUsd = packageProductsTotalUsd;
        }

        public void setProductsTotalTip(String productsTotalTip) {
            this.productsTotalTip = productsTotalTip;
        }
    }


    /**
     * Every group field is a String exactly as sent, including ids, start and end times,
     * quantities and is_succed. Callers must parse them before comparing times or counting.
     */
    public static class GroupInfoModel implements Serializable {
        @SerializedName("customers_id")
        private String customersId;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("group_id")
        private String groupId;
        /**
         * Stored as text rather than a boolean, so any success check has to compare strings, and a
         * missing key leaves null.
         */
        @SerializedName("is_succed")
        private String isSucced;
        @SerializedName("products_id")
        private String productsId;
        /**
         * quantity and sales_quantity are separate keys, both kept as strings, so comparing them
         * needs a numeric parse first. For example, "10" and "9" compared as text put "10" first.
         */
        @SerializedName("quantity")
        private String quantity;
        @SerializedName("sales_quantity")
        private String salesQuantity;

        @SerializedName("start_time")
        private String startTime;
        /**
         * Display text for the group status, passed through unchanged.
         */
        @SerializedName("status_tip")
        private String statusTip;

        public String getCustomersId() {
            return customersId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getIsSucced() {
            return isSucced;
        }

        public String getProductsId() {
            return productsId;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSalesQuantity() {
            return salesQuantity;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatusTip() {
            return statusTip;
        }

        public void setCustomersId(String customersId) {
            this.customersId = customersId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setIsSucced(String isSucced) {
            this.isSucced = isSucced;
        }

        public void setProductsId(String productsId) {
            this.productsId = productsId;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setSalesQuantity(String salesQuantity) {
            this.salesQuantity = salesQuantity;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatusTip(String statusTip) {
            this.statusTip = statusTip;
        }
    }

    /**
     * 总价格model
     */
    public static class OrderTotalModel implements Serializable {
        /**
         * Holds five totals, each as three strings: coupon discount, pay total, products total,
         * shipping total and total. For example, pay_total, pay_total_format and pay_total_usd
         * fill payTotal, payTotalFormat and payTotalUsd. The coupon's plain value sits in
         * couponDiscountTotal under coupon_discount_total.
         */
        @SerializedName("coupon_discount_format")
        private String couponDiscountFormat;
        @SerializedName("coupon_discount_total")
        private String couponDiscountTotal;
        @SerializedName("coupon_discount_usd")
        private String couponDiscountUsd;
        @SerializedName("pay_total")
        private String payTotal;
        @SerializedName("pay_total_format")
        private String payTotalFormat;
        @SerializedName("pay_total_usd")
        private String payTotalUsd;
        @SerializedName("products_total")
        private String productsTotal;
        @SerializedName("products_total_format")
        private String productsTotalFormat;
        @SerializedName("products_total_usd")
        private String productsTotalUsd;
        @SerializedName("shipping_total")
        private String shippingTotal;
        @SerializedName("shipping_total_format")
        private String shippingTotalFormat;
        @SerializedName("shipping_total_usd")
        private String shippingTotalUsd;
        /**
         * The total group follows the same three-key pattern; nothing here checks that it matches
         * products plus shipping minus coupon.
         */
        @SerializedName("total")
        private String total;
        @SerializedName("total_format")
        private String totalFormat;
        @SerializedName("total_usd")
        private String totalUsd;


        /**
         * Getters return the strings unchanged. This class does no arithmetic or formatting, so
         * any sum across totals must parse the plain or _usd text itself.
         */
        public String getCouponDiscountFormat() {
            return couponDiscountFormat;
        }

        public String getCouponDiscountTotal() {
            return couponDiscountTotal;
        }

        public String getCouponDiscountUsd() {
            return couponDiscountUsd;
        }

        public String getPayTotal() {
            return payTotal;
        }

        public String getPayTotalFormat() {
            return payTotalFormat;
        }

        public String getPayTotalUsd() {
            return payTotalUsd;
        }

        public String getProductsTotal() {
            return productsTotal;
        }

        public String getProductsTotalFormat() {
            return productsTotalFormat;
        }

        public String getProductsTotalUsd() {
            return productsTotalUsd;
        }

        public String getShippingTotal() {
            return shippingTotal;
        }

        public String getShippingTotalFormat() {
            return shippingTotalFormat;
        }

        public String getShippingTotalUsd() {
            return shippingTotalUsd;
        }

        public String getTotal() {
            return total;
        }

        public String getTotalFormat() {
            return totalFormat;
        }

        public String getTotalUsd() {
            return totalUsd;
        }

        public void setCouponDiscountFormat(String couponDiscountFormat) {
            this.couponDiscountFormat = couponDiscountFormat;
        }

        public void setCouponDiscountTotal(String couponDiscountTotal) {
            this.couponDiscountTotal = couponDiscountTotal;
        }

        public void setCouponDiscountUsd(String couponDiscountUsd) {
            this.couponDiscountUsd = couponDiscountUsd;
        }

        public void setPayTotal(String payTotal) {
            this.payTotal = payTotal;
        }

        public void setPayTotalFormat(String payTotalFormat) {
            this.payTotalFormat = payTotalFormat;
        }

        public void setPayTotalUsd(String payTotalUsd) {
            this.payTotalUsd = payTotalUsd;
        }

        public void setProductsTotal(String productsTotal) {
            this.productsTotal = productsTotal;
        }

        public void setProductsTotalFormat(String productsTotalFormat) {
            this.productsTotalFormat = productsTotalFormat;
        }

        public void setProductsTotalUsd(String productsTotalUsd) {
            this.productsTotalUsd = productsTotalUsd;
        }

        public void setShippingTotal(String shippingTotal) {
            this.shippingTotal = shippingTotal;
        }

        public void setShippingTotalFormat(String shippingTotalFormat) {
            this.shippingTotalFormat = shippingTotalFormat;
        }

        public void setShippingTotalUsd(String shippingTotalUsd) {
            this.shippingTotalUsd = shippingTotalUsd;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTotalFormat(String totalFormat) {
            this.totalFormat = totalFormat;
        }

        public void setTotalUsd(String totalUsd) {
            this.totalUsd = totalUsd;
        }
    }


    /**
     * 产品详情model
     */
    public static class ProductsModel implements Serializable {
        /**
         * attr is a list of attribute name/value pairs. pro_info holds the main product record
         * with prices, stock and limits.
         */
        @SerializedName("attr")
        private List<ArrtInfoModel> arrtInfo;       // 商品的其它数据
        @SerializedName("pro_info")
        private ProductInfoModel productInfo;   // 商品的主要数据

        /**
         * Returns the list as stored, which is null when attr was absent, so callers iterating it
         * must check first.
         */
        public List<ArrtInfoModel> getArrtInfo() {
            return arrtInfo;
        }

        public ProductInfoModel getProductInfo() {
            return productInfo;
        }

        public void setArrtInfo(List<ArrtInfoModel> arrtInfo) {
            this.arrtInfo = arrtInfo;
        }

        public void setProductInfo(ProductInfoModel productInfo) {
            this.productInfo = productInfo;
        }

        /**
         * 产品其它数据
         */
        public static class ArrtInfoModel implements Serializable {
            /**
             * name is plain text, while value is a nested ValueModel object with its own ids,
             * prices and sizes.
             */
            @SerializedName("name")
            private String name;
            @SerializedName("value")
            private ValueModel value;

            public String getName() {
                return name;
            }

            public ValueModel getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(ValueModel value) {
                this.value = value;
            }


            public static class ValueModel implements Serializable {
                /**
                 * Every attribute field is a String as received, ids, prices and dimensions
                 * included, so nothing is parsed or validated here.
                 */
                @SerializedName("clear_stock")
                private String clearStock;
                @SerializedName("color_id")
                private String colorId;
                @SerializedName("en_name")
                private String enName;
                @SerializedName("image_path")
                private String imagePath;
                @SerializedName("options_id")
                private String optionsId;
                @SerializedName("options_values_id")
                private String optionsValuesId;
                /**
                 * The option price and price_prefix are separate strings, and this class never
                 * combines them.
                 */
                @SerializedName("options_values_price")
                private String optionsValuesPrice;
                @SerializedName("ori_name")
                private String oriName;
                @SerializedName("poa")
                private String poa;
                @SerializedName("poa_price_cn")
                private String poaPriceCn;
                @SerializedName("poa_products_bulk")
                private String poaProductsBulk;
                @SerializedName("poa_products_height")
                private String poaProductsHeight;
                @SerializedName("poa_products_length")
                private String poaProductsLength;
                @SerializedName("poa_products_weight")
                private String poaProductsWeight;
                @SerializedName("poa_products_width")
                private String poaProductsWidth;
                @SerializedName("price_prefix")
                private String pricePrefix;
                @SerializedName("products_attributes_id")
                private String productsAttributesId;
                @SerializedName("products_id")
                private String productsId;
                /**
                 * The sort order is text, so sorting on it directly orders "10" before "9" unless
                 * it is parsed to a number first.
                 */
                @SerializedName("products_options_sort_order")
                private String productsOptionsSortOrder;
                @SerializedName("us_size")
                private String usSize;
                @SerializedName("value_name")
                private String valueName;
                @SerializedName("wholesale_poa_price")
                private String wholesalePoaPrice;

                public String getClearStock() {
                    return clearStock;
                }

                public String getColorId() {
                    return colorId;
                }

                public String getEnName() {
                    return enName;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public String getOptionsId() {
                    return optionsId;
                }

                public String getOptionsValuesId() {
                    return optionsValuesId;
                }

                public String getOptionsValuesPrice() {
                    return optionsValuesPrice;
                }

                public String getOriName() {
                    return oriName;
                }

                public String getPoa() {
                    return poa;
                }

                public String getPoaPriceCn() {
                    return poaPriceCn;
                }

                public String getPoaProductsBulk() {
                    return poaProductsBulk;
                }

                public String getPoaProductsHeight() {
                    return poaProductsHeight;
                }

                public String getPoaProductsLength() {
                    return poaProductsLength;
                }

                public String getPoaProductsWeight() {
                    return poaProductsWeight;
                }

                public String getPoaProductsWidth() {
                    return poaProductsWidth;
                }

                public String getPricePrefix() {
                    return pricePrefix;
                }

                public String getProductsAttributesId() {
                    return productsAttributesId;
                }

                public String getProductsId() {
                    return productsId;
                }

                public String getProductsOptionsSortOrder() {
                    return productsOptionsSortOrder;
                }

                public String getUsSize() {
                    return usSize;
                }

                public String getValueName() {
                    return valueName;
                }

                public String getWholesalePoaPrice() {
                    return wholesalePoaPrice;
                }

                public void setClearStock(String clearStock) {
                    this.clearStock = clearStock;
                }

                public void setColorId(String colorId) {
                    this.colorId = colorId;
                }

                public void setEnName(String enName) {
                    this.enName = enName;
                }

                public void setImagePath(String imagePath) {
                    this.imagePath = imagePath;
                }

                public void setOptionsId(String optionsId) {
                    this.optionsId = optionsId;
                }

                public void setOptionsValuesId(String optionsValuesId) {
                    this.optionsValuesId = optionsValuesId;
                }

                public void setOptionsValuesPrice(String optionsValuesPrice) {
                    this.optionsValuesPrice = optionsValuesPrice;
                }

                public void setOriName(String oriName) {
                    this.oriName = oriName;
                }

                public void setPoa(String poa) {
                    this.poa = poa;
                }

                public void setPoaPriceCn(String poaPriceCn) {
                    this.poaPriceCn = poaPriceCn;
                }

                public void setPoaProductsBulk(String poaProductsBulk) {
                    this.poaProductsBulk = poaProductsBulk;
                }

                public void setPoaProductsHeight(String poaProductsHeight) {
                    this.poaProductsHeight = poaProductsHeight;
                }

                public void setPoaProductsLength(String poaProductsLength) {
                    this.poaProductsLength = poaProductsLength;
                }

                public void setPoaProductsWeight(String poaProductsWeight) {
                    this.poaProductsWeight = poaProductsWeight;
                }

                public void setPoaProductsWidth(String poaProductsWidth) {
                    this.poaProductsWidth = poaProductsWidth;
                }

                public void setPricePrefix(String pricePrefix) {
                    this.pricePrefix = pricePrefix;
                }

                public void setProductsAttributesId(String productsAttributesId) {
                    this.productsAttributesId = productsAttributesId;
                }

                public void setProductsId(String productsId) {
                    this.productsId = productsId;
                }

                public void setProductsOptionsSortOrder(String productsOptionsSortOrder) {
                    this.productsOptionsSortOrder = productsOptionsSortOrder;
                }

                public void setUsSize(String usSize) {
                    this.usSize = usSize;
                }

                public void setValueName(String valueName) {
                    this.valueName = valueName;
                }

                public void setWholesalePoaPrice(String wholesalePoaPrice) {
                    this.wholesalePoaPrice = wholesalePoaPrice;
                }
            }
        }

        /**
         * 主要数据产品
         */
        public static class ProductInfoModel implements Serializable {

            /**
             * Mixes typed and text fields. can_add_cart is a boolean, while limit, product_id,
             * quantity and stock are ints, so a non-numeric value in one of those makes Gson fail
             * the whole parse. Prices, weights, sku and image stay Strings.
             */
            @SerializedName("bluk_weight")
            private String blukWeight;
            /**
             * A missing can_add_cart key leaves this false, which reads the same as "cannot buy".
             */
            @SerializedName("can_add_cart")
            private boolean canAddCart;  // true 用来判断是否可以购买
            @SerializedName("limit")
            private int limit;
            @SerializedName("original_price_format")
            private String originalPriceFormat;
            @SerializedName("original_price_USD")
            private String originalPriceUSD;
            @SerializedName("poa")
            private String poa;
            /**
             * An int here, while the attribute ValueModel keeps its products_id as a String, so
             * comparing the two needs a conversion.
             */
            @SerializedName("product_id")
            private int productId;
            @SerializedName("product_name")
            private String productName;
            @SerializedName("quantity")
            private int quantity;
            @SerializedName("sku")
            private String sku;
            @SerializedName("small_image")
            private String smallImage;
            @SerializedName("sold_price_format")
            private String soldPriceFormat;
            @SerializedName("sold_price_USD")
            private String soldPriceUSD;
            /**
             * A missing stock key leaves 0, so an absent value cannot be told apart from an empty
             * stock.
             */
            @SerializedName("stock")
            private int stock;              // 商品库存
            private int type;              // 2是特价产品
            @SerializedName("weight")
            private String weight;

            public String getBlukWeight() {
                return blukWeight;
            }

            public int getLimit() {
                return limit;
            }

            public String getOriginalPriceFormat() {
                return originalPriceFormat;
            }

            public String getOriginalPriceUSD() {
                return originalPriceUSD;
            }

            public String getPoa() {
                return poa;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getSku() {
                return sku;
            }

            public String getSmallImage() {
                return smallImage;
            }

            public String getSoldPriceFormat() {
                return soldPriceFormat;
            }

            public String getSoldPriceUSD() {
                return soldPriceUSD;
            }

            /**
             * Returns the parsed int as is; this class does no check of stock against quantity or
             * limit.
             */
            public int getStock() {
                return stock;
            }

            public int getType() {
                return type;
            }

            public String getWeight() {
                return weight;
            }

            /**
             * Returns the parsed flag directly, with no fallback to stock or limit when the key
             * was missing.
             */
            public boolean isCanAddCart() {
                return canAddCart;
            }

            /**
             * Only a type of exactly 2 counts. For example, 2 gives true, while 1, 3, or a missing
             * key left at 0 give false.
             */
            public boolean isFlashDealsProd() {
                return type == 2;
            }

            public void setBlukWeight(String blukWeight) {
                this.blukWeight = blukWeight;
            }

            public void setCanAddCart(boolean canAddCart) {
                this.canAddCart = canAddCart;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public void setOriginalPriceFormat(String originalPriceFormat) {
                this.originalPriceFormat = originalPriceFormat;
            }

            public void setOriginalPriceUSD(String originalPriceUSD) {
                this.originalPriceUSD = originalPriceUSD;
            }

            public void setPoa(String poa) {
                this.poa = poa;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public void setSmallImage(String smallImage) {
                this.smallImage = smallImage;
            }

            public void setSoldPriceFormat(String soldPriceFormat) {
                this.soldPriceFormat = soldPriceFormat;
            }

            public void setSoldPriceUSD(String soldPriceUSD) {
                this.soldPriceUSD = soldPriceUSD;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            /**
             * Sets the raw type; pass 2 to make isFlashDealsProd() return true.
             */
            public void setType(int type) {
                this.type = type;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
