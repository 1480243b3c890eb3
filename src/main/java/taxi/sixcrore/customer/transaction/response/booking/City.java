/*
 * Gson-mapped branch record: the JSON keys BranchName, BranchCode and BranchAreas fill the name,
 * code and area list. It is Serializable, so the whole object, areas included, can be written out
 * as one unit. toString returns only the branch name.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {
    @SerializedName("BranchName")
    private String mCityName;

    @SerializedName("BranchCode")
    private int mCityCode;

    /**
     * Has no SerializedName, so Gson would look for the key under its field name; otherwise it is
     * set through its setter.
     */
    private int cityLocalId;

    @SerializedName("BranchAreas")
    private List<Area> mSupportedAreaList;

    /**
     * False when BranchAreas was absent (null list) or empty; true only with at least one area.
     */
    public boolean hasRecord() {
        return mSupportedAreaList != null && !mSupportedAreaList.isEmpty();
    }

    public List<Area> getSupportedAreaList() {
        return mSupportedAreaList;
    }

    public void setSupportedAreaList(List<Area> areaList) {
        mSupportedAreaList = areaList;
    }

    public int getCityCode() {
        return mCityCode;
    }

    public void setCityCode(int cityCode) {
        mCityCode = cityCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    @Override
    public String toString() {
        // Returns null when the JSON carried no BranchName.
        return mCityName;
    }

    public int getCityLocalId() {
        return cityLocalId;
    }

    public void setCityLocalId(int citylocalId) {
        this.cityLocalId = citylocalId;
    }
}
