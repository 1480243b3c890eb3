// Stand-in for Google Play services maps: MarkerOptions.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng mPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    /**
     * Dropped, as are anchor and flat; the real options keep them.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }
}
