/*
 * Holds one booking entry of a cancel-booking list as read from JSON. It maps the keys BookingID,
 * MobileNo, Pickup, Drop, Date and Primecode onto string fields, each with a getter and setter,
 * and carries a TransactionResult through BaseResponse.
 */
package taxi.sixcrore.customer.transaction.response.cancel;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class CancelBooking extends BaseResponse {

    @SerializedName("BookingID")
    private String mBookingId;
    @SerializedName("MobileNo")
    private String mMobileNo;
    @SerializedName("Pickup")
    private String mPickUp;
    @SerializedName("Drop")
    private String mDrop;
    /**
     * The date stays the raw string from JSON; no parsing or format check happens here.
     */
    @SerializedName("Date")
    private String mDate;
    @SerializedName("Primecode")
    private String mPrimecode;



    public CancelBooking(){
        super(TransactionResult.SUCCESS);
    }

    /**
     * Used when the entry must report a result other than SUCCESS; all string fields then stay
     * null.
     */
    public CancelBooking(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }


    public String getBookingId() {
        return mBookingId;
    }

    public void setBookingId(String bookingid) {
        this.mBookingId = bookingid;
    }

    /**
     * Reads the value stored by setMobileNumber, which Gson fills from the key MobileNo.
     */
    public String getMobileNumer() {
        return mMobileNo;
    }

    public void setMobileNumber(String mobilenumber) {
        this.mMobileNo = mobilenumber;
    }

    public String getPickUp() {
        return mPickUp;
    }

    public void setPickUp(String pickup) {
        this.mPickUp = pickup;
    }

    public String getDrop() {
        return mDrop;
    }

    public void setDrop(String drop) {
        this.mDrop = drop;
    }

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

}
