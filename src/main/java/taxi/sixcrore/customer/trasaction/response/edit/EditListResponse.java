/*
 * Holds the bookings that Gson reads from the JSON array under the "Message" key, with each
 * element becoming an EditBooking, alongside the TransactionResult from BaseResponse.
 */
package taxi.sixcrore.customer.trasaction.response.edit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class EditListResponse extends BaseResponse {

    /**
     * Represents the list of edit bookings
     */
    @SerializedName("Message")
    private List<EditBooking> mEditBooking;


    public EditListResponse() {
        super(TransactionResult.SUCCESS);
    }

    public EditListResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Returns null, not an empty list, when the response had no "Message" value or the list was
     * never set.
     */
    public List<EditBooking> getEditBookingList() {
        return mEditBooking;
    }

    public void setEditBookingList(List<EditBooking> editbooking) {
        this.mEditBooking = editbooking;
    }
}
