/*
 * Asks a fixed endpoint for other business services near the user, sending the chosen category,
 * the user's coordinates and contact details as query parameters. getVolleyRequest builds a
 * GsonRequest that parses the reply into OtherServicesList, but only when a network is available.
 * When offline it delivers a NO_NETWORK_CONNECTION list itself and returns null. This object is
 * both the listener and the error listener, and both callbacks end in deliverResponse.
 */
package taxi.sixcrore.customer.transaction.business;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.BusinessTypeRegisterationParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.business.OtherServicesList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Other BusinessService response transaction
 */

public class OtherServicesTransaction
        extends AbstractTransaction<BusinessTypeRegisterationParam, OtherServicesList> {
    @Override
    public Request<OtherServicesList> getVolleyRequest() {
        GsonRequest<OtherServicesList> request;
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            request = new GsonRequest(getOtherServiceBusinessUrl(), OtherServicesList.class,
                    null,
                    this, this);
        } else {
            this.deliverResponse(
                    new OtherServicesList(TransactionResult.NO_NETWORK_CONNECTION));
            // No request exists in this branch, so the caller gets null after the offline response
            // has already been delivered.
            request = null;
        }
        return request;
    }

    @Override
    public void onResponse(OtherServicesList response) {
        // The parsed list is passed on as is, without touching its result or message.
        deliverResponse(response);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        // Failures are wrapped in a list object carrying FAIL and Volley's error message.
        this.deliverResponse(new OtherServicesList(result));
    }

    /**
     * getOtherServiceBusiness url
     */
    private String getOtherServiceBusinessUrl() {
        // Unlike registration, this request reads the location from the params object, so
        // getUserLocation must return a non-null location before the URL is built.
        BusinessTypeRegisterationParam businessRegisterationParam = getParams();
        List<BasicNameValuePair> params = new LinkedList<>();

        params.add(new BasicNameValuePair("Category", businessRegisterationParam.getCategoryOfBusiness()));
        params.add(new BasicNameValuePair("Current_long", String.valueOf(businessRegisterationParam.getUserLocation().getLongitude())));
        params.add(new BasicNameValuePair("Current_lat", String.valueOf(businessRegisterationParam.getUserLocation().getLatitude())));
        params.add(new BasicNameValuePair("UserId", businessRegisterationParam.getUserId()));
        params.add(new BasicNameValuePair("Username", businessRegisterationParam.getUsername()));
        params.add(new BasicNameValuePair("Mobileno", businessRegisterationParam.getMobilenumber()));
        params.add(new BasicNameValuePair("Current_address", businessRegisterationParam.getAddress()));

        // The same encoded URL is logged and then returned, so the log shows exactly what is
        // requested, with longitude placed before latitude.
        Log.i("CabService", "REQUEST->OTHER_SERVICE_BUSINESS_TYPES URL->http://www.cab-service.example/_Groups_6/other_response.php?" + URLEncodedUtils.format(params, "utf-8"));
        return "http://www.cab-service.example/_Groups_6/other_response.php?" + URLEncodedUtils.format(params, "utf-8");
    }
}
