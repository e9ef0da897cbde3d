// Stand-in for Google Places SDK's AutocompleteActivity (com.google.android.libraries.places:places).
// No Places service is reached: it finishes at once with RESULT_ERROR and an error status.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, new Status(13, "Places is not available")));
        finish();
    }
}
