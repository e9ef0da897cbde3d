/*
 * Gson-mapped response for one flash-sale session: its id, name, status and description, start and
 * end times, header texts, a banner image, paging values, sort options and the product rows of the
 * current page. Each field is bound to its JSON key by its SerializedName annotation, so a Java
 * field can be renamed without changing parsing, while editing an annotation changes which key is
 * read. A key absent from the JSON leaves an object field null and a numeric field 0. The class
 * implements Serializable, and Java serialization of it also requires the list elements to be
 * serializable.
 */
package com.zenvitor.app.module.flashdeals.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.category.model.FilterSortModel;

import java.io.Serializable;
import java.util.List;

public class FlashDealsModel implements Serializable {
    /**
     * Start and end times arrive as numeric longs and are stored unchanged; no unit conversion
     * happens here, while the header time fields are kept as plain strings.
     */
    @SerializedName("end_time")
    private long endTime;
    /**
     * The next-page flag is an int rather than a boolean, so callers compare numbers; it is 0 if
     * the key is missing.
     */
    @SerializedName("has_next")
    private int hasNext;
    @SerializedName("header_time")
    private String headerTime;
    @SerializedName("header_time_format")
    private String headerTimeFormat;
    @SerializedName("header_time_title")
    private String headerTimeTitle;
    @SerializedName("image")
    private String image;
    /**
     * Product rows for this page, in the same type that FlashDealsAdapter binds; the list is null
     * when the key is absent.
     */
    @SerializedName("list")
    private List<FlashDealsProductModel> list;
    @SerializedName("page")
    private int page;
    /**
     * This key is camelCase while most of its neighbours are snake_case; it must match the JSON
     * key exactly to be filled.
     */
    @SerializedName("pageSize")
    private int pageSize;
    /**
     * The product total is kept as a string, so any arithmetic on it has to parse it first.
     */
    @SerializedName("product_total")
    private String productTotal;
    @SerializedName("sec_describe")
    private String secDescribe;
    /**
     * String session id, the same type of value that FlashDealsAdapter sends when building page
     * requests.
     */
    @SerializedName("seckill_id")
    private String seckillId;
    @SerializedName("seckill_name")
    private String seckillName;
    @SerializedName("seckill_status")
    private String seckillStatus;
    /**
     * Sort options reuse the category module's FilterSortModel type.
     */
    @SerializedName("sort_by_arr")
    private List<FilterSortModel> sortByArr;
    @SerializedName("start_time")
    private long startTime;

    public long getEndTime() {
        return this.endTime;
    }

    public int getHasNext() {
        return this.hasNext;
    }

    public String getHeaderTime() {
        return this.headerTime;
    }

    public String getHeaderTimeFormat() {
        return this.headerTimeFormat;
    }

    public String getHeaderTimeTitle() {
        return this.headerTimeTitle;
    }

    public String getImage() {
        return this.image;
    }

    public List<FlashDealsProductModel> getList() {
        return this.list;
    }

    public int getPage() {
        return this.page;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getProductTotal() {
        return this.productTotal;
    }

    public String getSecDescribe() {
        return this.secDescribe;
    }

    public String getSeckillId() {
        return this.seckillId;
    }

    public String getSeckillName() {
        return this.seckillName;
    }

    public String getSeckillStatus() {
        return this.seckillStatus;
    }

    public List<FilterSortModel> getSortByArr() {
        return this.sortByArr;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setHeaderTime(String headerTime) {
        this.headerTime = headerTime;
    }

    public void setHeaderTimeFormat(String headerTimeFormat) {
        this.headerTimeFormat = headerTimeFormat;
    }

    public void setHeaderTimeTitle(String headerTimeTitle) {
        this.headerTimeTitle = headerTimeTitle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setList(List<FlashDealsProductModel> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProductTotal(String productTotal) {
        this.productTotal = productTotal;
    }

    public void setSecDescribe(String secDescribe) {
        this.secDescribe = secDescribe;
    }

    public void setSeckillId(String seckillId) {
        this.seckillId = seckillId;
    }

    public void setSeckillName(String seckillName) {
        this.seckillName = seckillName;
    }

    public void setSeckillStatus(String seckillStatus) {
        this.seckillStatus = seckillStatus;
    }

    public void setSortByArr(List<FilterSortModel> sortByArr) {
        this.sortByArr = sortByArr;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
