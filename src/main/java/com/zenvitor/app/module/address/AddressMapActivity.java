/*
 * Lets the user pick a delivery location on a map and returns it to the caller as an AddressModel
 * under "current_address". onCreate sets footerBinding, which every other method uses. initViews
 * then calls initMap, which reads the passed address, works out a start point and asks for the
 * map. Once the map is ready, setupMap requests the location permission, and both outcomes call
 * showInitialLocation. Map taps, Places autocomplete results and the device's location all go
 * through moveMarker and reverseGeocode. reverseGeocode asks the server to match the coordinates
 * and stores the reply in currentAddress, which the confirm button returns.
 */
package com.zenvitor.app.module.address;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dallatix.countrylayout.model.Country;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.databinding.CheckoutFooterBinding;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.address.location.CountryLocations;
import com.zenvitor.app.module.address.model.AddressModel;
import com.zenvitor.app.module.address.model.PlaceAddressModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;

import java.util.Arrays;
import java.util.List;

import logging.core.AppLogger;

public class AddressMapActivity extends CustomActivity {
    private GoogleMap googleMap;
    private CheckoutFooterBinding footerBinding;
    /**
     * The address matched from the device's own location. It is reused while the device stays
     * within 2000 metres of lastLocation, which avoids another server match.
     */
    private AddressModel savedAddress;
    private AddressModel currentAddress;
    private Marker marker;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * lastLocation is the device position at the last location-based match. It is set when that
     * request is sent, not when its reply arrives.
     */
    private Location currentLocation, lastLocation;
    private boolean locationPermissionGranted;
    /**
     * initialLatLng is parsed from the passed address and may stay null. defaultLatLng is never
     * null after resolveInitialLatLng and is used whenever there is no device location.
     */
    private LatLng defaultLatLng, initialLatLng;

