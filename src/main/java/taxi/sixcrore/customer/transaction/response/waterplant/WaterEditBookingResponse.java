package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class WaterEditBookingResponse extends BaseResponse {

    public WaterEditBookingResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public WaterEditBookingResponse(){
        super(TransactionResult.SUCCESS);
    }

    /**
     * An int, so a missing "response_status" key reads as 0, which cannot be told apart from a
     * status sent as 0.
     */
    @SerializedName("response_status")
    private int mResponseStatus;

    public int getResponseStatus() {
        return mResponseStatus;
    }

    public void setResponseStatus(int mResponseStatus) {
        this.mResponseStatus = mResponseStatus;
    }
}
