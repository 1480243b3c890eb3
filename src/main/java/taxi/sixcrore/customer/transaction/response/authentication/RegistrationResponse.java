/*
 * Reply to a registration call. It adds no keys beyond those of NtlBaseResponse. Gson's
 * no-argument path marks every parsed reply SUCCESS, and the other constructor records a locally
 * built outcome.
 */
package taxi.sixcrore.customer.transaction.response.authentication;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

/**
 * Class represents Registration Response from Website
 *
 */
public class RegistrationResponse extends NtlBaseResponse {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new RegistrationResponse.
     */
    public RegistrationResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Creates RegistrationResponse with the provided {@link TransactionResult}.
     *
     * @param fetcherResult
     */
    public RegistrationResponse(TransactionResult fetcherResult) {
        // The given result is kept for the life of the object, because BaseResponse stores it in a
        // final field.
        super(fetcherResult);
    }

}