    /**
     * The map arrives asynchronously after getMapAsync in initMap. googleMap stays null until
     * then, which the null checks in other methods allow for.
     */
    private OnMapReadyCallback mapReadyListener = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap map) {
            googleMap = map;
            setupMap();
        }
    };

    @Override
    public void bindListeners() {
        super.bindListeners();
        // All four footer views send their clicks to onClick, which dispatches by view id.
        footerBinding.rightLayout.setOnClickListener(this);
        footerBinding.rightIcon.setOnClickListener(this);
        footerBinding.leftIcon.setOnClickListener(this);
        footerBinding.confirmButton.setOnClickListener(this);
    }

    private void returnSelectedAddress() {
        Intent intent = new Intent();
        intent.putExtra("current_address", currentAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void moveToCurrentLocation() {
        try {
            if (locationPermissionGranted) {
                // getLastLocation answers asynchronously, and the callback is tied to this
                // activity's lifecycle.
                fusedLocationClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        if (task.isSuccessful()) {
                            currentLocation = task.getResult();
                        } else {
                            // A failed lookup hides the my-location icon. currentLocation keeps
                            // any earlier value, but the branch below still requires task success.
                            footerBinding.leftIcon.setVisibility(View.GONE);
                        }
                        // Distance in metres between the new fix and the last matched one. It
                        // stays 0 when either is missing. For example, with a saved address and a
                        // 1500 m move, the saved address is reused; after a 2500 m move a new
                        // match is requested and lastLocation is updated.
                        float distanceTo = 0;
                        if (lastLocation != null && currentLocation != null) {
                            distanceTo = currentLocation.distanceTo(lastLocation);
                        }
                        if (task.isSuccessful() && currentLocation != null) {
                            googleMap.setMyLocationEnabled(true);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 15));
                            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                            if (savedAddress != null && !(distanceTo > 2000)) {
                                currentAddress = savedAddress;
                            } else {
                                reverseGeocode("", latLng, null, true);
                                lastLocation = currentLocation;
                            }
                        } else if (currentLocation == null && googleMap != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 15));
                        }
                    }
                });
            } else {
                if(googleMap != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 15));
                }
            }
        }
        catch (Throwable e)
        {
            // Catching Throwable also covers a SecurityException from setMyLocationEnabled.
            AppLogger.error(e);
        }

    }

    /**
     * initialLatLng is only set from currentAddress, so currentAddress is non-null in the first
     * branch. Without saved coordinates, the device location path is used instead.
     */
    private void showInitialLocation() {
        if (initialLatLng != null) {
            showLoading(false);
            moveMarker(initialLatLng, currentAddress.getFormatAddress(4), "");
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialLatLng, 15));
        } else {
            moveToCurrentLocation();
        }
    }

    private void hideTips() {
        footerBinding.leftLayout.setVisibility(View.GONE);
    }

    private void initMap() {
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("current_address") != null) {
            currentAddress = (AddressModel) getIntent().getExtras().getSerializable("current_address");
        }

        // Places must be initialized before the autocomplete intent is built, and this is done
        // only once per process.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_map_api_key));
        }
        resolveInitialLatLng();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentMap)).getMapAsync(mapReadyListener);
        // Confirm starts enabled only when an address was passed in. Later it is enabled by
        // showLoading(false) after a successful match.
        if (currentAddress == null) {
            footerBinding.confirmButton.setEnabled(false);
        } else {
            footerBinding.confirmButton.setEnabled(true);
        }

    }

    /**
     * Parses "lat,lng", so "24.7,46.6" gives LatLng(24.7, 46.6). A malformed value is logged and
     * leaves initialLatLng null. The default point comes from the current country's simpleName, or
     * from "SA" when no country is set, and from fixed coordinates when the lookup returns null.
     */
    private void resolveInitialLatLng() {
        try {
            if (currentAddress != null && StringUtils.isNotEmpty(currentAddress.getLatlng())) {
                try {
                    String[] latLng = currentAddress.getLatlng().split(",");
                    double lat = Double.parseDouble(latLng[0]);
                    double lng = Double.parseDouble(latLng[1]);
                    initialLatLng = new LatLng(lat, lng);
                } catch (Exception e){
                    AppLogger.error(e);
                }

            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
        Country country = AppState.getInstance().country;
        if (country != null) {
            defaultLatLng = CountryLocations.getInstance().getLatLng(country.simpleName);
        } else {
            defaultLatLng = CountryLocations.getInstance().getLatLng("SA");
        }
        if (defaultLatLng == null) {
            defaultLatLng = new LatLng(23.885942, 45.079162);
        }
    }

    private void setupMap() {
        // The built-in location button and map toolbar are turned off. The footer's own icon calls
        // moveToCurrentLocation instead.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        try {
            // If initialization fails, the method returns before the tap listener and the
            // permission request are set up, so the map does not react to taps.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            AppLogger.error(e);
            return;
        }
        // A tap moves the marker at once with no title, then matches the point without place data
        // and without updating savedAddress.
        googleMap.setOnMapClickListener(latLng -> {
            moveMarker(latLng, null, "");
            reverseGeocode("", latLng, null, false);
        });

        requestPermission();
    }

    private void openAutocomplete() {
        // LAT_LNG is needed by applyPlace to place the marker. ID and the other fields go to the
        // server through reverseGeocode.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS);
        Autocomplete.IntentBuilder intentBuilder = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                fields);
        // The search opens with the text currently shown as the place name.
        intentBuilder.setInitialQuery(footerBinding.subtitleText.getText().toString());
        Intent autocompleteIntent = intentBuilder.build(this);
        autocompleteIntent.putExtra("primary_color", Color.WHITE);
        autocompleteIntent.putExtra("primary_color_dark", Color.WHITE);
        startActivityForResult(autocompleteIntent, 1003);
    }

    private void updateLocationLayer() {
        if (googleMap == null) {
            return;
        }
        try {
            if (locationPermissionGranted) {
                googleMap.setMyLocationEnabled(true);
                footerBinding.leftIcon.setVisibility(View.VISIBLE);
            } else {
                googleMap.setMyLocationEnabled(false);
                footerBinding.leftIcon.setVisibility(View.GONE);
                // Clearing currentLocation means a later lookup cannot reuse a fix obtained before
                // permission was lost.
                currentLocation = null;
            }

        } catch (SecurityException e) {
            AppLogger.error(e);
        }
    }


    private void requestPermission() {
        Dexter.withActivity(this)
                .withPermission("android.permission.ACCESS_FINE_LOCATION")
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // The flag is set before showInitialLocation, because moveToCurrentLocation
                        // reads it.
                        locationPermissionGranted = false;
                        updateLocationLayer();
                        showInitialLocation();
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        locationPermissionGranted = true;
                        updateLocationLayer();
                        showInitialLocation();
                    }
                })
                .check();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.title_add_new_address));
        initMap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the autocomplete request code 1003 is handled. A cancelled search changes nothing.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                if(place.getAddressComponents() != null) {
                    AppLogger.debug("addressComponents %s",place.getAddressComponents().asList().toString());
                }
                applyPlace(place);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                AppLogger.debug("addressComponents %s",status);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_search_location:
                openAutocomplete();
                break;
            case R.id.iv_location:
                moveToCurrentLocation();
                break;
            case R.id.btn_confirm_location:
                returnSelectedAddress();
                break;
            case R.id.iv_tips_close:
                hideTips();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout, sets it as the content view and returns the binding
        // that the other methods use.
        footerBinding = DataBindingUtil.setContentView(this, R.layout.activity_address_map);
    }

    private void showLoading(boolean show) {
        // Hides the tips layout and enables confirm. The empty message leaves the title text
        // unchanged.
        setLoadingState(show, "");
    }


    /**
     * leftLayout is both the loading and tips area. Showing it disables confirm, so the user
     * cannot return an address that has not been matched.
     */
    private void setLoadingState(boolean loading, String message) {
        if (StringUtils.isNotEmpty(message)) {
            footerBinding.titleText.setText(message);
        }
        if (loading) {
            footerBinding.leftLayout.setVisibility(View.VISIBLE);
            footerBinding.confirmButton.setEnabled(false);
        } else {
            footerBinding.leftLayout.setVisibility(View.GONE);
            footerBinding.confirmButton.setEnabled(true);
        }
    }

    /**
     * The subtitle is always set, but a place without coordinates moves no marker and sends no
     * match request. The place is serialized as PlaceAddressModel JSON and sent with its id.
     */
    private void applyPlace(Place place) {
        footerBinding.subtitleText.setText(place.getName());
        LatLng latLng = place.getLatLng();
        if (latLng != null) {
            moveMarker(latLng, place.getName(), place.getAddress());
            String placeJson = GsonHelper.getInstance().toJson(PlaceAddressModel.fromPlace(place));
            reverseGeocode(place.getId(), place.getLatLng(), placeJson, false);
        }
    }

    private void moveMarker(LatLng latLng, String title, String snippet) {
        if (googleMap == null) {
            return;
        }
        CameraPosition position = googleMap.getCameraPosition();
        // The camera keeps the current zoom unless it is below 15. For example, zoom 12 becomes 15
        // and 17 stays 17.
        float zoom = position != null ? position.zoom : 15;
        if (zoom < 15) {
            zoom = 15;
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        // The old marker is removed, so at most one marker is on the map.
        if (marker != null) {
            marker.remove();
        }

        MarkerOptions markerOptions = new MarkerOptions();
        if (!TextUtils.isEmpty(title)) {
            markerOptions.title(title);
        }
        if (!TextUtils.isEmpty(snippet)) {
            markerOptions.snippet(snippet);
        }
        markerOptions.position(latLng);
        marker = googleMap.addMarker(markerOptions);
        marker.showInfoWindow();
    }

    private void reverseGeocode(String placeId, final LatLng latLng, String placeJson, final boolean toSaved) {
        // Builds "lat,lng" from the coordinates, so LatLng(24.7, 46.6) becomes "24.7,46.6". This
        // is the same format resolveInitialLatLng parses.
        final String ll = latLng.latitude + "," + latLng.longitude;
        JmHttp.apis().matchAddress(placeJson, ll, placeId).tag(tag).enqueue(new DialogBgCallback<BaseResp<AddressModel>>(this) {
            @Override
            public void onResult(BaseResp<AddressModel> resp) {
                // The server's match replaces currentAddress, and the exact coordinates sent are
                // stored on it. When toSaved is set, the match is also kept as savedAddress.
                currentAddress = resp.data;
                currentAddress.setLatlng(ll);
                if (toSaved) {
                    savedAddress = currentAddress;
                }
                showLoading(false);
                moveMarker(latLng, currentAddress.getFormatAddress(4), "");
            }

            @Override
            public void onFail(String error) {
                // The error text replaces the title and confirm is disabled. currentAddress keeps
                // its previous value.
                setLoadingState(true, error);
            }
        });
    }



}
