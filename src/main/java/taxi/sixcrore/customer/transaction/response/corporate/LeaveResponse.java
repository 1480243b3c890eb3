/*
 * Carries a list of leave names read as plain strings from the JSON key LeaveName, with the
 * TransactionResult held by BaseResponse.
 */
package taxi.sixcrore.customer.transaction.response.corporate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class LeaveResponse extends BaseResponse{

    @SerializedName("LeaveName")
    private List<String> mLeavename;

    public LeaveResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public LeaveResponse(){
        super(TransactionResult.SUCCESS);
    }

    public List<String> getLeavename()
    {
        return mLeavename;
    }

    public void setLeavename(List<String> mLeavename)
    {
        this.mLeavename = mLeavename;
    }

    @Override
    public String toString()
    {
        // Relies on the list's own toString, so two names give ClassPojo [LeaveName = [A, B]], and
        // an absent list prints null.
        return "ClassPojo [LeaveName = "+mLeavename+"]";
    }

    /**
     * False for both a missing and an empty LeaveName list.
     */
    public boolean hasRecord(){
        return !(mLeavename ==null || mLeavename.isEmpty());
    }
}
