/*
 * Requests driver tracking data for one mobile number and parses the reply into a
 * CorporateTrackDriverList. getVolleyRequest checks connectivity and builds a GET request from
 * getShiftUrl, whose only input is the mobile from the base class params. This object acts as both
 * Volley listeners, so success and failure each come back here and are forwarded through
 * deliverResponse.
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
import taxi.sixcrore.customer.transaction.response.corporate.CorporateTrackDriverList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class CorporateTrackingTransaction extends AbstractTransaction<CorporateParams, CorporateTrackDriverList>
{

    @Override
    public Request<CorporateTrackDriverList> getVolleyRequest()
    {
        // Null is returned when offline, and the no-network list has already been delivered in
        // that case.
        GsonRequest<CorporateTrackDriverList> trackDriverListGsonRequest = null;
        if (ConnectionUtils.isNetworkAvailable(getContext()))
        {
            trackDriverListGsonRequest = new GsonRequest<>(
                    getShiftUrl(),
                    CorporateTrackDriverList.class,
                    null,
                    this,
                    this
            );
        }
        else
        {
            // Reports the lack of connection at once instead of attempting a tracking call.
            deliverResponse(new CorporateTrackDriverList(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return trackDriverListGsonRequest;
    }

    @Override
    public void onResponse(CorporateTrackDriverList corporateDriverList)
    {
        deliverResponse(corporateDriverList);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        TransactionResult failResult = TransactionResult.FAIL;
        // The Volley error text is kept on the failure result that goes into an empty driver list.
        failResult.setMessage(error.getMessage());
        deliverResponse(new CorporateTrackDriverList(failResult));
    }


    private String getShiftUrl()
    {
        CorporateParams cancelbookingFilter = getParams();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("mobile", cancelbookingFilter.getMobile()));

        // Encodes the single mobile pair, so "98 76" becomes "mobile=98+76".
        String paramString = URLEncodedUtils.format(params, "utf-8");

        return "http://www.fleetapi.example/CORPORATE/Mobile/tracking.php?" + paramString;
    }
}
