/*
 * Holds one shift with its name and in and out times read from JSON, plus a date list, a
 * selected-name list and a selected flag that carry no @SerializedName key. It implements
 * Serializable, so all of these travel together when the object is serialized.
 */
package taxi.sixcrore.customer.transaction.response.corporate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Shift implements Serializable {


    @SerializedName("ShiftName")
    private String mShiftName;

    @SerializedName("InTime")
    private String mInTime;

    @SerializedName("OutTime")
    private String mOutTime;

    private List<String> mDate;

    private List<String> mSelectedShiftName;

    /**
     * Package-private and false for each new Shift until setSelected changes it.
     */
    boolean selected = false;

    public String getShiftName() {
        return mShiftName;
    }

    public void setShiftName(String mShiftName) {
        this.mShiftName = mShiftName;
    }

    public String getInTime() {
        return mInTime;
    }

    public void setInTime(String mInTime) {
        this.mInTime = mInTime;
    }

    public String getOutTime() {
        return mOutTime;
    }

    public void setOutTime(String mOutTime) {
        this.mOutTime = mOutTime;
    }

    public List<String> getmDate() {
        return mDate;
    }

    public void setmDate(List<String> mDate) {
        this.mDate = mDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getSelectedShiftName() {
        return mSelectedShiftName;
    }

    public void setSelectedShiftName(List<String> mSelectedShiftName) {
        this.mSelectedShiftName = mSelectedShiftName;
    }
}
