// Stand-in for Google Play services maps: CameraUpdate, a new target and/or zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng mTarget;
    private final float mZoom;

    /** A null target or NaN zoom keeps the current one. */
    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    CameraPosition apply(CameraPosition current) {
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(mTarget != null ? mTarget : current.target);
        builder.zoom(Float.isNaN(mZoom) ? current.zoom : mZoom);
        return builder.build();
    }
}
