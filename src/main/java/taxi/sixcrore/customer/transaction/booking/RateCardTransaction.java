/*
 * Fetches driving distance and duration between two points from the Google Directions API and
 * delivers them as a GoogleRateResponse through the base transaction's deliverResponse.
 * getVolleyRequest builds a cached Volley request whose URL comes from getDirectionsUrl, which
 * reads the origin and destination from getParams. Volley hands the raw body to
 * parseNetworkResponse, and that method passes it to parse. On success Volley calls onResponse,
 * and on a network or parse failure it calls onErrorResponse, which wraps the error message in a
 * FAIL result.
 */
package taxi.sixcrore.customer.transaction.booking;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.GetMapPathParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.booking.GoogleRateResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

public class RateCardTransaction extends AbstractTransaction<GetMapPathParam,GoogleRateResponse> {
	
	@Override
	public Request<GoogleRateResponse> getVolleyRequest() {
		// The second argument is null because this anonymous subclass parses the body itself
		// through parse instead of relying on the superclass.
		GsonRequest<GoogleRateResponse> gsonRequest = new GsonRequest<GoogleRateResponse>(getDirectionsUrl(),null,null, this, this) {
			
			@Override
			protected Response<GoogleRateResponse> parseNetworkResponse(
					NetworkResponse response) {
				Response volleyResponse = null;
				try {
		            // Decodes the bytes with the charset named in the response headers, so a
		            // non-UTF-8 reply is still read correctly.
		            String json = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
		            GoogleRateResponse pathResponse = parse(new JSONObject(json));
		            // Attaching the parsed cache headers lets the setShouldCache(true) call below
		            // reuse a stored reply for the same origin and destination URL.
		            volleyResponse = Response.success(pathResponse, HttpHeaderParser.parseCacheHeaders(response));
		        } catch (UnsupportedEncodingException e) {
		        	volleyResponse = Response.error(new ParseError(e));
		        } catch (JsonSyntaxException e) {
		        	volleyResponse = Response.error(new ParseError(e));
		        }catch (JSONException e) {
		        	volleyResponse = Response.error(new ParseError(e));
				}catch(Exception e){
					e.printStackTrace();
				}
				return volleyResponse;
			}
		};
		gsonRequest.setShouldCache(true);
		return gsonRequest;
	}
	
	/**
	 * Builds a plain GET URL from raw coordinates, so origin (12.9, 77.6) becomes
	 * "origin=12.9,77.6". The coordinates are not URL-encoded, and they need no encoding because
	 * the doubles contain only digits, '.', '-' and ','.
	 */
	private String getDirectionsUrl(){

		// Origin of route
		LatLng origin = getParams().getOriginLocation();
		LatLng dest = getParams().getDestinationLocation();
		 
		String str_origin = "origin="+origin.latitude+","+origin.longitude;
		String str_dest = "destination="+dest.latitude+","+dest.longitude;
		String sensor = "sensor=false";
 
		// Building the parameters to the web service
		String parameters = str_origin + "&" + str_dest + "&" + sensor;
 
		// Output format
		String output = "json";
 
		// Building the url to the web service
		String url = "https://maps.googleapis.com/maps/api/directions/"+output+"?"+parameters;
 
		return url;
	}


	@Override
	public void onResponse(GoogleRateResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError errorError) {
		// The FAIL result carries the Volley error text, so the caller sees a response object
		// rather than an exception.
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(errorError.getMessage());
		deliverResponse(new GoogleRateResponse(result));
	}

	/**
	 * Reads routes[0].legs[0] and keeps only the human-readable "text" fields of distance and
	 * duration. If there are no routes, for example when no route exists, get(0) throws a
	 * JSONException.
	 */
	public GoogleRateResponse parse(JSONObject jObject) throws Exception{
		GoogleRateResponse response = null;
		
		JSONArray jRoutes;
		JSONArray jLegs;
		JSONObject distanceObj;
		JSONObject durationObj;
		String duration;
		String distance;
		try {			
	 
			jRoutes = jObject.getJSONArray("routes");
	 
			/** Only the first leg of the first route is used */

				jLegs = ( (JSONObject)jRoutes.get(0) ).getJSONArray("legs");
				

					distanceObj = jLegs.getJSONObject(0).getJSONObject("distance");
					durationObj = jLegs.getJSONObject(0).getJSONObject("duration");
					
					System.out.println("distance "+distanceObj);
					System.out.println("duration "+durationObj);
					distance = distanceObj.getString("text");
					duration = durationObj.getString("text");
					
					// SUCCESS is set only after both text fields are read, so a partial parse
					// never yields a success response.
					response =  new GoogleRateResponse(TransactionResult.SUCCESS);
					response.setKiloMeter(distance);
					response.setDuration(duration);			
				
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Rethrowing lets parseNetworkResponse turn the failure into a Volley ParseError,
			// which then reaches onErrorResponse.
			throw e;
		}
		
		return response;
	}
	
}
