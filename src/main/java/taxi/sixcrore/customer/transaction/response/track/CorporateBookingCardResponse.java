/*
 * Carries the reply to a corporate booking card request: a TransactionResult held by BaseResponse,
 * defaulting to SUCCESS, plus the text of the Message key, which stays null when the reply lacks
 * it.
 */
package taxi.sixcrore.customer.transaction.response.track;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class CorporateBookingCardResponse extends BaseResponse {
	public CorporateBookingCardResponse() {
		super(TransactionResult.SUCCESS);
	}

	public CorporateBookingCardResponse(TransactionResult mFetcherResult) {
		super(mFetcherResult);
	}


	@SerializedName("Message")
	private String mMessage;
	

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}
}
