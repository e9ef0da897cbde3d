package renveno.common.analytics;

import java.util.HashMap;

/**
 * Key value pairs for dispatching events.
 */
public class ParamMap {
    /**
     * Subclasses read this map directly, and inheritFromPrevious merges another builder's map into
     * it.
     */
    protected HashMap<String, Object> params = new HashMap<>();

    public void put(String key, Object val) {
        params.put(key, val);
    }
}
