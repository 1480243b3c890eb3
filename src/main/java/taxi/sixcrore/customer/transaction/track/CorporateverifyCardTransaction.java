/*
 * Asks the server to verify a corporate card for the stored booking number and delivers the parsed
 * CorporateverifyCardResponse to this transaction's listener. With a network, getVolleyRequest
 * builds a GsonRequest whose only query value is the booking number from preferences, and this
 * object receives both callbacks. Without a network, it delivers a NO_NETWORK_CONNECTION reply at
 * once and returns null. A successful reply passes through unchanged, and a Volley error turns
 * into a FAIL reply carrying the error message.
 */
package taxi.sixcrore.customer.transaction.track;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.CorporateverifycardParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.track.CorporateverifyCardResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;

public class CorporateverifyCardTransaction extends AbstractTransaction<CorporateverifycardParams, CorporateverifyCardResponse>{
@Override
    public Request<CorporateverifyCardResponse> getVolleyRequest()
    {


        Request request;

        if (ConnectionUtils.isNetworkAvailable(this.getContext()))
        {
            request =  new GsonRequest<CorporateverifyCardResponse>(getCorporateverifyCardDetailsUrl(),
                    CorporateverifyCardResponse.class,
                    null,
                    this,
                    this);
        }
        else
        {
            // The no-network outcome reaches the listener through this call, because no request is
            // returned to run.
            this.deliverResponse(new CorporateverifyCardResponse(TransactionResult.NO_NETWORK_CONNECTION));
            request = null;
        }

        return request;
    }
    @Override
    public void onResponse(CorporateverifyCardResponse pResponse) {

        this.deliverResponse(pResponse);
    }

    @Override
    public void onErrorResponse(VolleyError pError) {

        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(pError.getMessage());

        this.deliverResponse(new CorporateverifyCardResponse(result));
    }
    private String getCorporateverifyCardDetailsUrl()
    {
        CorporateverifycardParams corporatecarddetails = getParams();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The only query value is the stored booking number. For 9876 the URL ends with
        // ?&mobile=9876 after the fixed path.
        params.add(new BasicNameValuePair("mobile", String.valueOf(PrefUtils.getBookingNumber())));
        String VERIFY_CORPORATE_CARD_URL="http://cab-service.example/CorporateBooking/Mobile/verifycard.php?&";
        VERIFY_CORPORATE_CARD_URL+=URLEncodedUtils.format(params,"utf-8");
        return VERIFY_CORPORATE_CARD_URL;
    }
}
