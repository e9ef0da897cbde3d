/*
 * Gson model for a paged API reply: a numeric code, a msg, and a data block with the page number,
 * a has_next flag and the item list of type T.
 */
package com.zenvitor.app.http.utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BasePageResp<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private DataModel<T> data;


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataModel<T> getData() {
        return data;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataModel<T> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // Only the number 200 counts as success, unlike BaseResp, which compares string codes.
        return 200 == code;
    }

    public static class DataModel<T> {
        @SerializedName("has_next")
        private int hasNext;

        @SerializedName("page")
        private int page;

        /**
         * Gson leaves this null when the reply has no list field, so callers must check for null
         * before iterating.
         */
        @SerializedName("list")
        private List<T> list;

        public int getHasNext() {
            return hasNext;
        }

        /**
         * Only has_next equal to 1 means another page exists; 0, a missing field or any other
         * number is treated as the last page.
         */
        public boolean isHasNext() {
            return hasNext == 1;
        }

        public int getPage() {
            return page;
        }

        public List<T> getList() {
            return list;
        }


        public void setHasNext(int hasNext) {
            this.hasNext = hasNext;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
