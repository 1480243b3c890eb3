/*
 * Immutable wrapper around one user id string, set in the constructor and returned unchanged by
 * getUserId.
 */
package taxi.sixcrore.customer.transaction.params;

public class EarningsHistoryParam implements IParams {

    private final String mUserId;

    public EarningsHistoryParam(String userId) {
        this.mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

}
