/*
 * Wraps a RecentlyViewedModel with the per-row state the list needs: whether it is selected, its
 * date label, and whether it shows the date and the broad or the short divider. getItemType always
 * returns 1, the record row type registered in the adapter.
 */
package com.zenvitor.app.module.recently.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RecentlyViewedSelectModel implements MultiItemEntity, Serializable {

    private RecentlyViewedModel recentlyViewedModel;
    private String date;

    public RecentlyViewedSelectModel(RecentlyViewedModel recentlyViewedModel) {
        this.recentlyViewedModel = recentlyViewedModel;
    }

    /**
     * Drives the checkbox state on each bind; every row starts unselected.
     */
    private boolean selected = false;
    /**
     * 是否显示线条
     */
    private Boolean showBroadLine = null;

    /**
     * 是否显示日期
     */
    private Boolean showDate = null;

    public String getDate() {
        return date;
    }

    public RecentlyViewedModel getRecentlyViewedModel() {
        return recentlyViewedModel;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The adapter passes this and isShowDate into boolean parameters, so both must be set to
     * non-null values before the row binds.
     */
    public Boolean isShowBroadLine() {
        return showBroadLine;
    }

    public Boolean isShowDate() {
        return showDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRecentlyViewedModel(RecentlyViewedModel recentlyViewedModel) {
        this.recentlyViewedModel = recentlyViewedModel;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    //设置背景线
    public void setShowBroadLine(Boolean showBroadLine) {
        this.showBroadLine = showBroadLine;
    }

    public void setShowDate(Boolean showDate) {
        this.showDate = showDate;
    }



}
