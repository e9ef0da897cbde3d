/*
 * Holds a count string, a list of open entries, each with a member's avatar and nickname, times,
 * quantities and remaining time, and a NewGroupModel of avatar and text lists, all filled by Gson
 * and read through getters. Its ListModel is a different class from AttrModel.ListModel with the
 * same simple name, so code using both must qualify one.
 */
package com.zenvitor.app.module.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 拼团
 */
public class ProductGroupingModel implements Serializable {

    /**
     * Fixed serial version, as in ProductDetailModel. NewGroupModel declares none, so its version
     * is computed from its shape and changes with any field change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The count arrives as a string, so parse it before comparing.
     */
    @SerializedName("count")
    private String count;
    @SerializedName("list")
    private List<ListModel> list;
    @SerializedName("new_group")
    private NewGroupModel newGroup;

    public String getCount() {
        return count;
    }

    public List<ListModel> getList() {
        return list;
    }

    public NewGroupModel getNewGroup() {
        return newGroup;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<ListModel> list) {
        this.list = list;
    }

    public void setNewGroup(NewGroupModel newGroup) {
        this.newGroup = newGroup;
    }

    public static class ListModel implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("avatar")
        private String avatar;
        /**
         * Start and end times are strings while remainTime is a long, so numeric comparisons can
         * use remainTime without parsing; the unit is not stated here.
         */
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("group_id")
        private String groupId;
        /**
         * The JSON key nickname maps to nickName; the casing differs only on the Java side.
         */
        @SerializedName("nickname")
        private String nickName;
        @SerializedName("products_id")
        private String productsId;
        /**
         * quantity and salesQuantity are strings but remainQuantity is an int; nothing here checks
         * that they agree.
         */
        @SerializedName("quantity")
        private String quantity;
        @SerializedName("remain_quantity")
        private int remainQuantity;
        @SerializedName("remain_time")
        private long remainTime;
        @SerializedName("sales_quantity")
        private String salesQuantity;
        @SerializedName("start_time")
        private String startTime;

        public String getAvatar() {
            return avatar;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProductsId() {
            return productsId;
        }

        public String getQuantity() {
            return quantity;
        }

        public int getRemainQuantity() {
            return remainQuantity;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public String getSalesQuantity() {
            return salesQuantity;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setProductsId(String productsId) {
            this.productsId = productsId;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRemainQuantity(int remainQuantity) {
            this.remainQuantity = remainQuantity;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public void setSalesQuantity(String salesQuantity) {
            this.salesQuantity = salesQuantity;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Two separate string lists; nothing here ties their lengths together, so index each against
     * its own size.
     */
    public static class NewGroupModel implements Serializable {

        @SerializedName("avatar")
        private List<String> avatar;
        @SerializedName("text")
        private List<String> text;

        public List<String> getAvatar() {
            return avatar;
        }

        public List<String> getText() {
            return text;
        }

        public void setAvatar(List<String> avatar) {
            this.avatar = avatar;
        }

        public void setText(List<String> text) {
            this.text = text;
        }
    }
}
