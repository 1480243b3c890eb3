/*
 * Wraps one LatLng in a public final field, readable directly or through getmUserLocation but
 * never reassigned after construction.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

public class GetCityListParam implements IParams {

    public final LatLng mUserLocation;

    public GetCityListParam(LatLng userLocation) {
        this.mUserLocation = userLocation;
    }

    public LatLng getmUserLocation() {
        return mUserLocation;
    }
}
