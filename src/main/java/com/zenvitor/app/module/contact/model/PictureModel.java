/*
 * List entry for a picture grid whose item type selects either a picture cell that holds a URL or
 * an add-picture cell.
 */
package com.zenvitor.app.module.contact.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PictureModel implements Serializable, MultiItemEntity {
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_ADD = 2;

    private int type;
    private String pictureUrl;

    @Override
    public int getItemType() {
        return type;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * Used for entries with no URL, such as TYPE_ADD, so pictureUrl stays null.
     */
    public PictureModel(int type) {
        this.type = type;
    }

    public PictureModel(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        this.type = TYPE_PICTURE;
    }
}
