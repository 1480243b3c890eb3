/*
 * Result wrapper for a feedback submission. It holds only the TransactionResult handed to
 * NtlBaseResponse, and the no-argument constructor passes SUCCESS.
 */
package taxi.sixcrore.customer.transaction.response.feedback;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class FeedbackSubmitResponse extends NtlBaseResponse {

    private static final long serialVersionUID = 1L;

    public FeedbackSubmitResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public FeedbackSubmitResponse() {
        super(TransactionResult.SUCCESS);
    }
}
