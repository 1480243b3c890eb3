/*
 * Places a new water order by POSTing a multipart form. The location, delivery time, contact
 * details and chosen products come from WaterBookingParams. The wsid travels as a form part rather
 * than in the query string, which is why getBookingURL ends in a bare '?'. Each product is sent as
 * its own JSON-encoded part. The parsed WaterBookingResponse, or a FAIL response on any Volley
 * error, goes to deliverResponse.
 */
package taxi.sixcrore.customer.transaction.waterplant;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.WaterBookingParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.waterplant.Products;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.PrefUtils;

public class WaterBookingTransaction extends AbstractTransaction<WaterBookingParams, WaterBookingResponse> {
    @Override
    public int onPreExecute() {
        return 1;
    }

    @Override
    public GsonRequest<WaterBookingResponse> getVolleyRequest() {
        // getPostValues runs here, while the request is built, so the params must already be set;
        // the extra last argument carries the multipart body.
        return new GsonRequest<WaterBookingResponse>(getBookingURL(), WaterBookingResponse.class, null, this, this, getPostValues()) {
            @Override
            protected Response<WaterBookingResponse> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
    }

    private MultipartEntity getPostValues() {

        // getUserLocation must not return null, because latitude and longitude are read from it
        // directly further down.
        WaterBookingParams assignParams = getParams();


        MultipartEntity mBuilder = new MultipartEntity();
        try {

            mBuilder.addPart("wsid", new StringBody("4"));

            mBuilder.addPart("customer_id", new StringBody(assignParams.getUserId()));

            mBuilder.addPart("latitude", new StringBody(String.valueOf(assignParams.getUserLocation().latitude)));

            mBuilder.addPart("longitude", new StringBody(String.valueOf(assignParams.getUserLocation().longitude)));

            mBuilder.addPart("address", new StringBody(assignParams.getLocationValue()));

            mBuilder.addPart("floor_type", new StringBody(String.valueOf(assignParams.getFloor())));


            mBuilder.addPart("delivery_date", new StringBody(assignParams.getDeliveryDateTime()));

            mBuilder.addPart("customer_name", new StringBody(assignParams.getDeliveryName()));

            mBuilder.addPart("customer_phone", new StringBody(assignParams.getDeliveryMobileNumber()));

            mBuilder.addPart("customer_email", new StringBody(assignParams.getUserEmail()));

            mBuilder.addPart("category", new StringBody("1"));


            // Every product is added under the same part name products[], so three products give
            // three products[] parts in list order. An empty list sends none, and a null list
            // throws a NullPointerException.
            for (Products products : assignParams.getProductsList()) {
                mBuilder.addPart("products[]", new StringBody(new Gson().toJson(products)));
            }

            // Logs the target URL and the booking details at error level each time the body is
            // built.
            Log.e("WATER CabApp", getBookingURL() + mBuilder.toString() + "    4 ID" + PrefUtils.getUserId() + " DATE" +
                    assignParams.getDeliveryDateTime() + "NAME" + assignParams.getDeliveryName() + " ," + assignParams.getDeliveryMobileNumber()
                    + " ADDRESS VALUE " + assignParams.getLocationValue() + String.valueOf(assignParams.getFloor()) + " LATLONG" + assignParams.getUserLocation().latitude + " ," + assignParams.getUserLocation().longitude);


        } catch (UnsupportedEncodingException e) {
            // If a StringBody cannot be created, the trace is printed and the entity is still
            // returned with only the parts added before that point.
            e.printStackTrace();
        }
        return mBuilder;
    }

    @Override
    public void onResponse(WaterBookingResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Errors reach the caller only as a FAIL result, without the VolleyError details.
        WaterBookingResponse response = new WaterBookingResponse(TransactionResult.FAIL);
        deliverResponse(response);
    }

    private String getBookingURL() {
        // The query string is empty; the server reads every value from the multipart body.
        return "http://water.example/WaterDistribution/EndPoint.php?";
    }
}
