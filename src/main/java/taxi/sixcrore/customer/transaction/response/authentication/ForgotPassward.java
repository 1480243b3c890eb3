/*
 * Adds no fields to NtlBaseResponse. Parsed replies default to SUCCESS, and failures are built
 * with an explicit result.
 */
package taxi.sixcrore.customer.transaction.response.authentication;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class ForgotPassward extends NtlBaseResponse {


    public ForgotPassward(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public ForgotPassward() {
        super(TransactionResult.SUCCESS);
    }
}
