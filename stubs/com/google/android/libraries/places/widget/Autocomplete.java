// Stand-in for Google Places SDK's Autocomplete (com.google.android.libraries.places:places).
// Plain stand-in: the intent opens AutocompleteActivity, which answers with an error status; a
// result intent carrying places.id/name/address/lat_lng extras is read back by getPlaceFromIntent.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_STATUS = "places.status";
    private static final String EXTRA_ID = "places.id";
    private static final String EXTRA_NAME = "places.name";
    private static final String EXTRA_ADDRESS = "places.address";
    private static final String EXTRA_LAT_LNG = "places.lat_lng";
    private static final String EXTRA_QUERY = "places.query";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        LatLng latLng = intent.getParcelableExtra(EXTRA_LAT_LNG);
        // The app asks for ADDRESS_COMPONENTS, which the Places result then always carries (here none).
        return new Place(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_NAME),
                intent.getStringExtra(EXTRA_ADDRESS), latLng, new AddressComponents(new ArrayList<>()));
    }

    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : new Status(13);
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private String initialQuery;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setInitialQuery(String query) {
            this.initialQuery = query;
            return this;
        }

        /**
         * The fields list is never put in the intent, so it has no effect here, while the library
         * returns only the requested Place fields.
         */
        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_QUERY, initialQuery)
                    .putExtra("places.mode", mode.name());
        }
    }
}
