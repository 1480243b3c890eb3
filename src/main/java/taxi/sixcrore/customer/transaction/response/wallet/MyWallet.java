/*
 * Represents one wallet entry from a response, with a description and an amount read as text from
 * "Description" and "Amount", plus an integer local id.
 */
package taxi.sixcrore.customer.transaction.response.wallet;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class MyWallet extends BaseResponse {

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("Amount")
    private String mAmount;

    private int walletLocalId;

    /**
     * Gson uses this constructor when parsing, so parsed entries start with
     * TransactionResult.SUCCESS.
     */
    public MyWallet()
    {
        super(TransactionResult.SUCCESS);
    }

    public MyWallet(TransactionResult mFetcherResult)
    {
        super(mFetcherResult);
    }
    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public int getWalletLocalId() {
        return walletLocalId;
    }

    public void setWalletLocalId(int walletLocalId) {
        this.walletLocalId = walletLocalId;
    }
}
