/*
 * Fetches corporate booking card details and hands the parsed reply to this transaction's
 * listener. getVolleyRequest checks connectivity first. With a network, it builds a GsonRequest
 * from a URL that carries the card number from the params and the stored booking number, and it
 * registers this object for both callbacks. Without a network, it delivers a NO_NETWORK_CONNECTION
 * reply at once and returns null. A successful reply passes straight through, and an error becomes
 * a FAIL reply that carries the Volley error message.
 */
package taxi.sixcrore.customer.transaction.track;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.CorporateCardDetailsParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.track.CorporateBookingCardResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;

    public class CorporateBookingCardTransaction extends AbstractTransaction<CorporateCardDetailsParams, CorporateBookingCardResponse> {
    @Override
    public Request<CorporateBookingCardResponse> getVolleyRequest()
    {


        Request request;

        if (ConnectionUtils.isNetworkAvailable(this.getContext()))
        {
            // This object is passed twice, as the success listener and the error listener, so
            // onResponse and onErrorResponse below receive the outcome.
            request =  new GsonRequest<CorporateBookingCardResponse>(getCorporateCardDetailsUrl(),
                    CorporateBookingCardResponse.class,
                    null,
                    this,
                    this);
        }
        else
        {
            // The listener learns of the missing network through this call, since the null return
            // leaves no request to run.
            this.deliverResponse(new CorporateBookingCardResponse(TransactionResult.NO_NETWORK_CONNECTION));
            request = null;
        }

        return request;
    }


    @Override
    public void onResponse(CorporateBookingCardResponse pResponse) {

        this.deliverResponse(pResponse);
    }

    @Override
    public void onErrorResponse(VolleyError pError) {

        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(pError.getMessage());

        this.deliverResponse(new CorporateBookingCardResponse(result));
    }
        private String getCorporateCardDetailsUrl()
        {
            CorporateCardDetailsParams corporatecarddetails = getParams();

            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            // The pairs are encoded as name=value joined by & in this order, with UTF-8
            // percent-encoding. For card 1234 the appended text reads cardno=1234&mobileno=
            // followed by the stored number, then &category=ANDROID.
            params.add(new BasicNameValuePair("cardno", String.valueOf(corporatecarddetails.getcardnumber())));
            params.add(new BasicNameValuePair("mobileno", String.valueOf(PrefUtils.getBookingNumber())));
            params.add(new BasicNameValuePair("category","ANDROID"));

            String CORPORATE_BOOKIG_CARD_URL= "http://cab-service.example/CorporateBooking/Mobile/card_details.php?&";

            CORPORATE_BOOKIG_CARD_URL += URLEncodedUtils.format(params, "utf-8");

            return CORPORATE_BOOKIG_CARD_URL;
        }
    }
