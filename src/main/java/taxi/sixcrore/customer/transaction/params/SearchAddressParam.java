/*
 * Pairs an address string, fixed at construction, with a map coordinate that starts as null and is
 * filled in later through the setter.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

public class SearchAddressParam implements IParams {

    private final String mUserAddress;
    /**
     * Stays null until setmAddressLocaiton is called, so code that reads it must allow for null.
     */
    private LatLng mAddressLocaiton;


    public SearchAddressParam(String mUserAddress) {
        this.mUserAddress = mUserAddress;
    }

    public String getUserAddress() {
        return mUserAddress;
    }

    public LatLng getmAddressLocaiton() {
        return mAddressLocaiton;
    }

    public void setmAddressLocaiton(LatLng mAddressLocaiton) {
        this.mAddressLocaiton = mAddressLocaiton;
    }
}
