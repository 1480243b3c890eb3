/*
 * Cancels a water order with a GET request whose query carries the customer id, order id and
 * reason id from the WaterBookingParams given to this transaction. Volley calls back onResponse or
 * onErrorResponse on this object, and either way a WaterCancelResponse reaches deliverResponse.
 * The URL is built inside getVolleyRequest, so the params must be set before the request is
 * created.
 */
package taxi.sixcrore.customer.transaction.waterplant;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.WaterBookingParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterCancelResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

public class WaterBookingCancelTransaction extends AbstractTransaction<WaterBookingParams, WaterCancelResponse> {
    Gson gson = new Gson();

    @Override
    public int onPreExecute() {
        return 1;
    }

    @Override
    public GsonRequest<WaterCancelResponse> getVolleyRequest() {
        return new GsonRequest<WaterCancelResponse>(getWatercancelUrl(), WaterCancelResponse.class, null, this, this) {
            @Override
            protected Response<WaterCancelResponse> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
    }

    @Override
    public void onResponse(WaterCancelResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Any network or parse error becomes a FAIL response, and the error's own message is
        // dropped.
        WaterCancelResponse response = new WaterCancelResponse(TransactionResult.FAIL);
        deliverResponse(response);
    }

    private String getWatercancelUrl() {

        // If no params were set, the first getter call on cancelparams throws a
        // NullPointerException while the request is being built.
        WaterBookingParams cancelparams = getParams();

        List<BasicNameValuePair> params = new LinkedList<>();

        params.add(new BasicNameValuePair("customer_id", cancelparams.getUserId()));

        params.add(new BasicNameValuePair("order_id", cancelparams.getWaterOrderId()));

        params.add(new BasicNameValuePair("reason_id", cancelparams.getReasonId()));


        // The LinkedList keeps insertion order, so customer 12, order 7 and reason 3 give a query
        // ending in wsid=32&customer_id=12&order_id=7&reason_id=3.
        return "http://water.example/WaterDistribution/EndPoint.php?wsid=32&" + URLEncodedUtils.format(params, "utf-8");
    }
}
