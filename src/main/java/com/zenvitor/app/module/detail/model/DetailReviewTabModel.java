/*
 * Serializable pair of an id and a name in public fields.
 */
package com.zenvitor.app.module.detail.model;

import java.io.Serializable;

public class DetailReviewTabModel implements Serializable {
    public String id;
    public String name;
}
