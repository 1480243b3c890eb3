/*
 * Holds one water booking's tracking data as Gson reads it from JSON: a status code, coordinates,
 * order, zone and customer identifiers, times, the address and a delivery date. It implements
 * Serializable with a fixed serialVersionUID, so instances can be written and read back in
 * serialized form.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WaterTrackBookingDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a raw integer; nothing here maps it to named states.
     */
    @SerializedName("status")
    private int mWatertatus;

    /**
     * The coordinates are primitive doubles, so a reply that lacks them leaves both at 0.0 rather
     * than null.
     */
    @SerializedName("latitude")
    private double mWaterLatitude;

    @SerializedName("longitude")
    private double mWaterLongitude;

    @SerializedName("order_id")
    private String mWaterOrderId;

    @SerializedName("zone_suburb_id")
    private String mWaterZoneSuburbId;

    @SerializedName("ordernumber")
    private String mWaterOrderNumber;

    @SerializedName("customer_id")
    private String mWaterCustomerId;

    /**
     * Times and the delivery date stay as strings in whatever format arrives; no date parsing
     * happens in this class.
     */
    @SerializedName("created_time")
    private String mWaterBookingTime;

    @SerializedName("closed_time")
    private String mWaterClosedTime;

    @SerializedName("address")
    private String mWaterAddress;

    @SerializedName("delivery_date")
    private String mDeliveryDate;


    /**
     * The getter and setter keep the field's spelling, so callers must use getWatertatus and
     * setWatertatus.
     */
    public int getWatertatus() {
        return mWatertatus;
    }

    public void setWatertatus(int watertatus) {
        this.mWatertatus = watertatus;
    }

    public double getWaterLatitude() {
        return mWaterLatitude;
    }

    public void setWaterLatitude(double waterLatitude) {
        this.mWaterLatitude = waterLatitude;
    }

    public double getWaterLongitude() {
        return mWaterLongitude;
    }

    public void setWaterLongitude(double waterLongitude) {
        this.mWaterLongitude = waterLongitude;
    }

    public String getWaterAddress() {
        return mWaterAddress;
    }

    public void setWaterAddress(String waterAddress) {
        this.mWaterAddress = waterAddress;
    }

    public String getWaterBookingTime() {
        return mWaterBookingTime;
    }

    public void setWaterBookingTime(String waterBookingTime) {
        this.mWaterBookingTime = waterBookingTime;
    }

    public String getWaterOrderId() {
        return mWaterOrderId;
    }

    public void setWaterOrderId(String waterOrderId) {
        this.mWaterOrderId = waterOrderId;
    }


    public String getDeliveryDate() {
        return mDeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.mDeliveryDate = deliveryDate;
    }

}
