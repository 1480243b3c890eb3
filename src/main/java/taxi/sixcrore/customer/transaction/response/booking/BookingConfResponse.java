/*
 * Carries the outcome of a booking confirmation. The TransactionResult goes to NtlBaseResponse,
 * and four independent boolean flags are set by callers after construction. The no-argument
 * constructor defaults the result to SUCCESS, so a failure must be passed in explicitly. Each
 * setter writes only its own flag, and nothing here stops several flags from being true at once.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class BookingConfResponse extends NtlBaseResponse {

    private boolean isBookNowResponse;

    private boolean isAutoBookingResponse;

    private boolean isBookLaterResponse;

    /**
     * Kept apart from the other three flags: toString does not include it.
     */
    private boolean isTypeofBooking;

    /**
     * Flags start false, as Java boolean fields do, until a setter changes them.
     */
    public BookingConfResponse() {
        super(TransactionResult.SUCCESS);
    }

    public BookingConfResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public boolean isBookNowResponse() {
        return isBookNowResponse;
    }

    public void setBookNowResponse(boolean bookNowResponse) {
        this.isBookNowResponse = bookNowResponse;
    }

    public boolean isAutoBookingResponse() {
        return isAutoBookingResponse;
    }

    public void setAutoBookingResponse(boolean autoBookingResponse) {
        this.isAutoBookingResponse = autoBookingResponse;
    }

    public boolean isBookLaterResponse() {
        return isBookLaterResponse;
    }

    public void setBookLaterResponse(boolean bookLaterResponse) {
        this.isBookLaterResponse = bookLaterResponse;
    }

    /**
     * Builds a debug string from the fetcher result and then the three booking flags, in a fixed
     * order. Each entry is written as name->value and the entries are joined with no separator.
     */
    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("result->"+getFetcherResult());
        stringBuilder.append("isBookNowResponse->"+isBookNowResponse);
        stringBuilder.append("isAutoBookingResponse->"+isAutoBookingResponse);
        stringBuilder.append("isBookLaterResponse->"+isBookLaterResponse);

        return stringBuilder.toString();
    }

    public boolean isTypeofBooking() {
        return isTypeofBooking;
    }

    public void setTypeofBooking(boolean typeofBooking) {
        this.isTypeofBooking = typeofBooking;
    }
}
