/*
 * Holds every field of one water order, parsed by Gson from the "order_details" object. The fields
 * cover the address and coordinates, zone, delivery date and time, product data, counts and cost,
 * the assigned delivery person and vehicle, and the order's ids and number. Coordinates are
 * doubles, the status is an int and everything else is a string, so absent numeric keys read as 0
 * and absent text as null. It implements Serializable with a fixed version id, so a whole order
 * can be written out and read back.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WaterOrderDetail implements Serializable {
    /**
     * Fixed so the serialized form keeps the same id when fields are added or reordered; changing
     * this number makes copies saved earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("address")
    private String mWaterAddress;

    /**
     * Read as a double; a missing key leaves 0.0, which is itself a valid coordinate, so 0.0 alone
     * cannot show that the key was missing.
     */
    @SerializedName("latitude")
    private double mWaterLatitude;


    @SerializedName("longitude")
    private double mWaterLongitude;

    @SerializedName("zone_suburb_id")
    private String mWaterZoneSuburbId;

    /**
     * Kept as the server's text; no date or time parsing happens in this class.
     */
    @SerializedName("closed_time")
    private String mWaterClosedTime;

    @SerializedName("delivery_date")
    private String mDeliveryDate;

    /**
     * Product id and count are strings here, while Products keeps "product_id" as an int, so
     * comparing the two needs a conversion.
     */
    @SerializedName("product_id")
    private String mProductId;

    @SerializedName("count")
    private String mCount;

    @SerializedName("distributioncenter_id")
    private String mDistributionCenterId;

    @SerializedName("vehicle_delivery_map_id")
    private String mVehicleDeliveryMapID;

    @SerializedName("reason_id")
    private String mReasonId;

    /**
     * Read from "status" as an int, 0 when the key is absent; getWatertatus and setWatertatus
     * expose it.
     */
    @SerializedName("status")
    private int mWatertatus;

    /**
     * "empty_count" stays a string, like the same key in Products.
     */
    @SerializedName("empty_count")
    private String mEmptyCount;

    @SerializedName("delivery_time")
    private String mDeliveryTime;

    @SerializedName("customer_id")
    private String mWaterCustomerId;

    @SerializedName("order_id")
    private String mWaterOrderId;

    /**
     * The booking time comes from "created_time", which is separate from "delivery_date" and
     * "delivery_time"; all three are kept as received text.
     */
    @SerializedName("created_time")
    private String mWaterBookingTime;


    @SerializedName("product_cost")
    private String mProductCost;


    /**
     * This delivery pair is separate from the order's own latitude and longitude above and from
     * the delivery person's pair below, and each pair maps to its own keys.
     */
    @SerializedName("delivery_latitude")
    private double mDeliveryLat;


    @SerializedName("delivery_longitude")
    private double mDeliveryLong;

    @SerializedName("product_name")
    private String mProductName;

    @SerializedName("product_code")
    private String mProductCode;

    @SerializedName("product_description")
    private String mProductDescription;

    @SerializedName("product_unit")
    private String mProductUnit;

    @SerializedName("product_price")
    private String mProductPrice;


    /**
     * Capacity is a string here but an int in Products, so the same key parses to different types
     * depending on which class holds it.
     */
    @SerializedName("product_capacity")
    private String mProductCapacity;

    /**
     * The delivery person's name and mobile number come as plain text, null when not sent.
     */
    @SerializedName("delivery_boy_name")
    private String mDeliveryBoyName;

    @SerializedName("deliveryboy_mobile")
    private String mDeliveryBoyMobile;


    /**
     * The delivery person's position as doubles; absent keys give 0.0, as they do for the other
     * coordinate pairs.
     */
    @SerializedName("deliveryboy_latitude")
    private double mDeliveryBoyLat;


    @SerializedName("deliveryboy_longitude")
    private double mDeliveryBoyLong;

    @SerializedName("vehicle_number")
    private String mVehicleNumber;

    /**
     * The key "ordernumber" is separate from "order_id", and the two values are stored
     * independently.
     */
    @SerializedName("ordernumber")
    private String mWaterOrderNumber;

    public int getWatertatus() {
        return mWatertatus;
    }

    public void setWatertatus(int mWatertatus) {
        this.mWatertatus = mWatertatus;
    }

    /**
     * Returns 0.0 when "latitude" was absent.
     */
    public double getWaterLatitude() {
        return mWaterLatitude;
    }

    public void setWaterLatitude(double mWaterLatitude) {
        this.mWaterLatitude = mWaterLatitude;
    }

    public double getWaterLongitude() {
        return mWaterLongitude;
    }

    public void setWaterLongitude(double mWaterLongitude) {
        this.mWaterLongitude = mWaterLongitude;
    }

    public String getWaterAddress() {
        return mWaterAddress;
    }

    public void setWaterAddress(String mWaterAddress) {
        this.mWaterAddress = mWaterAddress;
    }

    public String getWaterBookingTime() {
        return mWaterBookingTime;
    }

    public void setWaterBookingTime(String mWaterBookingTime) {
        this.mWaterBookingTime = mWaterBookingTime;
    }

    public String getWaterOrderId() {
        return mWaterOrderId;
    }

    public void setWaterOrderId(String mWaterOrderId) {
        this.mWaterOrderId = mWaterOrderId;
    }

    public String getDeliveryDate() {
        return mDeliveryDate;
    }

    public void setDeliveryDate(String mDeliveryDate) {
        this.mDeliveryDate = mDeliveryDate;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String mCount) {
        this.mCount = mCount;
    }

    public String getDistributionCenterId() {
        return mDistributionCenterId;
    }

    public void setDistributionCenterId(String mDistributionCenterId) {
        this.mDistributionCenterId = mDistributionCenterId;
    }

    public String getVehicleDeliveryMapID() {
        return mVehicleDeliveryMapID;
    }

    public void setVehicleDeliveryMapID(String mVehicleDeliveryMapID) {
        this.mVehicleDeliveryMapID = mVehicleDeliveryMapID;
    }

    public String getReasonId() {
        return mReasonId;
    }

    public void setReasonId(String mReasonId) {
        this.mReasonId = mReasonId;
    }

    public String getEmptyCount() {
        return mEmptyCount;
    }

    public void setEmptyCount(String mEmptyCount) {
        this.mEmptyCount = mEmptyCount;
    }

    public String getDeliveryTime() {
        return mDeliveryTime;
    }

    public void setDeliveryTime(String mDeliveryTime) {
        this.mDeliveryTime = mDeliveryTime;
    }

    public String getProductCost() {
        return mProductCost;
    }

    public void setProductCost(String mProductCost) {
        this.mProductCost = mProductCost;
    }

    /**
     * Returns 0.0 when "delivery_latitude" was absent, the same as a real zero.
     */
    public double getDeliveryLat() {
        return mDeliveryLat;
    }

    public void setDeliveryLat(double mDeliveryLat) {
        this.mDeliveryLat = mDeliveryLat;
    }

    public double getDeliveryLong() {
        return mDeliveryLong;
    }

    public void setDeliveryLong(double mDeliveryLong) {
        this.mDeliveryLong = mDeliveryLong;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public void setProductCode(String mProductCode) {
        this.mProductCode = mProductCode;
    }

    public String getProductDescription() {
        return mProductDescription;
    }

    public void setProductDescription(String mProductDescription) {
        this.mProductDescription = mProductDescription;
    }

    public String getProductUnit() {
        return mProductUnit;
    }

    public void setProductUnit(String mProductUnit) {
        this.mProductUnit = mProductUnit;
    }

    public String getProductPrice() {
        return mProductPrice;
    }

    public void setProductPrice(String mProductPrice) {
        this.mProductPrice = mProductPrice;
    }

    public String getProductCapacity() {
        return mProductCapacity;
    }

    public void setProductCapacity(String mProductCapacity) {
        this.mProductCapacity = mProductCapacity;
    }

    public String getDeliveryBoyName() {
        return mDeliveryBoyName;
    }

    public void setDeliveryBoyName(String mDeliveryBoyName) {
        this.mDeliveryBoyName = mDeliveryBoyName;
    }

    public String getDeliveryBoyMobile() {
        return mDeliveryBoyMobile;
    }

    public void setDeliveryBoyMobile(String mDeliveryBoyMobile) {
        this.mDeliveryBoyMobile = mDeliveryBoyMobile;
    }

    /**
     * Returns the "deliveryboy_latitude" value, 0.0 if it was not sent.
     */
    public double getDeliveryBoyLat() {
        return mDeliveryBoyLat;
    }

    public void setDeliveryBoyLat(double mDeliveryBoyLat) {
        this.mDeliveryBoyLat = mDeliveryBoyLat;
    }

    public double getDeliveryBoyLong() {
        return mDeliveryBoyLong;
    }

    public void setDeliveryBoyLong(double mDeliveryBoyLong) {
        this.mDeliveryBoyLong = mDeliveryBoyLong;
    }

    public String getVehicleNumber() {
        return mVehicleNumber;
    }

    public void setVehicleNumber(String mVehicleNumber) {
        this.mVehicleNumber = mVehicleNumber;
    }

    /**
     * Returns the text from "ordernumber", which is separate from the id returned by
     * getWaterOrderId.
     */
    public String getWaterOrderNumber() {
        return mWaterOrderNumber;
    }

    public void setWaterOrderNumber(String mWaterOrderNumber) {
        this.mWaterOrderNumber = mWaterOrderNumber;
    }
}
