/*
 * Immutable holder of a booking id, user id and user mobile number. All three are set by the
 * constructor and read back through getters.
 */
package taxi.sixcrore.customer.transaction.params;

public class TripWalletPaymentParam implements IParams {

    private final String bookingId;
    private final String userId;
    private final String userMobile;


    /**
     * Takes three Strings in booking, user, mobile order. None is checked for null, and two
     * swapped arguments compile without error.
     */
    public TripWalletPaymentParam(String bookingId,
                                  String userId,
                                  String userMobile) {
        this.bookingId = bookingId;
        this.userId = userId;
        this.userMobile = userMobile;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }
}
