/*
 * Builds the login GET request, or, when no network is available, delivers a NO_NETWORK_CONNECTION
 * response at once instead. The URL carries the mobile number, the password, the stored user id
 * and the optional location as a form-encoded query. Volley then calls onResponse or
 * onErrorResponse, and both paths end in deliverResponse with a LoginResponse.
 */
package taxi.sixcrore.customer.transaction.authentication;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.LoginParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.LoginResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;

/**
 * Login with mobile number and password; without them the server refreshes the stored user.
 */
public class LoginTransaction extends AbstractTransaction<LoginParam, LoginResponse> {

	@Override
	public Request<LoginResponse> getVolleyRequest() {
		// Stays null when offline, so the caller gets null here after the offline response has
		// already been delivered.
		GsonRequest<LoginResponse> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext()))
			request = new GsonRequest<LoginResponse>(getLoginUrl(), LoginResponse.class, null, this, this);
		else
			deliverResponse(new LoginResponse(TransactionResult.NO_NETWORK_CONNECTION));
		return request;
	}

	@Override
	public void onResponse(LoginResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		// The message is written onto the shared FAIL constant, so this error text replaces any
		// earlier one.
		result.setMessage(error.getMessage());
		deliverResponse(new LoginResponse(result));
	}

	private String getLoginUrl() {
		LoginParam loginParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("MobileNumber", toParam(loginParam.getMobileNumber())));
		params.add(new BasicNameValuePair("Password", toParam(loginParam.getPassword())));
		// The user id is read from preferences rather than from LoginParam.
		params.add(new BasicNameValuePair("UserId", toParam(PrefUtils.getUserId())));
		// A missing location still sends Latitude and Longitude, but as empty values.
		params.add(new BasicNameValuePair("Latitude", loginParam.getUserLocation() == null ? "" : String.valueOf(loginParam.getUserLocation().getLatitude())));
		params.add(new BasicNameValuePair("Longitude", loginParam.getUserLocation() == null ? "" : String.valueOf(loginParam.getUserLocation().getLongitude())));
		// Pairs are encoded in list order as name=value joined by &, with form encoding (a space
		// becomes +), and no ? separator is added here.
		return TransactionConstants.LOGIN_URL + URLEncodedUtils.format(params, "utf-8");
	}
}
