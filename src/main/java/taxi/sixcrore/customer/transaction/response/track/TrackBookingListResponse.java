/*
 * Parses a booking tracking reply whose Message key holds an array of TrackingResponse entries,
 * alongside a Status string.
 */
package taxi.sixcrore.customer.transaction.response.track;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class TrackBookingListResponse extends BaseResponse {
	public TrackBookingListResponse() {
		super(TransactionResult.SUCCESS);
	}

	public TrackBookingListResponse(TransactionResult mFetcherResult) {
		super(mFetcherResult);
	}

    @SerializedName("Message")
	private List<TrackingResponse> mTrackingResponse;
	
	public List<TrackingResponse> getTrackBookingList() {
		return mTrackingResponse;
	}

	public void setTrackBookingList(List<TrackingResponse> trackingResponse) {
		this.mTrackingResponse = trackingResponse;
	}
	
	/**
	 * Returns true only when the Message list was present and had at least one entry. A null list
	 * and an empty list both give false, so callers need only this one check.
	 */
	public boolean hasRecord() {
		return (mTrackingResponse != null && !mTrackingResponse.isEmpty());
	}


	@SerializedName("Status")
	private String mStatus;

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		this.mStatus = status;
	}
}
