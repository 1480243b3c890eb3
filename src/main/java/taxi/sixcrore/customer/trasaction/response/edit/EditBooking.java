/*
 * Gson-mapped booking record in which each @SerializedName field takes the upper-case JSON key
 * named on it, and each getter and setter pair exposes one field. Extending BaseResponse gives
 * every booking a TransactionResult as well, and implementing Serializable lets instances go
 * through Java serialization.
 */
package taxi.sixcrore.customer.trasaction.response.edit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class EditBooking extends BaseResponse implements Serializable {
    /**
     * Fixed at 1 so that serialized instances can still be read while the class shape stays
     * compatible; change it when fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("BOOKING_NO")
    private String mBookingId;

    @SerializedName("MOBILE_NO")
    private String mMobileNo;

    @SerializedName("PICKUP_PLACE")
    private String mPickUp;


    @SerializedName("PRIMETYPE")
    private String mPrimecode;

    @SerializedName("USER_NAME")
    private String mUsername;

    @SerializedName("DATE_TIME")
    private String mDate;

    @SerializedName("VEHICLE_TYPE")
    private String mVehicleType;

    /**
     * These are primitive doubles, so when the JSON lacks PICK_LATITUDE or PICK_LONGITUDE Gson
     * leaves the field at 0.0, not null, and a missing coordinate cannot be told apart from a real
     * zero.
     */
    @SerializedName("PICK_LATITUDE")
    private double mPickUpLat;

    @SerializedName("PICK_LONGITUDE")
    private double mPickUpLong;

    /**
     * Gson calls this no-argument constructor when it builds a booking, so every parsed booking
     * reports TransactionResult.SUCCESS.
     */
    public EditBooking() {
        super(TransactionResult.SUCCESS);

    }

    public EditBooking(TransactionResult mFetcherResult) {
        super(mFetcherResult);

    }

    public String getBookingId() {
        return mBookingId;
    }

    public void setBookingId(String bookingid) {
        this.mBookingId = bookingid;
    }

    public String getMobileNumer() {
        return mMobileNo;
    }

    public void setMobileNumber(String mobilenumber) {
        this.mMobileNo = mobilenumber;
    }

    public String getPickUp() { return mPickUp; }

    public void setPickUp(String pickup) { this.mPickUp = pickup;}

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public String getPrimeCode() {
        return mPrimecode;
    }

    public void setPrimeCode(String primecode) {
        this.mPrimecode = primecode;
    }

    public String getUserName() { return mUsername; }

    public void setUserName(String username) {this.mUsername = username;

    }

    public String getVehicleType() { return mVehicleType; }

    public void setVehicleType(String vehicletype) { this.mVehicleType= vehicletype; }

    public double getPickUpLat() { return mPickUpLat; }

    public void setPickUpLat(double pickuplat) { this.mPickUpLat= pickuplat; }

    public double getPickUplong() { return mPickUpLong; }

    public void setPickUpLong(double pickuplong) { this.mPickUpLong = pickuplong; }
}
