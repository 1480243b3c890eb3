/*
 * Carries the product catalogue returned under the JSON key "productlist", each entry parsed into
 * a Products object.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class ProductResponse extends BaseResponse {

    public ProductResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public ProductResponse(){
        super(TransactionResult.SUCCESS);
    }

    /**
     * Null when the key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("productlist")
    private List<Products> mProductsList;

    public List<Products> getProductsList() {
        return mProductsList;
    }

    public void setProductsList(List<Products> mProductsList) {
        this.mProductsList = mProductsList;
    }
}
