/*
 * Immutable pair of user id and mobile number set once in the constructor; getUserMobileNumber
 * returns the mobile number unchanged.
 */
package taxi.sixcrore.customer.transaction.params;

public class CancelBookingParam implements IParams {

    private final String mUserId;
    private final String mMobileNumber;

    public CancelBookingParam(String userid, String mobilenumber) {
        this.mUserId = userid;
        this.mMobileNumber = mobilenumber;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserMobileNumber() {
        return mMobileNumber;
    }

}
