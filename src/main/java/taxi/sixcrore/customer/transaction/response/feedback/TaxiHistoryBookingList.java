/*
 * Wraps a trip-history reply whose Message key holds an array, which Gson turns into a list of
 * TaxiHistoryBooking entries. The list stays null when the key is absent, and unlike the tracking
 * lists there is no hasRecord check, so callers must test for null themselves.
 */
package taxi.sixcrore.customer.transaction.response.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class TaxiHistoryBookingList extends BaseResponse {

    public TaxiHistoryBookingList() {
        super(TransactionResult.SUCCESS);
    }

    public TaxiHistoryBookingList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    @SerializedName("Message")
    private List<TaxiHistoryBooking> mFeedBack;

    public List<TaxiHistoryBooking> getFeedBackList() {
        return mFeedBack;
    }

    public void setFeedBackList(List<TaxiHistoryBooking> feedback) {
        mFeedBack = feedback;
    }
}
