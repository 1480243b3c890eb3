/*
 * Requests the free cabs for the selected prime and vehicle codes around the current location.
 * Every response leaving this class passes through the overridden deliverResponse, whether it
 * comes from the server, a Volley failure or the offline check. That override attaches the
 * FreeCabParam that produced the response, so the list stays tied to the selection that asked for
 * it.
 */
package taxi.sixcrore.customer.transaction.booking;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.FreeCabParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.booking.FreeCabListResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Free cabs of the selected vehicle type near the user; every response carries its request param.
 */
public class FreeCabTransaction extends AbstractTransaction<FreeCabParam, FreeCabListResponse> {

	@Override
	public Request<FreeCabListResponse> getVolleyRequest() {
		// Null when offline; the override below has already attached the param to the offline
		// response.
		GsonRequest<FreeCabListResponse> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext()))
			request = new GsonRequest<FreeCabListResponse>(getFreeCabUrl(), FreeCabListResponse.class, null, this, this);
		else
			deliverResponse(new FreeCabListResponse(TransactionResult.NO_NETWORK_CONNECTION));
		return request;
	}

	@Override
	public void onResponse(FreeCabListResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		// Shared FAIL constant; each failure overwrites its message.
		result.setMessage(error.getMessage());
		deliverResponse(new FreeCabListResponse(result));
	}

	@Override
	protected void deliverResponse(FreeCabListResponse response) {
		// A null response is passed on without a param rather than dereferenced.
		if (response != null)
			response.setFreeCabParam(getParams());
		super.deliverResponse(response);
	}

	private String getFreeCabUrl() {
		FreeCabParam freeCabParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// The prime and vehicle codes go through String.valueOf rather than toParam.
		params.add(new BasicNameValuePair("SelectedPrimeCode", String.valueOf(freeCabParam.getSelectedPrimeCode())));
		params.add(new BasicNameValuePair("SelectedVehicleCode", String.valueOf(freeCabParam.getSelectedVehicleCode())));
		params.add(new BasicNameValuePair("UserId", toParam(freeCabParam.getUserId())));
		// No current location sends empty Latitude and Longitude values.
		params.add(new BasicNameValuePair("Latitude", freeCabParam.getCurrrentLocation() == null ? "" : String.valueOf(freeCabParam.getCurrrentLocation().latitude)));
		params.add(new BasicNameValuePair("Longitude", freeCabParam.getCurrrentLocation() == null ? "" : String.valueOf(freeCabParam.getCurrrentLocation().longitude)));
		return TransactionConstants.FREE_CAB_URL + URLEncodedUtils.format(params, "utf-8");
	}
}
