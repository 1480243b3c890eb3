/*
 * Immutable login data: mobile number, password and an android Location, stored as passed and
 * returned unchanged. The Location reference itself is kept, so later changes to that object show
 * through getUserLocation.
 */
package taxi.sixcrore.customer.transaction.params;

import android.location.Location;

public class LoginParam implements IParams {

    private final String mMobileNumber;
    private final String mPassword;
    private final Location mUserLocation;

    public LoginParam(String mobileNumber, String password, Location location) {
        this.mMobileNumber = mobileNumber;
        this.mPassword = password;
        this.mUserLocation = location;

    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getPassword() {
        return mPassword;
    }

    public Location getUserLocation() {
        return mUserLocation;
    }

}
