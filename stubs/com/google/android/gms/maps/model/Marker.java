// Stand-in for the Maps SDK's Marker (plain: keeps its values; showInfoWindow asks the map's InfoWindowAdapter for the view).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;
    private String snippet;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        // A null position is kept; the real map refuses to add a marker without one.
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
