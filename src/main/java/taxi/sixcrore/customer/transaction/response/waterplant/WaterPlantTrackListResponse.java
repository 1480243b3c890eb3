/*
 * Holds the parsed reply for tracking water orders. Gson fills booking_detail with
 * WaterOrderDetail items and keeps response_status as a String, whereas the history reply reads
 * the same key as an int. The constructors pass a TransactionResult to BaseResponse, so a reply
 * can also report an outcome decided locally.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class WaterPlantTrackListResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    @SerializedName("booking_detail")
    private List<WaterOrderDetail> mWaterBookingDetailResponse;

    @SerializedName("response_status")
    private String mResponseStatus;


    /**
     * Gson uses this no-arg constructor, so parsed replies start as SUCCESS.
     */
    public WaterPlantTrackListResponse()
    {
        super(TransactionResult.SUCCESS);
    }

    public WaterPlantTrackListResponse(TransactionResult pFetcherResult)
    {
        super(pFetcherResult);
    }



    public List<WaterOrderDetail> getBookingDetail() {
        return mWaterBookingDetailResponse;
    }

    public void setWaterBookingDetail(List<WaterOrderDetail> waterBookingDetailResponse) {
        this.mWaterBookingDetailResponse = waterBookingDetailResponse;
    }

    public String getResponseStatus() {
        return mResponseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        mResponseStatus = responseStatus;
    }


}
