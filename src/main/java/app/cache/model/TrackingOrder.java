/*
 * Holds an order's id, its total as text, and its product list.
 */
package app.cache.model;

import java.util.ArrayList;

public class TrackingOrder{

    public ArrayList<TrackingProduct> products=new ArrayList<>();

    public String orderId;
    public String total;

}
