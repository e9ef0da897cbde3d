/*
 * Holds one page of a product listing as Gson reads it: the products, the filter attributes, two
 * sort option lists, paging counters and the category name. reportData stays a raw Gson JsonObject
 * and is passed on without being mapped to a class. Each list is null when its key is missing from
 * the response, and each missing number reads as 0.
 */
package com.zenvitor.app.module.category.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryProductModel implements Serializable {

    @SerializedName("filter")
    private List<FilterAttrModel> filterAttrList;
    /**
     * sort_by_refine and sort_by_arr share the FilterSortModel shape.
     */
    @SerializedName("sort_by_refine")
    private List<FilterSortModel> sortRefineList;
    @SerializedName("sort_by_arr")
    private List<FilterSortModel> sortList;
    @SerializedName("cur_page")
    private int curPage;
    /**
     * An int rather than a boolean, so callers compare the number themselves; a missing key reads
     * as 0.
     */
    @SerializedName("has_next")
    private int hasNext;
    @SerializedName("total")
    private int total;
    /**
     * Gson maps is_category here. The getter is isCategory and there is no setter, so only
     * deserialization sets it.
     */
    @SerializedName("is_category")
    private boolean isCategory;
    @SerializedName("report_data")
    private JsonObject reportData;
    @SerializedName("list")
    private List<ProductModel> productList;

    @SerializedName("category_name")
    private String mCategoryName;

    public String getCategoryName() {
        return mCategoryName;
    }

    public int getCurPage() {
        return curPage;
    }

    public List<FilterAttrModel> getFilterAttrList() {
        return filterAttrList;
    }

    public int getHasNext() {
        return hasNext;
    }

    public List<ProductModel> getProductList() {
        return productList;
    }

    public JsonObject getReportData() {
        return reportData;
    }

    public List<FilterSortModel> getSortList() {
        return sortList;
    }

    public List<FilterSortModel> getSortRefineList() {
        return sortRefineList;
    }

    public int getTotal() {
        return total;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setFilterAttrList(List<FilterAttrModel> filterAttrList) {
        this.filterAttrList = filterAttrList;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setProductList(List<ProductModel> productList) {
        this.productList = productList;
    }

    public void setReportData(JsonObject reportData) {
        this.reportData = reportData;
    }

    public void setSortList(List<FilterSortModel> sortList) {
        this.sortList = sortList;
    }

    public void setSortRefineList(List<FilterSortModel> sortRefineList) {
        this.sortRefineList = sortRefineList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
