/*
 * Fetches a route between the origin and destination from the Google Directions service and turns
 * it into lists of string point maps. A GsonRequest is built with no target class, and its
 * parseNetworkResponse is overridden to do the parsing. There the body is decoded with the header
 * charset and walked by parse and decodePoly. Any exception becomes a ParseError, which Volley
 * reports to onErrorResponse as a FAIL response. Without network no request is built and
 * NO_NETWORK_CONNECTION is delivered.
 */
package taxi.sixcrore.customer.transaction.booking;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.GetMapPathParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.booking.GoogleMapPathResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Route between two points from the Google directions service: one list of "lat"/"lng" points per
 * route, the last point also holding the route's duration "text".
 */
public class GetMapPathTransaction extends AbstractTransaction<GetMapPathParam, GoogleMapPathResponse> {

	@Override
	public Request<GoogleMapPathResponse> getVolleyRequest() {
		GsonRequest<GoogleMapPathResponse> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext())) {
			// The class argument is null because this anonymous subclass parses the body itself.
			request = new GsonRequest<GoogleMapPathResponse>(getDirectionsUrl(), null, null, this, this) {

				@Override
				protected Response<GoogleMapPathResponse> parseNetworkResponse(NetworkResponse response) {
					try {
						// Uses the charset named in the response headers, falling back to UTF-8
						// when none is given.
						String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
						return Response.success(new GoogleMapPathResponse(parse(new JSONObject(json))),
								HttpHeaderParser.parseCacheHeaders(response));
					} catch (Exception e) {
						// Missing JSON keys, truncated polylines and any other exception all end
						// here, so callers see a single FAIL path.
						return Response.error(new ParseError(e));
					}
				}
			};
		} else {
			deliverResponse(new GoogleMapPathResponse(TransactionResult.NO_NETWORK_CONNECTION));
		}
		return request;
	}

	@Override
	public void onResponse(GoogleMapPathResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		// Sets the message on the shared FAIL constant.
		result.setMessage(error.getMessage());
		deliverResponse(new GoogleMapPathResponse(result));
	}

	private String getDirectionsUrl() {
		LatLng origin = getParams().getOriginLocation();
		LatLng dest = getParams().getDestinationLocation();
		// Example: origin (13.0, 80.2) and destination (13.1, 80.3) give
		// GOOGLE_GET_DIRECTIONS_PATH + json?origin=13.0,80.2&destination=13.1,80.3&sensor=false,
		// with the doubles concatenated as Java prints them and not encoded.
		return TransactionConstants.GOOGLE_GET_DIRECTIONS_PATH + "json?origin=" + origin.latitude + "," + origin.longitude
				+ "&destination=" + dest.latitude + "," + dest.longitude + "&sensor=false";
	}

	/**
	 * Flattens each route's legs and steps into one ordered point list. A reply with an empty
	 * routes array yields an empty list, and a missing key throws to the caller.
	 */
	private List<List<HashMap<String, String>>> parse(JSONObject jObject) throws Exception {
		List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
		JSONArray jRoutes = jObject.getJSONArray("routes");
		for (int i = 0; i < jRoutes.length(); i++) {
			List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();
			String duration = null;
			JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
			for (int j = 0; j < jLegs.length(); j++) {
				JSONObject jLeg = jLegs.getJSONObject(j);
				// Overwritten for each leg, so a multi-leg route keeps only the last leg's
				// duration text.
				duration = jLeg.getJSONObject("duration").getString("text");
				JSONArray jSteps = jLeg.getJSONArray("steps");
				for (int k = 0; k < jSteps.length(); k++) {
					String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
					// Points of consecutive steps are appended in order, so step boundaries are
					// not kept in the path.
					for (LatLng point : decodePoly(polyline)) {
						HashMap<String, String> hm = new HashMap<String, String>();
						hm.put("lat", Double.toString(point.latitude));
						hm.put("lng", Double.toString(point.longitude));
						path.add(hm);
					}
				}
			}
			// The duration rides on the last point's map under text; a route with no points is
			// still added, empty, and its duration is dropped.
			if (!path.isEmpty())
				path.get(path.size() - 1).put("text", duration);
			routes.add(path);
		}
		return routes;
	}

	/**
	 * Decodes a Google encoded polyline.
	 */
	private List<LatLng> decodePoly(String encoded) {
		List<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;
		while (index < len) {
			// Each value is a run of characters, and each char minus 63 gives six bits: the low
			// five are data, placed least significant group first, and 0x20 marks that another
			// group follows.
			int b, shift = 0, result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// The low bit is the sign: an odd result is negated via ~(result >> 1), and the value
			// is a delta added to the running latitude. Example: 'A' gives b=2, which is even, so
			// +1; '@' gives b=1, which is odd, so ~0 = -1.
			lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			// Totals are in units of 1E-5 degrees, so the input A@ decodes to the single point
			// (0.00001, -0.00001); a string that ends mid-value makes charAt throw, which becomes
			// a ParseError.
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
