/*
 * Immutable origin and destination LatLng pair, origin first in the constructor.
 * getDistanceOriginLocation and getDistanceDestinationLocation return them unchanged.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

public class GetDistancePathParam implements IParams {

    private final LatLng mOrigintLocation;
    private final LatLng mDestLocation;

    public GetDistancePathParam(LatLng origintLocation, LatLng destLocation) {
        this.mOrigintLocation = origintLocation;
        this.mDestLocation = destLocation;
    }

    public LatLng getDistanceOriginLocation() {
        return mOrigintLocation;
    }

    public LatLng getDistanceDestinationLocation() {
        return mDestLocation;
    }

}
