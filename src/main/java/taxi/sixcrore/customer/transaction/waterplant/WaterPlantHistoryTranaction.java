/*
 * Fetches the customer's water order history with a GET request that carries the customer id and
 * email from PrefUtils. It checks connectivity first: when offline, it delivers a
 * NO_NETWORK_CONNECTION response at once and returns null instead of a request. Volley errors
 * become a FAIL result carrying the error message. The WaterPlantParams are never read, and since
 * onPreExecute is not overridden, the base class behaviour applies.
 */
package taxi.sixcrore.customer.transaction.waterplant;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.WaterPlantParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterPlantHistoryListResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;

public class WaterPlantHistoryTranaction extends AbstractTransaction<WaterPlantParams, WaterPlantHistoryListResponse> {

    @Override
    public Request<WaterPlantHistoryListResponse> getVolleyRequest() {
        GsonRequest request;
        // getContext must already be available for the connectivity check.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            request = new GsonRequest<>(getWaterplantHistoryUrl(), WaterPlantHistoryListResponse.class, null, this, this);
        } else {
            WaterPlantHistoryListResponse waterPlantHistoryListResponse =
                    new WaterPlantHistoryListResponse(TransactionResult.NO_NETWORK_CONNECTION);
            deliverResponse(waterPlantHistoryListResponse);
            // Returns null only after the offline response has been delivered, so the caller has
            // no request to enqueue.
            request = null;
        }

        return request;
    }

    @Override
    public void onResponse(WaterPlantHistoryListResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError errorError) {
        TransactionResult result = TransactionResult.FAIL;
        // The error message, which may be null, is set on the FAIL value; super.onErrorResponse is
        // not called.
        result.setMessage(errorError.getMessage());
        WaterPlantHistoryListResponse waterPlantHistoryListResponse =
                new WaterPlantHistoryListResponse(result);
        deliverResponse(waterPlantHistoryListResponse);
    }
    /**
     * This stray semicolon is an empty member declaration and has no effect.
     */
    ;

    private String getWaterplantHistoryUrl() {

        List<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("customer_id", PrefUtils.getUserId()));
        params.add(new BasicNameValuePair("customer_email", PrefUtils.getUserEmail()));

        return "http://water.example/WaterDistribution/EndPoint.php?wsid=31&" + URLEncodedUtils.format(params, "utf-8");
    }
}
