/*
 * Registers a business profile by putting the user's details into the query string of a fixed PHP
 * endpoint and passing the Gson-parsed reply on through deliverResponse. getVolleyRequest builds
 * the request only when a network is available. Otherwise it delivers a NO_NETWORK_CONNECTION
 * response at once and returns null. The instance itself is given to GsonRequest as both the
 * success and the error listener, so Volley later calls onResponse or onErrorResponse here, and
 * both end in deliverResponse.
 */
package taxi.sixcrore.customer.transaction.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.BusinessTypeRegisterationParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.business.BusinessRegisterationResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;

/**
 * Transaction to perform for business type
 */
public class BusinessTypeRegisterationTransaction
    extends AbstractTransaction<BusinessTypeRegisterationParam, BusinessRegisterationResponse> {

  @Override
  public Request<BusinessRegisterationResponse> getVolleyRequest() {
    GsonRequest<BusinessRegisterationResponse> request;
    if (ConnectionUtils.isNetworkAvailable(getContext())) {
      request = new GsonRequest(getBusinessRegisterationUrl(), BusinessRegisterationResponse.class,
          null,
          this, this);
    } else {
      // Offline, the caller still receives a response, built here with NO_NETWORK_CONNECTION, and
      // gets null rather than a request.
      this.deliverResponse(
          new BusinessRegisterationResponse(TransactionResult.NO_NETWORK_CONNECTION));
      request = null;
    }
    return request;
  }

  @Override
  public void onResponse(BusinessRegisterationResponse response) {
    TransactionResult result = response.getFetcherResult();
    // The server's message is copied onto the result taken from the reply before delivery, so
    // listeners can read it from the result as well as from the response.
    result.setMessage(response.getMessage());
    deliverResponse(response);

  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // A Volley failure becomes a FAIL result carrying the error's message, wrapped in the same
    // response type a success would deliver.
    TransactionResult result = TransactionResult.FAIL;
    result.setMessage(error.getMessage());
    this.deliverResponse(new BusinessRegisterationResponse(result));
  }

  /**
   * getBusinessRegistration url
   */
  private String getBusinessRegisterationUrl() {
    BusinessTypeRegisterationParam businessRegisterationParam = getParams();
    List<BasicNameValuePair> params = new LinkedList<>();

    params.add(new BasicNameValuePair("UserId", businessRegisterationParam.getUserId()));
    params.add(new BasicNameValuePair("Name", businessRegisterationParam.getUsername()));
    params.add(new BasicNameValuePair("Gender", businessRegisterationParam.getGender()));
    params.add(new BasicNameValuePair("MobileNo", businessRegisterationParam.getMobilenumber()));
    params.add(new BasicNameValuePair("Email", businessRegisterationParam.getMailid()));
    params.add(new BasicNameValuePair("Address", businessRegisterationParam.getAddress()));
    // The coordinates come from the last location saved through PrefUtils, not from the params
    // object.
    params.add(new BasicNameValuePair("Latitude", String.valueOf(PrefUtils.getLastUserLocation().getLatitude())));
    params.add(new BasicNameValuePair("Longitude", String.valueOf(PrefUtils.getLastUserLocation().getLongitude())));
    params.add(new BasicNameValuePair("CompanyName", businessRegisterationParam.getCompanyName()));
    params.add(new BasicNameValuePair("BusinessType", businessRegisterationParam.getBusinessType()));
    params.add(new BasicNameValuePair("CompanyNo", businessRegisterationParam.getCompanyPhoneNo()));
    params.add(new BasicNameValuePair("Category","ANDROID"));


    // URLEncodedUtils.format keeps the pairs in the order they were added, joins them with & and
    // UTF-8 form-encodes each name and value, so a name of "A B" is sent as Name=A+B.
    return "http://www.cab-service.example/_Groups_6/MobileBusinessPeople.php?" + URLEncodedUtils.format(params, "utf-8");
  }
}
