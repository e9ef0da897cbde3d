/*
 * Carries the outcome of adding a product to the cart: the cart count, a free-tips text, analytics
 * parameters, and the product's id and image. CartHelper.addToCart builds one from the cart
 * response plus its own id and image arguments. CartNumLoader also receives this type as the body
 * of the cart-count request.
 */
package com.zenvitor.app.module.cart.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.common.model.FbParameterModel;

import java.io.Serializable;
import java.util.List;

/**
 * 添加商品到购物车返回值
 */

public class CartAddModel implements Serializable {

    private int num;

    @SerializedName("free_tips")
    private String freeTips;

    //用于Facebook统计商品参数
    @SerializedName("fb_parameter")
    private FbParameterModel fbParameter;

    //用于Google统计参数
    @SerializedName("GtagParm")
    private GtagParmModel gTagParm;

    /**
     * productId and productImage have no annotation either. addToCart fills them from its
     * arguments, and productImage is null when the short overload is used.
     */
    private String productId;

    private String productImage;


    public FbParameterModel getFbParameter() {
        return fbParameter;
    }

    public String getFreeTips() {
        return freeTips;
    }

    public GtagParmModel getGtagParm() {
        return gTagParm;
    }

    public int getNum() {
        return num;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setFbParameter(FbParameterModel fbParameter) {
        this.fbParameter = fbParameter;
    }

    public void setFreeTips(String freeTips) {
        this.freeTips = freeTips;
    }

    public void setGtagParm(GtagParmModel gTagParm) {
        this.gTagParm = gTagParm;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }


    /**
     * Items are declared as List<Object>, so Gson turns each element into generic maps, lists,
     * strings, numbers or booleans rather than typed objects.
     */
    public static class GtagParmModel implements Serializable {
        @SerializedName("items")
        private List<Object> items;

        public List<Object> getItems() {
            return items;
        }

        public void setItems(List<Object> items) {
            this.items = items;
        }
    }

}
