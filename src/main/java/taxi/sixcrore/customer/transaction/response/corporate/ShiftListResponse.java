/*
 * Holds the list of Shift entries that Gson reads from the JSON key ShiftDetails, with the
 * TransactionResult from BaseResponse.
 */
package taxi.sixcrore.customer.transaction.response.corporate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class ShiftListResponse extends BaseResponse {

    @SerializedName("ShiftDetails")
    private List<Shift> mShift;

    public ShiftListResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ShiftListResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<Shift> getShift() {
        return mShift;
    }

    public void setShift(List<Shift> mShift) {
        this.mShift = mShift;
    }

    /**
     * True only when ShiftDetails was present with at least one shift; null and empty both give
     * false.
     */
    public boolean hasRecord(){
        return !(mShift == null || mShift.isEmpty());
    }

}
