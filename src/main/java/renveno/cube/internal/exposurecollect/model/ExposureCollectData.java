/*
 * Mutable record of one exposure event: a banner or product id, the page it was seen on, the
 * referring page, a position and an action such as show or click. It is Serializable and
 * Cloneable, so a caller can take a field-by-field copy before editing, as ExposureTarget.copyData
 * does.
 */
package renveno.cube.internal.exposurecollect.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ExposureCollectData implements Serializable, Cloneable {

    public static final String ACTION_TYPE_SHOW = "show";

    public static final String ACTION_TYPE_CLICK = "click";

    private String bannerId;
    private String productsId;
    private String visitPage;
    private String referer;
    /**
     * Starts as an empty string rather than null, so readers see "" until setPosition is called;
     * setPosition(null) can still make it null.
     */
    private String position = "";
    private String action;
    private boolean mUseLastPageMsg;

    public String getAction() {
        return action;
    }

    public String getBannerId() {
        return bannerId;
    }

    /**
     * Prefers the product id: with productsId "p1" and bannerId "b1" it returns "p1"; with a null
     * or empty productsId it falls back to bannerId, which may itself be null.
     */
    public String getId() {
        if(!TextUtils.isEmpty(productsId)){
            return productsId;
        }
        return bannerId;
    }

    public String getPosition() {
        return position;
    }

    public String getProductsId() {
        return productsId;
    }

    public String getReferer() {
        return referer;
    }

    public String getVisitPage() {
        return visitPage;
    }

    public boolean isUseLastPageMsg() {
        return mUseLastPageMsg;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setUseLastPageMsg(boolean useLastPageMsg) {
        mUseLastPageMsg = useLastPageMsg;
    }

    public void setVisitPage(String visitPage) {
        this.visitPage = visitPage;
    }

    @Override
    public String toString() {
        // Prints position under the label location and leaves out mUseLastPageMsg.
        return "ExposureCollectData{" +
                ", bannerId='" + bannerId + '\'' +
                ", productsId='" + productsId + '\'' +
                ", visitPage='" + visitPage + '\'' +
                ", referer='" + referer + '\'' +
                ", location='" + position + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    @Override
    protected ExposureCollectData clone() throws CloneNotSupportedException {
        // super.clone() copies each field's reference; the copy shares the same String instances,
        // and the boolean flag is copied by value.
        return (ExposureCollectData)super.clone();
    }
}
