/*
 * Loads the vehicle types near the user and then refines each type's nearest-cab arrival time with
 * the Google Distance Matrix API. getVolleyRequest returns null after delivering
 * NO_NETWORK_CONNECTION when offline. Otherwise it returns a request whose parseNetworkResponse
 * runs on Volley's worker thread. That method delivers the server list at once, then calls
 * calculateFreeCabTimeUsingServer, which makes a blocking second HTTP call. That call edits the
 * same VehicleType objects in place and delivers the list again. After parsing, Volley also calls
 * onResponse, so listeners can receive the same list more than once.
 */
package taxi.sixcrore.customer.transaction.booking;

import android.net.http.AndroidHttpClient;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.VehicleTypeParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.booking.VehicleType;
import taxi.sixcrore.customer.transaction.response.booking.VehicleTypeList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class VehicleTypeTransaction extends AbstractTransaction<VehicleTypeParam,VehicleTypeList> {


	@Override
	public int onPreExecute() {
		return 1;
	}

	@Override
	public Request<VehicleTypeList> getVolleyRequest() {
		GsonRequest<VehicleTypeList> request = null;
		if (ConnectionUtils.isNetworkAvailable(getContext())) {
			request = new GsonRequest<VehicleTypeList>(getVehicleModelUrl(), VehicleTypeList.class, null, this, this) {

				@Override
				protected Response<VehicleTypeList> parseNetworkResponse(
						NetworkResponse response) {
					// The superclass does the Gson parsing. If that parsing fails, result is null,
					// and calculateFreeCabTimeUsingServer returns early.
					Response<VehicleTypeList> serverResponse = super.parseNetworkResponse(response);
					deliverResponse(serverResponse.result);
					// This runs on the worker thread, so the blocking Distance Matrix call below
					// does not block the UI thread.
					calculateFreeCabTimeUsingServer(serverResponse.result);
					return serverResponse;
				}
			};
		} else {
			deliverResponse(new VehicleTypeList(TransactionResult.NO_NETWORK_CONNECTION));
		}
		return request;
	}

	@Override
	public void onResponse(VehicleTypeList response) {
		Log.i("CabService","RESPONSE->VEHICLE TYPE->"+response);
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError errorError) {
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(errorError.getMessage());
		Log.e("CabService", "Error->VEHICLE TYPE->"+errorError.getMessage());
		deliverResponse(new VehicleTypeList(result));
	}

	private String getVehicleModelUrl(){

		VehicleTypeParam vehicleTypeParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("PICKLATITUDE", String.valueOf(vehicleTypeParam.getUserLocation().latitude)));
		params.add(new BasicNameValuePair("PICKLONGITUDE", String.valueOf(vehicleTypeParam.getUserLocation().longitude)));
		params.add(new BasicNameValuePair("POSTALCODE", vehicleTypeParam.getUserPostalCode()));
		params.add(new BasicNameValuePair("USERID",vehicleTypeParam.getUserId()));
		return "http://www.cabservice.example/CallTaxi/Mobile_Vehicle_Type_All_2.php?"
				+ URLEncodedUtils.format(params, "utf-8");
	}

	/**
	 * Sends one origin, the user location, and one destination for each vehicle type that has
	 * cabs, namely that type's driver position. Each returned duration is written back into the
	 * matching VehicleType as its nearest-cab time.
	 */
	private void calculateFreeCabTimeUsingServer(VehicleTypeList response) {
		if(response == null || !response.hasRecord())
			return;
		VehicleTypeParam vehicleTypeParam = getParams();
		LatLng userLocation = vehicleTypeParam.getUserLocation();
		StringBuilder destLocAddress = new StringBuilder();
		// Maps the position of a destination in the request to the index of its vehicle type in
		// the list. For counts ["2 Nos","0 Nos","5 Nos"], the destinations are A|C| and the map is
		// {0→0, 1→2}.
		SparseIntArray vehicleTypePosition = new SparseIntArray();
		List<VehicleType> vehicleTypeList = response.getVehicleTypes();
		Log.i("CabService", "******** START Calculate Free Cabs ************");
		// index walks the whole list, while position advances only for types that are added as
		// destinations, which keeps both counters aligned with the map.
		for(int index = 0, position = 0; index < vehicleTypeList.size(); index++) {
			VehicleType vehicleType = 	vehicleTypeList.get(index);
			// charAt(0) widens the first character to its int code, which is the value the check
			// below compares.
			int nearestCabCount = vehicleType.getNearestCabsCount().charAt(0);
			Log.i("CabService",vehicleType.getDescription()+ " cabCount ->"+nearestCabCount);
			/*Only vehicle types whose cab count does not start with '0' get a Google drive time*/
			if(nearestCabCount != 48) {
				destLocAddress.append(vehicleType.getDriverLatitude());
				destLocAddress.append(",");
				destLocAddress.append(vehicleType.getDriverLongitude());
				destLocAddress.append("|");
				vehicleTypePosition.put(position++, index);
			}
		}

		// If every type has a count starting with '0', no external call is made and the first
		// delivery stands.
		if(destLocAddress.length() > 0) {

			// The client is closed in the finally block on every path, including the early return
			// and caught exceptions.
			AndroidHttpClient httpClient = AndroidHttpClient.newInstance("CabService");
			try {

				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("origins", userLocation.latitude+","+userLocation.longitude));
				params.add(new BasicNameValuePair("destinations", destLocAddress.toString()));
				String googleDistanceMatrixUrl = "https://maps.googleapis.com/maps/api/distancematrix/json?"
						+ URLEncodedUtils.format(params, "utf-8");
				Log.d("CabService", "Google Url ->"+ googleDistanceMatrixUrl);
				Log.d("CabService", "vehicleTypePosition ->" + vehicleTypePosition);
				HttpGet googleDistanceMatrixGetRequest = new HttpGet(googleDistanceMatrixUrl);
				final HttpResponse httpResponse     = httpClient.execute(googleDistanceMatrixGetRequest);
				final JSONObject googleResponseJson = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
				JSONArray distanceResRows           = googleResponseJson.getJSONArray("rows");
				String googleStatus                 = googleResponseJson.getString("status");
				// When the quota is exceeded, the method returns without a second delivery, so the
				// list keeps the server's times.
				if(!TextUtils.isEmpty(googleStatus) && googleStatus.equalsIgnoreCase("OVER_QUERY_LIMIT")) {
					return;
				}
				// A single origin yields one row, whose elements follow the order of the
				// destinations, so elementIndex matches position.
				if(distanceResRows.length() > 0) {
					JSONObject distanceElementsObj = distanceResRows.getJSONObject(0);
					JSONArray distanceElements     = distanceElementsObj.getJSONArray("elements");
					for(int elementIndex = 0; elementIndex < distanceElements.length(); elementIndex++) {
						VehicleType vehicleType       = vehicleTypeList.get(vehicleTypePosition.get(elementIndex));
						JSONObject distanceElement    = distanceElements.getJSONObject(elementIndex);
						String responseStatus         = distanceElement.getString("status");
						// A destination Google cannot route to is shown as having no cabs.
						if(!responseStatus.equalsIgnoreCase("OK")) {
							vehicleType.setNearestCabsCount("0 Nos");
							vehicleType.setNearestCabTime("0 Mins");
						}else {
							JSONObject duration = distanceElement.getJSONObject("duration");
							System.out.println("MINS VALUE "+duration.getLong("value"));
							// The duration value is given in seconds.
							long timeLimit = duration.getLong("value");
							// A multiplier of zero or less is treated as 1. For example, 600 s ×
							// 1.5 = 900 s.
							float timeCalculation = timeLimit*(vehicleType.getMultipleTime()>0.0f?vehicleType.getMultipleTime():1.0f);
							System.out.println("TIME CALCULATION "+timeCalculation);
							// 900 / 60 rounds to 15, which gives "15Mins". 100 s rounds to 2,
							// which gives "3 Mins". Anything over 30 gives "No cab".
							int timeFinalValue = Math.round(timeCalculation/60);
							Log.i("@@@@ TIME VALUE ",vehicleType.getDescription()+" "+timeFinalValue+""+"");
							vehicleType.setNearestCabTime((timeFinalValue < 3?"3 Mins":(timeFinalValue > 30?"No cab":timeFinalValue+"Mins")));
						}
					}
					// The list is delivered a second time with the times edited in place.
					deliverResponse(response);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}catch (JSONException e) {
				e.printStackTrace();
			}finally {
				httpClient.close();
			}
		}
	}
}
