package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds a prime code, vehicle code, current LatLng and user id fixed at construction, plus a
 * mutable count. Only count can change after construction, through setCount.
 */
public class FreeCabParam implements IParams {

    private final int mSelectedPrimeCode;
    private final int mSelectedvehicleCode;
    private final LatLng mCurrrentLocation;
    private final String mUserId;
    /**
     * Not set by the constructor, so it reads as 0 until setCount is called.
     */
    private int count;

    /**
     * The first int is the prime code and the second the vehicle code; both are ints, so swapping
     * them compiles.
     */
    public FreeCabParam(int selectedVPrimeCode, int selectedVehicleCode, LatLng currrentLocation,String userId) {
        this.mSelectedPrimeCode = selectedVPrimeCode;
        this.mSelectedvehicleCode = selectedVehicleCode;
        this.mCurrrentLocation = currrentLocation;
        this.mUserId = userId;
    }

    public int getSelectedPrimeCode() {
        return mSelectedPrimeCode;
    }

    public int getSelectedVehicleCode() {
        return mSelectedvehicleCode;
    }

    public LatLng getCurrrentLocation() {
        return mCurrrentLocation;
    }

    public String getUserId() {
        return mUserId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
