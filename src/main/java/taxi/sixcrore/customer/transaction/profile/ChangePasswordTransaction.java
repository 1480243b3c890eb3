/*
 * Sends a password change as one request whose URL query carries the old password, the new
 * password twice and the user id, all taken from ChangePasswordParam. The Gson-parsed reply is
 * passed straight to deliverResponse. A Volley error becomes a ChangePasswordResponse holding a
 * FAIL result with the error's message. The params must be set before getVolleyRequest runs,
 * because the URL is built there.
 */
package taxi.sixcrore.customer.transaction.profile;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.params.ChangePasswordParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.profile.ChangePasswordResponse;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

/**
 *Change password Transaction
 */
public class ChangePasswordTransaction extends AbstractTransaction<ChangePasswordParam, ChangePasswordResponse>{

	

	@Override
	public Request<ChangePasswordResponse> getVolleyRequest() {
		return new GsonRequest<ChangePasswordResponse>(getProfileUpdateUrl(), ChangePasswordResponse.class, null, this, this);
	}

	@Override
	public void onResponse(ChangePasswordResponse response) {
        // No check is made here; the caller reads the server's verdict from the parsed reply.
        deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new ChangePasswordResponse(result));
	}
	
	
	private String getProfileUpdateUrl(){
    	ChangePasswordParam changeFilter = getParams();
    	List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("Password", changeFilter.getOldPassword()));
        // Confirmpwd reuses the new password, so the two values sent always match.
        params.add(new BasicNameValuePair("Changepwd", changeFilter.getNewPassword()));
        params.add(new BasicNameValuePair("Confirmpwd", changeFilter.getNewPassword()));
        params.add(new BasicNameValuePair("Userid", changeFilter.getUserId()));
    	// URLEncodedUtils form-encodes each pair in list order and joins them with &, so a Userid
    	// of "a b" is sent as Userid=a+b.
    	return "http://www.rideservice.example/New/MobileChangePwd.php?" + URLEncodedUtils.format(params, "utf-8");
    
    }

}
