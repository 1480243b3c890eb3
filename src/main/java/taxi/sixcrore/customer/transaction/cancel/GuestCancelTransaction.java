/*
 * Cancels a booking given by booking number, mobile number and reason, using the same cancel
 * endpoint as CancelBookingTransaction. Unlike that class, this one does not take PRIMECODE from
 * the params and always sends "1". The request is built only when a network is available.
 * Otherwise a NO_NETWORK_CONNECTION response is delivered and null is returned, and both Volley
 * callbacks deliver through this object.
 */
package taxi.sixcrore.customer.transaction.cancel;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.GuestCancelBookingParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.cancel.GuestCancelBookingResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class GuestCancelTransaction extends AbstractTransaction<GuestCancelBookingParams, GuestCancelBookingResponse>{


  @Override
  public Request<GuestCancelBookingResponse> getVolleyRequest() {
    GsonRequest<GuestCancelBookingResponse> request;
    if(ConnectionUtils.isNetworkAvailable(this.getContext())){
      request = new GsonRequest<>(getCancelBookingUrl(), GuestCancelBookingResponse.class, null, this, this);
    }else{
      this.deliverResponse(new GuestCancelBookingResponse(TransactionResult.NO_NETWORK_CONNECTION));
      // Nothing is sent in this branch, because the offline response is already delivered when
      // null is returned.
      request = null;
    }
    return request;
  }

  @Override
  public void onResponse(GuestCancelBookingResponse response) {
    deliverResponse(response);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    TransactionResult result = TransactionResult.FAIL;
    result.setMessage(error.getMessage());
    // Errors arrive as a FAIL result with Volley's message inside a GuestCancelBookingResponse.
    this.deliverResponse(new GuestCancelBookingResponse(result));
  }

  /***getGuestCancelBooking url
   */
  private String getCancelBookingUrl() {
    GuestCancelBookingParams guestReason = getParams();
    List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
    params.add(new BasicNameValuePair("BookingNo",guestReason.getBookingNumber()));
    params.add(new BasicNameValuePair("MobileNo",guestReason.getMobileNumber()));
    params.add(new BasicNameValuePair("REASON",guestReason.getReason()));
    // This fixed value is sent whatever the params hold, so callers cannot choose it.
    params.add(new BasicNameValuePair("PRIMECODE", "1"));

    return "http://www.cab-service.example/CallTaxi/MobileBookingCancel.php?" + URLEncodedUtils.format(params, "utf-8");

  }
}
