/*
 * Outcome of a guest cancel-booking request, with no fields of its own beyond NtlBaseResponse; the
 * no-argument form defaults the result to SUCCESS.
 */
package taxi.sixcrore.customer.transaction.response.cancel;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class GuestCancelBookingResponse extends NtlBaseResponse {
    public GuestCancelBookingResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public GuestCancelBookingResponse() {
        super(TransactionResult.SUCCESS);
    }
}
