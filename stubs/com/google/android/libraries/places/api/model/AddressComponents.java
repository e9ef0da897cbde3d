// Stand-in for Google Places SDK's AddressComponents (com.google.android.libraries.places:places).
package com.google.android.libraries.places.api.model;

import java.util.ArrayList;
import java.util.List;

public class AddressComponents {
    private final List<AddressComponent> list;

    /**
     * Copies the list, while the library makes these through newInstance().
     */
    public AddressComponents(List<AddressComponent> list) {
        this.list = new ArrayList<>(list);
    }

    public List<AddressComponent> asList() {
        return list;
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
