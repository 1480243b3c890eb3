/*
 * Gson-mapped record of one area inside a city: its server code, display name and coordinates,
 * serializable with a fixed serialVersionUID.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Area of a branch (city); shown by its description.
 */
public class Area implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("LocationCode")
    private String mCode;
    @SerializedName("LocationName")
    private String mDescription;
    /**
     * These are primitive doubles, so an absent Latitude or Longitude key leaves 0.0 rather than
     * null.
     */
    @SerializedName("Latitude")
    private double mLatitude;
    @SerializedName("Longitude")
    private double mLongitude;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    @Override
    public String toString() {
        // Returns null when no LocationName was parsed.
        return mDescription;
    }
}
