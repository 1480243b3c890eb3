/*
 * Pairs a TransactionResult with the VehicleModel entries parsed from the JSON "Message" array.
 * Gson uses the no-argument constructor when one exists, so parsed lists start with SUCCESS. The
 * result-only constructor leaves the list null.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class VehicleModelList extends BaseResponse {

    @SerializedName("Message")
    private List<VehicleModel> mVehicleModels;

    public VehicleModelList() {
        super(TransactionResult.SUCCESS);
    }

    public VehicleModelList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<VehicleModel> getVehicleModels() {
        return mVehicleModels;
    }

    public void setVehicleModels(List<VehicleModel> vehicleModels) {
        mVehicleModels = vehicleModels;
    }

    /**
     * False for a null or empty list, so callers can skip iteration without a separate null check.
     */
    public boolean hasRecord() {
        return mVehicleModels != null && !mVehicleModels.isEmpty();
    }
}
