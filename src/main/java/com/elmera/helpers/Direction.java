package com.elmera.helpers;

import android.graphics.Color;
import android.os.AsyncTask;

import com.elmera.constants.AppConstants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Draws the route between two points on a map. No routing service is called: the task reads the
 * origin and destination back from the URL made by getDirectionsUrl and draws a straight line
 * between them. The line drawn last is kept in AppConstants.polyline, and a new one replaces it.
 */
public class Direction extends AsyncTask<String, Void, LatLng[]> {

    private static final String TAG = "Direction";
    private static final String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json";

    private static final float ROUTE_WIDTH = 10f;

    private final GoogleMap map;

    public Direction(GoogleMap map) {
        this.map = map;
    }

    /**
     * Example: (1.5, 2.5) to (3.0, 4.0) gives
     * ".../directions/json?origin=1.5,2.5&destination=3.0,4.0&mode=driving".
     */
    public static String getDirectionsUrl(LatLng origin, LatLng dest) {
        // Coordinates are printed with Double.toString. A tiny value can appear as "1.0E-5", which
        // parsePoint reads back with parseDouble.
        return DIRECTIONS_URL
                + "?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + dest.latitude + "," + dest.longitude
                + "&mode=driving";
    }

    /**
     * Returns {origin, destination}, or null when the URL lacks either point or a point is not two
     * numbers.
     */
    @Override
    protected LatLng[] doInBackground(String... urls) {
        // A missing URL returns null, and onPostExecute then draws nothing and keeps the old line.
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        try {
            LatLng origin = parsePoint(getQueryParameter(urls[0], "origin"));
            LatLng dest = parsePoint(getQueryParameter(urls[0], "destination"));
            if (origin == null || dest == null) {
                return null;
            }
            return new LatLng[]{origin, dest};
        } catch (Exception e) {
            Applog.Error(TAG, "Unable to read the route from " + urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(LatLng[] points) {
        // With no map, nothing is drawn, and the previous line stays in place.
        if (points == null || map == null) {
            return;
        }
        // One route at a time: the line drawn before is taken off.
        if (AppConstants.polyline != null) {
            // AppConstants.polyline is static, so it is shared by every Direction task, whichever
            // map drew the line.
            AppConstants.polyline.remove();
        }
        AppConstants.polyline = map.addPolyline(new PolylineOptions()
                .add(points[0], points[1])
                .width(ROUTE_WIDTH)
                .color(Color.BLUE));
    }

    private static String getQueryParameter(String url, String name) throws UnsupportedEncodingException {
        // Everything after the first '?' is read as the query. A URL with no '?' has no
        // parameters.
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int equals = pair.indexOf('=');
            // A pair with an empty name is skipped. Names are matched exactly and
            // case-sensitively, and the first match wins. The value is URL-decoded, so "%2C"
            // becomes ",".
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        return null;
    }

    private static LatLng parsePoint(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        // "1" and "1,2,3" are rejected. A part that is not a number throws, which doInBackground
        // catches.
        if (parts.length != 2) {
            return null;
        }
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }
}
