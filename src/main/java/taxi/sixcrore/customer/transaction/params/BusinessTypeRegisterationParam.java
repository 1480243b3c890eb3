/*
 * Registration data built by one of two constructors, each filling a different subset of fields
 * and setting the rest to null. The first takes full company details and leaves the category of
 * business null. The second takes a category of business with basic user and address data. It
 * leaves mail id, company name, business type, company phone and gender null. Getters return
 * fields as stored, so readers must expect null for whichever set the chosen constructor did not
 * take.
 */
package taxi.sixcrore.customer.transaction.params;

import android.location.Location;

public class BusinessTypeRegisterationParam implements IParams {

    private final String mUserId;
    private final String mUsername;
    private final String mMobilenumber;
    private final String mMailid;
    private final String mAddress;
    private final Location mUserLocation;
    private final String mCompanyName;
    private final String mBusinessType;
    private final String mCompanyPhoneNo;
    private final String mGender;
    private final String mCategoryOfBusiness;

    /**
     * Argument order differs from field order: CompanyName comes before UserLocation, and
     * CompanyMobileNo is stored as mCompanyPhoneNo. Most arguments are Strings, so a swap still
     * compiles.
     */
    public BusinessTypeRegisterationParam(String UserId,String Username, String Mobilenumber, String Mailid, String Address,String CompanyName,
                                          Location UserLocation,String BusinessType,String CompanyMobileNo,String Gender) {
        this.mUserId=UserId;
        this.mUsername = Username;
        this.mMobilenumber = Mobilenumber;
        this.mMailid = Mailid;
        this.mAddress = Address;
        this.mUserLocation = UserLocation;
        this.mCompanyName = CompanyName;
        this.mBusinessType = BusinessType;
        this.mCompanyPhoneNo = CompanyMobileNo;
        this.mGender=Gender;
        this.mCategoryOfBusiness = null;
    }

    /**
     * Category of business comes first, then location and user id; phonenumber is stored as the
     * mobile number and fromaddress as the address.
     */
    public BusinessTypeRegisterationParam(String CategoryOfBusiness,Location UserLocation,String UserId,String username,String phonenumber,String fromaddress) {
        this.mUserId = UserId;
        this.mUsername = username;
        this.mMobilenumber = phonenumber;
        this.mMailid = null;
        this.mAddress = fromaddress;
        this.mUserLocation = UserLocation;
        this.mCompanyName = null;
        this.mBusinessType = null;
        this.mCompanyPhoneNo = null;
        this.mGender = null;
        this.mCategoryOfBusiness = CategoryOfBusiness;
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

    public Location getUserLocation() {
        return mUserLocation;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public String getBusinessType() {
        return mBusinessType;
    }

    public String getCompanyPhoneNo() {
        return mCompanyPhoneNo;
    }

    public String getGender() {
        return mGender;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getCategoryOfBusiness() {
        return mCategoryOfBusiness;
    }
}
