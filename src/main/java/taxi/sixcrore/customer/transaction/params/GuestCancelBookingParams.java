/*
 * Immutable booking number, mobile number and cancellation reason, passed in that order to the
 * constructor; the reason is given up front rather than set later. getBookingNumber returns
 * mBookingNo.
 */
package taxi.sixcrore.customer.transaction.params;

public class GuestCancelBookingParams implements IParams {

    private final String mBookingNo;
    private final String mMobileNumber;
    private final String mReason;

    public GuestCancelBookingParams(String BookingNo, String mobilenumber,String reason) {
        this.mBookingNo = BookingNo;
        this.mMobileNumber = mobilenumber;
        this.mReason=reason;
    }

    public String getBookingNumber() {
        return mBookingNo;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getReason() {
        return mReason;
    }
}
