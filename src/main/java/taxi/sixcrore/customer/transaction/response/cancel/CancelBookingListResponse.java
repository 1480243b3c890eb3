/*
 * Carries the list of CancelBooking entries that Gson reads from the JSON key Message, together
 * with the TransactionResult from BaseResponse.
 */
package taxi.sixcrore.customer.transaction.response.cancel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class CancelBookingListResponse extends BaseResponse {

    @SerializedName("Message")
    private List<CancelBooking> mCancelBooking;

    public CancelBookingListResponse(){
        super(TransactionResult.SUCCESS);
    }

    public CancelBookingListResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Gives back the stored list itself, or null when the Message key was absent; unlike
     * OtherServicesList there is no hasRecord helper, so callers test for null and empty
     * themselves.
     */
    public List<CancelBooking> getCancelBookingList(){
        return mCancelBooking;
    }

    public void setCancelBookingList(List<CancelBooking> cancelbooking) {

        this.mCancelBooking = cancelbooking;
    }

}
