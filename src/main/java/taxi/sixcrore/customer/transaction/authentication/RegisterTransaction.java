/*
 * Submits a new user's registration as one GET whose query holds the name, mobile number, mail id,
 * both password entries, referral code, life style and optional location. Without network it
 * delivers NO_NETWORK_CONNECTION immediately and returns no request. A server answer has its
 * message copied onto its result before delivery. A Volley failure becomes a FAIL response
 * carrying the error's message.
 */
package taxi.sixcrore.customer.transaction.authentication;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.RegisterParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.RegistrationResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * New user registration.
 */
public class RegisterTransaction extends AbstractTransaction<RegisterParam, RegistrationResponse> {

	@Override
	public Request<RegistrationResponse> getVolleyRequest() {
		// Left null when offline; deliverResponse has then already run synchronously.
		GsonRequest<RegistrationResponse> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext()))
			request = new GsonRequest<RegistrationResponse>(getRegisterUrl(), RegistrationResponse.class, null, this, this);
		else
			deliverResponse(new RegistrationResponse(TransactionResult.NO_NETWORK_CONNECTION));
		return request;
	}

	@Override
	public void onResponse(RegistrationResponse response) {
		// Copies the server's message onto the response's result, so readers of the result's
		// message get the server text; this needs getFetcherResult to be non-null.
		response.getFetcherResult().setMessage(response.getMessage());
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		// Stores the error text on the shared FAIL constant, replacing the previous text.
		result.setMessage(error.getMessage());
		deliverResponse(new RegistrationResponse(result));
	}

	private String getRegisterUrl() {
		RegisterParam registerParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("Username", toParam(registerParam.getUsername())));
		params.add(new BasicNameValuePair("Mobilenumber", toParam(registerParam.getMobilenumber())));
		params.add(new BasicNameValuePair("Mailid", toParam(registerParam.getMailid())));
		params.add(new BasicNameValuePair("Password", toParam(registerParam.getPassword())));
		// Both password entries are sent as given; this code compares neither.
		params.add(new BasicNameValuePair("ConformPassword", toParam(registerParam.getConformPassword())));
		params.add(new BasicNameValuePair("RefralCode", toParam(registerParam.getRefralCode())));
		params.add(new BasicNameValuePair("LifeStyle", toParam(registerParam.getLifeStyle())));
		// With no location, the coordinates are sent as empty values.
		params.add(new BasicNameValuePair("Latitude", registerParam.getUserLocation() == null ? "" : String.valueOf(registerParam.getUserLocation().getLatitude())));
		params.add(new BasicNameValuePair("Longitude", registerParam.getUserLocation() == null ? "" : String.valueOf(registerParam.getUserLocation().getLongitude())));
		// The query is appended straight after REGISTER_LOGIN_URL, in the order the pairs were
		// added.
		return TransactionConstants.REGISTER_LOGIN_URL + URLEncodedUtils.format(params, "utf-8");
	}
}
