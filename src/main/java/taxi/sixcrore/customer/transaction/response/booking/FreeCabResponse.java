/*
 * Gson-mapped coordinates of one free cab, read from the Latitude and Longitude keys.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.gson.annotations.SerializedName;

/**
 * Position of one free cab.
 */
public class FreeCabResponse {
    /**
     * An absent key leaves 0.0.
     */
    @SerializedName("Latitude")
    private double mLatitude;
    @SerializedName("Longitude")
    private double mLongitude;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
