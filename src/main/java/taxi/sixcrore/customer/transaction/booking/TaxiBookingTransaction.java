/*
 * Sends a booking as one GET whose query holds the booking, contact, vehicle, promo and location
 * fields, built on whatever base URL getBaseUrl returns. Offline it delivers NO_NETWORK_CONNECTION
 * and returns null; otherwise Volley calls onResponse or onErrorResponse. Every response,
 * including the offline and failure ones, goes through the overridden deliverResponse, which
 * stamps it from the request params. There setBookingKind chooses the book-now, auto and
 * book-later flags, and the App check sets the booking-type flag. Subclasses change the endpoint
 * and the flagging through the two protected hooks.
 */
package taxi.sixcrore.customer.transaction.booking;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.BookingParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.booking.BookingConfResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Books a taxi now (pickup time "N") or for later; "App" bookings answer the booking screen,
 * "Widget" bookings the floating widget.
 */
public class TaxiBookingTransaction extends AbstractTransaction<BookingParam, BookingConfResponse> {

	@Override
	public Request<BookingConfResponse> getVolleyRequest() {
		// Null when offline; the stamped offline response has already been delivered.
		GsonRequest<BookingConfResponse> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext()))
			request = new GsonRequest<BookingConfResponse>(getBookingUrl(), BookingConfResponse.class, null, this, this);
		else
			deliverResponse(new BookingConfResponse(TransactionResult.NO_NETWORK_CONNECTION));
		return request;
	}

	@Override
	public void onResponse(BookingConfResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		// Shared FAIL constant; each failure replaces its message.
		result.setMessage(error.getMessage());
		deliverResponse(new BookingConfResponse(result));
	}

	@Override
	protected void deliverResponse(BookingConfResponse response) {
		if (response != null) {
			// Runs before super.deliverResponse, so receivers already see the flags.
			setBookingKind(response, getParams());
			// True only when TypeofBooking is App, in any case; Widget, any other value or null
			// gives false.
			response.setTypeofBooking("App".equalsIgnoreCase(getParams().getTypeofBooking()));
		}
		super.deliverResponse(response);
	}

	/** Marks the answer as a book-now (Auto or not) or a book-later one. */
	protected void setBookingKind(BookingConfResponse response, BookingParam bookingParam) {
		// Only a pickup time of N, in any case, means book now; a null pickup time counts as book
		// later.
		boolean isBookNow = "N".equalsIgnoreCase(bookingParam.getPickupTime());
		response.setBookNowResponse(isBookNow);
		// Auto needs both book now and VehicleModel Auto. Example: pickup n with model AUTO sets
		// now and auto and clears later; any other pickup with model Auto sets only later.
		response.setAutoBookingResponse(isBookNow && "Auto".equalsIgnoreCase(bookingParam.getVehicleModel()));
		response.setBookLaterResponse(!isBookNow);
	}

	/**
	 * Endpoint hook: the edit subclass returns its own URL while reusing every parameter below.
	 */
	protected String getBaseUrl() {
		return TransactionConstants.BOOKING_URL;
	}

	private String getBookingUrl() {
		BookingParam bookingParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("BookingName", toParam(bookingParam.getBookingName())));
		params.add(new BasicNameValuePair("PickupTime", toParam(bookingParam.getPickupTime())));
		params.add(new BasicNameValuePair("BookingNumber", toParam(bookingParam.getBookingNumber())));
		params.add(new BasicNameValuePair("BookingAddress", toParam(bookingParam.getBookingAddress())));
		params.add(new BasicNameValuePair("VehicleModel", toParam(bookingParam.getVehicleModel())));
		params.add(new BasicNameValuePair("DropPoint", toParam(bookingParam.getDropPoint())));
		params.add(new BasicNameValuePair("UserId", toParam(bookingParam.getUserId())));
		// PrimeCode goes through String.valueOf instead of toParam.
		params.add(new BasicNameValuePair("PrimeCode", String.valueOf(bookingParam.getPrimeCode())));
		params.add(new BasicNameValuePair("BookingId", toParam(bookingParam.getBookingId())));
		params.add(new BasicNameValuePair("City", toParam(bookingParam.getCity())));
		params.add(new BasicNameValuePair("Promocode", toParam(bookingParam.getPromocode())));
		params.add(new BasicNameValuePair("BookingUpdatemobNumber", toParam(bookingParam.getBookingUpdatemobNumber())));
		params.add(new BasicNameValuePair("TypeofBooking", toParam(bookingParam.getTypeofBooking())));
		params.add(new BasicNameValuePair("UniqueId", toParam(bookingParam.getUniqueId())));
		// A null location sends empty coordinate values.
		params.add(new BasicNameValuePair("Latitude", bookingParam.getUserLocation() == null ? "" : String.valueOf(bookingParam.getUserLocation().latitude)));
		params.add(new BasicNameValuePair("Longitude", bookingParam.getUserLocation() == null ? "" : String.valueOf(bookingParam.getUserLocation().longitude)));
		// The encoded pairs follow the base URL directly, in the order they were added above.
		return getBaseUrl() + URLEncodedUtils.format(params, "utf-8");
	}
}
