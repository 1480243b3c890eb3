/*
 * Carries one map coordinate, which is set at construction and can be replaced later through the
 * setter.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

public class PostalCodeParams implements IParams {

    private LatLng mUserLocation;

    public PostalCodeParams(LatLng mUserLocation) {
        this.mUserLocation = mUserLocation;
    }

    public LatLng getUserLocation() {
        return mUserLocation;
    }

    /**
     * Replaces the coordinate on this instance, so every holder of this same object sees the new
     * value.
     */
    public void setUserLocation(LatLng userLocation) {
        this.mUserLocation = userLocation;
    }

}
