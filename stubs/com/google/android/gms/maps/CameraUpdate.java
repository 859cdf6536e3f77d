// Stand-in for the Maps SDK's CameraUpdate (plain: either a camera position or a box to fit, with its padding).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Unlike the SDK's opaque CameraUpdate, this one has public getters.
 */
public class CameraUpdate {

    private final CameraPosition cameraPosition;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition cameraPosition, LatLngBounds bounds, int padding) {
        this.cameraPosition = cameraPosition;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The position to move to, or null for a bounds update. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The box to fit, or null for a position update. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
