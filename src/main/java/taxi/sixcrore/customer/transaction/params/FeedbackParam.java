/*
 * Immutable wrapper around one user id string, set in the constructor and returned unchanged by
 * getUserId.
 */
package taxi.sixcrore.customer.transaction.params;

public class FeedbackParam implements IParams {

    private final String mUserId;

    public FeedbackParam(String userid) {
        this.mUserId=userid;
    }

    public String getUserId() {
        return mUserId;
    }

}
