/*
 * Loads the user's booking history in up to three tiers: an in-memory cache entry under key 4099,
 * then the local FeedbackProvider store, then the server. onPreExecute may deliver the cached list
 * immediately, and run delivers stored rows or, when none exist, queues the network request. A
 * successful download is written to the local store while it is parsed and to the memory cache in
 * onResponse, so later runs are served without the network.
 */
package taxi.sixcrore.customer.transaction.feedback;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.cache.CacheManager;
import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.database.FeedbackProvider;
import taxi.sixcrore.customer.transaction.params.FeedbackParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBookingList;
import taxi.sixcrore.customer.transaction.utils.GsonRequest;

public class FeedbackTransaction extends AbstractTransaction<FeedbackParam, TaxiHistoryBookingList> {

	@Override
	public int onPreExecute() {
		// 3 when the cached list was delivered, 1 otherwise
		int status = 1;
		// The same key is written in onResponse, so this reads the last list that onResponse
		// stored.
		TaxiHistoryBookingList cachedResponse = (TaxiHistoryBookingList)CacheManager.getInstance().getValue(4099);
		if(cachedResponse != null && cachedResponse.getFeedBackList() != null && !cachedResponse.getFeedBackList().isEmpty()){
			status = 3;
			deliverResponse(cachedResponse);
		}
		return status;
	}
	
	@Override
	public void run() {
		TaxiHistoryBookingList bookingList = new TaxiHistoryBookingList();
		bookingList.setFeedBackList(FeedbackProvider.getFeedbcakList());
		if(!bookingList.getFeedBackList().isEmpty()){
			deliverResponse(bookingList);
		}else{
			// Only an empty local store reaches the network; the request is added straight to the
			// shared Volley queue obtained from TransactionManager rather than returned to a
			// caller.
			TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance()).getVolleyQueue().add(getVolleyRequest());
		}
	}

	@Override
	public Request<TaxiHistoryBookingList> getVolleyRequest() {
		return new GsonRequest<TaxiHistoryBookingList>(getFeedbackBookingUrl(),TaxiHistoryBookingList.class, null, this, this){
			@Override
			protected Response<TaxiHistoryBookingList> parseNetworkResponse(NetworkResponse response) {
				// Volley runs parseNetworkResponse off the main thread, so writing the parsed list
				// to local storage here keeps that work off the UI thread and finishes before
				// onResponse runs.
				Response<TaxiHistoryBookingList> feedbackbookinglist = super.parseNetworkResponse(response);
				FeedbackProvider.storeFeedback(feedbackbookinglist.result.getFeedBackList());
				return feedbackbookinglist;
			};
		};
	}

	@Override
	public void onResponse(TaxiHistoryBookingList response) {
		CacheManager.getInstance().putValue(4099, response);
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult fail = TransactionResult.FAIL;
		fail.setMessage(error.getMessage());
		deliverResponse(new TaxiHistoryBookingList(fail));
	}
	private String getFeedbackBookingUrl(){
		FeedbackParam feedbackFilter = getParams();
		List<BasicNameValuePair>params =new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("Userid", feedbackFilter.getUserId()));
		return "http://www.cabservice.example/CallTaxi/MobileBookingHistory.php?" + URLEncodedUtils.format(params, "utf-8");
	}
}
