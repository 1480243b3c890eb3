/*
 * Mutable holder for an order edit. It holds a list of Products, a map coordinate, and string
 * fields for location text, reason id, delivery time, recipient name and mobile, order id and user
 * id. Only the default constructor exists, so every field starts null and is filled through
 * setters in any order before the object is read. No setter validates its argument.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.waterplant.Products;

public class WaterBookingEditParams implements IParams {

    /**
     * Holds the caller's list reference, not a copy. Adding or removing items in that list
     * afterwards changes what getProductsList returns.
     */
    private List<Products> mProductsList;
    /**
     * The delivery date and time is kept as text, and no format is checked here.
     */
    private String mLocationValue,mReasonId, mDeliveryDateTime, mDeliveryName,mDeliveryMobileNumber,mWaterOrderId,mUserId;
    private LatLng mUserLocation;

    public List<Products> getProductsList() {
        return mProductsList;
    }

    /**
     * Stores the list reference as given. Null or an empty list is accepted.
     */
    public void setProductsList(List<Products> mProductsList) {
        this.mProductsList = mProductsList;
    }

    public String getLocationValue() {
        return mLocationValue;
    }

    public void setLocationValue(String mLocationValue) {
        this.mLocationValue = mLocationValue;
    }

    public LatLng getUserLocation() {
        return mUserLocation;
    }

    public void setUserLocation(LatLng mUserLocation) {
        this.mUserLocation = mUserLocation;
    }

    public String getDeliveryDateTime() {
        return mDeliveryDateTime;
    }


    /**
     * Overwrites any earlier value, and null is accepted.
     */
    public void setDeliveryDateTime(String mDeliveryDateTime) {
        this.mDeliveryDateTime = mDeliveryDateTime;
    }

    public String getDeliveryName() {
        return mDeliveryName;
    }

    public void setDeliveryName(String mDeliveryName) {
        this.mDeliveryName = mDeliveryName;
    }

    public String getDeliveryMobileNumber() {
        return mDeliveryMobileNumber;
    }

    public void setDeliveryMobileNumber(String mDeliveryMobileNumber) {
        this.mDeliveryMobileNumber = mDeliveryMobileNumber;
    }

    public String getWaterOrderId() {
        return mWaterOrderId;
    }

    public void setWaterOrderId(String mWaterOrderId) {
        this.mWaterOrderId = mWaterOrderId;
    }



    public String getReasonId() {
        return mReasonId;
    }

    public void setReasonId(String mReasonId) {
        this.mReasonId = mReasonId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
