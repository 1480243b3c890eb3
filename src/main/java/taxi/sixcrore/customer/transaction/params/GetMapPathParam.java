/*
 * Immutable origin and destination LatLng pair, origin first in the constructor. getOriginLocation
 * and getDestinationLocation return them unchanged.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

public class GetMapPathParam implements IParams {

    private final LatLng mOrigintLocation;
    private final LatLng mDestLocation;

    public GetMapPathParam(LatLng origintLocation, LatLng destLocation) {
        this.mOrigintLocation = origintLocation;
        this.mDestLocation = destLocation;
    }

    public LatLng getOriginLocation() {
        return mOrigintLocation;
    }

    public LatLng getDestinationLocation() {
        return mDestLocation;
    }

}
