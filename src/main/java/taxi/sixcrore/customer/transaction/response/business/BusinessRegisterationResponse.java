/*
 * Result of a business registration call, carrying only the outcome held by NtlBaseResponse; the
 * no-argument constructor starts it as SUCCESS, the other takes a given result.
 */
package taxi.sixcrore.customer.transaction.response.business;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class BusinessRegisterationResponse extends NtlBaseResponse {

    public BusinessRegisterationResponse() {
        super(TransactionResult.SUCCESS);
    }

    public BusinessRegisterationResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }
}
