/*
 * One row of an order's totals breakdown. It holds a key, a name, the plain and formatted amounts
 * and a USD amount, all filled by Gson.
 */
package com.zenvitor.app.module.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderTotalFormat implements Serializable
{
    /**
     * These two fields carry no annotation, so under Gson's default naming they come from the keys
     * "sort" and "total". sort stays 0 when absent, and nothing in this class orders rows by it.
     */
    private int    sort;
    private String total;
    
    @SerializedName("total_format")
    private String totalFormat;
    
    @SerializedName("total_key")
    private String totalKey;
    
    @SerializedName("total_name")
    private String totalName;
    
    @SerializedName("total_usd")
    private String totalUsd;
    
    public int getSort() {
        return sort;
    }
    
    public String getTotal() {
        return total;
    }
    
    public String getTotalFormat() {
        return totalFormat;
    }
    
    public String getTotalKey() {
        return totalKey;
    }
    
    public String getTotalName() {
        return totalName;
    }
    
    public String getTotalUsd() {
        return totalUsd;
    }
    
    public void setSort(int sort) {
        this.sort = sort;
    }
    
    public void setTotal(String total) {
        this.total = total;
    }
    
    public void setTotalFormat(String totalFormat) {
        this.totalFormat = totalFormat;
    }
    
    public void setTotalKey(String totalKey) {
        this.totalKey = totalKey;
    }
    
    public void setTotalName(String totalName) {
        this.totalName = totalName;
    }
    
    public void setTotalUsd(String totalUsd) {
        this.totalUsd = totalUsd;
    }
}
