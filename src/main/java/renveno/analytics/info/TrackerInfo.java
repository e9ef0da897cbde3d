/*
 * Carries tracking parameters in two tiers: one string map of common values and, for each integer
 * index, its own string map of special values. Put methods merge into existing maps rather than
 * replacing them and return this for chaining. specialData is transient, so writeObject and
 * readObject carry it by hand: the entry count, then each index followed by its map, rebuilt into
 * a new SparseArray on read.
 */
package renveno.analytics.info;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 追踪的参数信息，包含通用参数和按序号区分的特殊参数。
 */
public class TrackerInfo implements Serializable {

    /**
     * Sentinel -1 that subclass price fields start with and compare against to mean not yet set or
     * parsed.
     */
    protected final double PRICE_DOUBLE_INITIAL = -1;
    //通用的参数
    private HashMap<String, String> commonData;
    //特殊的参数
    private transient SparseArray<HashMap<String, String>> specialData;

    /**
     * Both maps are built here, so a constructed object never returns null from the getters; after
     * deserialization specialData is rebuilt by readObject instead.
     */
    public TrackerInfo() {
        this.commonData = new HashMap<>();
        this.specialData = new SparseArray<>();
    }

    public String getCommonData(String key) {
        return commonData.get(key);
    }

    /**
     * Returns the object's own SparseArray, so changes made by the caller alter this tracker's
     * data.
     */
    public SparseArray<HashMap<String, String>> getSpecialData() {
        return specialData;
    }

    public TrackerInfo putCommonData(String key, String value) {
        this.commonData.put(key, value);
        return this;
    }

    /**
     * A null or empty map is skipped and creates no entry for the index. Otherwise its entries
     * merge into that index's map, new values overwriting equal keys. The parameter shadows the
     * field, hence this.specialData.
     */
    public TrackerInfo putSpecialData(int key, Map<String, String> specialData) {
        if (specialData == null || specialData.size() == 0) {
            return this;
        }

        HashMap<String, String> map = this.specialData.get(key);

        if (map == null) {
            map = new HashMap<>();
            // The new map is stored before filling so the next call for the same index finds it
            // and merges into it.
            this.specialData.put(key, map);
        }
        map.putAll(specialData);
        return this;
    }

    public HashMap<String, String> getCommonData() {
        return commonData;
    }

    /**
     * 传递默认的参数，一般是设置公共的参数
     */
    public TrackerInfo putCommonData(Map<String, String> data) {
        // A null map makes HashMap.putAll throw NullPointerException, whereas putSpecialData with
        // a map skips null.
        this.commonData.putAll(data);
        return this;
    }

    /**
     * Creates the index's map on first use; HashMap accepts a null value, so a null value is
     * stored rather than skipped.
     */
    public TrackerInfo putSpecialData(int index, String key, String value) {
        HashMap<String, String> map = this.specialData.get(index);
        if (map == null) {
            map = new HashMap<>();
            this.specialData.put(index, map);
        }
        map.put(key, value);
        return this;
    }

    /**
     * Writes the default fields first, then the entry count, then each index and its map in
     * SparseArray order; readObject has to consume them in exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        int size = specialData.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeInt(specialData.keyAt(i));
            out.writeObject(specialData.valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // specialData is transient, so it comes back null after defaultReadObject and is rebuilt
        // here. A stream holding a count of 2 with (3, mapA) and (7, mapB) restores entries 3 and
        // 7.
        in.defaultReadObject();
        int size = in.readInt();
        specialData = new SparseArray<>();
        for (int i = 0; i < size; i++) {
            int index = in.readInt();
            specialData.put(index, (HashMap<String, String>) in.readObject());
        }
    }
}
