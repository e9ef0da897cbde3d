/*
 * Gson model for one date group of viewed items, keeping the date as the server's string next to
 * that day's product list.
 */
package com.zenvitor.app.module.recently.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the recently-viewed reply: the date and the products viewed on it.
 */
public class RecentlyViewed implements Serializable {
    @SerializedName("date")
    private String date;
    @SerializedName("list")
    private List<RecentlyViewedModel> list;

    public String getDate() {
        return date;
    }

    public List<RecentlyViewedModel> getList() {
        return list;
    }
}
