/*
 * Extends VehicleModel with a vehicle code, a prime code, a description, a city, the nearest
 * driver's coordinates and a time multiplier. A single Gson parse fills both the inherited fare
 * strings and these fields from one JSON object. vehicleTypeLocalId has no SerializedName and is
 * otherwise set through its setter. Primitive fields stay at 0 when their keys are missing.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.gson.annotations.SerializedName;

public class VehicleType extends VehicleModel {

    /**
     * Gson matches keys exactly, so this annotation must keep the spelling "VechicleCode" to
     * receive the value. If it does not match, the code stays 0.
     */
    @SerializedName("VechicleCode")
    private int mVehicleCode;

    @SerializedName("PrimeCode")
    private int mPrimeCode;

    private int vehicleTypeLocalId;

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("City")
    private String mCity;

    /**
     * NearestLat and NearestLong become doubles. When they are absent both read 0.0, which cannot
     * be told apart from a real 0.0 coordinate.
     */
    @SerializedName("NearestLat")
    private double mDriverLatitude;

    @SerializedName("NearestLong")
    private double mDriverLongitude;

    /**
     * Parsed as a float; 0 when the key is missing.
     */
    @SerializedName("MultipleTime")
    private float mMultipleTime;

    @SerializedName("")
    private String mNoValue;

    public double getDriverLatitude() {
        return mDriverLatitude;
    }

    public void setDriverLatitude(double mDriverLatitude) {
        this.mDriverLatitude = mDriverLatitude;
    }

    public double getDriverLongitude() {
        return mDriverLongitude;
    }

    public void setDriverLongitude(double mDriverLongitude) {
        this.mDriverLongitude = mDriverLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public int getPrimeCode() {
        return mPrimeCode;
    }

    public void setPrimeCode(int code) {
        this.mPrimeCode = code;
    }

    public int getVehicleTypeLocalId() {
        return vehicleTypeLocalId;
    }

    public void setVehicleTypeLocalId(int vehicleTypeLocalId) {
        this.vehicleTypeLocalId = vehicleTypeLocalId;
    }

    public int getVehicleCode() {
        return mVehicleCode;
    }

    public void setVehicleCode(int mVehicleCode) {
        this.mVehicleCode = mVehicleCode;
    }

    public float getMultipleTime() {
        return mMultipleTime;
    }

    public void setMultipleTime(float multipleTime) {
        this.mMultipleTime = multipleTime;
    }

    public String getNoValue() {
        return mNoValue;
    }

    public void setNoValue(String noValue) {
        this.mNoValue = noValue;
    }
}
