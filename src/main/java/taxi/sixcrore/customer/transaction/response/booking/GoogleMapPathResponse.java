/*
 * Holds a route path as a list of lists of string maps. The path constructor marks SUCCESS and
 * stores the given path. The result-only constructor stores null, so callers should check the
 * result before reading the path.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import java.util.HashMap;
import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class GoogleMapPathResponse extends BaseResponse {

    /**
     * Final: each constructor assigns it exactly once and it has no setter.
     */
    private final List<List<HashMap<String, String>>> mGoogleMapPath;

    public GoogleMapPathResponse(List<List<HashMap<String, String>>> path) {
        super(TransactionResult.SUCCESS);
        this.mGoogleMapPath = path;
    }

    public List<List<HashMap<String, String>>> getmGoogleMapPath() {
        return mGoogleMapPath;
    }

    public GoogleMapPathResponse(TransactionResult transactionResult) {
        super(transactionResult);
        // The path is null here whatever result is passed.
        this.mGoogleMapPath = null;
    }
}
