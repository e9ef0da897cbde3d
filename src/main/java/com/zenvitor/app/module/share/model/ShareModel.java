/*
 * Holds the parameters of one share action: several id strings, a link, an image, a title, a type
 * string, and a Facebook CallbackManager through which the SDK delivers the share result. There is
 * no constructor, so every field starts null until its setter runs.
 */
package com.zenvitor.app.module.share.model;

import com.facebook.CallbackManager;

import java.io.Serializable;

public class ShareModel implements Serializable {
    private String partakeId;
    private String pid;
    private String cid;
    private String groupId;

    /**
     * Unlike the other fields, this is a reference to an SDK object rather than plain text data;
     * Facebook's CallbackManager passes activity results to the callbacks registered with it.
     */
    private CallbackManager callbackManager;

    private String link;

    private String image;
    private String title;

    private String type;

    /**
     * The getters and setters add no checks, so each getter returns exactly the value last set, or
     * null if nothing was set.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public String getCid() {
        return cid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getPartakeId() {
        return partakeId;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPartakeId(String partakeId) {
        this.partakeId = partakeId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
