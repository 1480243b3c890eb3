/*
 * Cancels one booking by sending its booking id, the user's mobile number, a PRIMECODE value and
 * the cancel reason as query parameters to a fixed endpoint. The request is built only when a
 * network is available. Otherwise a NO_NETWORK_CONNECTION response is delivered and null is
 * returned. Success and failure both come back to this object and leave through deliverResponse.
 */
package taxi.sixcrore.customer.transaction.cancel;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.CancelBookingReasonParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.cancel.CancelBookingResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class CancelBookingTransaction extends AbstractTransaction<CancelBookingReasonParams, CancelBookingResponse>{

  @Override
  public Request<CancelBookingResponse> getVolleyRequest() {
    GsonRequest<CancelBookingResponse> request;
    if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
      request = new GsonRequest<>(getCancelBookingUrl(), CancelBookingResponse.class, null, this, this);
    } else {
      // Offline, the response is delivered before the method returns null, so listeners hear of it
      // even though nothing is sent.
      this.deliverResponse(new CancelBookingResponse(TransactionResult.NO_NETWORK_CONNECTION));
      request = null;
    }
    return request;
  }

  @Override
  public void onResponse(CancelBookingResponse response) {
    deliverResponse(response);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    TransactionResult result = TransactionResult.FAIL;
    result.setMessage(error.getMessage());
    // Volley's error message travels inside a FAIL result in a new CancelBookingResponse.
    this.deliverResponse(new CancelBookingResponse(result));
  }

  /**
   * getCancelBooking url
   */
  private String getCancelBookingUrl() {
    CancelBookingReasonParams cancelbookingReason = getParams();
    List<BasicNameValuePair> params = new LinkedList<>();

    params.add(new BasicNameValuePair("BookingNo", cancelbookingReason.getBookingId()));
    params.add(new BasicNameValuePair("MobileNo", cancelbookingReason.getUserMobileNumber()));
    params.add(new BasicNameValuePair("PRIMECODE", cancelbookingReason.getPrimecode()));
    // The reason is free text from the params. Form encoding turns spaces into + and escapes other
    // reserved characters, so "driver late" is sent as REASON=driver+late.
    params.add(new BasicNameValuePair("REASON", cancelbookingReason.getReason()));


    return "http://www.cab-service.example/CallTaxi/MobileBookingCancel.php?" + URLEncodedUtils.format(params, "utf-8");

  }
}
