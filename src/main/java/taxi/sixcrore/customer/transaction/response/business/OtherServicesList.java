/*
 * Holds a list of BusinessType entries read from the JSON key Message, in the same shape as
 * BusinessTypeList, plus a check for whether any entry came back.
 */
package taxi.sixcrore.customer.transaction.response.business;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class OtherServicesList extends BaseResponse {

    @SerializedName("Message")
    private List<BusinessType> mOtherServicesList;

    public OtherServicesList() {
        super(TransactionResult.SUCCESS);
    }

    public OtherServicesList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<BusinessType> getBusinessTypeList() {
        return mOtherServicesList;
    }

    public void setBusinessTypeList(List<BusinessType> businessTypeName) {
        this.mOtherServicesList = businessTypeName;
    }

    /**
     * True only when the list is present and holds at least one entry; a missing key leaves null,
     * which gives false, and so does an empty array.
     */
    public boolean hasRecord() {
        return !(mOtherServicesList == null || mOtherServicesList.isEmpty());
    }


}
