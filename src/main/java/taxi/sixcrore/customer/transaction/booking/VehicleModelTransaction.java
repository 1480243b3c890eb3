/*
 * Requests the vehicle models available at the user's pickup point for a given vehicle type code
 * and delivers the Gson-parsed VehicleModelList. This transaction makes no connectivity check, so
 * getVolleyRequest always returns a request. The query carries only pickup coordinates, fixed drop
 * coordinates and the type code. Success results are delivered unchanged, and Volley errors are
 * delivered as a FAIL result that carries the message.
 */
package taxi.sixcrore.customer.transaction.booking;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.VehicleModelParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.booking.VehicleModelList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

public class VehicleModelTransaction extends AbstractTransaction<VehicleModelParam,VehicleModelList> {
	
	@Override
	public int onPreExecute() {
		return 1;
	}

	@Override
	public Request<VehicleModelList> getVolleyRequest() {
		GsonRequest<VehicleModelList> request = new GsonRequest<VehicleModelList>(getVehicleModelUrl(), VehicleModelList.class, null, this, this);
		return request;
	}

	@Override
	public void onResponse(VehicleModelList response) {
		VehicleModelParam params = getParams();
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError errorError) {
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(errorError.getMessage());
		deliverResponse(new VehicleModelList(result));
	}

	/**
	 * Drop latitude and longitude are always sent as "0.0" because only the pickup point is known
	 * here. The coordinates pass through String.valueOf, so 13.05 is sent as "13.05".
	 */
	private String getVehicleModelUrl(){

		VehicleModelParam vehicleModelParam = getParams();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("PICKLATITUDE", String.valueOf(vehicleModelParam.getUserPickupPoint().latitude)));
		params.add(new BasicNameValuePair("PICKLONGITUDE", String.valueOf(vehicleModelParam.getUserPickupPoint().longitude)));
		params.add(new BasicNameValuePair("DROPLATITUDE", "0.0"));
		params.add(new BasicNameValuePair("DROPLONGITUDE", "0.0"));
		// The code is converted with String.valueOf, so it is sent as its decimal text.
		params.add(new BasicNameValuePair("VEHICLECODE", String.valueOf(vehicleModelParam.getVehicleTypeCode())));
		params.add(new BasicNameValuePair("CATEGORY", "ANDROID"));
		return "http://www.cabservice.example/CallTaxi/Mobile_Vehicle_Type_Android_36.php?"
				+ URLEncodedUtils.format(params, "utf-8");
	}

}
