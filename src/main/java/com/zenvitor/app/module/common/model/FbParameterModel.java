/*
 * Holds a Gson-mapped set of event parameters that describe products: their category names and ids
 * as lists, a content type, the currency, the channel the app was first opened from and the total
 * price. It is a plain Serializable holder with getters and setters and no logic.
 */
package com.zenvitor.app.module.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FbParameterModel implements Serializable {

    // 产品分类名
    @SerializedName("content_category")
    private List<String> contentCategory;
    // 产品Id
    @SerializedName("content_ids")
    private List<String> contentIds;
    // 产品类型
    @SerializedName("content_type")
    private String contentType;
    // 货币
    @SerializedName("currency")
    private String currency;
    // 第一次打开 App 的渠道
    @SerializedName("first_source")
    private String firstSource;
    // 产品总价
    @SerializedName("value")
    private String value;

    /**
     * The total price is kept as the server's string rather than a number, so callers must parse
     * it before doing arithmetic.
     */
    public List<String> getContentCategory() {
        return contentCategory;
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFirstSource() {
        return firstSource;
    }

    public String getValue() {
        return value;
    }

    public void setContentCategory(List<String> contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setContentIds(List<String> contentIds) {
        this.contentIds = contentIds;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFirstSource(String firstSource) {
        this.firstSource = firstSource;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
