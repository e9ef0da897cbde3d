/*
 * Turns a Google Places Place into a PlaceAddressModel whose components list, mapped by Gson to
 * address_components, holds one PlaceComponent per address component of the place, in the order
 * the Place returns them.
 */
package com.zenvitor.app.module.address.model;

import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlaceAddressModel {
    class AddressWrapper {
        class WrapperComponent {}
    }

    @SerializedName("address_components")
    public List<PlaceComponent> components;

    class PlaceComponent {
        public PlaceComponent(String name, String type, List<String> values) {}
    }

    public static PlaceAddressModel fromPlace(Place place) {
        PlaceAddressModel placeAddress = new PlaceAddressModel();

        String id = place.getId();
        String name = place.getName();
        String address = place.getAddress();
        AddressWrapper addr = placeAddress.new AddressWrapper();
        AddressWrapper.WrapperComponent wc = addr.new WrapperComponent();

        // getLatLng() and getAddressComponents() are dereferenced directly, so the Place must
        // carry its location and address component fields or these lines throw
        // NullPointerException.
        String latitude = String.valueOf(place.getLatLng().latitude);
        String longitude = String.valueOf(place.getLatLng().longitude);
        placeAddress.components = new ArrayList<>();

        for (AddressComponent ac : place.getAddressComponents().asList()) {
            // PlaceComponent is an inner class, so it is created through placeAddress.new and
            // receives the component's full name, short name and type list.
            PlaceComponent pc = placeAddress.new PlaceComponent(ac.getName(), ac.getShortName(), ac.getTypes());
            placeAddress.components.add(pc);
        }
        return placeAddress;
    }

}
