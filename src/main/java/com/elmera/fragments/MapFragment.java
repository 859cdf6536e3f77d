/*
 * Shows a list of branches as markers on a Google map and can send the user to the Maps app for a
 * route to a tapped branch. The map arrives through getMapAsync and the current location through a
 * GoogleApiClient that onStart connects. onMapReady and onConnected both call addMarkers, which
 * draws nothing until the map is stored, so whichever callback fires last draws the full set of
 * markers and any routes. The host activity can ask for a redraw through the CallbackFormap
 * registered in onViewCreated. Tapping a marker opens a dialog whose confirm button calls
 * getDirection.
 */
package com.elmera.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elmera.R;
import com.elmera.activities.DockActivity;
import com.elmera.entities.branch_locations.Address;
import com.elmera.entities.branch_locations.Branch;
import com.elmera.helpers.Direction;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.CallbackFormap;
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseSupportFragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Sets the branches and the direction flag as plain fields rather than in an arguments Bundle,
     * and keeps the caller's list by reference. When directions is true, addMarkers also starts a
     * route request to each branch once a last location is known.
     */
    public static MapFragment newInstance(List<Branch> branches, boolean directions) {
        MapFragment fragment = new MapFragment();
        fragment.list = branches;
        fragment.direction = directions;
        return fragment;
    }

    @BindView(R.id.direction)
    ImageView directionBtn;

    /**
     * Holds the marker whose info window contents were built most recently in getInfoContents.
     */
    Marker directionMarker;

    View parentView;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout only once per fragment instance and reuses that view if the view is
        // created again. Views are bound again on each call because onDestroyView unbinds them.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_map, container, false);
        }
        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }


    /**
     * Starts empty, so addMarkers loops zero times if no branches were set.
     */
    List<Branch> list = new ArrayList<>();
    boolean direction;
    private GoogleMap mMap;
    Activity ctx;
    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored
     * there.
     */
    private static int MAP_REQUEST = 45;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept for the permission checks and for the GoogleApiClient builder.
        ctx = getActivity();

        // Without usable Play Services nothing below runs: no map lookup and no client, so onStart
        // skips connect.
        if (UIHelper.checkPlayServices(ctx)) {

            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

            // Lets the host activity trigger requestMap again at a later time.
            activity.setCallbackFormap(new CallbackFormap() {
                @Override
                public void SyncMap() {
                    requestMap();
                }
            });


            // With fine location already granted, the map is requested now. Otherwise the activity
            // asks for the permission, and the map waits for a later requestMap call or a matching
            // onRequestPermissionsResult.
            if (activity.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mapFragment.getMapAsync(this);
            } else {
                activity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // Built even without the permission; onConnected checks it again before reading the
            // location.
            buildGoogleApiClient();
        }
    }

    /**
     * Each call registers another map-ready callback; onMapReady then redraws every marker.
     */
    public void requestMap()
    {
        mapFragment.getMapAsync(this);
    }

    /**
     * Last known device location, filled in onConnected or lazily in getDirection. While it is
     * null, addMarkers requests no routes.
     */
    Location mLastLocation;

    /**
     * Opens the Maps app with a route from the last known location to the marker. If device
     * location is off, it shows the enable-location prompt instead; if no location can be read, it
     * returns without any message.
     */
    public void getDirection(Marker marker) {
        if (UIHelper.isDeviceLocationEnabled(activity)) {

            if (mLastLocation == null) {
                mLastLocation = LocationServices.FusedLocationApi
                        .getLastLocation(mGoogleApiClient);
            }

            if (mLastLocation == null) {
                return;
            }

            // For example, a location of (24.86, 67.0) and a marker at (25.2, 55.27) give
            // saddr=24.86,67.0&daddr=25.2,55.27.
            String uri = "http://maps.google.com/maps?f=d&hl=en&saddr="
                    + mLastLocation.getLatitude() + "," + mLastLocation.getLongitude() + "&daddr="
                    + marker.getPosition().latitude +
                    "," + marker.getPosition().longitude;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Restricts the intent to the Maps app package; if no activity resolves,
            // resolveActivity returns null and nothing opens.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            checkDeviceLocationEnabled();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Needs either fine or coarse location. With neither, mMap stays null and every addMarkers
        // call draws nothing. The check must also come before setMyLocationEnabled, which requires
        // the permission.
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap = googleMap;

        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);

        mMap.getUiSettings().setZoomControlsEnabled(true);

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                UIHelper.doubleButtonDialog((DockActivity) getContext(), R.mipmap.branch_location_popup, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getDirection(marker)    ;
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        "Get Direction", "Cancel",
                        marker.getTitle(),
                        marker.getSnippet()).show();

                // Returning false keeps the map's default marker handling, so the info window and
                // camera move still happen alongside the dialog.
                return false;
            }
        });

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame and asks getInfoContents for the
                // inner view.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                directionMarker = marker;

                // Inflated fresh on each call. The title holds the branch's first address line and
                // the snippet its city and country, as set in addMarkers.
                View v = activity.getLayoutInflater().inflate(R.layout.info_window, null);

                AnyTextView street = (AnyTextView) v.findViewById(R.id.address);
                AnyTextView cityState = (AnyTextView) v.findViewById(R.id.city_state);

                street.setText(marker.getTitle());
                cityState.setText(marker.getSnippet());

                return v;
            }
        });
        addMarkers();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first grant result is inspected; an empty result array is treated as a denial.
        if (requestCode == MAP_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mapFragment.getMapAsync(this);
            } else {
                Toast.makeText(ctx, "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private GoogleApiClient mGoogleApiClient;

    /**
     * Only builds the client; onStart connects it and onDestroy disconnects it.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(ctx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private SupportMapFragment mapFragment;



    /**
     * Prompts only when device location is off. The Yes button opens the system location settings,
     * and the No listener is empty.
     */
    private void checkDeviceLocationEnabled() {
        if (!UIHelper.isDeviceLocationEnabled(activity)) {
            UIHelper.doubleButtonDialog((DockActivity) getContext(), R.mipmap.branch_location_popup, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    },
                    "Yes", "No",
                    "Location Permission",
                    getResources().getString(R.string.loc_permission_msg)).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The client is null when Play Services were unavailable in onViewCreated.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }



    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Same permission rule as onMapReady; without it, mLastLocation stays unset here.
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);

           // Redraws now that a location may be known, so direction mode can request routes.
           addMarkers();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Adds one marker per branch with usable coordinates and, in direction mode, starts a route
     * request per branch with coordinates. Runs from both onMapReady and onConnected, so the map
     * is cleared first.
     */
    private void addMarkers() {
        // Nothing is drawn until onMapReady has stored the map.
        if (mMap != null) {
            mMap.clear();

            for (int i = 0; i < list.size(); i++) {

                double dLatitude = list.get(i).getGPSLatitude();
                double dLongitude = list.get(i).getGPSLongitude();

                Address address = list.get(i).getAddress();

                // Both coordinates must be non-zero, so a branch at (0.0, 55.3) gets no marker.
                if (dLatitude != 0 && dLongitude != 0) {

                    Marker marker = mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(dLatitude, dLongitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.bank))
                            .title(address.getAddress1()));
                    // The snippet reads "City, Country" and is shown in the dialog and the info
                    // window.
                    marker.setSnippet(address.getCity() + ", " + address.getCountry());

                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(dLatitude, dLongitude))      // Sets the center of the map to the branch
                            .zoom(10)                   // Sets the zoom
                            .build();                   // Creates a CameraPosition from the builder

                    // Every marker animates the camera, so with several branches the view ends on
                    // the last branch that has coordinates, at zoom 10.
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }

                // Draws a route from the current location to the branch
                if (direction && mLastLocation != null && dLatitude != 0 && dLongitude != 0) {
                    // Guarded by the same zero check, so a branch without coordinates gets no
                    // route.
                    String url = Direction.getDirectionsUrl(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()), new LatLng(dLatitude, dLongitude));
                    // Starts one Direction task per qualifying branch, passing it the current map.
                    new Direction(mMap).execute(url);
                }
            }


        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Hides the side menu while the map is shown and makes the back arrow act like the back
     * button.
     */
    @Override
    public void setTitleBar(TitleBar titleBar) {
        activity.hideSideMenu();
        titleBar.showLeftButton(R.mipmap.back_arrow);
        titleBar.setHeadingText("Branch Locations");
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound button; parentView itself is kept for reuse by onCreateView.
        unbinder.unbind();
    }
}
