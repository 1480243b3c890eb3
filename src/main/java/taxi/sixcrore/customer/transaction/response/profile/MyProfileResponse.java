/*
 * Result wrapper for a profile request, holding only the TransactionResult given to
 * NtlBaseResponse. Without an argument it starts as SUCCESS.
 */
package taxi.sixcrore.customer.transaction.response.profile;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class MyProfileResponse extends NtlBaseResponse {

    public MyProfileResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }
    public MyProfileResponse() {
        super(TransactionResult.SUCCESS);
    }
}
