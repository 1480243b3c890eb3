/*
 * Sends changes to an existing water order as a multipart POST. The body carries a fixed wsid part
 * plus the order id, the new delivery time, the location and the changed products, all taken from
 * WaterBookingEditParams. It follows the same request and callback flow as the booking
 * transaction: Volley calls back onResponse or onErrorResponse on this object, and either way a
 * WaterEditBookingResponse goes to deliverResponse. The params must be set before
 * getVolleyRequest, because the body is built while the request is constructed.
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
import taxi.sixcrore.customer.transaction.params.WaterBookingEditParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.waterplant.Products;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterEditBookingResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

public class WaterEditBookingTransaction extends AbstractTransaction<WaterBookingEditParams, WaterEditBookingResponse> {
    Gson gson = new Gson();

    @Override
    public int onPreExecute() {
        return 1;
    }

    @Override
    public GsonRequest<WaterEditBookingResponse> getVolleyRequest() {
        return new GsonRequest<WaterEditBookingResponse>(getBookingURL(), WaterEditBookingResponse.class, null, this, this, getPostValues()) {
            @Override
            protected Response<WaterEditBookingResponse> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
    }

    private MultipartEntity getPostValues() {

        WaterBookingEditParams assignParams = getParams();
        // Prints the order id to standard output; a null params object would already throw here.
        System.out.println("FSO "+assignParams.getWaterOrderId());
        MultipartEntity mBuilder = new MultipartEntity();
        try {

            mBuilder.addPart("wsid", new StringBody("33"));

            mBuilder.addPart("customer_id", new StringBody(assignParams.getUserId()));

            // order_id names the existing order the changes apply to, unlike the new-booking body,
            // which has no order id.
            mBuilder.addPart("order_id", new StringBody(assignParams.getWaterOrderId()));

            mBuilder.addPart("delivery_date", new StringBody(assignParams.getDeliveryDateTime()));


            mBuilder.addPart("latitude", new StringBody(String.valueOf(assignParams.getUserLocation().latitude)));

            mBuilder.addPart("longitude", new StringBody(String.valueOf(assignParams.getUserLocation().longitude)));

            mBuilder.addPart("address", new StringBody(assignParams.getLocationValue()));


            // Each changed product is serialized with the shared gson field and added under the
            // repeated name bookingchanges[], one part per product in list order. An empty list
            // sends no change parts.
            for (Products products : assignParams.getProductsList()) {
                mBuilder.addPart("bookingchanges[]", new StringBody(gson.toJson(products)));
            }

            // Logs the URL, the entity's toString and the coordinates at error level.
            Log.e("@@@EDITCabApp", "EDIT" + getBookingURL() + " " + mBuilder.toString() + " wsid 33  "
                    + assignParams.getUserLocation().latitude + assignParams.getUserLocation().longitude);


        } catch (UnsupportedEncodingException e) {
            // A failed StringBody leaves the entity holding only the parts added before the
            // failure, and it is still sent.
            e.printStackTrace();
        }
        return mBuilder;
    }

    @Override
    public void onResponse(WaterEditBookingResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // The caller sees only FAIL; the VolleyError is handled by the superclass and not copied
        // into the response.
        WaterEditBookingResponse response = new WaterEditBookingResponse(TransactionResult.FAIL);
        deliverResponse(response);
    }

    private String getBookingURL() {
        // The query string is empty; the wsid and all other values travel in the multipart body.
        return "http://water.example/WaterDistribution/EndPoint.php?";
    }
}
