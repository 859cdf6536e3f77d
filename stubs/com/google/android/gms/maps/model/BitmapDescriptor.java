// Stand-in for the Maps SDK's marker icon (plain: keeps the drawable resource id it was made from).
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
