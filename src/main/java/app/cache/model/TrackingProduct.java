package app.cache.model;

import java.util.ArrayList;

public class TrackingProduct {
    /**
     * Every field, including tags, is null until set.
     */
    public String category;

    public String name;

    public String description;

    public String productId;

    public ArrayList<String> tags;
}
