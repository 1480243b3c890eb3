/*
 * Carries only the TransactionResult held by BaseResponse and adds no fields; the boolean
 * constructor records SUCCESS whatever value it is given.
 */
package taxi.sixcrore.customer.transacton.response.favorite;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class FavoriteResponse extends BaseResponse {

    public FavoriteResponse(TransactionResult transactionResult) {
        super(transactionResult);

    }

    public FavoriteResponse(boolean result) {
        super(TransactionResult.SUCCESS);
    }


}
