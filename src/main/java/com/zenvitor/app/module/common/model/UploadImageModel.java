/*
 * Two strings with getters only: url for display and path for submitting. Either is null when
 * never filled.
 */
package com.zenvitor.app.module.common.model;

import java.io.Serializable;

/**
 * One uploaded image: the URL it is shown from and the path that is submitted with a form.
 */
public class UploadImageModel implements Serializable {
    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
