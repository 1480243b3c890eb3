/*
 * Wraps the wallet entries that arrive as a list under the JSON key "Message", each element parsed
 * as a MyWallet.
 */
package taxi.sixcrore.customer.transaction.response.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class MyWalletList extends BaseResponse {

    @SerializedName("Message")
    private List<MyWallet> mWalletOfferAmount;

    public MyWalletList(){
        super(TransactionResult.SUCCESS);
    }
    public MyWalletList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Returns the stored list as is, or null when the response carried no "Message" key.
     */
    public List<MyWallet> getWalletOfferAmunt() {
        return mWalletOfferAmount;
    }

    /**
     * Keeps the reference it is given rather than a copy.
     */
    public void setWalletOfferAmount(List<MyWallet> walletOfferAmount) {
        this.mWalletOfferAmount = walletOfferAmount;
    }
}
