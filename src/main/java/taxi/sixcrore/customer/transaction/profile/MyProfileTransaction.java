/*
 * Pushes profile edits to the server by encoding the user id, name, mobile number and email from
 * MyProfileParam into a request URL. The parsed MyProfileResponse is delivered unchanged. Any
 * Volley error is turned into a MyProfileResponse carrying a FAIL result with the error's message.
 * The URL, and so the params, are read when getVolleyRequest is called.
 */
package taxi.sixcrore.customer.transaction.profile;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.MyProfileParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.profile.MyProfileResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

/**
 *Profile update Transaction
 */
public class MyProfileTransaction extends AbstractTransaction<MyProfileParam, MyProfileResponse>{

	@Override
	public Request<MyProfileResponse> getVolleyRequest() {
		return new GsonRequest<MyProfileResponse>(getProfileUpdateUrl(), MyProfileResponse.class, null, this, this);
	}

	@Override
	public void onResponse(MyProfileResponse response) {
        deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new MyProfileResponse(result));
	}
	
	private String getProfileUpdateUrl(){
    	MyProfileParam profileFilter = getParams();
    	List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The keys go out exactly as written and in this order, because the query string follows
        // the list order.
        params.add(new BasicNameValuePair("USER_ID", profileFilter.getUserId()));
        params.add(new BasicNameValuePair("USERNAME", profileFilter.getUsername()));
        params.add(new BasicNameValuePair("MOBILE_NO", profileFilter.getMobilenumber()));
        params.add(new BasicNameValuePair("EMAIL_ID", profileFilter.getMailid()));
    	return "http://www.rideservice.example/New/Mobile_Profile_Update.php?" + URLEncodedUtils.format(params, "utf-8");
    
    }

}
