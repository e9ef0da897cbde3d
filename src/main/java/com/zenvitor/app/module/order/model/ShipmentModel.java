/*
 * One shipping option read from JSON by Gson: a code, a name, a numeric price with its formatted
 * text, free_tips text, two shipdays strings and a selection flag. Only price and selected are
 * numbers; every other field is a string kept as sent.
 */
package com.zenvitor.app.module.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShipmentModel implements Serializable
{
    @SerializedName("code")
    private String code;
    
    @SerializedName("free_tips")
    private String freeTips;
    
    @SerializedName("name")
    private String name;
    
    /**
     * Stored as a float, so a price such as 19.99 is held only approximately, while priceFormat
     * keeps the text exactly as sent. Avoid exact equality tests on this value.
     */
    @SerializedName("price")
    private float price;
    
    @SerializedName("price_format")
    private String priceFormat;
    
    /**
     * Has no annotation, so Gson uses the key "selected"; it defaults to 0 when absent.
     */
    private int selected;
    
    @SerializedName("shipdays")
    private String shipdays;
    
    /**
     * The key is spelled shipdays_typs and must match the payload exactly; changing the spelling
     * here would leave the field null.
     */
    @SerializedName("shipdays_typs")
    private String shipdaysTyps;
    
    public String getCode() {
        return code;
    }
    
    public String getFreeTips() {
        return freeTips;
    }
    
    public String getName() {
        return name;
    }
    
    public float getPrice() {
        return price;
    }
    
    public String getPriceFormat() {
        return priceFormat;
    }
    
    public int getSelected() {
        return selected;
    }
    
    public String getShipdays() {
        return shipdays;
    }
    
    public String getShipdaysTyps() {
        return shipdaysTyps;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setFreeTips(String freeTips) {
        this.freeTips = freeTips;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setPrice(float price) {
        this.price = price;
    }
    
    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }
    
    public void setSelected(int selected) {
        this.selected = selected;
    }
    
    public void setShipdays(String shipdays) {
        this.shipdays = shipdays;
    }
    
    public void setShipdaysTyps(String shipdaysTyps) {
        this.shipdaysTyps = shipdaysTyps;
    }
}
