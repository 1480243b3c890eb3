/*
 * Represents the result of cancelling a water order. It adds no fields of its own and extends
 * NtlBaseResponse instead of BaseResponse.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class WaterCancelResponse extends NtlBaseResponse {

    public WaterCancelResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public WaterCancelResponse(){
        super(TransactionResult.SUCCESS);
    }
    private static final long serialVersionUID = 1L;
}
