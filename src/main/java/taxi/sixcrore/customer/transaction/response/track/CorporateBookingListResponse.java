/*
 * Parses a corporate booking reply that holds two lists of CorporateResponse, one under
 * DriverDetails and one under details, plus a Status string. Callers can use hasRecord to learn
 * whether the DriverDetails list has entries before reading it.
 */
package taxi.sixcrore.customer.transaction.response.track;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class CorporateBookingListResponse extends BaseResponse {
	public CorporateBookingListResponse() {
		super(TransactionResult.SUCCESS);
	}

	public CorporateBookingListResponse(TransactionResult mFetcherResult) {
		super(mFetcherResult);
	}
	@SerializedName("DriverDetails")
	private List<CorporateResponse> mCorporateResponse;

	public List<CorporateResponse> getCorporateBookingList() {
		return mCorporateResponse;
	}

	public void setCorporateBookingList(List<CorporateResponse> corporateResponse) {
		this.mCorporateResponse = corporateResponse;
	}
	
	/**
	 * Only the DriverDetails list counts here. A reply with entries under details alone still
	 * returns false, as does a null or empty DriverDetails list.
	 */
	public boolean hasRecord() {
		return (mCorporateResponse != null && !mCorporateResponse.isEmpty());
	}

	@SerializedName("Status")
	private String mStatus;

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		this.mStatus = status;
	}

	@SerializedName("details")
	private List<CorporateResponse> mdetailsResponse;

	public List<CorporateResponse> getdetailsResponse() {
		return mdetailsResponse;
	}

	public void setdetailsResponse(List<CorporateResponse> detailsResponse) {
		this.mdetailsResponse = detailsResponse;
	}

}
