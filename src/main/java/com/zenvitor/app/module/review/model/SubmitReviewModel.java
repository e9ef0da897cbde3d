/*
 * Carries one product's review for submission: product id, poa, rating, text and image list. The
 * fields use snake_case names, such as products_id and reviews_text, while the accessors use camel
 * case. A serializer that works from field names would therefore emit the snake_case keys.
 */
package com.zenvitor.app.module.review.model;

import java.io.Serializable;
import java.util.List;

public class SubmitReviewModel implements Serializable {

    private String products_id;
    private String poa;
    private String reviews_rating;
    private String reviews_text;
    private List<String> reviews_images;

    public String getPoa() {
        return poa;
    }

    /**
     * Reads the products_id field. setProductId writes the same field.
     */
    public String getProductId() {
        return products_id;
    }

    public List<String> getReviewsImages() {
        return reviews_images;
    }

    public String getReviewsRating() {
        return reviews_rating;
    }

    public String getReviewsText() {
        return reviews_text;
    }

    public void setPoa(String poa) {
        this.poa = poa;
    }


    public void setProductId(String products_id) {
        this.products_id = products_id;
    }

    public void setReviewsImages(List<String> reviews_images) {
        this.reviews_images = reviews_images;
    }

    public void setReviewsRating(String reviews_rating) {
        this.reviews_rating = reviews_rating;
    }

    public void setReviewsText(String reviews_text) {
        this.reviews_text = reviews_text;
    }
}
