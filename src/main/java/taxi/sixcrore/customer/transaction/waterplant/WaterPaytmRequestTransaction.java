/*
 * Reports a payment gateway's result to the server's payment-response script as a multipart POST.
 * getPaymentParams copies each field of PaytmParams into an upper-case form part, swapping null or
 * empty values for an empty string, so the same set of parts is always sent. Volley calls back
 * onResponse or onErrorResponse on this object, and the parsed PaytmResponse, or a FAIL response,
 * is passed on through deliverResponse. The body is built while getVolleyRequest constructs the
 * request, so the params must be set beforehand.
 */
package taxi.sixcrore.customer.transaction.waterplant;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.PaytmParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.waterplant.PaytmResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

public class WaterPaytmRequestTransaction extends AbstractTransaction<PaytmParams, PaytmResponse> {
    Gson gson = new Gson();

    @Override
    public int onPreExecute() {
        return 1;
    }

    @Override
    public GsonRequest<PaytmResponse> getVolleyRequest() {
        // The URL has no query string; the wsid and all payment values go in the body from
        // getPaymentParams.
        return new GsonRequest<PaytmResponse>(getPaymentUpdateURL(), PaytmResponse.class, null, this, this, getPaymentParams()) {
            @Override
            protected Response<PaytmResponse> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
    }

    @Override
    public void onResponse(PaytmResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // This is the same PaytmResponse type as the import, written with its full name.
        taxi.sixcrore.customer.transaction.response.waterplant.PaytmResponse response =
                new taxi.sixcrore.customer.transaction.response.waterplant.PaytmResponse(TransactionResult.FAIL);
        deliverResponse(response);
    }

    private MultipartEntity getPaymentParams() {

        MultipartEntity params = new MultipartEntity();
        // A null params object makes the first getter call throw a NullPointerException.
        PaytmParams paytmParams = getParams();

        try {

            params.addPart("wsid", new StringBody("1"));

            // TextUtils.isEmpty is true for both null and "", so a status of null or "" goes out
            // as STATUS with an empty value, while a status of "OK" is sent unchanged.
            params.addPart("STATUS", new StringBody(!TextUtils.isEmpty(paytmParams.getStatus()) ? paytmParams.getStatus() : ""));

            params.addPart("BANKNAME", new StringBody((!TextUtils.isEmpty(paytmParams.getBankName()) ? paytmParams.getBankName() : "")));

            params.addPart("ORDERID", new StringBody((!TextUtils.isEmpty(paytmParams.getOrderID()) ? paytmParams.getOrderID() : "")));

            params.addPart("TXNAMOUNT", new StringBody((!TextUtils.isEmpty(paytmParams.getTransactionAmount()) ? paytmParams.getTransactionAmount() : "")));

            params.addPart("TXNDATE", new StringBody((!TextUtils.isEmpty(paytmParams.getTransactionDate()) ? paytmParams.getTransactionDate() : "")));

            params.addPart("TXNTYPE", new StringBody((!TextUtils.isEmpty(paytmParams.getTransactionType()) ? paytmParams.getTransactionType() : "")));

            params.addPart("MID", new StringBody((!TextUtils.isEmpty(paytmParams.getMerchantID()) ? paytmParams.getMerchantID() : "")));

            params.addPart("TXNID", new StringBody((!TextUtils.isEmpty(paytmParams.getTransactionID()) ? paytmParams.getTransactionID() : "")));

            params.addPart("RESPCODE", new StringBody((!TextUtils.isEmpty(paytmParams.getResponseCode()) ? paytmParams.getResponseCode() : "")));
            // Parts are written to the body in the order of these addPart calls, each under its
            // fixed upper-case name.
            params.addPart("PAYMENTMODE", new StringBody((!TextUtils.isEmpty(paytmParams.getPaymentMode()) ? paytmParams.getPaymentMode() : "")));
            params.addPart("BANKTXNID", new StringBody(!TextUtils.isEmpty(paytmParams.getBankTransactionID()) ? paytmParams.getBankTransactionID() : ""));
            params.addPart("CURRENCY", new StringBody((!TextUtils.isEmpty(paytmParams.getCurrencyType()) ? paytmParams.getCurrencyType() : "")));
            params.addPart("GATEWAYNAME", new StringBody((!TextUtils.isEmpty(paytmParams.getGateWayName()) ? paytmParams.getGateWayName() : "")));
            params.addPart("RESPMSG", new StringBody((!TextUtils.isEmpty(paytmParams.getResponseMessage()) ? paytmParams.getResponseMessage() : "")));
            params.addPart("CUSTOMERID", new StringBody((!TextUtils.isEmpty(paytmParams.getCustomerID()) ? paytmParams.getCustomerID() : "")));
            params.addPart("CUSTOMERMOBILE", new StringBody((!TextUtils.isEmpty(paytmParams.getCustomerMobile()) ? paytmParams.getCustomerMobile() : "")));
            params.addPart("EMAIL", new StringBody((!TextUtils.isEmpty(paytmParams.getCustomerEmailID()) ? paytmParams.getCustomerEmailID() : "")));
            params.addPart("CUSTOMER_NAME", new StringBody((!TextUtils.isEmpty(paytmParams.getCustomerName()) ? paytmParams.getCustomerName() : "")));
            // Logs the raw getter values, not the defaulted ones, so a missing name prints as
            // "null".
            Log.v("NAME ", paytmParams.getCustomerName() + " " + paytmParams.getCustomerEmailID() + " " + paytmParams.getCustomerID());
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure, the trace is printed and the entity keeps only the parts
            // added before it.
            e.printStackTrace();
        }

        return params;
    }

    private String getPaymentUpdateURL() {
        return "http://water.example/WaterDistribution/Payment/PaymentResponse.php";
    }
}
