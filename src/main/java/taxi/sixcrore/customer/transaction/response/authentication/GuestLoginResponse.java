/*
 * Reuses the Message, success and other keys of NtlBaseResponse and adds nothing. The no-argument
 * constructor gives parsed replies SUCCESS, and the other constructor wraps a failure result.
 */
package taxi.sixcrore.customer.transaction.response.authentication;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

/**
 * Class represents Guest Login Response from Website
 *
 */
public class GuestLoginResponse extends NtlBaseResponse {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    public GuestLoginResponse(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public GuestLoginResponse() {
        super(TransactionResult.SUCCESS);
    }
}
