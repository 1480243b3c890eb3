/*
 * Models the water plant status reply that Gson builds from JSON. The top level carries zone
 * names, an offer code, repeat-order and same-day flags, and a Product list. Data flows from the
 * Product key into ProductInfo objects, then from each product's ProductDetails key into
 * ProductDetails entries of capacity, price and unit. The constructors forward a TransactionResult
 * to NtlBaseResponse, so a reply can also be built locally to report an outcome.
 */
package taxi.sixcrore.customer.transaction.response.waterplant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.NtlBaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class WaterPlantStatusResponse extends NtlBaseResponse {

    private static final long serialVersionUID = 1L;

    public void setLoginLocalId(int pLoginLocalId) {

    }

    /**
     * Gson uses this no-arg constructor, so parsed replies start as SUCCESS; any other outcome has
     * to come through the second constructor.
     */
    public WaterPlantStatusResponse()
    {
        super(TransactionResult.SUCCESS);
    }

    public WaterPlantStatusResponse(TransactionResult pFetcherResult)
    {
        super(pFetcherResult);
    }

    /**
     * One capacity, price and unit entry of a product. All three stay strings exactly as sent, so
     * any arithmetic on them needs parsing by the caller.
     */
    public class ProductDetails {

        @SerializedName("Capacity")
        private String mCapacity;

        @SerializedName("Price")
        private String mPrice;

        @SerializedName("Unit")
        private String mUnit;

        public String getCapacity() {
            return mCapacity;
        }

        public void setCapacity(String capacity) {
            this.mCapacity = capacity;
        }

        public String getPrice() {
            return mPrice;
        }

        public void setPrice(String price) {
            this.mPrice = price;
        }

        public String getUnit() {
            return mUnit;
        }

        public void setUnit(String unit) {
            this.mUnit = unit;
        }
    }

    public class ProductInfo {
        @SerializedName("ProductCode")
        private String mProductCode;

        public String getProductCode() {
            return mProductCode;
        }

        public void setProductCode(String productCode) {
            this.mProductCode = productCode;
        }

        public String getProductName() {
            return mProductName;
        }

        public void setProductName(String productName) {
            this.mProductName = productName;
        }

        @SerializedName("ProductName")
        private String mProductName;

        /**
         * Returns this product's list of ProductDetails entries read from the ProductDetails key,
         * not the product's code or name.
         */
        public List<ProductDetails> getProductInfo() {
            return mProductInfo;
        }

        public void setProductInfo(List<ProductDetails> productInfo) {
            mProductInfo = productInfo;
        }

        @SerializedName("ProductDetails")
        private List<ProductDetails> mProductInfo;
    }

    @SerializedName("ZoneName")
    private List<String> mZoneNames;

    @SerializedName("OfferCode")
    private String mOfferCode;

    @SerializedName("RepeatOrder")
    private String mRepeatOrder;


    public String getOfferCode() {
        return mOfferCode;
    }

    public void setOfferCode(String offerCode) {
        mOfferCode = offerCode;
    }

    public String getRepeatOrder() {
        return mRepeatOrder;
    }

    public void setRepeatOrder(String repeatOrder) {
        mRepeatOrder = repeatOrder;
    }

    /**
     * Returns the top-level Product list; its setter is setLiters, which writes the same field.
     */
    public List<ProductInfo> getProductInfo() {
        return mProductInfo;
    }

    public void setLiters(List<ProductInfo> productDetails) {
        mProductInfo = productDetails;
    }

    public List<String> getZoneNames() {
        return mZoneNames;
    }

    public void setZoneNames(List<String> mZoneNames) {
        this.mZoneNames = mZoneNames;
    }

    @SerializedName("SamedayDelivery")
    private String mSamedayDelivery;

    public String getSamedayDelivery() {
        return mSamedayDelivery;
    }

    public void setSamedayDelivery(String mSamedayDelivery) {
        this.mSamedayDelivery = mSamedayDelivery;
    }

    /**
     * Unlike the other fields here, it has no SerializedName annotation, so it is not bound to any
     * of the listed JSON keys.
     */
    private String mTypeofBooking;

    public String getmTypeofBooking() {
        return mTypeofBooking;
    }

    public void setmTypeofBooking(String mTypeofBooking) {
        this.mTypeofBooking = mTypeofBooking;
    }

    /**
     * Bound to the JSON key Product. It is declared last, but getProductInfo and setLiters above
     * both use it.
     */
    @SerializedName("Product")
    private List<ProductInfo> mProductInfo;
}
