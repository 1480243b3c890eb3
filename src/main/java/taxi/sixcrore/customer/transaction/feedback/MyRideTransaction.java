/*
 * Fetches the user's ride history from the server on every call, with no cache or local store, and
 * delivers the parsed TaxiHistoryBookingList. It calls the same history endpoint with the same
 * Userid parameter as FeedbackTransaction, but returns the request to its caller instead of
 * queuing it itself.
 */
package taxi.sixcrore.customer.transaction.feedback;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.FeedbackParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBookingList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class MyRideTransaction extends AbstractTransaction<FeedbackParam, TaxiHistoryBookingList> {

	@Override
	public Request<TaxiHistoryBookingList> getVolleyRequest() {
		GsonRequest<TaxiHistoryBookingList> request = null;
		// Offline, a NO_NETWORK_CONNECTION list is delivered immediately and null is returned, so
		// whatever submits the request must handle a null value.
		if(ConnectionUtils.isNetworkAvailable(getContext()))
		request = new GsonRequest<TaxiHistoryBookingList>(getFeedbackBookingUrl(),TaxiHistoryBookingList.class, null, this, this);
		else
		deliverResponse(new TaxiHistoryBookingList(TransactionResult.NO_NETWORK_CONNECTION));
		return request;
	}

	@Override
	public void onResponse(TaxiHistoryBookingList response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult fail = TransactionResult.FAIL;
		fail.setMessage(error.getMessage());
		deliverResponse(new TaxiHistoryBookingList(fail));
	}
	private String getFeedbackBookingUrl(){
		FeedbackParam feedbackFilter = getParams();
		List<BasicNameValuePair>params =new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("Userid", feedbackFilter.getUserId()));
		// The parameter name here is Userid, not USER_ID as in the edit and feedback submission
		// calls, so a user id of 42 yields Userid=42.
		return "http://www.cabservice.example/CallTaxi/MobileBookingHistory.php?" + URLEncodedUtils.format(params, "utf-8");
	}
}
