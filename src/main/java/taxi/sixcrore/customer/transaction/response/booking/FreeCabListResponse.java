/*
 * Wraps the free cabs parsed from the JSON "Message" array, together with a FreeCabParam that
 * callers attach through the setter because it has no SerializedName. The no-argument constructor
 * sets SUCCESS. Gson uses that constructor when it creates instances, so parsed responses start as
 * SUCCESS.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.params.FreeCabParam;
import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class FreeCabListResponse extends BaseResponse {

    @SerializedName("Message")
    private List<FreeCabResponse> mFreeCabs;

    private FreeCabParam mFreeCabParam;

    public FreeCabListResponse() {
        super(TransactionResult.SUCCESS);
    }

    public FreeCabListResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<FreeCabResponse> getFreeCabs() {
        return mFreeCabs;
    }

    public void setFreeCabs(List<FreeCabResponse> freeCab) {
        mFreeCabs = freeCab;
    }

    /**
     * Guards list access: false for a missing (null) or empty cab list.
     */
    public boolean hasRecord() {
        return mFreeCabs != null && !mFreeCabs.isEmpty();
    }

    public FreeCabParam getFreeCabParam() {
        return mFreeCabParam;
    }

    public void setFreeCabParam(FreeCabParam freeCabParam) {
        this.mFreeCabParam = freeCabParam;
    }
}
