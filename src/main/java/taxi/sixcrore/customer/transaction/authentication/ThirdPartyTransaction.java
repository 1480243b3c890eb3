/*
 * Signs a user in through an outside authenticator, sending the same profile fields as
 * registration plus AuthenticatorName and Unique_id, along with the optional location. The
 * server's answer is parsed as a LoginResponse and passed on unchanged. Unlike registration, its
 * message is not copied onto the result. Offline, a NO_NETWORK_CONNECTION response is delivered
 * immediately and null is returned, and Volley failures become FAIL with the error message.
 */
package taxi.sixcrore.customer.transaction.authentication;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.ThirdPartyParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.LoginResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Sign in through a third-party account (Google); answered like a login.
 */
public class ThirdPartyTransaction extends AbstractTransaction<ThirdPartyParam, LoginResponse> {

	@Override
	public Request<LoginResponse> getVolleyRequest() {
		// Null when offline, by which point the response has already gone out.
		GsonRequest<LoginResponse> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext()))
			request = new GsonRequest<LoginResponse>(getThirdPartyUrl(), LoginResponse.class, null, this, this);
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
		// Writes onto the shared FAIL constant, replacing the message any earlier failure left
		// there.
		result.setMessage(error.getMessage());
		deliverResponse(new LoginResponse(result));
	}

	private String getThirdPartyUrl() {
		ThirdPartyParam thirdPartyParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("Username", toParam(thirdPartyParam.getUsername())));
		params.add(new BasicNameValuePair("Mobilenumber", toParam(thirdPartyParam.getMobilenumber())));
		params.add(new BasicNameValuePair("Mailid", toParam(thirdPartyParam.getMailid())));
		params.add(new BasicNameValuePair("Password", toParam(thirdPartyParam.getPassword())));
		params.add(new BasicNameValuePair("ConformPassword", toParam(thirdPartyParam.getConformPassword())));
		params.add(new BasicNameValuePair("RefralCode", toParam(thirdPartyParam.getRefralCode())));
		// These two pairs set this request apart from RegisterTransaction's, and LifeStyle is not
		// sent here.
		params.add(new BasicNameValuePair("AuthenticatorName", toParam(thirdPartyParam.getAuthenticatorName())));
		params.add(new BasicNameValuePair("Unique_id", toParam(thirdPartyParam.getUnique_id())));
		// Empty strings are sent for the coordinates when no location is known.
		params.add(new BasicNameValuePair("Latitude", thirdPartyParam.getUserLocation() == null ? "" : String.valueOf(thirdPartyParam.getUserLocation().getLatitude())));
		params.add(new BasicNameValuePair("Longitude", thirdPartyParam.getUserLocation() == null ? "" : String.valueOf(thirdPartyParam.getUserLocation().getLongitude())));
		// THIRDPARTY_REGISTERATION_URL gets the encoded pairs appended directly, in insertion
		// order.
		return TransactionConstants.THIRDPARTY_REGISTERATION_URL + URLEncodedUtils.format(params, "utf-8");
	}
}
