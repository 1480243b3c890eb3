/*
 * Immutable wrapper around a single user id, passed in at construction and read back through
 * getUserId.
 */
package taxi.sixcrore.customer.transaction.params;

public class WalletRefreshAmountParams implements IParams {

    private final String mUserId;

    public WalletRefreshAmountParams(String mUserId){
        this.mUserId=mUserId;
    }

    public String getUserId() {
        return mUserId;
    }
}
