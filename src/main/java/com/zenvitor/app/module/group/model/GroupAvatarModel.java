/*
 * Gson model with nested group_data holding parallel-named lists "avatar" and "text". Getters
 * only; any level is null when its key is missing from the reply.
 */
package com.zenvitor.app.module.group.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getGroupingAvatar: the avatars and texts the grouping switchers cycle through.
 */
public class GroupAvatarModel implements Serializable {
    @SerializedName("group_data")
    private GroupDataModel groupData;

    public GroupDataModel getGroupData() {
        return groupData;
    }

    public static class GroupDataModel implements Serializable {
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
    }
}
