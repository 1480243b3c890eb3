/*
 * Holds the reply to placing a water booking: a success flag, the order number and the price, all
 * read as strings from "success", "order_number" and "price".
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class WaterBookingResponse extends BaseResponse {

    public WaterBookingResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public WaterBookingResponse(){
        super(TransactionResult.SUCCESS);
    }

    /**
     * A String rather than a boolean, so callers compare its text; it is null when the key is
     * missing.
     */
    @SerializedName("success")
    private String mSuccess;

    @SerializedName("order_number")
    private String mOrderNumber;

    /**
     * Holds the "price" value as text; any sum or formatting is left to the caller.
     */
    @SerializedName("price")
    private String mProductPrice;

    public String getSuccess() {
        return mSuccess;
    }

    public void setSuccess(String mSuccess) {
        this.mSuccess = mSuccess;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String mOrderNumber) {
        this.mOrderNumber = mOrderNumber;
    }

    public String getProductPrice() {
        return mProductPrice;
    }

    public void setProductPrice(String mProductPrice) {
        this.mProductPrice = mProductPrice;
    }

}
