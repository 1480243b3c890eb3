/*
 * Mutable holder for an order, shaped like WaterBookingEditParams but with an integer floor and a
 * user email added. Only the default constructor exists, so each string, the list and the
 * coordinate start null, and the floor starts at 0. Setters may run in any order and check
 * nothing.
 */
package taxi.sixcrore.customer.transaction.params;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.waterplant.Products;

public class WaterBookingParams implements IParams {

    private List<Products> mProductsList;
    /**
     * All strings, including the delivery date and time, with no format enforced.
     */
    private String mLocationValue,mReasonId, mDeliveryDateTime, mDeliveryName,mDeliveryMobileNumber,mWaterOrderId,mUserId,mUserEmail;
    /**
     * A primitive int that defaults to 0 when setFloor is never called. An unset floor therefore
     * reads as 0, not null, and cannot be told apart from a floor of 0.
     */
    private int mFloor;

    private LatLng mUserLocation;



    public List<Products> getProductsList() {
        return mProductsList;
    }

    /**
     * Keeps the caller's list reference. Later changes to that list are seen through
     * getProductsList.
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

    public int getFloor() {
        return mFloor;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setFloor(int mFloor) {
        this.mFloor = mFloor;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    /**
     * Stores the email text unchecked.
     */
    public void setUserEmail(String mUserEmail) {
        this.mUserEmail = mUserEmail;
    }
}
