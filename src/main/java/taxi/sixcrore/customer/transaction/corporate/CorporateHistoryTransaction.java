/*
 * Loads the booking history for one mobile number and parses the JSON reply into a
 * CorporateHistoryResponseList. getVolleyRequest gives up early when there is no network;
 * otherwise it builds a GET request whose URL comes from getShiftUrl and the params held by the
 * base class. This object is passed as both listeners, so Volley's success or error callback comes
 * back to it and is turned into a single deliverResponse.
 */
package taxi.sixcrore.customer.transaction.corporate;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.CorporateParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.corporate.CorporateHistoryResponseList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class CorporateHistoryTransaction extends AbstractTransaction<CorporateParams, CorporateHistoryResponseList>
{

    @Override
    public Request<CorporateHistoryResponseList> getVolleyRequest()
    {
        // Left null on the offline path, where the result is delivered directly instead of through
        // Volley.
        GsonRequest<CorporateHistoryResponseList> historyResponseGsonRequest = null;
        if (ConnectionUtils.isNetworkAvailable(getContext()))
        {
            historyResponseGsonRequest = new GsonRequest<>(
                    getShiftUrl(),
                    CorporateHistoryResponseList.class,
                    null,
                    this,
                    this
            );
        }
        else
        {
            // The receiver gets a NO_NETWORK_CONNECTION result, and no request is created.
            deliverResponse(new CorporateHistoryResponseList(TransactionResult.NO_NETWORK_CONNECTION));
        }

        return historyResponseGsonRequest;
    }

    @Override
    public void onResponse(CorporateHistoryResponseList shiftResponse)
    {
        deliverResponse(shiftResponse);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        TransactionResult failResult = TransactionResult.FAIL;
        // Puts the Volley error message on the failure result before it is wrapped in an empty
        // history list response.
        failResult.setMessage(error.getMessage());
        deliverResponse(new CorporateHistoryResponseList(failResult));
    }

    private String getShiftUrl()
    {
        CorporateParams cancelbookingFilter = getParams();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Mobile is the only query parameter, so the URL ends in a single "mobile=..." pair.
        params.add(new BasicNameValuePair("mobile", cancelbookingFilter.getMobile()));

        String paramString = URLEncodedUtils.format(params, "utf-8");

        return "http://www.fleetapi.example/CORPORATE/Mobile/history.php?" + paramString;
    }
}
