/*
 * Refreshes the user's wallet share amount and passes the parsed WalletRefreshResponse to the
 * AbstractTransaction listener through deliverResponse. Only getVolleyRequest and the two Volley
 * callbacks are overridden here, so queuing and the method choice come from AbstractTransaction.
 * The user id is read from PrefUtils rather than from the WalletRefreshAmountParams object.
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

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.WalletRefreshAmountParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.wallet.WalletRefreshResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;

import static taxi.sixcrore.customer.transaction.utils.TransactionConstants.BASE_URL;

public class WalletAmountRefreshTransaction extends AbstractTransaction<WalletRefreshAmountParams, WalletRefreshResponse> {


    @Override
    public Request<WalletRefreshResponse> getVolleyRequest() {

        GsonRequest<WalletRefreshResponse> request = null;
        // When offline, the NO_NETWORK_CONNECTION result is delivered at once and null is
        // returned, so whatever queues the request must skip a null.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            request = new GsonRequest<WalletRefreshResponse>(getWalletUrl(), WalletRefreshResponse.class, null,this, this) {

                @Override
                protected Response<WalletRefreshResponse> parseNetworkResponse(NetworkResponse response) {

                    // Plain delegation: the Gson-parsed WalletRefreshResponse goes to onResponse
                    // untouched.
                    Response<WalletRefreshResponse> logoutResponse = super.parseNetworkResponse(response);

                    return logoutResponse;
                }
            };

        } else {

            deliverResponse(new WalletRefreshResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return request;
    }


    @Override
    public void onResponse(WalletRefreshResponse amountBean) {


        deliverResponse(amountBean);

    }

    @Override
    public void onErrorResponse(VolleyError errorError) {
        // Wraps the VolleyError message, possibly null, in a FAIL result, so the listener always
        // gets a WalletRefreshResponse rather than an exception.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(errorError.getMessage());


        deliverResponse(new WalletRefreshResponse(result));


    }

    private String getWalletUrl() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The key here is UserName, not USER_ID as in the other wallet calls. Its value is the
        // stored user id from PrefUtils, so the params object is not consulted.
        params.add(new BasicNameValuePair("UserName", PrefUtils.getUserId()));

        final String WALLET_REFRESH_URL = BASE_URL + "CallTaxi/Mobile_Share_Amount.php?";

        // URLEncodedUtils form-encodes the pair in UTF-8; for example, a stored id of "x y" gives
        // UserName=x+y after the "?".
        return WALLET_REFRESH_URL + URLEncodedUtils.format(params, "utf-8");
    }

}
