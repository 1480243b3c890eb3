/*
 * Wraps the list of earning records that arrives under the JSON key "Message", each element parsed
 * as a MyEarningHistory.
 */
package taxi.sixcrore.customer.transaction.response.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class MyEarningHistoryList extends BaseResponse{

    @SerializedName("Message")
    private List<MyEarningHistory> mEarningHistory;

    public MyEarningHistoryList()
    {
        super(TransactionResult.SUCCESS);

    }
    public MyEarningHistoryList(TransactionResult mFetcherResult) {
        super(mFetcherResult);

    }
    /**
     * Returns null when the response had no "Message" key, so check before iterating.
     */
    public List<MyEarningHistory> getHistoryList() {
        return mEarningHistory;
    }

    /**
     * Stores the given list reference as is, replacing the previous one.
     */
    public void setHistoryAmount(List<MyEarningHistory> earnigHistoryAmount) {
        this.mEarningHistory = earnigHistoryAmount;
    }

}
