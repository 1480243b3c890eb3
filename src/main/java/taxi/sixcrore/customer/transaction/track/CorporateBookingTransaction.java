/*
 * Requests corporate booking tracking data for one booking id and hands the parsed list reply to
 * this transaction's listener. getVolleyRequest checks connectivity first. With a network, it
 * builds a GsonRequest whose URL carries the stored user number and the id from the params, and
 * this object receives both callbacks. Without a network, it delivers a NO_NETWORK_CONNECTION
 * reply right away and returns null. A successful reply is forwarded unchanged, and an error
 * becomes a FAIL reply that holds the Volley error message.
 */
package taxi.sixcrore.customer.transaction.track;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.CorporateBookingParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.track.CorporateBookingListResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;

    public class CorporateBookingTransaction extends AbstractTransaction<CorporateBookingParams, CorporateBookingListResponse> {

   @Override
    public Request<CorporateBookingListResponse> getVolleyRequest()
    {

        Request request;

        if (ConnectionUtils.isNetworkAvailable(this.getContext()))
        {
            request =  new GsonRequest<CorporateBookingListResponse>(getCorporateListUrl(),
                    CorporateBookingListResponse.class,
                    null,
                    this,
                    this);
        }
        else
        {
            // The listener sees the no-network outcome here, even though no request is returned.
            this.deliverResponse(new CorporateBookingListResponse(TransactionResult.NO_NETWORK_CONNECTION));
            request = null;
        }

        return request;
    }

    @Override
    public void onResponse(CorporateBookingListResponse pResponse) {


        this.deliverResponse(pResponse);

    }

    @Override
    public void onErrorResponse(VolleyError pError) {

        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(pError.getMessage());
        this.deliverResponse(new CorporateBookingListResponse(result));
    }

    private String getCorporateListUrl()
    {

        CorporateBookingParams corporatetrackingfilter = getParams();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();


            // The mobile value comes from stored preferences rather than the params object; only
            // the id is taken from getParams.
            params.add(new BasicNameValuePair("mobile", PrefUtils.getUserNumber()));
            params.add(new BasicNameValuePair("id", String.valueOf(corporatetrackingfilter.getID())));

            String CORPORATE_TRACK_URL="http://corporate-tracking.example/CORPORATE/Mobile/lat_long.php?";
            // For id 7 the appended query reads mobile= followed by the stored number, then &id=7,
            // with each value UTF-8 percent-encoded.
            CORPORATE_TRACK_URL  +=URLEncodedUtils.format(params, "utf-8");

            return CORPORATE_TRACK_URL ;
    }

}
