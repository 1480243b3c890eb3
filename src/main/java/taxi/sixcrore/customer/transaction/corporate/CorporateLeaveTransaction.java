/*
 * Sends a category, taken from the shift field of CorporateParams, together with a mobile number
 * to the levaename endpoint, and parses the reply into a LeaveResponse. getVolleyRequest checks
 * connectivity and then builds a GET request from getShiftUrl. The same object handles Volley's
 * success and error callbacks, so every outcome reaches the receiver through deliverResponse.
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
import taxi.sixcrore.customer.transaction.response.corporate.LeaveResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class CorporateLeaveTransaction extends AbstractTransaction<CorporateParams, LeaveResponse>
{

    @Override
    public Request<LeaveResponse> getVolleyRequest()
    {
        // Null is returned when there is no network; that case has been reported to the receiver
        // already.
        GsonRequest<LeaveResponse> leaveResponseGsonRequest = null;
        if (ConnectionUtils.isNetworkAvailable(getContext()))
        {
            leaveResponseGsonRequest = new GsonRequest<>(
                    getShiftUrl(),
                    LeaveResponse.class,
                    null,
                    this,
                    this
            );
        }
        else
        {
            // Short-circuits the offline case with a NO_NETWORK_CONNECTION result.
            deliverResponse(new LeaveResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return leaveResponseGsonRequest;
    }

    @Override
    public void onResponse(LeaveResponse shiftResponse)
    {
        deliverResponse(shiftResponse);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        TransactionResult failResult = TransactionResult.FAIL;
        // Keeps the Volley error text with the failure so it reaches the receiver inside the
        // LeaveResponse.
        failResult.setMessage(error.getMessage());
        deliverResponse(new LeaveResponse(failResult));
    }

    private String getShiftUrl()
    {
        CorporateParams cancelbookingFilter = getParams();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("category", cancelbookingFilter.getShift()));
        params.add(new BasicNameValuePair("mobile", cancelbookingFilter.getMobile()));

        // Category precedes mobile; for example, "A" and "98" encode as "category=A&mobile=98".
        String paramString = URLEncodedUtils.format(params, "utf-8");

        return "http://www.fleetapi.example/CORPORATE/Mobile/levaename.php?" + paramString;
    }
}
