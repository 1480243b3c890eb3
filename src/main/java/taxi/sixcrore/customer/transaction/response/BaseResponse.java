/*
 * Root of the response types. Each response carries one TransactionResult, fixed when it is built,
 * that tells callers whether the call succeeded, failed or had no network.
 */
package taxi.sixcrore.customer.transaction.response;

import java.io.Serializable;

/**
 * Base class for all Transaction Responses.
 */
public class BaseResponse implements ITransactionResponse, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Final, so the outcome cannot change after construction; subclasses choose it through their
     * constructors.
     */
    private final TransactionResult mFetcherResult;

    /**
     * Creates a new BaseResponse.
     */
    protected BaseResponse(TransactionResult fetcherResult) {
        mFetcherResult = fetcherResult;
    }



    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }
}
