// Stand-in for the Maps SDK's map-ready callback (plain: SupportMapFragment calls it with its GoogleMap).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
