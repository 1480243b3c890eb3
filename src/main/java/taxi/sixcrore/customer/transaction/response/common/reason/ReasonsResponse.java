/*
 * Carries a list of reasons that Gson reads from the JSON key reasons, each parsed into the nested
 * ReasonDetails class. The outer class holds the TransactionResult through BaseResponse, while
 * ReasonDetails is a plain holder with an id, name, description and numeric type.
 */
package taxi.sixcrore.customer.transaction.response.common.reason;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class ReasonsResponse extends BaseResponse {

    @SerializedName("reasons")
    private List<ReasonDetails> mReasonDetailsList;


    public ReasonsResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Gson uses a no-argument constructor when one exists, so a parsed response starts as SUCCESS.
     */
    public ReasonsResponse() {
        super(TransactionResult.SUCCESS);
    }

    public List<ReasonDetails> getReasonDetailsList() {
        return mReasonDetailsList;
    }

    public void setReasonDetailsList(List<ReasonDetails> mReasonDetailsList) {
        this.mReasonDetailsList = mReasonDetailsList;
    }

    /**
     * Static so Gson can build it without an enclosing ReasonsResponse instance; it holds no
     * result of its own.
     */
    public static class ReasonDetails {

        @SerializedName("reason_id")
        private String mReasonID;

        @SerializedName("reason")
        private String mReasonName;

        @SerializedName("reason_desc")
        private String mReasonDescription;

        /**
         * The reason type is a primitive int, so an entry without reason_type reads as 0.
         */
        @SerializedName("reason_type")
        private int mReasonType;


        public String getReasonID() {
            return mReasonID;
        }

        public void setReasonID(String mReasonID) {
            this.mReasonID = mReasonID;
        }

        public String getReasonName() {
            return mReasonName;
        }

        public void setReasonName(String mReasonName) {
            this.mReasonName = mReasonName;
        }

        public String getReasonDescription() {
            return mReasonDescription;
        }

        public void setReasonDescription(String mReasonDescription) {
            this.mReasonDescription = mReasonDescription;
        }

        public int getReasonType() {
            return mReasonType;
        }

        public void setReasonType(int mReasonType) {
            this.mReasonType = mReasonType;
        }
    }
}
