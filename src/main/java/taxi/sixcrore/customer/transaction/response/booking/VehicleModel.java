/*
 * Gson-mapped fare and availability record for a vehicle class, filled from the JSON key named in
 * each annotation. Every field is a String, so amounts, distances, times and counts arrive
 * unparsed, and any arithmetic must convert them first, handling null for a missing key.
 * VehicleType extends this class, so one JSON object fills these fare fields and the subclass
 * fields together. Getters and setters only read and write the matching field.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.gson.annotations.SerializedName;

public class VehicleModel {

    /**
     * The minimum fare and minimum distance are both taken as text. No check ties the two together
     * or confirms they are numeric.
     */
    @SerializedName("MinimumAmt")
    private String mMinimumAmt;

    @SerializedName("MinimumKm")
    private String mMinimumKm;

    /**
     * The per-kilometre, waiting and ride amounts map one-to-one to their JSON keys of the same
     * names.
     */
    @SerializedName("KilometerAmt")
    private String mKilometerAmt;

    @SerializedName("WaitingAmt")
    private String mWaitingAmt;

    /**
     * The waiting time is a string, and no unit is enforced here.
     */
    @SerializedName("WaitingTime")
    private String mWaitingTime;

    @SerializedName("RideAmt")
    private String mRideAmt;

    /**
     * Read from the JSON key "Time", not from a key matching the field name. Renaming the Java
     * field is harmless, but changing the annotation stops it from being parsed.
     */
    @SerializedName("Time")
    private String mNearestCabTime;

    /**
     * Mapped from the key "Kilometer" and holds the nearest cab distance as text.
     */
    @SerializedName("Kilometer")
    private String mNearestCabDistanceInKM;

    /**
     * Mapped from the key "NearestCab". The count arrives as a string and is null when the key is
     * absent.
     */
    @SerializedName("NearestCab")
    private String mNearestCabsCount;

    /**
     * The three peak-hour fields are parsed separately, and nothing here checks that they agree
     * with each other.
     */
    @SerializedName("PeakHourAmt")
    private String mPeakHourAmt;

    @SerializedName("PeakHour")
    private String mPeakHour;

    @SerializedName("PeakHourOption")
    private String mPeakHourOption;

    /**
     * Auto, BookNow and BookLater are kept as strings; no allowed set of values is checked here.
     */
    @SerializedName("Auto")
    private String mAuto;

    @SerializedName("BookNow")
    private String mBookNow;

    @SerializedName("BookLater")
    private String mBookLater;



    /**
     * Returns null when the reply had no MinimumKm key.
     */
    public String getMinimumKm() {
        return mMinimumKm;
    }

    public void setMinimumKm(String mMinimumKm) {
        this.mMinimumKm = mMinimumKm;
    }

    public String getMinimumAmt() {
        return mMinimumAmt;
    }

    public void setMinimumAmt(String mMinimumAmt) {
        this.mMinimumAmt = mMinimumAmt;
    }
    public String getKilometerAmt() {
        return mKilometerAmt;
    }


    public void setKilometerAmt(String mKilometerAmt) {
        this.mKilometerAmt = mKilometerAmt;
    }

    public String getWaitingAmt() {
        return mWaitingAmt;
    }

    public void setWaitingAmt(String mWaitingAmt) {
        this.mWaitingAmt = mWaitingAmt;
    }

    public String getWaitingTime() {
        return mWaitingTime;
    }

    public void setWaitingTime(String mWaitingTime) {
        this.mWaitingTime = mWaitingTime;
    }

    public String getRideAmt() {
        return mRideAmt;
    }

    public void setRideAmt(String rideAmt) {
        this.mRideAmt = rideAmt;
    }

    public String getAuto() {
        return mAuto;
    }

    public void setAuto(String mAuto) {
        this.mAuto = mAuto;
    }

    public String getPeakHourOption() {
        return mPeakHourOption;
    }

    public void setPeakHourOption(String mPeakHourOption) {
        this.mPeakHourOption = mPeakHourOption;
    }

    public String getPeakHour() {
        return mPeakHour;
    }

    public void setPeakHour(String peakhour) {
        this.mPeakHour = peakhour;
    }

    public String getPeakHourAmt() {
        return mPeakHourAmt;
    }

    public void setPeakHourAmt(String mPeakHourAmt) {
        this.mPeakHourAmt = mPeakHourAmt;
    }

    public String getNearestCabsCount() {
        return mNearestCabsCount;
    }

    public void setNearestCabsCount(String mNearestCabsCount) {
        this.mNearestCabsCount = mNearestCabsCount;
    }

    public String getNearestCabDistanceInKM() {
        return mNearestCabDistanceInKM;
    }

    public void setNearestCabDistanceInKM(String mNearestCabDistanceInKM) {
        this.mNearestCabDistanceInKM = mNearestCabDistanceInKM;
    }

    public String getNearestCabTime() {
        return mNearestCabTime;
    }

    public void setNearestCabTime(String mNearestCabTime) {
        this.mNearestCabTime = mNearestCabTime;
    }
    public String getBookNow() {
        return mBookNow;
    }

    public void setBookNow(String bookNow) {
        this.mBookNow = bookNow;
    }

    public String getBookLater() {
        return mBookLater;
    }

    public void setBookLater(String bookLater) {
        this.mBookLater = bookLater;
    }
}
