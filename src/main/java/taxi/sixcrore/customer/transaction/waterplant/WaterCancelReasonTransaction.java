/*
 * Loads the list of cancellation reasons with a GET request, but first checks connectivity. When
 * offline, it delivers a NO_NETWORK_CONNECTION ReasonsResponse at once and returns null instead of
 * a request. On a Volley error it delivers a FAIL result that carries the error's message. The
 * WaterCancelReasonParams are never read, because the URL is built from fixed values.
 */
package taxi.sixcrore.customer.transaction.waterplant;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.WaterCancelReasonParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.common.reason.ReasonsResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class WaterCancelReasonTransaction extends AbstractTransaction<WaterCancelReasonParams, ReasonsResponse> {


    @Override
    public int onPreExecute() {
        return 1;
    }

    @Override
    public Request<ReasonsResponse> getVolleyRequest() {
        GsonRequest request;
        // getContext must already be available here, because the connectivity check needs it.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            request = new GsonRequest<>(getLogoutUrl(), ReasonsResponse.class, null, this, this);
        } else {
            ReasonsResponse reasonsResponse =
                    new ReasonsResponse(TransactionResult.NO_NETWORK_CONNECTION);
            deliverResponse(reasonsResponse);
            // The caller gets null only after the offline response has been delivered, so there is
            // no request to enqueue.
            request = null;
        }

        return request;
    }

    @Override
    public void onResponse(ReasonsResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError errorError) {
        TransactionResult result = TransactionResult.FAIL;
        // The VolleyError message, which may be null, is set on the FAIL value before it is
        // wrapped; super.onErrorResponse is not called on this path.
        result.setMessage(errorError.getMessage());
        ReasonsResponse logoutResponse = new ReasonsResponse(result);
        deliverResponse(logoutResponse);
    };

    private String getLogoutUrl() {
        List<BasicNameValuePair> params = new LinkedList<>();
        // The reason list is requested with a fixed user id
        params.add(new BasicNameValuePair("user_id", "6"));


        String sUrl= "http://water.example/WaterDistribution/EndPoint.php?wsid=18&"+ URLEncodedUtils.format(params, "utf-8");
        // Logs the full request URL at info level.
        Log.i("CabApp", "---> WATER Cancel Reason"+sUrl);
        return sUrl;
    }
}
