// Stand-in for Google Play services maps: BitmapDescriptor, an opaque marker image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
