/*
 * Outcome of a cancel-booking request, holding only the result kept by NtlBaseResponse; the
 * no-argument constructor sets it to SUCCESS.
 */
package taxi.sixcrore.customer.transaction.response.cancel;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class CancelBookingResponse extends NtlBaseResponse {
    public CancelBookingResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public CancelBookingResponse() {
        super(TransactionResult.SUCCESS);
    }
}
