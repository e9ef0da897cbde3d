/*
 * Serializable holder of a product id, image, two sold-price strings and its AttrModel, in public
 * fields.
 */
package com.zenvitor.app.module.detail.model;

import java.io.Serializable;

public class OpenPoaModel implements Serializable {
    public String productId;
    public String productImage;
    public String soldPriceFormat;
    public String soldPriceUSD;
    public AttrModel attrModel;

}
