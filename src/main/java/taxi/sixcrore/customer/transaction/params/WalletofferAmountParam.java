/*
 * Wraps one user id given at construction. The field is not final, but no method here changes it.
 */
package taxi.sixcrore.customer.transaction.params;

public class WalletofferAmountParam implements IParams {

    private String mUserId;

    public WalletofferAmountParam(String mUserId){
        this.mUserId=mUserId;
    }

    public String getUserId() {
        return mUserId;
    }
}
