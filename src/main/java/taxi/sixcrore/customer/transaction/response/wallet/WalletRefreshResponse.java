/*
 * Carries a refreshed wallet balance, read as a string from the JSON key "WALLET_AMOUNT".
 */
package taxi.sixcrore.customer.transaction.response.wallet;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class WalletRefreshResponse extends BaseResponse {

    public WalletRefreshResponse(){
        super(TransactionResult.SUCCESS);
    }
    public WalletRefreshResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Declared after the constructors, but Gson binds it by its annotation, not by position; it
     * stays null when the key is missing.
     */
    @SerializedName("WALLET_AMOUNT")
    private String mWalletAmount;

    public String getWalletAmount() {
        return mWalletAmount;
    }

    public void setWalletAmount(String mWalletAmount) {
        this.mWalletAmount = mWalletAmount;
    }
}
