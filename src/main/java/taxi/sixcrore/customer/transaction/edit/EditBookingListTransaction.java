/*
 * Fetches a user's editable booking list from the server with a GET request whose only query
 * parameter is the user id, and hands the parsed EditListResponse to listeners through
 * deliverResponse. getVolleyRequest builds the request, Volley later calls onResponse or
 * onErrorResponse, and both paths end in deliverResponse.
 */
package taxi.sixcrore.customer.transaction.edit;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.EditListParams;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;
import taxi.sixcrore.customer.trasaction.response.edit.EditListResponse;
import taxi.sixcrore.customer.utils.ConnectionUtils;

public class EditBookingListTransaction extends AbstractTransaction<EditListParams,EditListResponse>{
	
	@Override
	public Request<EditListResponse> getVolleyRequest() {
		GsonRequest<EditListResponse> request = null;
		// Without a network the request stays null and a NO_NETWORK_CONNECTION response is
		// delivered at once, so the caller gets null back while listeners still receive a result.
		if(ConnectionUtils.isNetworkAvailable(getContext()))
		request= new GsonRequest<EditListResponse>(getCancelBookingUrl(), EditListResponse.class, null, this, this);
		else
		deliverResponse(new EditListResponse(TransactionResult.NO_NETWORK_CONNECTION));
		return request;
	}

	@Override
	public void onResponse(EditListResponse response) {
		deliverResponse(response);
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult fail = TransactionResult.FAIL;
		fail.setMessage(error.getMessage());
		deliverResponse(new EditListResponse(fail));
	}
	private String getCancelBookingUrl(){
		EditListParams editListFilter = getParams();
		List<BasicNameValuePair>params =new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("USER_ID", editListFilter.getUserId()));
		// The pair list is form-encoded as UTF-8, so a user id of 42 yields the query string
		// USER_ID=42 after the question mark.
		return "http://www.cabservice.example/CallTaxi/Mobile_Booking_Edit_New.php?" + URLEncodedUtils.format(params, "utf-8");
	}
}
