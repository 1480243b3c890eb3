/*
 * Bundles a username, mobile number, mail id, password and its confirmation, referral code, device
 * location and a lifestyle value into one object. Every field is final and set only by the
 * constructor. A caller must therefore have all eight values ready before creating it, then reads
 * them back through the getters.
 */
package taxi.sixcrore.customer.transaction.params;

import android.location.Location;

public class RegisterParam implements IParams {
    private final String mUsername,mMobilenumber,mMailid,mPassword,mConformpassword,mRefralCode;
    private final Location mUserLocation;
    private final String mLifeStyle;

    /**
     * Stores the arguments in order without checks. The password and its confirmation are not
     * compared here, and null is accepted for any argument. Seven of the eight are Strings, so two
     * swapped string arguments still compile.
     */
    public RegisterParam(String mUsername, String mMobilenumber, String mMailid, String mPassword, String mConformpassword, String mRefralCode, Location mUserLocation, String lifeStyle) {
        this.mUsername = mUsername;
        this.mMobilenumber = mMobilenumber;
        this.mMailid = mMailid;
        this.mPassword = mPassword;
        this.mConformpassword = mConformpassword;
        this.mRefralCode = mRefralCode;
        this.mUserLocation = mUserLocation;
        this.mLifeStyle = lifeStyle;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getMobilenumber() {
        return mMobilenumber;
    }

    public String getMailid() {
        return mMailid;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getConformPassword() {
        return mConformpassword;
    }

    public String getRefralCode() {
        return mRefralCode;
    }

    public Location getUserLocation() {
        return mUserLocation;
    }

    public String getLifeStyle() {
        return mLifeStyle;
    }
}
