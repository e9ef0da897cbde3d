/*
 * One payment option as read from JSON: tips, icons, a URL, a payment code and several integer
 * flags. The flags is_gray, is_red and is_satisfy surface only as booleans. selected and status
 * are returned as raw ints for callers to interpret.
 */
package com.zenvitor.app.module.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaymentListModel implements Serializable
{
    @SerializedName("explain_tip")
    private String explainTip;
    
    /**
     * Set only through deserialization, since the class offers no setter for gray, red or satisfy.
     */
    @SerializedName("is_gray")
    private int gray;
    
    @SerializedName("icon")
    private List<String> icon;
    
    @SerializedName("pay_url")
    private String payUrl;
    
    @SerializedName("payment_code")
    private String paymentCode;
    
    @SerializedName("price_tips")
    private String priceTips;
    
    @SerializedName("is_red")
    private int red;
    
    @SerializedName("is_satisfy")
    private int satisfy;
    
    /**
     * Raw int, 0 when the key is missing.
     */
    @SerializedName("selected")
    private int selected;
    
    @SerializedName("status")
    private int status;
    
    @SerializedName("status_tip")
    private String statusTip;
    
    @SerializedName("tip1")
    private String tip1;
    
    public String getExplainTip() {
        return explainTip;
    }
    
    public List<String> getIcon() {
        return icon;
    }
    
    public String getPayUrl() {
        return payUrl;
    }
    
    public String getPaymentCode() {
        return paymentCode;
    }
    
    public String getPriceTips() {
        return priceTips;
    }
    
    public int getSelected() {
        return selected;
    }
    
    public int getStatus() {
        return status;
    }
    
    public String getStatusTip() {
        return statusTip;
    }
    
    public String getTip1() {
        return tip1;
    }
    
    /**
     * True only for exactly 1, so 0, a missing key, 2 or -1 all read as false. isRed and isSatisfy
     * follow the same rule.
     */
    public boolean isGray() {
        return gray ==1;
    }
    
    public boolean isRed() {
        return red ==1;
    }
    
    public boolean isSatisfy() {
        return satisfy==1;
    }
    
    public void setExplainTip(String explainTip) {
        this.explainTip = explainTip;
    }
    
    public void setIcon(List<String> icon) {
        this.icon = icon;
    }
    
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
    
    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }
    
    /**
     * Returns this for chaining, unlike the other setters; Gson assigns the field directly and
     * never calls it.
     */
    public PaymentListModel setPriceTips(String priceTips) {
        this.priceTips = priceTips;
        return this;
    }
    
    public void setSelected(int selected) {
        this.selected = selected;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }
    
    public void setTip1(String tip1) {
        this.tip1 = tip1;
    }
}
