/*
 * Serializable holder pairing a search id with a pid and a creation time; it only stores and
 * returns these values and sets none of them itself.
 */
package renveno.cube.internal.searchstatistics.model;

import java.io.Serializable;

public class SearchData implements Serializable {

    private String searchId;
    private String pid;
    private long createTime; //记录创建时间

    public long getCreateTime() {
        return createTime;
    }

    public String getPid() {
        return pid;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
}
