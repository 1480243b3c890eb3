/*
 * Outcome of submitting shifts, holding only the result kept by NtlBaseResponse; without arguments
 * it defaults to SUCCESS.
 */
package taxi.sixcrore.customer.transaction.response.corporate;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class ShiftSubmitResponse extends NtlBaseResponse {

    public ShiftSubmitResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public ShiftSubmitResponse() {
        super(TransactionResult.SUCCESS);
    }

}
