/*
 * Holds a mobile number and booking id fixed at construction, plus a message set later through
 * setMessage. getReason returns that message, so it is null until the setter has been called.
 */
package taxi.sixcrore.customer.transaction.params;

public class InvoiceParams implements IParams {

    private final String mMobileNumber;
    private final String mBookingId;
    private String mMessage;

    public InvoiceParams(String mobilenumber, String bookingid) {
        this.mMobileNumber = mobilenumber;
        this.mBookingId = bookingid;
    }

    public String getUserMobileNumber() {
        return mMobileNumber;
    }

    public String getBookingId() {
        return mBookingId;
    }

    public String getReason() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
