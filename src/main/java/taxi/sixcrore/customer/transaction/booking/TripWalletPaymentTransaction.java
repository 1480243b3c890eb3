/*
 * Submits a trip-close wallet payment request to the cab service and passes the decoded
 * TripPaymentWalletResponse back through deliverResponse. getVolleyRequest first checks
 * connectivity. If the device is offline, it delivers a NO_NETWORK_CONNECTION response immediately
 * and returns null instead of a request. Otherwise it builds a Gson-parsed GET request from the
 * booking and user fields in getParams. Volley errors are reported as a FAIL response that carries
 * the error message.
 */
package taxi.sixcrore.customer.transaction.booking;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.TripWalletPaymentParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.booking.TripPaymentWalletResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class TripWalletPaymentTransaction extends AbstractTransaction<TripWalletPaymentParam, TripPaymentWalletResponse> {



	@Override
	public Request<TripPaymentWalletResponse> getVolleyRequest() {
		GsonRequest<TripPaymentWalletResponse> request = null;
		// When there is no network, the caller gets both a delivered response and a null request,
		// so no request is queued.
		if (ConnectionUtils.isNetworkAvailable(getContext())) {
			request = new GsonRequest<TripPaymentWalletResponse>(getTripWalletPaymentUrl(), TripPaymentWalletResponse.class, null, this, this);
		} else {
			deliverResponse(new TripPaymentWalletResponse(TransactionResult.NO_NETWORK_CONNECTION));
		}
		return request;
	}

	@Override
	public void onResponse(TripPaymentWalletResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError errorError) {
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(errorError.getMessage());
		deliverResponse(new TripPaymentWalletResponse(result));
	}

	/**
	 * Parameters are form-encoded as UTF-8 in insertion order. A booking id "B 1" becomes
	 * "BOOKING_NO=B+1", followed by the user id and mobile number.
	 */
	private String getTripWalletPaymentUrl(){

		TripWalletPaymentParam tripCloseParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("BOOKING_NO", tripCloseParam.getBookingId()));
		params.add(new BasicNameValuePair("USER_ID", tripCloseParam.getUserId()));
		params.add(new BasicNameValuePair("USER_MOBILE", tripCloseParam.getUserMobile()));
		return "http://www.cabservice.example/CallTaxi/Mobile_Trip_Close_Payment.php?"
				+ URLEncodedUtils.format(params, "utf-8");
	}


}
