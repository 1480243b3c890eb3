/*
 * Immutable pair of a pickup coordinate and an integer vehicle type code, both fixed at
 * construction.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

public class VehicleModelParam implements IParams {

    private final  LatLng mUserPickupPoint;
    /**
     * Because this is a primitive int it always has a value. No range is checked, so zero or a
     * negative code is stored as given.
     */
    private final int mVehicleTypeCode;

    public VehicleModelParam(LatLng mUserPickupPoint, int mVehicleTypeCode) {
        this.mUserPickupPoint = mUserPickupPoint;
        this.mVehicleTypeCode = mVehicleTypeCode;
    }

    public LatLng getUserPickupPoint() {
        return mUserPickupPoint;
    }

    public int getVehicleTypeCode() {
        return mVehicleTypeCode;
    }
}
