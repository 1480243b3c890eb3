/*
 * Wraps the list of BusinessType entries that Gson reads from the JSON key Message, alongside the
 * TransactionResult held by BaseResponse.
 */
package taxi.sixcrore.customer.transaction.response.business;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class BusinessTypeList extends BaseResponse {

    @SerializedName("Message")
    private List<BusinessType> mBusinessTypeList;

    public BusinessTypeList(){
        super(TransactionResult.SUCCESS);
    }

    public BusinessTypeList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Returns null, not an empty list, when the response had no Message key, so callers must check
     * before iterating.
     */
    public List<BusinessType> getBusinessTypeList() {
        return mBusinessTypeList;
    }

    public void setBusinessTypeList(List<BusinessType> businessTypeName) {
        this.mBusinessTypeList = businessTypeName;
    }

}
