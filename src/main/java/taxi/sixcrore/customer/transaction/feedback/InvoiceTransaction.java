/*
 * Asks the server to issue an invoice for a booking, sending booking number, mobile number and an
 * e-mail value as query parameters, and delivers the reply as a FeedbackSubmitResponse. Success
 * and failure both reach listeners through deliverResponse with the same response type.
 */
package taxi.sixcrore.customer.transaction.feedback;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.InvoiceParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.feedback.FeedbackSubmitResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

public class InvoiceTransaction extends AbstractTransaction<InvoiceParams, FeedbackSubmitResponse>{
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
		// Volley's error message, which may be null, travels to listeners inside the FAIL result.
		TransactionResult fail = TransactionResult.FAIL;
		fail.setMessage(error.getMessage());
		deliverResponse(new FeedbackSubmitResponse(fail));
	}
	
	private String getForgotLoginUrl(){
		InvoiceParams invoiceFilter = getParams();
		List<BasicNameValuePair>params =new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("BookingNo", invoiceFilter.getBookingId()));
		params.add(new BasicNameValuePair("MobileNo", invoiceFilter.getUserMobileNumber()));
		// The Email parameter takes its value from getReason on the params object.
		params.add(new BasicNameValuePair("Email", invoiceFilter.getReason()));
		// Encoding keeps insertion order, so booking 17 and mobile 555 give
		// BookingNo=17&MobileNo=555 followed by the Email pair.
		return "http://www.cabservice.example/CallTaxi/Mobile_Booking_Ebill.php?" + URLEncodedUtils.format(params, "utf-8");
	}
	
	
}
