/*
 * Fetches a user's shared-earning history and hands it to the AbstractTransaction listener through
 * deliverResponse. run() first checks a freshly created MyEarningHistoryList and delivers it at
 * once if its list is non-empty; otherwise it queues the Gson-parsed request from getVolleyRequest
 * on the TransactionManager's shared Volley queue. Each outcome (parsed reply, Volley error or no
 * connection) ends in one deliverResponse call, and failures arrive as a TransactionResult inside
 * an otherwise empty MyEarningHistoryList.
 */
package taxi.sixcrore.customer.transaction.wallet;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.EarningsHistoryParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.wallet.MyEarningHistoryList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

import static taxi.sixcrore.customer.transaction.utils.TransactionConstants.BASE_URL;

public class EarnHistoryTransaction extends AbstractTransaction<EarningsHistoryParam, MyEarningHistoryList> {

    /**
     * Reports POST as this transaction's method, though the user id still travels in the query
     * string built by getEarnHistoryUrl.
     */
    @Override
    public int onPreExecute() {
        return Request.Method.POST;
    }

    @Override
    public void run() {
        MyEarningHistoryList earningAmountList = new MyEarningHistoryList();
        if (!earningAmountList.getHistoryList().isEmpty()) {
            deliverResponse(earningAmountList);
        } else {
            // A null request means getVolleyRequest has already delivered the no-network result,
            // so nothing is queued.
            Request<MyEarningHistoryList> request = getVolleyRequest();
            if (request != null) {
                TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance()).getVolleyQueue().add(request);
            }
        }
    }

    @Override
    public Request<MyEarningHistoryList> getVolleyRequest() {
        GsonRequest<MyEarningHistoryList> request = null;
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            // Passing this as both listeners sends Volley's callback to onResponse or
            // onErrorResponse below.
            request = new GsonRequest<MyEarningHistoryList>(getEarnHistoryUrl(), MyEarningHistoryList.class, null,this, this) {

                @Override
                protected Response<MyEarningHistoryList> parseNetworkResponse(NetworkResponse response) {

                    // Delegates to GsonRequest's parsing unchanged, so onResponse receives exactly
                    // what Gson produced from the body.
                    Response<MyEarningHistoryList> earningAmountResponse = super.parseNetworkResponse(response);

                    return earningAmountResponse;
                }
            };

        } else {

            // Delivered synchronously here, before the method returns null to run().
            deliverResponse(new MyEarningHistoryList(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return request;
    }


    @Override
    public void onResponse(MyEarningHistoryList vehicleIndicatorBean) {


        deliverResponse(vehicleIndicatorBean);

    }

    @Override
    public void onErrorResponse(VolleyError errorError) {
        // Copies the VolleyError message into the FAIL result the listener receives; the message
        // is null when the error was created without one.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(errorError.getMessage());


        deliverResponse(new MyEarningHistoryList(result));


    }

    private String getEarnHistoryUrl() {
        EarningsHistoryParam earningHistoryParam = getParams();

        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("USER_ID", earningHistoryParam.getUserId()));


        // Rebuilds locally the same path as TransactionConstants.EARNINGHISTORY_URL instead of
        // reading that field.
        final String EARNINGHISTORY_URL = BASE_URL + "_Groups_6/MobileShareEarnHistory.php?";


        // getParams() must be set before run(), since getUserId() is read here. URLEncodedUtils
        // form-encodes the pair, so a user id of "a&b b" becomes USER_ID=a%26b+b after the "?".
        return EARNINGHISTORY_URL + URLEncodedUtils.format(params, "utf-8");
    }
}
