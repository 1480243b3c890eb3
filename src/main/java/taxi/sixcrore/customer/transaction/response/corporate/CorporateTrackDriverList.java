/*
 * Holds one CorporateDriverDetail object, not a list, read from the JSON key DriverDetails, plus
 * the TransactionResult held by BaseResponse.
 */
package taxi.sixcrore.customer.transaction.response.corporate;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class CorporateTrackDriverList extends BaseResponse {

    @SerializedName("DriverDetails")
    private CorporateDriverDetail mDriverDetail;

    public CorporateTrackDriverList(){
        super(TransactionResult.SUCCESS);
    }

    public CorporateTrackDriverList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Returns null when the response had no DriverDetails key, so callers check before reading
     * coordinates.
     */
    public CorporateDriverDetail getDriverDetail() {
        return mDriverDetail;
    }

    public void setDriverDetail(CorporateDriverDetail mDriverDetail) {
        this.mDriverDetail = mDriverDetail;
    }

}
