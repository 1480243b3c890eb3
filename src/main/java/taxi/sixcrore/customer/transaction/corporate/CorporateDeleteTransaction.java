/*
 * Asks the corporate delete endpoint to remove the entry for one leave date and mobile number, and
 * parses the JSON reply into a ShiftSubmitResponse. getVolleyRequest checks the network first and
 * builds the GET URL through getShiftUrl from the CorporateParams returned by getParams. Volley
 * then calls onResponse or onErrorResponse on this same object, and each path ends in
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
import taxi.sixcrore.customer.transaction.response.corporate.ShiftSubmitResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class CorporateDeleteTransaction extends AbstractTransaction<CorporateParams, ShiftSubmitResponse>
{

    @Override
    public Request<ShiftSubmitResponse> getVolleyRequest()
    {
        // Stays null when offline, so the caller receives no request to queue; the no-network
        // result has already been delivered by then.
        GsonRequest<ShiftSubmitResponse> shiftSubmitResponseGsonRequest = null;
        if (ConnectionUtils.isNetworkAvailable(getContext()))
        {
            shiftSubmitResponseGsonRequest = new GsonRequest<>(
                    getShiftUrl(),
                    ShiftSubmitResponse.class,
                    null,
                    this,
                    this
            );
        }
        else
        {
            // Reports the missing connection at once, without any HTTP attempt.
            deliverResponse(new ShiftSubmitResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return shiftSubmitResponseGsonRequest;
    }

    @Override
    public void onResponse(ShiftSubmitResponse shiftResponse)
    {
        deliverResponse(shiftResponse);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        TransactionResult failResult = TransactionResult.FAIL;
        // Copies the Volley error text onto the failure result so the receiver can see why the
        // call failed.
        failResult.setMessage(error.getMessage());
        deliverResponse(new ShiftSubmitResponse(failResult));
    }

    private String getShiftUrl()
    {
        CorporateParams cancelbookingFilter = getParams();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("leavedate", cancelbookingFilter.getDate()));
        params.add(new BasicNameValuePair("mobile", cancelbookingFilter.getMobile()));

        // Form-encodes each pair and joins them with '&' in insertion order, so leavedate comes
        // first and a mobile of "+91 98" becomes "mobile=%2B91+98".
        String paramString = URLEncodedUtils.format(params, "utf-8");

        return "http://www.fleetapi.example/CORPORATE/Mobile/delete.php?" + paramString;
    }
}
