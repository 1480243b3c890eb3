/*
 * Holds the parsed reply for a list of water bookings. Gson fills the booking_detail list and an
 * integer response_status from JSON. The constructors pass a TransactionResult to BaseResponse, so
 * the same type can carry either server data or an outcome decided locally.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class WaterPlantHistoryListResponse  extends BaseResponse {


    private static final long serialVersionUID = 1L;

    @SerializedName("booking_detail")
    private List<WaterBookingDetail> mWaterBookingDetailResponse;

    /**
     * Read as an int here, so a non-numeric value under this key makes Gson parsing fail.
     */
    @SerializedName("response_status")
    private int mResponseStatus;

    /**
     * Gson uses this no-arg constructor when parsing, so every parsed reply starts marked SUCCESS.
     */
    public WaterPlantHistoryListResponse()
    {
        super(TransactionResult.SUCCESS);
    }

    public WaterPlantHistoryListResponse(TransactionResult pFetcherResult)
    {
        super(pFetcherResult);
    }



    public List<WaterBookingDetail> getBookingDetail() {
        return mWaterBookingDetailResponse;
    }

    public void setWaterBookingDetail(List<WaterBookingDetail> waterBookingDetailResponse) {
        this.mWaterBookingDetailResponse = waterBookingDetailResponse;
    }

    public int getResponseStatus() {
        return mResponseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        mResponseStatus = responseStatus;
    }
}
