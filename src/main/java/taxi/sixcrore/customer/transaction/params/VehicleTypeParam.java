/*
 * Holds a coordinate and a user id that are fixed at construction. It also holds a postal code
 * that is given at construction but can be replaced later through its setter.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

public class VehicleTypeParam implements IParams {

    private final LatLng mUserLocation;
    private final String mUserId;
    /**
     * The only non-final field here. It holds whatever the constructor received, possibly null,
     * until setUserPostalCode replaces it.
     */
    private String mUserPostalCode;

    public VehicleTypeParam(LatLng mUserLocation, String mUserPostalCode, String mUserId) {
        this.mUserLocation = mUserLocation;
        this.mUserPostalCode = mUserPostalCode;
        this.mUserId = mUserId;
    }

    public LatLng getUserLocation() {
        return mUserLocation;
    }

    public String getUserPostalCode() {
        return mUserPostalCode;
    }

    public void setUserPostalCode(String mUserPostalCode) {
        this.mUserPostalCode = mUserPostalCode;
    }

    public String getUserId() {
        return mUserId;
    }
}
