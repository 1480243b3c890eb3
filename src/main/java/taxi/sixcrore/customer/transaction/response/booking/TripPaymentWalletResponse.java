/*
 * Carries only a TransactionResult through NtlBaseResponse and has no payload fields. The
 * no-argument form means SUCCESS; the other form reports whatever result the caller passes.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class TripPaymentWalletResponse extends NtlBaseResponse {
    public TripPaymentWalletResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public TripPaymentWalletResponse() {
        super(TransactionResult.SUCCESS);
    }

}
