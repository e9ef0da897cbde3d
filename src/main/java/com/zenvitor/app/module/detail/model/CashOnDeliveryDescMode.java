/*
 * Gson-mapped description entry with an abstract text, a title, an integer type, a list of content
 * lines and one image URL with integer dimensions, all exposed through getters and setters.
 */
package com.zenvitor.app.module.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CashOnDeliveryDescMode implements Serializable  {

    /**
     * "abstract" is a Java keyword and cannot be a field name, so the field is renamed while the
     * annotation keeps the JSON key.
     */
    @SerializedName("abstract")
    private String abstractX;
    @SerializedName("image_height")
    private int imageHeight;
    @SerializedName("image_width")
    private int imageWidth;
    @SerializedName("images_url")
    private String imagesUrl;
    /**
     * These three have no annotation, so by default Gson matches them by their own names: title,
     * type and contents.
     */
    private String title;
    private int type;
    private List<String> contents;

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
