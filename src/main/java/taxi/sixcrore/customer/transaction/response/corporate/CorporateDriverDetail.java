/*
 * Holds a driver's name, mobile and cab number plus two coordinate pairs read from JSON: the
 * Latitude/Longitude pair and the PickupLatitude/PickupLongitude pair. It does not extend
 * BaseResponse and carries no result; it implements Serializable so an instance can be passed
 * through Java serialization as a whole.
 */
package taxi.sixcrore.customer.transaction.response.corporate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CorporateDriverDetail implements Serializable {

    @SerializedName("DriverName")
    private String mDriverName;

    @SerializedName("DriverMobile")
    private String mDriverMobile;

    @SerializedName("CabNo")
    private String mCabNo;

    /**
     * Coordinates are primitive doubles, so any absent key leaves 0.0 rather than null.
     */
    @SerializedName("Latitude")
    private double mLatitude;

    @SerializedName("Longitude")
    private double mLongitude;

    /**
     * Its accessors are getPickLatitude and setPickLatitude, while the longitude of the same point
     * uses getPickupLongitude and setPickupLongitude.
     */
    @SerializedName("PickupLatitude")
    private double mPickLatitude;

    @SerializedName("PickupLongitude")
    private double mPickupLongitude;

    public String getDriverName() {
        return mDriverName;
    }

    public void setDriverName(String mDriverName) {
        this.mDriverName = mDriverName;
    }

    public String getDriverMobile() {
        return mDriverMobile;
    }

    public void setDriverMobile(String mDriverMobile) {
        this.mDriverMobile = mDriverMobile;
    }

    public String getCabNo() {
        return mCabNo;
    }

    public void setCabNo(String mCabNo) {
        this.mCabNo = mCabNo;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public double getPickLatitude() {
        return mPickLatitude;
    }

    public void setPickLatitude(double mPickLatitude) {
        this.mPickLatitude = mPickLatitude;
    }

    public double getPickupLongitude() {
        return mPickupLongitude;
    }

    public void setPickupLongitude(double mPickupLongitude) {
        this.mPickupLongitude = mPickupLongitude;
    }
}
