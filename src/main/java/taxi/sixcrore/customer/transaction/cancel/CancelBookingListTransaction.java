/*
 * Requests the list of cancelled bookings for one user, identified by user id and mobile number,
 * from a fixed endpoint. getVolleyRequest builds the GsonRequest only when a network is available.
 * Otherwise it delivers a NO_NETWORK_CONNECTION response and returns null. Volley reports back to
 * this object, which is both the listener and the error listener, and each outcome goes out
 * through deliverResponse.
 */
package taxi.sixcrore.customer.transaction.cancel;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.CancelBookingParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.cancel.CancelBookingListResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class CancelBookingListTransaction extends AbstractTransaction<CancelBookingParam, CancelBookingListResponse>{

  @Override
  public Request<CancelBookingListResponse> getVolleyRequest() {
    GsonRequest<CancelBookingListResponse> request;
    if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
      request = new GsonRequest<>(getCancelBookingUrl(), CancelBookingListResponse.class, null, this, this);
    } else {
      this.deliverResponse(new CancelBookingListResponse(TransactionResult.NO_NETWORK_CONNECTION));
      // Null here means there is nothing to queue, because the offline response has already gone
      // out.
      request = null;
    }
    return request;
  }

  @Override
  public void onResponse(CancelBookingListResponse response) {
    deliverResponse(response);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    TransactionResult result = TransactionResult.FAIL;
    result.setMessage(error.getMessage());
    // A failure becomes a FAIL result with Volley's message, wrapped in the same response type as
    // a success.
    this.deliverResponse(new CancelBookingListResponse(result));
  }

  /**
   * getCancelBookingList url
   */
  private String getCancelBookingUrl() {
    CancelBookingParam cancelbookingFilter = getParams();
    List<BasicNameValuePair> params = new LinkedList<>();

    params.add(new BasicNameValuePair("Userid", cancelbookingFilter.getUserId()));
    // The two values are sent in this order as Userid and MobileNo, each UTF-8 form-encoded.
    params.add(new BasicNameValuePair("MobileNo", cancelbookingFilter.getUserMobileNumber()));

    return "http://www.cab-service.example/CallTaxi/MobileBookingCancelList.php?" + URLEncodedUtils.format(params, "utf-8");
  }
}
