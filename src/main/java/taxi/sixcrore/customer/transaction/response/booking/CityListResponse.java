/*
 * Gson target whose no-argument constructor marks a parsed reply SUCCESS, while the other
 * constructor builds offline or failure answers that have no list.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

/**
 * Supported cities (branches) with their areas, parsed from the "Message" key.
 */
public class CityListResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    @SerializedName("Message")
    private List<City> mCityList;

    public CityListResponse() {
        super(TransactionResult.SUCCESS);
    }

    public CityListResponse(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    /**
     * False for a missing or empty list, so callers can check this before touching getCityList.
     */
    public boolean hasRecords() {
        return mCityList != null && !mCityList.isEmpty();
    }

    public List<City> getCityList() {
        return mCityList;
    }
}
