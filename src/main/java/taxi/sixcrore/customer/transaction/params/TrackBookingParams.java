/*
 * Serializable value object built by one of three constructors. Each constructor fills a different
 * group of fields and sets the rest to null. The groups are: booking id with mobile number and
 * prime code, a user id alone, or driver image, name, mobile and vehicle number. All fields are
 * final, so a caller picks the group at construction and cannot add the others later. Getters for
 * a group that was not chosen return null.
 */
package taxi.sixcrore.customer.transaction.params;

import java.io.Serializable;

public class TrackBookingParams implements IParams, Serializable {

    /**
     * A fixed version id keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String mBookingId, mMobileNumber, mPrimeCode;
    private final String mUserId;

    private final String mDriverName;
    private final String mDriverVehicleNo;
    private final String mDriverMobileNo;
    private final String mDriverImage;


    /**
     * Fills the booking group only. The user id and all driver fields are set to null.
     */
    public TrackBookingParams(String mBookingId, String mobileNumber, String primeCode) {
        this.mBookingId = mBookingId;
        this.mMobileNumber = mobileNumber;
        this.mPrimeCode = primeCode;
        this.mUserId = null;
        this.mDriverName = null;
        this.mDriverVehicleNo = null;
        this.mDriverMobileNo = null;
        this.mDriverImage = null;
    }

    /**
     * Sets only the user id. Every other getter on this instance returns null.
     */
    public TrackBookingParams(String mUserId) {
        this.mUserId = mUserId;
        this.mBookingId = null;
        this.mMobileNumber = null;
        this.mPrimeCode = null;
        this.mDriverName = null;
        this.mDriverVehicleNo = null;
        this.mDriverMobileNo = null;
        this.mDriverImage = null;
    }



    /**
     * Arguments come as image, name, mobile number, vehicle number, which differs from the order
     * the fields are declared. All four are Strings, so a call with them misordered still
     * compiles.
     */
    public TrackBookingParams(String mDriverImage,
                              String mDriverName,
                              String mDriverMobileNo,
                              String mDriverVehicleNo
    ) {
        this.mUserId = null;
        this.mBookingId = null;
        this.mMobileNumber = null;
        this.mPrimeCode = null;
        this.mDriverName = mDriverName;
        this.mDriverVehicleNo = mDriverVehicleNo;
        this.mDriverMobileNo = mDriverMobileNo;
        this.mDriverImage = mDriverImage;
    }

    public String getBookingId() {
        return mBookingId;
    }

    public String getUserMobileNumber() {
        return mMobileNumber;
    }

    public String getPrimeCode() {
        return mPrimeCode;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getDriverName() {
        return mDriverName;
    }

    public String getDriverVehicleNo() {
        return mDriverVehicleNo;
    }

    public String getDriverMobileNo() {
        return mDriverMobileNo;
    }
}
