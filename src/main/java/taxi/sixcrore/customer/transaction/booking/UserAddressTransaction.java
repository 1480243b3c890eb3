/*
 * Turns a latitude and longitude into a readable address with a Google geocoding request. Its
 * anonymous GsonRequest reads the body with Gson into PostalCodeResponse, and parse reduces that
 * to a UserAddress. The UserAddress holds the first result's names, postal code and formatted
 * address. A parse exception becomes a ParseError and then a FAIL response through
 * onErrorResponse, while a non-OK or empty reply is turned into FAIL inside parse, carrying the
 * status. Offline, NO_NETWORK_CONNECTION is delivered at once and null is returned.
 */
package taxi.sixcrore.customer.transaction.booking;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.util.List;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.GetPlaceParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.booking.UserAddress;
import taxi.sixcrore.customer.transaction.response.getpostalcode.PostalCodeResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Reverse geocodes a point into the address shown for it.
 */
public class UserAddressTransaction extends AbstractTransaction<GetPlaceParam, UserAddress> {

	@Override
	public Request<UserAddress> getVolleyRequest() {
		GsonRequest<UserAddress> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext())) {
			// The class argument is null because the override below does the parsing.
			request = new GsonRequest<UserAddress>(getAddressUrl(), null, null, this, this) {

				@Override
				protected Response<UserAddress> parseNetworkResponse(NetworkResponse response) {
					try {
						// Uses the header charset, or UTF-8 if none is given.
						String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
						return Response.success(parse(new Gson().fromJson(json, PostalCodeResponse.class)),
								HttpHeaderParser.parseCacheHeaders(response));
					} catch (Exception e) {
						return Response.error(new ParseError(e));
					}
				}
			};
		} else {
			deliverResponse(new UserAddress(TransactionResult.NO_NETWORK_CONNECTION));
		}
		return request;
	}

	@Override
	public void onResponse(UserAddress response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		// Stores the error text on the shared FAIL constant.
		result.setMessage(error.getMessage());
		deliverResponse(new UserAddress(result));
	}

	private String getAddressUrl() {
		GetPlaceParam placeParam = getParams();
		// GOOGLE_GET_ADDRESS_URL is a format string whose placeholders receive mLatitude and then
		// mLongitude, in that order.
		return String.format(TransactionConstants.GOOGLE_GET_ADDRESS_URL, placeParam.mLatitude, placeParam.mLongitude);
	}

	/**
	 * First result: its formatted address, the names of its first component and its postal code.
	 */
	private UserAddress parse(PostalCodeResponse geocode) {
		// Any one of these gives FAIL: no body, a status other than OK in any case, or no results.
		// The message is then the status text, or null when there was no body.
		if (geocode == null || !"OK".equalsIgnoreCase(geocode.getStatus()) || geocode.getResults() == null
				|| geocode.getResults().isEmpty()) {
			TransactionResult result = TransactionResult.FAIL;
			result.setMessage(geocode == null ? null : geocode.getStatus());
			return new UserAddress(result);
		}
		PostalCodeResponse.Results results = geocode.getResults().get(0);
		List<PostalCodeResponse.AddressComponents> components = results.getAddressComponents();
		String longName = null, shortName = null, postalCode = null;
		// A result without components still yields an address, with the long name, short name and
		// postal code all null.
		if (components != null && !components.isEmpty()) {
			// The long and short names come from the first component, whatever its type.
			longName = components.get(0).getLongName();
			shortName = components.get(0).getShortName();
			// There is no break, so when several components list postal_code first the last one
			// wins; components that list it later are skipped.
			for (PostalCodeResponse.AddressComponents component : components) {
				if (component.getTypes() != null && component.getTypes().length > 0
						&& component.getTypes()[0].equalsIgnoreCase("postal_code")) {
					postalCode = component.getLongName();
				}
			}
		}
		// The argument order is long name, short name, postal code, then formatted address.
		return new UserAddress(longName, shortName, postalCode, results.getFormattedAddress());
	}
}
