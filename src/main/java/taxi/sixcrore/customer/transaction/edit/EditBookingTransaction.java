/*
 * Reuses the whole booking request and response path, but sends it to the edit endpoint and leaves
 * the response's kind unset.
 */
package taxi.sixcrore.customer.transaction.edit;

import taxi.sixcrore.customer.transaction.booking.TaxiBookingTransaction;
import taxi.sixcrore.customer.transaction.params.BookingParam;
import taxi.sixcrore.customer.transaction.response.booking.BookingConfResponse;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;

/**
 * Submits the edit of a booked ride with the booking's values; the answer is neither a book-now nor a
 * book-later response.
 */
public class EditBookingTransaction extends TaxiBookingTransaction {

	/**
	 * None of the three kind setters run here, but the inherited deliverResponse still stamps the
	 * App flag.
	 */
	@Override
	protected void setBookingKind(BookingConfResponse response, BookingParam bookingParam) {
	}

	@Override
	protected String getBaseUrl() {
		return TransactionConstants.EDIT_BOOKING_URL;
	}
}
