/*
 * Carries the reply to an order submission: an order id, a list of order ids, an end time, and
 * payment details as raw data, HTML or a URL, plus verification tips. Gson fills every field by
 * key.
 */
package com.zenvitor.app.module.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSubmitModel implements Serializable
{
    
    @SerializedName("end_time")
    private String endTime;
    
    @SerializedName("order_id")
    private String orderId;
    
    @SerializedName("orders_list")
    private ArrayList<String> orderIdList;
    
    /**
     * Typed Object, so Gson builds maps, lists, strings or doubles to match whatever JSON arrives.
     * Java serialization of the model needs that runtime value to be Serializable.
     */
    @SerializedName("pay_data")
    private Object payData;
    
    @SerializedName("pay_html")
    private String payHtml;
    @SerializedName("pay_url")
    private String payUrl;
    @SerializedName("verify_tips")
    private ArrayList<String> verifyTips;
    
    public String getEndTime() {
        return endTime;
    }
    
    public String getOrderId() {
        return orderId;
    }
    
    public ArrayList<String> getOrderIdList() {
        return orderIdList;
    }
    
    public Object getPayData() {
        return payData;
    }
    
    public String getPayHtml() {
        return payHtml;
    }
    
    public String getPayUrl() {
        return payUrl;
    }
    
    public ArrayList<String> getVerifyTips() {
        return verifyTips;
    }
    
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    
    public void setOrderIdList(ArrayList<String> orderIdList) {
        this.orderIdList = orderIdList;
    }
    
    public void setPayData(Object payData) {
        this.payData = payData;
    }
    
    public void setPayHtml(String payHtml) {
        this.payHtml = payHtml;
    }
    
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
    
    /**
     * Returns this so calls can chain, while the other setters return void. Gson assigns fields
     * directly, so this return type does not affect parsing.
     */
    public OrderSubmitModel setVerifyTips(ArrayList<String> verifyTips) {
        this.verifyTips = verifyTips;
        return this;
    }
}
