/*
 * Fetches the product list from the water distribution endpoint with a GET request whose only
 * query value is the user id kept by PrefUtils. getVolleyRequest builds the request from
 * getProductURL and passes this object twice, so Volley calls back onResponse on success and
 * onErrorResponse on failure. Both paths end in deliverResponse, on failure with a FAIL response.
 */
package taxi.sixcrore.customer.transaction.waterplant;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.ProductParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.waterplant.ProductResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.PrefUtils;

public class ProductTransaction extends AbstractTransaction<ProductParams, ProductResponse> {
    @Override
    public int onPreExecute() {
        return 1;
    }

    @Override
    public Request<ProductResponse> getVolleyRequest() {
        // The anonymous subclass only defers to GsonRequest's parsing, so the JSON body is turned
        // into ProductResponse exactly as GsonRequest does it.
        return new GsonRequest<ProductResponse>(getProductURL(), ProductResponse.class, null, this, this) {
            @Override
            protected Response<ProductResponse> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
    }

    @Override
    public void onResponse(ProductResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // The VolleyError's details are not passed on; the caller only sees a FAIL result.
        ProductResponse biddingRequestResponse = new ProductResponse(TransactionResult.FAIL);
        deliverResponse(biddingRequestResponse);
    }


    private String getProductURL() {
        List<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("user_id", PrefUtils.getUserId()));

        // URLEncodedUtils.format percent-encodes each pair as UTF-8 and joins the pairs with '&',
        // so a user id of 42 gives a query ending in wsid=3&user_id=42.
        return "http://water.example/WaterDistribution/EndPoint.php?wsid=3&" + URLEncodedUtils.format(params, "utf-8");
    }
}
