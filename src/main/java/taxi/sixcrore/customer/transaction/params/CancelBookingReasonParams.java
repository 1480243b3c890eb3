/*
 * Carries a mobile number, booking id and prime code fixed at construction, plus a message set
 * later through setMessage. The prime code is held as a String here.
 */
package taxi.sixcrore.customer.transaction.params;

public class CancelBookingReasonParams implements IParams {

    private final String mMobileNumber;
    private final String mBookingId;
    private String mMessage;
    private final String mPrimecode;

    public CancelBookingReasonParams(String mobilenumber, String bookingid,String primecode) {
        this.mMobileNumber = mobilenumber;
        this.mBookingId = bookingid;
        this.mPrimecode = primecode;
    }

    public String getUserMobileNumber() {
        return mMobileNumber;
    }

    public String getBookingId() {
        return mBookingId;
    }

    /**
     * Returns the message from setMessage, so it is null until that setter has been called.
     */
    public String getReason() {
        return mMessage;
    }
    public String getPrimecode() {
        return mPrimecode;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
