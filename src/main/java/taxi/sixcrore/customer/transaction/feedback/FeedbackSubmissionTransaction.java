/*
 * Sends a rating and message for a booking to the server as query parameters of a GET request and
 * delivers the server's FeedbackSubmitResponse. It makes no network-availability check before
 * building the request, so offline failures arrive through Volley's error path in onErrorResponse.
 */
package taxi.sixcrore.customer.transaction.feedback;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.FeedbackSubmissionParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.feedback.FeedbackSubmitResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

public class FeedbackSubmissionTransaction extends AbstractTransaction<FeedbackSubmissionParam, FeedbackSubmitResponse>{
	@Override
	public Request<FeedbackSubmitResponse> getVolleyRequest() {
		return new GsonRequest<FeedbackSubmitResponse>(getForgotLoginUrl(), FeedbackSubmitResponse.class, null, this, this);
	}

	@Override
	public void onResponse(FeedbackSubmitResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The Volley error text, which may be null, is attached to the FAIL result, so listeners
		// receive a FeedbackSubmitResponse on both the success and failure paths.
		TransactionResult fail = TransactionResult.FAIL;
		fail.setMessage(error.getMessage());
		deliverResponse(new FeedbackSubmitResponse(fail));
	}
	
	private String getForgotLoginUrl(){
		FeedbackSubmissionParam feedbacksubmissionFilter = getParams();
		List<BasicNameValuePair>params =new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("USER_ID", feedbacksubmissionFilter.getUserId()));
		params.add(new BasicNameValuePair("USER_RATING", feedbacksubmissionFilter.getUserRating()));
		params.add(new BasicNameValuePair("BOOKING_ID", feedbacksubmissionFilter.getUserBookingId()));
		params.add(new BasicNameValuePair("USR_MESSAGE", feedbacksubmissionFilter.getUserMessage()));
		// Pairs are encoded in insertion order as UTF-8 form data, so a message of "Great ride"
		// becomes USR_MESSAGE=Great+ride, joined to the other pairs with ampersands.
		return "http://www.cabservice.example/CallTaxi/MobileCustomerFeedback.php?" + URLEncodedUtils.format(params, "utf-8");
	}
	
	
}
