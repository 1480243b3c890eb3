/*
 * Sends the forgot-password lookup as a URL carrying Email and MobileNumber query parameters. In
 * every outcome it posts a ForgotPassward on SBus: the server's parsed reply, a FAIL result with
 * Volley's message, or NO_NETWORK_CONNECTION when offline.
 */
package taxi.sixcrore.customer.transaction.authentication;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.ForgotLoginParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.ForgotPassward;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Forgot password request by email and mobile number.
 */
public class ForgotPasswordTransaction extends AbstractTransaction<ForgotLoginParam, ForgotPassward> {

	@Override
	public Request<ForgotPassward> getVolleyRequest() {
		GsonRequest<ForgotPassward> request = null;
		// When offline, the no-network response is posted at once and null is returned, so
		// TransactionManager queues nothing.
		if (ConnectionUtils.isNetworkAvailable(getContext()))
			request = new GsonRequest<ForgotPassward>(getForgotPasswordUrl(), ForgotPassward.class, null, this, this);
		else
			deliverResponse(new ForgotPassward(TransactionResult.NO_NETWORK_CONNECTION));
		return request;
	}

	@Override
	public void onResponse(ForgotPassward response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Every error maps to FAIL with Volley's message, so the result alone does not tell a
		// timeout from a server error.
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new ForgotPassward(result));
	}

	private String getForgotPasswordUrl() {
		ForgotLoginParam forgotLoginParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("Email", toParam(forgotLoginParam.getEmail())));
		params.add(new BasicNameValuePair("MobileNumber", toParam(forgotLoginParam.getMobileNumber())));
		return TransactionConstants.FORGOT_LOGIN_URL + URLEncodedUtils.format(params, "utf-8");
	}
}
