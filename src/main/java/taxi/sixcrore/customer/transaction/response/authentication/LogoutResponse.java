/*
 * Reply to a logout call. It uses only the Message, success and related keys of NtlBaseResponse.
 * Parsed replies start as SUCCESS, and the result-taking constructor is used when a failure is
 * reported locally.
 */
package taxi.sixcrore.customer.transaction.response.authentication;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

/**
 * Class represents Logout Response from Website
 *
 */
public class LogoutResponse extends NtlBaseResponse {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new LogoutResponse.
     */
    public LogoutResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Creates LogoutResponse with the provided {@link TransactionResult}.
     *
     * @param fetcherResult
     */
    public LogoutResponse(TransactionResult fetcherResult) {
        // Passes the given result up unchanged, so a FAIL or NO_NETWORK_CONNECTION value reaches
        // getFetcherResult as is.
        super(fetcherResult);
    }
}
