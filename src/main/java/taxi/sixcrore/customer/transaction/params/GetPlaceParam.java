/*
 * Copies latitude and longitude out of a LatLng into two public final doubles. A null LatLng
 * throws NullPointerException in the constructor.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

public class GetPlaceParam implements IParams {
    public final double mLatitude;
    public final double mLongitude;

    public GetPlaceParam(LatLng latLng) {
        this.mLatitude = latLng.latitude;
        this.mLongitude = latLng.longitude;
    }
}
