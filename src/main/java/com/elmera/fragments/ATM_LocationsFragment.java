/*
 * Shows co-op ATM and branch locations as markers on a map and fetches them either near the
 * device's position or by ZIP code. Setup runs in onViewCreated, which handles the permission, the
 * map request and the location client, and the client connects in onStart. Once the client is
 * connected, the last known position fills curLat and curLng, and getMarkers sends the lookup. The
 * result is stored in locations and drawn by setMarker when the map is ready. The filter, the
 * stored list and the map are shared fields, so a filter change only redraws, and tapping a marker
 * offers directions starting from mLastLocation.
 */
package com.elmera.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.PopupMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andreabaccega.widget.FormEditText;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elmera.R;
import com.elmera.activities.DockActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.atm_locations.AtmResponse;
import com.elmera.entities.atm_locations.Location;
import com.elmera.entities.atm_locations.StatusResponse;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.CallbackFormap;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.TitleBar;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ATM_LocationsFragment extends BaseSupportFragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.txt_zip)
    AnyEditTextView txtZip;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;
    Activity ctx;
    /**
     * Last list returned by the service, kept so a filter change can redraw without a new request;
     * it is null until the first successful response.
     */
    List<Location> locations;
    @BindView(R.id.btn_location_type)
    ImageButton btnLocationType;
    @BindView(R.id.direction)
    ImageView directionBtn;
    Marker directionMarker;
    Unbinder unbinder;
    /**
     * One of "all", "by_branch" or "by_atm". It picks the checked popup item (index 0, 1 or 2) and
     * decides in setMarker which locator types get a marker.
     */
    String strLocationType = "all";
    /**
     * Position sent with the lookup. Both are set from mLastLocation for a nearby search and
     * cleared to empty strings for a ZIP search, so only one kind of criterion carries values.
     */
    String curLat, curLng;
    /**
     * Inflated once and reused, so a recreated view gets the same tree and its map child fragment
     * instead of a new one; ButterKnife still rebinds on every onCreateView.
     */
    View parentView;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Device position, used both for the nearby lookup and as the start point of directions; it
     * stays null until the fused provider returns a fix.
     */
    android.location.Location mLastLocation;
    private LocationRequest mLocationRequest;
    /**
     * Stays null until onMapReady passes its permission check, which is why the code tests it
     * before drawing markers.
     */
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * Only permission results that carry this request code go on to the map request in
     * onRequestPermissionsResult.
     */
    private static int MAP_REQUEST = 45;

    public ATM_LocationsFragment() {
        // Required empty public constructor
    }

    public static ATM_LocationsFragment newInstance() {
        return new ATM_LocationsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (parentView == null)
            parentView = inflater.inflate(R.layout.fragment_atm_locations, container, false);

        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ctx = getActivity();

        // Everything map-related is skipped when Play services are unavailable, and then
        // mapFragment and the client stay null.
        if (UIHelper.checkPlayServices(ctx)) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            // Gives the activity a hook that requests the map again through requestMap.
            activity.setCallbackFormap(new CallbackFormap() {
                @Override
                public void SyncMap() {
                    requestMap();
                }
            });

            // Without fine-location permission, the map request waits for the permission flow;
            // with it, the map is requested at once.
            if (!activity.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                activity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            } else
                mapFragment.getMapAsync(this);

            // The client is only built here; it connects in onStart, which runs after this method,
            // and onConnected then follows.
            buildGoogleApiClient();

        }
    }

    public void requestMap() {

        mapFragment.getMapAsync(this);
    }

    @OnClick({R.id.btn_location_type, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_location_type:
                openLocationTypePopup();
                break;
            case R.id.btn_search:
                FormEditText[] allFields = {txtZip};

                boolean allValid = true;
                for (FormEditText field : allFields) {
                    // testValidity is called first, so every field shows its own error even after
                    // an earlier field failed; with the operands swapped, short-circuiting would
                    // skip the remaining checks.
                    allValid = field.testValidity() && allValid;
                }

                if (allValid) {

                    // A ZIP shorter than five characters, such as "1234", gets an inline error and
                    // no request; five or more characters go on to the lookup.
                    if (txtZip.length() >= 5) {
                        UIHelper.hideSoftKeyboard(activity);
                        // Clearing the position turns the request into a ZIP-only lookup.
                        curLat = "";
                        curLng = "";
                        getMarkers();
                    } else {
                        txtZip.setError("If provided, ZIP must be 5 or 6 characters long.");
                    }
                }

                break;
        }
    }

    private void openLocationTypePopup() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.MyPopupMenu);
        PopupMenu popupMenu = new PopupMenu(activity, btnLocationType);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

        // Checks the menu item that matches the current filter by its index, 0 to 2.
        switch (strLocationType) {
            case "all":
                popupMenu.getMenu().getItem(0).setChecked(true);
                break;
            case "by_branch":
                popupMenu.getMenu().getItem(1).setChecked(true);
                break;
            case "by_atm":
                popupMenu.getMenu().getItem(2).setChecked(true);
                break;
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.all:
                        strLocationType = "all";
                        break;
                    case R.id.by_branch:
                        strLocationType = "by_branch";
                        break;
                    case R.id.by_atm:
                        strLocationType = "by_atm";
                        break;
                }

                // Redraws from the last fetched list with the new filter, without a new request;
                // before the map is ready there is nothing to redraw.
                if (mMap != null)
                    setMarker(locations);
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds a directions URL from the device position to the marker and starts it only when an
     * app in the package named below can handle it; otherwise nothing happens.
     */
    public void getDirection(Marker marker) {

        // Falls back to the fused provider's last known location if none was stored yet; with
        // none there either, nothing happens.
        if (mLastLocation == null){
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
        if (mLastLocation == null)
            return;

        // For example, a device at 40.1,-75.2 and a marker at 40.3,-75.0 give saddr=40.1,-75.2 and
        // daddr=40.3,-75.0.
        String url = "http://maps.google.com/maps?f=d&hl=en&saddr=" + mLastLocation.getLatitude() + "," + mLastLocation.getLongitude() + "&daddr="
                + marker.getPosition().latitude + "," + marker.getPosition().longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.google.android.apps.maps");
        // resolveActivity returns null when no matching activity exists, and starting the intent
        // in that case would throw ActivityNotFoundException.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // With neither location permission granted, the map is left unconfigured and mMap stays
        // null, so later marker drawing is skipped.
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap = googleMap;
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        setMyLocationBtnPosition(mMap);


        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {

                // Each marker tap opens a confirm dialog with the marker's title and snippet;
                // choosing Get Direction calls getDirection for that marker.
                UIHelper.doubleButtonDialog((DockActivity) getContext(), R.mipmap.branch_location_popup,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getDirection(marker);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "Get Direction", "Cancel", marker.getTitle(), marker.getSnippet()).show();

                // Returning false keeps the map's default tap handling, which centers on the
                // marker and opens its info window.
                return false;
            }
        });
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null makes the map use its default window frame and ask
                // getInfoContents for the body.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                // Remembers the marker whose info window was built last.
                directionMarker = marker;
                View v = activity.getLayoutInflater().inflate(R.layout.info_window, null);

                AnyTextView title = (AnyTextView) v.findViewById(R.id.address);
                title.setText(marker.getTitle());

                AnyTextView desc = (AnyTextView) v.findViewById(R.id.city_state);
                desc.setText(marker.getSnippet());
                return v;

            }
        });

        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {

                // When device location is off, this shows the settings dialog and does no lookup.
                if (checkDeviceLocationEnabled()) {
                    if (mLastLocation == null)
                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    // Still no fix: nothing to look up near.
                    if (mLastLocation == null)
                        return false;

                    // Clearing the ZIP and the old markers turns the next request into a nearby
                    // search around the current fix.
                    txtZip.setText("");
                    mMap.clear();
                    curLat = "" + mLastLocation.getLatitude();
                    curLng = "" + mLastLocation.getLongitude();
                    getMarkers();

                }
                // Returning false lets the map still move the camera to the user's location.
                return false;
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MAP_REQUEST) {

            // An empty result array counts as a denial, just like an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mapFragment.getMapAsync(this);
            } else {
                Toast.makeText(ctx, "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(ctx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is null when Play services were unavailable in onViewCreated.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client disconnects only when the fragment is destroyed, not on each stop.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();

        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // The nearby lookup needs a location permission; without one, nothing is fetched.
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Without a configured co-op ID no lookup can be made, so the user is told and the
        // fragment is popped when they confirm.
        if (NSConfig.getInstance().getCoOpID().equals("")) {
            UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.popBackStack();
                }
            }, "", getString(R.string.coop_not_configured)).show();
            return;
        }

        if (checkDeviceLocationEnabled()) {

            // Only the last known fix is used and no updates are requested, so a null fix ends the
            // method without a lookup.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation == null)
                return;
            curLat = "" + mLastLocation.getLatitude();
            curLng = "" + mLastLocation.getLongitude();
            getMarkers();
        }
    }

    /**
     * Returns true when device location is on. Otherwise it shows a dialog whose Yes opens
     * location settings and whose No pops the fragment, and it returns false at once without
     * waiting for the choice.
     */
    private boolean checkDeviceLocationEnabled() {

        if (!UIHelper.isDeviceLocationEnabled(activity)) {
            UIHelper.doubleButtonDialog((DockActivity) getContext(), R.mipmap.branch_location_popup,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(callGPSSettingIntent);

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            activity.popBackStack();
                        }
                    }, "Yes", "No", "Location Permission", getResources().getString(R.string.loc_permission_msg)).show();

            return false;
        }
        return true;
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    @Override
    public void onConnectionSuspended(int i) {

    }
    private void getMarkers() {
        // A lookup by position is skipped until a device location has been obtained; one by ZIP
        // needs none.
        if (mLastLocation == null && txtZip.length() == 0) {
            return;
        }

        // Every path through the callback below calls onLoadingFinished to match this call.
        activity.onLoadingStarted();
        // Sends the co-op ID, the ZIP text and curLat/curLng; the remaining arguments are fixed
        // literals passed as they are.
        WebServiceFactory.getInstance("https://api.co-opfs.org").getAtmLocations(NSConfig.getInstance().getCoOpID(),
                AppConstants.URLENCODE, txtZip.getText().toString(), "", "", String.valueOf(curLat), String.valueOf(curLng), "100", "20", new CallbackRetrofit<AtmResponse>() {
                    @Override
                    public void onSuccess(AtmResponse atmResponse, Response response) {
                        activity.onLoadingFinished();
                        StatusResponse statusResponse = atmResponse.getStatusResponse();
                        // A null status means success; any non-null status is read as an error
                        // that carries at least one exception.
                        if (statusResponse.getStatus() == null) {

                            locations = statusResponse.getLocations();
                            if (mMap != null) {
                                // An empty list gets a dialog that pops the fragment when
                                // confirmed; when mMap is null, the list is stored but neither
                                // drawn nor reported.
                                if (locations.size() > 0) {
                                    setMarker(locations);
                                } else {
                                    UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.popBackStack();
                                        }
                                    }, "", "Co-Op not returning any locations for plotting on Map.").show();
                                }
                            }
                        } else {
                            String err = "";
                            // Error code 1006 is shown with the coop_id_invalid string; any other
                            // code shows the exception's own detail.
                            if (statusResponse.getExceptions().get(0).getErrorCode() == 1006)
                                err = getString(R.string.coop_id_invalid);
                            else
                                err = statusResponse.getExceptions().get(0).getDetail();

                            UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.popBackStack();
                                }
                            }, "", "" + err).show();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitError retrofitError) {
                        activity.onLoadingFinished();
                        UIHelper.showToast(ctx, retrofitError.getMessage());
                    }
                });
    }

    public void setMarker(List<Location> locations) {
        // Old markers are removed first, so each call redraws the whole set under the current
        // filter.
        mMap.clear();
        if (locations != null) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            boolean included = false;
            for (int i = 0; i < this.locations.size(); i++) {
                double dLat = Double.parseDouble(this.locations.get(i).getLatitude());
                double dLng = Double.parseDouble(this.locations.get(i).getLongitude());
                // Entries at exactly 0,0 are treated as having no coordinates and are skipped.
                // Every other entry goes into the bounds even when the filter hides its marker, so
                // the camera frames the whole result.
                if (dLat != 0.0 || dLng != 0.0) {
                    LatLng latLng = new LatLng(dLat, dLng);
                    builder.include(latLng);
                    included = true;
                    Location loc = this.locations.get(i);
                    String snippet = loc.getAddress() + ", " + loc.getCity() + ", " + loc.getCountryAbbreviation();
                    // Type "A" gets the ATM icon under all or by_atm, type "S" gets the bank icon
                    // under all or by_branch, and any other type gets the bank icon only under
                    // all. For example, with by_atm an "S" entry fails both tests and, since the
                    // filter isn't all, gets no marker.
                    if (this.locations.get(i).getLocatorType().equalsIgnoreCase("A") && (strLocationType.equalsIgnoreCase("all") || strLocationType.equalsIgnoreCase("by_atm"))) {
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.atm);
                        dropMarker(latLng, loc.getInstitutionName(), icon, snippet);
                    } else if (this.locations.get(i).getLocatorType().equalsIgnoreCase("S") && (strLocationType.equalsIgnoreCase("all") || strLocationType.equalsIgnoreCase("by_branch"))) {
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.bank);
                        dropMarker(latLng, loc.getInstitutionName(), icon, snippet);
                    } else {
                        if (strLocationType.equalsIgnoreCase("all")) {
                            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.bank);
                            dropMarker(latLng, loc.getInstitutionName(), icon, snippet);
                        }
                    }
                }
            }
            // With no location off 0,0 there are no bounds to build, and the camera stays.
            if (!included)
                return;
            LatLngBounds bounds = builder.build();
            // A padding of zero fits the bounds to the map's edges.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
            mMap.animateCamera(cu);
        }
    }

    private void dropMarker(LatLng latLng, String title, BitmapDescriptor icon, String snippet) {
        mMap.addMarker(new MarkerOptions().
                position(latLng).
                title(title).icon(icon).snippet(snippet));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        // The heading is set before the bar is handed to the base class.
        titleBar.setHeadingText("ATM Locations");
        super.setTitleBar(titleBar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the ButterKnife bindings for this view; they are made again on the next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Finds the view with id 1 in the fragment's layout, takes the view with id 2 under its
     * parent, and re-anchors it inside its RelativeLayout.
     */
    public void setMyLocationBtnPosition(GoogleMap mMap) {

        if (mMap != null &&
                parentView.findViewById(Integer.parseInt("1")) != null) {

            // Get the my-location button view
            View locationButton = ((View) parentView.findViewById(Integer.parseInt("1")).
                    getParent()).findViewById(Integer.parseInt("2"));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    locationButton.getLayoutParams();
            // position on right bottom
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            // The top rule is cleared just above, so this bottom rule takes effect; the margins
            // are in pixels, 100 from the right and 100 from the bottom.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 100, 100);

        }

    }


}
