/*
 * Holds a Paytm payment reply: an integer status from "status" and a nested PaytmParams object
 * from "params", which Gson builds using PaytmParams' own field mapping.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.params.PaytmParams;
import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class PaytmResponse extends BaseResponse {

    public PaytmResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public PaytmResponse(){
        super(TransactionResult.SUCCESS);
    }

    /**
     * An int, so an absent "status" key reads as 0 and cannot be told apart from a status sent as
     * 0.
     */
    @SerializedName("status")
    private int mPaytmStatus;

    /**
     * Null when the response carried no "params" object.
     */
    @SerializedName("params")
    private PaytmParams mPaytmParams;

    public int getPaytmStatus() {
        return mPaytmStatus;
    }

    public void setPaytmStatus(int mPaytmStatus) {
        this.mPaytmStatus = mPaytmStatus;
    }

    /**
     * Returns the nested object itself, so changes made through it show up in this response.
     */
    public PaytmParams getPaytmParams() {
        return mPaytmParams;
    }

    public void setPaytmParams(PaytmParams mPaytmParams) {
        this.mPaytmParams = mPaytmParams;
    }
}
