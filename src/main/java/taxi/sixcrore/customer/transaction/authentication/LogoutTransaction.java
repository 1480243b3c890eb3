/*
 * Sends the user's id to the logout endpoint as a single UserId query pair and reports the outcome
 * through deliverResponse. Offline, no request is built and a NO_NETWORK_CONNECTION response is
 * delivered at once. Network and server failures become FAIL carrying Volley's error message.
 */
package taxi.sixcrore.customer.transaction.authentication;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.LogoutParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.LogoutResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Logs the user out on the server.
 */
public class LogoutTransaction extends AbstractTransaction<LogoutParam, LogoutResponse> {

	@Override
	public Request<LogoutResponse> getVolleyRequest() {
		// Null is returned when offline, after the response has already been delivered.
		GsonRequest<LogoutResponse> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext()))
			request = new GsonRequest<LogoutResponse>(getLogoutUrl(), LogoutResponse.class, null, this, this);
		else
			deliverResponse(new LogoutResponse(TransactionResult.NO_NETWORK_CONNECTION));
		return request;
	}

	@Override
	public void onResponse(LogoutResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		// Overwrites the message stored on the shared FAIL constant.
		result.setMessage(error.getMessage());
		deliverResponse(new LogoutResponse(result));
	}

	private String getLogoutUrl() {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("UserId", toParam(getParams().getUserId())));
		// The id comes from LogoutParam, not from preferences as in login, and is the only pair
		// sent.
		return TransactionConstants.LOGOUT_URL + URLEncodedUtils.format(params, "utf-8");
	}
}
