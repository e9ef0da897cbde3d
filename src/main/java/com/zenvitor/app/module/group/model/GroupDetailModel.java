/*
 * Read-only Gson model of one group on a product detail; isGroupSucced turns the server's string
 * flag into a boolean for callers.
 */
package com.zenvitor.app.module.group.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The group of a group-buy product detail (ProductDetailModel.group): leader avatars and name, the
 * seconds left and whether the group has already succeeded ("0" = not yet).
 */
public class GroupDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("avatar")
    private List<String> avatar;
    @SerializedName("nickname")
    private String nickName;
    /**
     * A missing remain_time key leaves this at 0.
     */
    @SerializedName("remain_time")
    private long remainTime;
    @SerializedName("is_succed")
    private String isSucced;

    public List<String> getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public String getIsSucced() {
        return isSucced;
    }

    /**
     * Only the exact string "1" counts as succeeded; null, "0" or any other value gives false.
     */
    public boolean isGroupSucced() {
        return "1".equals(isSucced);
    }
}
