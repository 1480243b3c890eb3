/*
 * Holds one booking from a trip-history reply. Gson fills it from the JSON keys named in each
 * @SerializedName, and callers read it back through plain getters and setters. Each annotated
 * field maps one reply key to a String or double. Several accessor names differ from their field
 * or key, so check the annotation before renaming anything. The TransactionResult kept by
 * BaseResponse is SUCCESS whenever the no-argument constructor is used, as Gson does when it
 * builds the object.
 */
package taxi.sixcrore.customer.transaction.response.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class TaxiHistoryBooking extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public TaxiHistoryBooking() {
        super(TransactionResult.SUCCESS);
    }

    public TaxiHistoryBooking(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    @SerializedName("BookingID")
    private String mBookingid;
    @SerializedName("MobileNo")
    private String mMobileno;
    @SerializedName("Pickup")
    private String mPickup;
    @SerializedName("Drop")
    private String mDrop;
    @SerializedName("Date")
    private String mDate;
    @SerializedName("TripAmount")
    private String mTripamount;
    @SerializedName("Vehicle")
    private String mVehicle;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("VehicleType")
    private String mVehicleType;
    /**
     * This key is upper case FEEDBACK_STATUS, unlike the other keys, and its accessors keep the
     * field's spelling, getFeedbackStaus and setFeedbackStaus.
     */
    @SerializedName("FEEDBACK_STATUS")
    private String mFeedbackStaus;
    @SerializedName("PrimeCode")
    private String mPrimecode;
    @SerializedName("Ebill")
    private String mEbillStatus;
    /**
     * The pickup coordinates are primitive doubles, so a missing key leaves 0.0 rather than null.
     * The longitude key is spelled Pick_Longtitude and must match the reply exactly.
     */
    @SerializedName("Pick_Latitude")
    private double mPickUpLat;
    @SerializedName("Pick_Longtitude")
    private double mPickUpLong;
    @SerializedName("UserName")
    private String mUsername;

    private int feedbackBookingLocalId;

    public String getBookingid() {
        return mBookingid;
    }

    public void setBookingid(String bookingid) {
        mBookingid = bookingid;
    }

    /**
     * Reads the MobileNo key through an accessor pair named getMobile and setMobile rather than
     * after the field.
     */
    public String getMobile() {
        return mMobileno;
    }

    public void setMobile(String mobile) {
        mMobileno = mobile;
    }

    public String getPickup() {
        return mPickup;
    }

    public void setPickup(String pickup) {
        mPickup = pickup;
    }

    public String getDrop() {
        return mDrop;
    }

    public void setDrop(String drop) {
        mDrop = drop;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public String getTripamount() {
        return mTripamount;
    }

    public void setTripamount(String tripamount) {
        mTripamount = tripamount;
    }

    public String getVehicle() {
        return mVehicle;
    }

    public void setVehicle(String vehicle) {
        mVehicle = vehicle;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }


    public int getfeedbackBookingLocalId() {
        return feedbackBookingLocalId;
    }

    public void setfeedbackBookingLocalId(int feedbackbookinglocalId) {
        feedbackBookingLocalId = feedbackbookinglocalId;
    }

    public String getVehicleType() {
        return mVehicleType;
    }

    public void setVehicleType(String vehicleType) {
        mVehicleType = vehicleType;
    }

    public String getFeedbackStaus() {
        return mFeedbackStaus;
    }

    public void setFeedbackStaus(String feedbackStaus) {
        mFeedbackStaus = feedbackStaus;
    }

    public String getPrimeCode() {
        return mPrimecode;
    }

    public void setPrimeCode(String primecode) {
        mPrimecode = primecode;
    }

    //ebill_status
    public String getEbillStatus() {
        return mEbillStatus;
    }

    /**
     * Backs the Ebill key. The value stays whatever string the reply sends, or null when the key
     * is absent.
     */
    public void setEbillStatus(String ebillStatus) {
        mEbillStatus = ebillStatus;
    }

    public double getPickUpLat() {
        return mPickUpLat;
    }

    public void setPickUpLat(double pickuplat) {
        mPickUpLat = pickuplat;
    }


    /**
     * The getter is getPickUplong with a lower-case l, while the setter is setPickUpLong. Tools
     * that pair accessors by name will not match them.
     */
    public double getPickUplong() {
        return mPickUpLong;
    }

    public void setPickUpLong(double pickuplong) {
        mPickUpLong = pickuplong;
    }


    public String getUserName() {
        return mUsername;
    }

    public void setUserName(String username) {
        mUsername = username;
    }

}
