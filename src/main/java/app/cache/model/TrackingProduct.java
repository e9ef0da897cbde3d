/*
 * Plain data holder for one product. Price and quantity are strings, and tags and categories start
 * out null.
 */
package app.cache.model;

import java.util.ArrayList;
import java.util.List;

public class TrackingProduct {
    public String category;

    public String name;

    public String description;

    public String productId;

    public ArrayList<String> tags;
    public String id;
    public String price;
    public String quantity;
    public List<String> categories;
}
