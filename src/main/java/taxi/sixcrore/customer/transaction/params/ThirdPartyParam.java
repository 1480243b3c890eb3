/*
 * Carries the same account fields as RegisterParam except the lifestyle value, and adds an
 * authenticator name and a unique id. All fields are final and are fixed once by the constructor.
 */
package taxi.sixcrore.customer.transaction.params;

import android.location.Location;

public class ThirdPartyParam implements IParams {

    /**
     * Eight string fields, each assigned once in the constructor and never changed afterwards.
     */
    private final String mUsername, mMobilenumber, mMailid, mPassword, mConformpassword, mRefralCode,mAuthenticatorName,mUnique_id;
    private final Location mUserLocation;

    /**
     * Argument order matters because eight of the nine are Strings. The location comes seventh,
     * before the authenticator name and unique id. Swapping two string arguments compiles but
     * stores the values in the wrong fields. No argument is checked for null.
     */
    public ThirdPartyParam(String mUsername, String mMobilenumber, String mMailid,
                           String mPassword, String mConformpassword, String mRefralCode,
                           Location mUserLocation, String mAuthenticatorName, String mUnique_id) {
        this.mUsername = mUsername;
        this.mMobilenumber = mMobilenumber;
        this.mMailid = mMailid;
        this.mPassword = mPassword;
        this.mConformpassword = mConformpassword;
        this.mRefralCode = mRefralCode;
        this.mUserLocation = mUserLocation;
        this.mAuthenticatorName = mAuthenticatorName;
        this.mUnique_id = mUnique_id;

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

    public String getAuthenticatorName() {
        return mAuthenticatorName;
    }

    public String getUnique_id() {
        return mUnique_id;
    }
}
