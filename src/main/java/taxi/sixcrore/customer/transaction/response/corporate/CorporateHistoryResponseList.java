/*
 * Wraps the list of CorporateHistoryResponse entries that Gson reads from the JSON key History,
 * along with the TransactionResult held by BaseResponse.
 */
package taxi.sixcrore.customer.transaction.response.corporate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class CorporateHistoryResponseList extends BaseResponse{

    @SerializedName("History")
    private List<CorporateHistoryResponse> mCorporateHistory;

    public CorporateHistoryResponseList() {
        super(TransactionResult.SUCCESS);
    }

    public CorporateHistoryResponseList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<CorporateHistoryResponse> getCorporateHistory() {
        return mCorporateHistory;
    }

    public void setCorporateHistory(List<CorporateHistoryResponse> mCorporateHistory) {
        this.mCorporateHistory = mCorporateHistory;
    }

    /**
     * True only if the History list was present and non-empty; a response without the key leaves
     * null, which counts as no record.
     */
    public boolean hasRecord(){
        return !(mCorporateHistory == null || mCorporateHistory.isEmpty());
    }



}
