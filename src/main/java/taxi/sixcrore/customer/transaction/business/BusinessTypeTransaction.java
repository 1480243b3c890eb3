/*
 * Fetches the list of business types from a fixed endpoint that takes no query parameters. run
 * first builds a BusinessTypeList with its no-argument constructor. If that list already holds
 * entries, it is delivered without any network call. Otherwise run queues the request from
 * getVolleyRequest on the TransactionManager's shared Volley queue. Replies reach onResponse or
 * onErrorResponse, since this object is registered as both listeners, and are delivered as they
 * arrive.
 */
package taxi.sixcrore.customer.transaction.business;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.BusinessTypeRegisterationParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.business.BusinessTypeList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.utils.ConnectionUtils;

/**
 * Transaction to perform for Business Type
 */
public class BusinessTypeTransaction
    extends AbstractTransaction<BusinessTypeRegisterationParam, BusinessTypeList> {

  @Override
  public int onPreExecute() {
    return 1;
  }

  @Override
  public void run() {
    BusinessTypeList mBusinessTypeList = new BusinessTypeList();
    if (!mBusinessTypeList.getBusinessTypeList().isEmpty()) {
      deliverResponse(mBusinessTypeList);
    } else {
      // The TransactionManager is obtained with the application instance rather than with this
      // transaction's context.
      TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance())
          .getVolleyQueue()
          .add(getVolleyRequest());
    }
  }

  @Override
  public Request<BusinessTypeList> getVolleyRequest() {
    GsonRequest<BusinessTypeList> request;
    if (ConnectionUtils.isNetworkAvailable(getContext())) {
      request = new GsonRequest<BusinessTypeList>(getBusinessTypetUrl(), BusinessTypeList.class, null,
          this, this) {
        // The override returns the parent's parsed response unchanged, so parsing works the same
        // as in a plain GsonRequest.
        @Override
        protected Response<BusinessTypeList> parseNetworkResponse(NetworkResponse response) {
          Response<BusinessTypeList> mBusinessTypeListResponse = super.parseNetworkResponse(response);
          return mBusinessTypeListResponse;
        }
      };
    } else {
      // Offline, a NO_NETWORK_CONNECTION list is delivered and null is returned in place of a
      // request.
      this.deliverResponse(new BusinessTypeList(TransactionResult.NO_NETWORK_CONNECTION));
      request = null;
    }
    return request;
  }

  @Override
  public void onResponse(BusinessTypeList response) {
    deliverResponse(response);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    TransactionResult result = TransactionResult.FAIL;
    result.setMessage(error.getMessage());
    // Errors arrive as a list object holding a FAIL result with Volley's message, so listeners
    // handle one type for both outcomes.
    this.deliverResponse(new BusinessTypeList(result));
  }

  /**
   * getBusinessType url
   */
  private String getBusinessTypetUrl() {
    // The list stays empty, so only the bare endpoint address is logged and returned.
    List<BasicNameValuePair> params = new LinkedList<>();
    Log.i("CabService",
        "REQUEST->Business Type Url->http://www.cab-service.example/_Groups_6/MobileBusinessType.php"
            + URLEncodedUtils.format(params, "utf-8"));
    return "http://www.cab-service.example/_Groups_6/MobileBusinessType.php" + URLEncodedUtils.format(params, "utf-8");

  }
}
