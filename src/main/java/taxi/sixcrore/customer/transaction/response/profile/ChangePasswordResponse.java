/*
 * Result wrapper for a password change. It adds nothing to NtlBaseResponse, and the no-argument
 * constructor passes SUCCESS as the result.
 */
package taxi.sixcrore.customer.transaction.response.profile;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class ChangePasswordResponse extends NtlBaseResponse {

    public ChangePasswordResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }
    public ChangePasswordResponse() {
        super(TransactionResult.SUCCESS);
    }
}
