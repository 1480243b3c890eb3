/*
 * Fetches tracking data for one water order with a GET request. The customer id comes from
 * PrefUtils and the order id from the WaterBookingParams. It checks connectivity first: when
 * offline, it delivers a NO_NETWORK_CONNECTION response at once and returns null instead of a
 * request. Volley errors become a FAIL result carrying the error message. Only the order id is
 * read from the params, so the other fields of WaterBookingParams play no part here.
 */
package taxi.sixcrore.customer.transaction.waterplant;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.WaterBookingParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterPlantTrackListResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;

public class WaterPlantTrackingTransaction extends AbstractTransaction<WaterBookingParams, WaterPlantTrackListResponse> {

    @Override
    public Request<WaterPlantTrackListResponse> getVolleyRequest() {
        GsonRequest request;
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            // getTrackingListUrl runs only when a network is available, so the params are not read
            // on the offline path.
            request = new GsonRequest<>(getTrackingListUrl(), WaterPlantTrackListResponse.class, null, this, this);
        } else {
            WaterPlantTrackListResponse errorResponse =
                    new WaterPlantTrackListResponse(TransactionResult.NO_NETWORK_CONNECTION);
            deliverResponse(errorResponse);
            // A null request means the offline response has already been delivered.
            request = null;
        }

        return request;
    }

    @Override
    public void onResponse(WaterPlantTrackListResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError errorError) {
        TransactionResult result = TransactionResult.FAIL;
        // The VolleyError message, which may be null, is set on the FAIL value;
        // super.onErrorResponse is not called.
        result.setMessage(errorError.getMessage());
        WaterPlantTrackListResponse waterPlantTrackListResponse =
                new WaterPlantTrackListResponse(result);
        deliverResponse(waterPlantTrackListResponse);
    }
    ;

    private String getTrackingListUrl() {
        // The params must be set before getVolleyRequest; otherwise getWaterOrderId throws a
        // NullPointerException.
        WaterBookingParams trackingfilter = getParams();
        List<BasicNameValuePair> params = new LinkedList<>();
        // The customer id here comes from PrefUtils, not from the params, even though the params
        // type also provides one.
        params.add(new BasicNameValuePair("customer_id", PrefUtils.getUserId()));

        params.add(new BasicNameValuePair("order_id", trackingfilter.getWaterOrderId()));

        // Customer 12 and order 7 give a query ending in wsid=38&customer_id=12&order_id=7.
        return "http://water.example/WaterDistribution/EndPoint.php?wsid=38&" + URLEncodedUtils.format(params, "utf-8");
    }
}
