/*
 * Carries a distance and a duration as plain strings. Both stay null until their setters run. The
 * no-argument constructor means SUCCESS.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class GoogleRateResponse extends BaseResponse {

    /**
     * Stored as text; nothing here parses it or fixes its units.
     */
    private String mKiloMeter;

    private String mDuration;

    public GoogleRateResponse() {
        super(TransactionResult.SUCCESS);
    }

    public GoogleRateResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public String getKiloMeter() {
        return mKiloMeter;
    }

    public void setKiloMeter(String mKiloMeter) {
        this.mKiloMeter = mKiloMeter;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String mDuration) {
        this.mDuration = mDuration;
    }
}
