/*
 * Requests the tracking list for a taxi booking and delivers the parsed TrackBookingListResponse
 * to this transaction's listener. getVolleyRequest checks connectivity, then builds a GsonRequest
 * from getTrackingListUrl, which picks one of two endpoints depending on whether the params carry
 * a user id. This object handles both callbacks: a reply is forwarded unchanged, and a Volley
 * error becomes a FAIL reply with the error message. Without a network, a NO_NETWORK_CONNECTION
 * reply is delivered at once and null is returned.
 */
package taxi.sixcrore.customer.transaction.track;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.TrackBookingParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.track.TrackBookingListResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class TrackBookingTransaction extends AbstractTransaction<TrackBookingParams, TrackBookingListResponse>
{





    @Override
    public Request<TrackBookingListResponse> getVolleyRequest()
    {


        Request request;

        if (ConnectionUtils.isNetworkAvailable(this.getContext()))
        {
            request =  new GsonRequest<TrackBookingListResponse>(getTrackingListUrl(),
                    TrackBookingListResponse.class,
                    null,
                    this,
                    this);
        }
        else
        {
            // The listener gets the no-network outcome from this call, since no request is
            // returned to run.
            this.deliverResponse(new TrackBookingListResponse(TransactionResult.NO_NETWORK_CONNECTION));
            request = null;
        }

        return request;
    }

    @Override
    public void onResponse(TrackBookingListResponse pResponse) {

        this.deliverResponse(pResponse);
    }

    @Override
    public void onErrorResponse(VolleyError pError) {

        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(pError.getMessage());

        this.deliverResponse(new TrackBookingListResponse(result));
    }

    private String getTrackingListUrl()
    {

        TrackBookingParams trackingfilter = getParams();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String trackURL;
        // Without a user id, track manually by booking number and mobile number
        if(TextUtils.isEmpty(trackingfilter.getUserId()))
        {
            // TextUtils.isEmpty treats both a null id and an empty id as missing. For booking B1
            // the query becomes BookingNo=B1&MobileNo=...&PRIMECODE=..., with each value UTF-8
            // encoded.
            params.add(new BasicNameValuePair("BookingNo", trackingfilter.getBookingId()));
            params.add(new BasicNameValuePair("MobileNo", trackingfilter.getUserMobileNumber()));
            params.add(new BasicNameValuePair("PRIMECODE", trackingfilter.getPrimeCode()));
            trackURL="http://www.cab-service.example/CallTaxi/Mobile_Manual_Tracking.php?";
            trackURL += URLEncodedUtils.format(params, "utf-8");

        }
        else
        {
            // With a user id such as 42, only USER_ID=42 is sent; the booking number, mobile
            // number and prime code are not used on this path.
            params.add(new BasicNameValuePair("USER_ID", trackingfilter.getUserId()));
            trackURL="http://www.cab-service.example/CallTaxi/Mobile_Booking_Tracking.php?";
            trackURL += URLEncodedUtils.format(params, "utf-8");
        }



        return trackURL ;
    }
}
