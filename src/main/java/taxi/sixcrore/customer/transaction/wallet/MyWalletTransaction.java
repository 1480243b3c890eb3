/*
 * Loads a user's wallet offer amounts and passes them to the AbstractTransaction listener via
 * deliverResponse. run() delivers a newly built MyWalletList straight away when its
 * getWalletOfferAmunt() list is non-empty. Otherwise it queues the request from getVolleyRequest
 * on the TransactionManager's shared Volley queue. A missing network, a Volley error and a parsed
 * reply each end in deliverResponse, with failures wrapped as a TransactionResult in an empty
 * MyWalletList.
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
import taxi.sixcrore.customer.transaction.params.WalletofferAmountParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.wallet.MyWalletList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

import static taxi.sixcrore.customer.transaction.utils.TransactionConstants.BASE_URL;

public class MyWalletTransaction extends AbstractTransaction<WalletofferAmountParam, MyWalletList> {

    @Override
    public int onPreExecute() {
        return Request.Method.POST;
    }

    @Override
    public void run() {
        MyWalletList walletOfferAmountList = new MyWalletList();
        if (!walletOfferAmountList.getWalletOfferAmunt().isEmpty()) {
            deliverResponse(walletOfferAmountList);
        } else {
            // getVolleyRequest returns null only when offline, after it has already delivered
            // NO_NETWORK_CONNECTION.
            Request<MyWalletList> request = getVolleyRequest();
            if (request != null) {
                TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance()).getVolleyQueue().add(request);
            }
        }
    }

    @Override
    public Request<MyWalletList> getVolleyRequest() {
        GsonRequest<MyWalletList> request = null;
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            // Passing this twice routes Volley's success and failure callbacks to onResponse and
            // onErrorResponse.
            request = new GsonRequest<MyWalletList>(getWalletAmountUrl(), MyWalletList.class, null,this, this) {

                @Override
                protected Response<MyWalletList> parseNetworkResponse(NetworkResponse response) {

                    // Returns the superclass result as is; no fields are adjusted before delivery.
                    Response<MyWalletList> walletofferAmountResponse = super.parseNetworkResponse(response);

                    return walletofferAmountResponse;
                }
            };

        } else {

            deliverResponse(new MyWalletList(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return request;
    }


    @Override
    public void onResponse(MyWalletList myWalletList) {

        deliverResponse(myWalletList);

    }

    @Override
    public void onErrorResponse(VolleyError errorError) {
        // The listener sees FAIL carrying the VolleyError's message, which may be null.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(errorError.getMessage());


        deliverResponse(new MyWalletList(result));
    }

    private String getWalletAmountUrl() {
        WalletofferAmountParam tripCloseParam = getParams();

        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // getParams() must be non-null here; the id comes from the WalletofferAmountParam, not
        // from preferences.
        params.add(new BasicNameValuePair("USER_ID", tripCloseParam.getUserId()));


        final String WALLET_OFFER_AMOUNT_URL = BASE_URL + "CallTaxi/Mobile_Payment_Master.php?";


        // For example, USER_ID 7 yields the Mobile_Payment_Master.php script path followed by
        // "?USER_ID=7", with values form-encoded in UTF-8.
        return WALLET_OFFER_AMOUNT_URL + URLEncodedUtils.format(params, "utf-8");
    }
}
