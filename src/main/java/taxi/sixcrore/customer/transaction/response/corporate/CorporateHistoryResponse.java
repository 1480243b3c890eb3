/*
 * Holds one history entry with a date, name, time, remarks and numeric status read from JSON; the
 * accessors add a History prefix to each field name, and the class implements Serializable rather
 * than extending BaseResponse.
 */
package taxi.sixcrore.customer.transaction.response.corporate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CorporateHistoryResponse implements Serializable {

    /**
     * Date and time arrive as separate strings and are kept unparsed.
     */
    @SerializedName("Date")
    private String mDate;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Time")
    private String mTime;

    @SerializedName("Remarks")
    private String mRemarks;

    /**
     * Status is a primitive int, so an entry without the Status key reads as 0.
     */
    @SerializedName("Status")
    private int mStatus;



    public String getHistoryDate() {
        return mDate;
    }

    public void setHistoryDate(String mDate) {
        this.mDate = mDate;
    }

    public String getHistoryName() {
        return mName;
    }

    public void setHistoryName(String mName) {
        this.mName = mName;
    }

    public String getHistoryTime() {
        return mTime;
    }

    public void setHistoryTime(String mTime) {
        this.mTime = mTime;
    }

    public String getHistoryRemarks() {
        return mRemarks;
    }

    public void setHistoryRemarks(String mRemarks) {
        this.mRemarks = mRemarks;
    }

    public int getHistoryStatus() {
        return mStatus;
    }

    public void setHistoryStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
