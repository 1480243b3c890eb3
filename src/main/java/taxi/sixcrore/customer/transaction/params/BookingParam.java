/*
 * Mutable booking data filled field by field through setters and read back through getters. There
 * is no constructor, so every String and LatLng field starts null and the prime code starts at 0
 * until set. Only getPickupTime replaces null, returning an empty string; every other getter
 * returns null for an unset field. The user location can be set either as a LatLng directly or
 * from an android Location, which is turned into a new LatLng.
 */
package taxi.sixcrore.customer.transaction.params;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class BookingParam implements IParams {

    private String mBookingName;
    private String mBookingmobNumber;
    /**
     * Kept separate from mBookingmobNumber, with its own getter and setter, so setting one number
     * leaves the other unchanged.
     */
    private String mBookingUpdatemobNumber;
    private String mPickupTime;
    private String mVehicleModel;
    private String mBookingAddress;
    private String mDropPoint;
    private LatLng mUserLocation;
    /**
     * A primitive int, so an unset prime code reads as 0, never null.
     */
    private int mPrimeCode;
    private String mUserId;
    private String mBookingId;
    private String mCity;
    private String mPromocode;
    private String mTypeofBooking;
    private String mUniqueId;
    private String mBookingGateway;

    public String getBookingName() {
        return mBookingName;
    }

    /**
     * Returns "" while no pickup time is set, or after setPickupTime(null), so callers can append
     * or compare the result without a null check.
     */
    public String getPickupTime()
    {
        return mPickupTime == null ? "" :mPickupTime ;
    }

    public void setBookingName(String mBookingName) {
        this.mBookingName = mBookingName;
    }

    /**
     * Reads mBookingmobNumber; this getter and its setter use the name BookingNumber while the
     * field name says mob number.
     */
    public String getBookingNumber() {
        return mBookingmobNumber;
    }

    public void setBookingNumber(String mBookingNumber) {
        this.mBookingmobNumber = mBookingNumber;
    }

    public String getBookingAddress() {
        return mBookingAddress;
    }

    public void setBookingAddress(String mBookingAddress) {
        this.mBookingAddress = mBookingAddress;
    }

    public void setPickupTime(String mPickupTime) {
        this.mPickupTime = mPickupTime;
    }

    public String getVehicleModel() {
        return mVehicleModel;
    }

    public void setVehicleModel(String mVehicleModel) {
        this.mVehicleModel = mVehicleModel;
    }

    public LatLng getUserLocation() {
        return mUserLocation;
    }

    public void setUserLocation(LatLng mUserLocation) {
        this.mUserLocation = mUserLocation;
    }

    /**
     * Copies only latitude and longitude into a new LatLng, so altitude, accuracy and time from
     * the Location are dropped. A null argument throws NullPointerException on getLatitude.
     */
    public void setUserLocation(Location mUserLocation) {
        this.mUserLocation = new LatLng(mUserLocation.getLatitude(), mUserLocation.getLongitude());
    }

    public String getDropPoint() {
        return mDropPoint;
    }

    public void setDropPoint(String mDropPoint) {
        this.mDropPoint = mDropPoint;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public int getPrimeCode() {
        return mPrimeCode;
    }

    public void setPrimeCode(int mPrimeCode) {
        this.mPrimeCode = mPrimeCode;
    }

    public String getBookingId() {
        return mBookingId;
    }

    public void setBookingId(String mBookingId) {
        this.mBookingId = mBookingId;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getPromocode() {
        return mPromocode;
    }

    public void setPromocode(String mPromocode) {
        this.mPromocode = mPromocode;
    }

    public String getBookingUpdatemobNumber() {
        return mBookingUpdatemobNumber;
    }

    public void setBookingUpdatemobNumber(String mBookingUpdatemobNumber) {
        this.mBookingUpdatemobNumber = mBookingUpdatemobNumber;
    }

    public String getTypeofBooking() {
        return mTypeofBooking;
    }

    public void setTypeofBooking(String mTypeofBooking) {
        this.mTypeofBooking = mTypeofBooking;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String mUniqueId) {
        this.mUniqueId = mUniqueId;
    }

    public String getBookingGateway() {
        return mBookingGateway;
    }

    public void setBookingGateway(String mBookingGateway) {
        this.mBookingGateway = mBookingGateway;
    }
}
