/*
 * Pairs a TransactionResult with the VehicleType entries parsed from the JSON "Message" array.
 * Each entry carries both fare and identity fields. The no-argument constructor marks SUCCESS, and
 * the result-only form leaves the list null.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class VehicleTypeList extends BaseResponse {
    @SerializedName("Message")
    private List<VehicleType> mVehicleTypes;

    public VehicleTypeList() {
        super(TransactionResult.SUCCESS);
    }

    public VehicleTypeList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<VehicleType> getVehicleTypes() {
        return mVehicleTypes;
    }

    public void setVehicleTypes(List<VehicleType> vehicleTypes) {
        mVehicleTypes = vehicleTypes;
    }

    /**
     * True only for a non-null list that has at least one vehicle type.
     */
    public boolean hasRecord() {
        return mVehicleTypes != null && !mVehicleTypes.isEmpty();
    }
}
