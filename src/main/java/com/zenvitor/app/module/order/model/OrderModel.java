/*
 * Holds one order as read from JSON, with Gson filling each field from the key in its
 * @SerializedName annotation. Because the class is Serializable, the whole order, including its
 * product lines and group counts, can also travel through Java serialization. Money, dates and ids
 * stay as the strings the payload supplied, so nothing here parses or adds them. The only logic is
 * isNeedCodConfirm(), which turns a numeric flag into a boolean. Every other member reads or
 * replaces one field, and the nested GroupInfoNumModel carries the group_info_num object.
 */
package com.zenvitor.app.module.order.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.store.model.StoreInfo;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable
{
    /**
     * Fixed at 1, so instances written earlier still read back after compatible edits; changing it
     * makes previously serialized orders fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Gson reads and writes the fields directly rather than calling setters, so renaming a field
     * is harmless, but changing a key string leaves that field null.
     */
    @SerializedName("avatar")
    private List<String> avatar;
    
    @SerializedName("currency")
    private String currency;
    
    @SerializedName("date_purchased")
    private String datePurchased;
    
    @SerializedName("group_info_num")
    private GroupInfoNumModel groupInfoNum;
    
    /**
     * Kept as the raw int from the payload; a missing key leaves it at 0.
     */
    @SerializedName("is_need_cod_confirm")
    private int isNeedCodConfirm;
    
    @SerializedName("order_total")
    private String orderTotal;
    
    @SerializedName("order_total_usd")
    private String orderTotalUsd;
    
    @SerializedName("orders_id")
    private String ordersId;
    
    @SerializedName("orders_status")
    private String ordersStatus;
    
    @SerializedName("orders_status_name")
    private String ordersStatusName;
    
    @SerializedName("pro_list")
    private List<OrderProductInfo> proList;
    
    @SerializedName("shipping_total")
    private String shippingTotal;
    
    /**
     * Only the field carries the m prefix; the JSON key, getter and setter use the plain name, so
     * code touching the field directly must use mShippingTotalUsd.
     */
    @SerializedName("shipping_total_usd")
    private String mShippingTotalUsd;
    
    /**
     * Serializing an order with a non-null store also requires StoreInfo to be Serializable;
     * otherwise writeObject throws NotSerializableException.
     */
    @SerializedName("store_info")
    private StoreInfo storeInfo;
    
    @SerializedName("tab_id")
    private String tabId;
    
    @SerializedName("track_msg")
    private String trackMsg;
    
    @SerializedName("track_number")
    private String trackNumber;
    
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    
    /**
     * Returns the stored list itself, so changes made by the caller show up in this model; it is
     * null when the payload lacked the key.
     */
    public List<String> getAvatar() {
        return avatar;
    }
    
    public String getCurrency() {
        return currency;
    }
    
    public String getDatePurchased() {
        return datePurchased;
    }
    
    public GroupInfoNumModel getGroupInfoNum() {
        return groupInfoNum;
    }
    
    public String getOrderTotal() {
        return orderTotal;
    }
    
    public String getOrderTotalUsd() {
        return orderTotalUsd;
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
    
    public List<OrderProductInfo> getProList() {
        return proList;
    }
    
    public String getShippingTotal() {
        return shippingTotal;
    }
    
    public String getShippingTotalUsd() {
        return mShippingTotalUsd;
    }
    
    public StoreInfo getStoreInfo() {
        return storeInfo;
    }
    
    public String getTabId() {
        return tabId;
    }
    
    public String getTrackMsg() {
        return trackMsg;
    }
    
    public String getTrackNumber() {
        return trackNumber;
    }
    
    /**
     * True only for 1 and 2. For example, 2 gives true, while 0 (also the value when the key is
     * absent) or 3 gives false.
     */
    public boolean isNeedCodConfirm() {
        return isNeedCodConfirm == 1 || isNeedCodConfirm == 2;
    }
    
    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }
    
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    
    public void setDatePurchased(String datePurchased) {
        this.datePurchased = datePurchased;
    }
    
    public void setGroupInfoNum(GroupInfoNumModel groupInfoNum) {
        this.groupInfoNum = groupInfoNum;
    }
    
    /**
     * Stores the code unchecked; isNeedCodConfirm() later collapses it to a boolean.
     */
    public void setNeedCodConfirm(int isNeedCodConfirm) {
        this.isNeedCodConfirm = isNeedCodConfirm;
    }
    
    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }
    
    public void setOrderTotalUsd(String orderTotalUsd) {
        this.orderTotalUsd = orderTotalUsd;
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
    
    public void setProList(List<OrderProductInfo> proList) {
        this.proList = proList;
    }
    
    public void setShippingTotal(String shippingTotal) {
        this.shippingTotal = shippingTotal;
    }
    
    public void setShippingTotalUsd(String mShippingTotalUsd) {
        this.mShippingTotalUsd = mShippingTotalUsd;
    }
    
    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }
    
    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
    
    public void setTrackMsg(String trackMsg) {
        this.trackMsg = trackMsg;
    }
    
    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }
    
    /**
     * Declares no serialVersionUID, so Java derives one from the class shape, and adding or
     * removing a field here changes it. The three counts stay strings.
     */
    public static class GroupInfoNumModel implements Serializable
    {
        @SerializedName("group_sale")
        private String groupSale;
        
        @SerializedName("order_sale")
        private String orderSale;
        
        @SerializedName("qty")
        private String qty;
        
        public String getGroupSale() {
            return groupSale;
        }
        
        public String getOrderSale() {
            return orderSale;
        }
        
        public String getQty() {
            return qty;
        }
        
        public void setGroupSale(String groupSale) {
            this.groupSale = groupSale;
        }
        
        public void setOrderSale(String orderSale) {
            this.orderSale = orderSale;
        }
        
        public void setQty(String qty) {
            this.qty = qty;
        }
    }
}
