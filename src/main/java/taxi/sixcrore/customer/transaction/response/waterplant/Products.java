/*
 * Describes one product line as it appears in several responses. It holds catalogue fields such as
 * id, name, unit, price and capacity, cart fields such as quantity and previous quantity, and
 * order fields such as status, cost, counts, payment and delivery data. Ids, quantities and status
 * are read into int fields, while prices, costs, counts and coordinates stay as the strings Gson
 * finds in the JSON. It implements Serializable, so instances and lists of them can be written
 * with Java serialization.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Products implements Serializable {

    /**
     * Filled from the JSON key "action"; as an int it reads 0 when the key is missing.
     */
    @SerializedName("action")
    private int mActionID;

    /**
     * An int here, while WaterOrderDetail keeps "product_id" as a string, so matching a product
     * line to an order detail needs a conversion.
     */
    @SerializedName("product_id")
    private int mProductID;

    /**
     * Parsed as an int; WaterOrderDetail reads the same key into a String.
     */
    @SerializedName("product_capacity")
    private int mProductCapacity;

    @SerializedName("product_name")
    private String mProductName;

    /**
     * Read from "product_added_position"; it defaults to 0 when the key is absent.
     */
    @SerializedName("product_added_position")
    private int mProductPosition;

    @SerializedName("product_unit")
    private String mProductUnit;

    /**
     * Price stays text, so totals such as price times quantity have to parse it first.
     */
    @SerializedName("product_price")
    private String mProductPrice;

    @SerializedName("product_description")
    private String mProductDescription;

    @SerializedName("product_code")
    private String mProductCode;

    /**
     * Held next to mProductOldQuantity, which has its own key, so a line carries both counts at
     * once; each is 0 when its key is absent.
     */
    @SerializedName("product_quantity")
    private int mProductQuantity;

    @SerializedName("product_old_quantity")
    private int mProductOldQuantity;

    /**
     * Read from "status" as an int, with 0 for a missing key.
     */
    @SerializedName("status")
    private int mStatus;

    /**
     * The keys from here on describe delivery and payment for an order line. They are kept as
     * strings even where the text holds numbers, such as counts, amounts or coordinates.
     */
    @SerializedName("assigned_type")
    private String mWaterAssignedType;

    /**
     * "count" is a string, separate from the int mProductQuantity read from "product_quantity".
     */
    @SerializedName("count")
    private String mWaterCount;

    @SerializedName("vehicle_delivery_map_id")
    private String mWaterDelivery;

    @SerializedName("delivery_latitude")
    private String mWaterDeliveryLatitude;

    @SerializedName("distributioncenter_id")
    private String mWaterDistributionCenterId;

    @SerializedName("delivery_longitude")
    private String mWaterDeliveryLongitude;

    @SerializedName("trip_id")
    private String mWaterTripId;

    @SerializedName("payment_mode")
    private String mWaterPaymentMode;

    @SerializedName("reason_id")
    private String mWaterReasonId;

    @SerializedName("current_wallet_amount")
    private String mWaterCurrentWalletAmount;

    /**
     * Read from "product_cost", separate from "product_price"; neither value is derived from the
     * other in this class.
     */
    @SerializedName("product_cost")
    private String mWaterProductCost;

    @SerializedName("empty_count")
    private String mWaterEmptyCount;

    @SerializedName("cash")
    private String mWaterCash;

    @SerializedName("wallet")
    private String mWaterWallet;

    /**
     * Kept as the server's text with no time parsing.
     */
    @SerializedName("delivery_time")
    private String mWaterDeliveryTime;

    public int getProductID() {
        return mProductID;
    }

    public void setProductID(int mProductID) {
        this.mProductID = mProductID;
    }

    public int getProductCapacity() {
        return mProductCapacity;
    }

    public void setProductCapacity(int mProductCapacity) {
        this.mProductCapacity = mProductCapacity;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public int getProductPosition() {
        return mProductPosition;
    }

    public void setProductPosition(int mProductPosition) {
        this.mProductPosition = mProductPosition;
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

    public String getProductDescription() {
        return mProductDescription;
    }

    public void setProductDescription(String mProductDescription) {
        this.mProductDescription = mProductDescription;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public void setProductCode(String mProductCode) {
        this.mProductCode = mProductCode;
    }

    /**
     * Returns the value from "action", or 0 if that key was missing.
     */
    public int getActionID() {
        return mActionID;
    }

    public void setActionID(int mActionID) {
        this.mActionID = mActionID;
    }

    public int getProductQuantity() {
        return mProductQuantity;
    }

    public void setProductQuantity(int mProductQuantity) {
        this.mProductQuantity = mProductQuantity;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getWaterCount() {
        return mWaterCount;
    }

    public void setWaterCount(String mWaterCount) {
        this.mWaterCount = mWaterCount;
    }

    /**
     * Returns the "product_cost" text unchanged, or null when it was absent.
     */
    public String getWaterProductCost() {
        return mWaterProductCost;
    }

    public void setWaterProductCost(String mWaterProductCost) {
        this.mWaterProductCost = mWaterProductCost;
    }
    public String getWaterDeliveryTime() {
        return mWaterDeliveryTime;
    }

    public void setWaterDeliveryTime(String mWaterDeliveryTime) {
        this.mWaterDeliveryTime = mWaterDeliveryTime;
    }

    /**
     * Returns the value from "product_old_quantity", or 0 when that key was absent.
     */
    public int getProductOldQuantity() {
        return mProductOldQuantity;
    }

    public void setProductOldQuantity(int mProductOldQuantity) {
        this.mProductOldQuantity = mProductOldQuantity;
    }
}
