/*
 * Turns the user's stored coordinates into an address reply through a Volley request parsed by
 * Gson. getVolleyRequest builds the request URL from the location in the transaction params. With
 * no network it instead delivers a NO_NETWORK_CONNECTION response right away and returns null. On
 * success, onResponse copies that same params location onto the parsed reply before passing it on.
 * On a Volley error, a FAIL result carrying the error message is delivered. Both paths read
 * getParams(), so the params must stay set from request building until the reply arrives.
 */
package taxi.sixcrore.customer.transaction.postalcode;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.PostalCodeParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.getpostalcode.PostalCodeResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class PostalCodeTransaction extends AbstractTransaction<PostalCodeParams, PostalCodeResponse> {

    @Override
    public Request<PostalCodeResponse> getVolleyRequest() {
        GsonRequest<PostalCodeResponse> request = null;
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            request = new GsonRequest<PostalCodeResponse>(
                    getPostalCodeUrl(),
                    PostalCodeResponse.class, null, this, this) {

                @Override
                protected Response<PostalCodeResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            Log.e("RideApp", "Error->Booking-> No Network");
            // The failure is delivered before this method returns, so a null request means the
            // listener already has its outcome.
            deliverResponse(new PostalCodeResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return request;
    }

    @Override
    public void onResponse(PostalCodeResponse response) {
        PostalCodeParams params = getParams();

        // Attaches the coordinates the query was built from, so the receiver gets the address and
        // its point together.
        response.setNewLocation(params.getUserLocation());

        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError errorError) {
        TransactionResult result = TransactionResult.FAIL;
        // The Volley error's message may be null; it is stored on the FAIL result before that
        // result is wrapped in a new response.
        result.setMessage(errorError.getMessage());
        deliverResponse(new PostalCodeResponse(result));
    }


    private String getPostalCodeUrl() {
        PostalCodeParams params = getParams();
        // If both coordinates are exactly 0 the URL is null. Any other pair goes in through %s,
        // which prints each double in its plain string form: latitude 12.5 and longitude 77.25
        // give latlng=12.5,77.25.
        return (params.getUserLocation().latitude == 0 && params.getUserLocation().longitude == 0) ? null : String.format("http://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s&sensor=true",
                params.getUserLocation().latitude,
                params.getUserLocation().longitude);
    }


}
