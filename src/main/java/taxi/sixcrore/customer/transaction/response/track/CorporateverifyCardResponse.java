/*
 * Holds the reply to a corporate card check: the TransactionResult kept by BaseResponse,
 * defaulting to SUCCESS, plus the Message and CardNumber strings, each left null when its key is
 * absent.
 */
package taxi.sixcrore.customer.transaction.response.track;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class CorporateverifyCardResponse extends BaseResponse {
	public CorporateverifyCardResponse() {
		super(TransactionResult.SUCCESS);
	}

	public CorporateverifyCardResponse(TransactionResult mFetcherResult) {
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

	/**
	 * Kept as a String, so the card value is stored as received and not parsed as a number.
	 */
	@SerializedName("CardNumber")
	private String mCardNumber;
	public String getCardNumber() {
		return mCardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.mCardNumber = cardNumber;
	}
}
