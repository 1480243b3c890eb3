/*
 * Asks the server for the supported cities and their areas near the user's position. Unlike the
 * other transactions, it inserts the ? between the base URL and the query itself. Offline, a
 * NO_NETWORK_CONNECTION CityListResponse is delivered right away and no request is returned.
 * Errors arrive as FAIL with Volley's message.
 */
package taxi.sixcrore.customer.transaction.booking;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.GetCityListParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.booking.CityListResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Supported cities and their areas.
 */
public class CityListTransaction extends AbstractTransaction<GetCityListParam, CityListResponse> {

	@Override
	public Request<CityListResponse> getVolleyRequest() {
		// Remains null without network; the offline answer has already been delivered.
		GsonRequest<CityListResponse> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext()))
			request = new GsonRequest<CityListResponse>(getCityListUrl(), CityListResponse.class, null, this, this);
		else
			deliverResponse(new CityListResponse(TransactionResult.NO_NETWORK_CONNECTION));
		return request;
	}

	@Override
	public void onResponse(CityListResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		// The message is kept on the shared FAIL constant.
		result.setMessage(error.getMessage());
		deliverResponse(new CityListResponse(result));
	}

	private String getCityListUrl() {
		GetCityListParam cityListParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// getmUserLocation exposes latitude and longitude as fields; a null location sends both as
		// empty values, giving Latitude=&Longitude=.
		params.add(new BasicNameValuePair("Latitude", cityListParam.getmUserLocation() == null ? "" : String.valueOf(cityListParam.getmUserLocation().latitude)));
		params.add(new BasicNameValuePair("Longitude", cityListParam.getmUserLocation() == null ? "" : String.valueOf(cityListParam.getmUserLocation().longitude)));
		// Example: location (13.0, 80.2) gives
		// GET_SUPPORTED_AREA_LIST?Latitude=13.0&Longitude=80.2.
		return TransactionConstants.GET_SUPPORTED_AREA_LIST + "?" + URLEncodedUtils.format(params, "utf-8");
	}
}
