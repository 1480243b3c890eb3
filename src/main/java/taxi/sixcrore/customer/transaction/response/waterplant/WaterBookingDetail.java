/*
 * Combines one water order's details from "order_details" with its product lines from
 * "order_product_details", so one object gives callers the full booking. The detail is a single
 * WaterOrderDetail, and the lines reuse Products, the same type that ProductResponse uses for
 * catalogue items.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class WaterBookingDetail extends BaseResponse {

    /**
     * Fixed version id for Java serialization, so the stored version does not change when the
     * class is edited.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("order_details")
    private WaterOrderDetail mWaterOrderDetail;

    /**
     * Null when the key is absent; each element is a full Products object, so its int fields read
     * 0 for keys the order lines leave out.
     */
    @SerializedName("order_product_details")
    private List<Products> mWaterHistoryOrderProduct;

    public WaterBookingDetail() {
        super(TransactionResult.SUCCESS);

    }

    public WaterBookingDetail(TransactionResult mTransactionResult) {
        super(mTransactionResult);

    }

    public List<Products> getWaterHistoryOrderProduct() {
        return mWaterHistoryOrderProduct;
    }

    public void setWaterHistoryOrderProduct(List<Products> mWaterPlantHistoryOrderProduct) {
        this.mWaterHistoryOrderProduct = mWaterPlantHistoryOrderProduct;
    }

    public WaterOrderDetail getWaterOrderDetail() {
        return mWaterOrderDetail;
    }

    public void setWaterOrderDetail(WaterOrderDetail mWaterOrderDetail) {
        this.mWaterOrderDetail = mWaterOrderDetail;
    }
}
