/*
 * Describes one tracked booking, filled by Gson from a tracking reply's keys. It holds booking and
 * mobile strings, drop and pickup coordinates, status, vehicle, name, distance, amount, payment,
 * wallet and driver image text. Each field has a getter and setter, but several accessor names
 * differ from their field. The annotation is the reliable guide to which key feeds what.
 */
package taxi.sixcrore.customer.transaction.response.track;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class TrackingResponse extends BaseResponse {
	public TrackingResponse() {
		super(TransactionResult.SUCCESS);
	}

	public TrackingResponse(TransactionResult mFetcherResult) {
		super(mFetcherResult);
	}
	
	@SerializedName("BookingID")
	private String mBookingId;
	/**
	 * The key here is Mobile, not MobileNo as in the history entries. The getter is
	 * getMobileNumer, while the setter is setMobileNumber.
	 */
	@SerializedName("Mobile")
	private String mMobileNo;

	public String getBookingId() {
		return mBookingId;
	}

	public void setBookingId(String bookingid) {
		this.mBookingId = bookingid;
	}

	public String getMobileNumer() {
		return mMobileNo;
	}

	public void setMobileNumber(String mobilenumber) {
		this.mMobileNo = mobilenumber;
	}

	@SerializedName("Latitude")
	private double mDroplatitude;
	@SerializedName("Longitude")
	private double mDropLongitude;

	public double getDropLatidute() {
		return mDroplatitude;
	}

	public void setDropLatidute(double droplatitude) {
		this.mDroplatitude = droplatitude;
	}

	public double getDropLongitude() {
		return mDropLongitude;
	}

	public void setDropLongitude(double droplongitude) {
		this.mDropLongitude = droplongitude;
	}
	
	/**
	 * The pickup keys are upper case, unlike Latitude and Longitude above, which feed the Drop
	 * accessors.
	 */
	@SerializedName("PICK_LATITUDE")
	private double mPickuplatitude;
	@SerializedName("PICK_LONGITUDE")
	private double mPickupLongitude;

	public double getPickUpLatitude() {
		return mPickuplatitude;
	}

	public void setPickUpLatitude(double pickuplatitude) {
		this.mPickuplatitude = pickuplatitude;
	}

	public double getPickUpLongitude() {
		return mPickupLongitude;
	}

	public void setPickUpLongitude(double pickuplongitude) {
		this.mPickupLongitude = pickuplongitude;
	}

	@SerializedName("Status")
	private String mStatus;

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		this.mStatus = status;
	}

	@SerializedName("Vehicle")
	private String mVehicle;

	public String getVehicle() {
		return mVehicle;
	}

	public void setVehicle(String vehicle) {
		this.mVehicle = vehicle;
	}
	
	@SerializedName("Name")
	private String mName;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * UsedKm stays a String, so callers must parse it before doing any arithmetic with it.
	 */
	@SerializedName("UsedKm")
	private String mUsedKm;
	
	public String getUsedKm() {
		return mUsedKm;
	}

	public void setUsedKm(String usedkm) {
		this.mUsedKm = usedkm;
	}
	
	
	/**
	 * Amount is a float that defaults to 0.0 when the key is missing, so a zero amount and an
	 * absent one look the same.
	 */
	@SerializedName("Amount")
	private float mAmount;
	
	public float getAmount() {
		return mAmount;
	}

	public void setAmount(float amount) {
		this.mAmount = amount;
	}
	
	@SerializedName("Payment")
	private String mPayment;
	
	public String getPayment() {
		return mPayment;
	}

	public void setPayment(String payment) {
		this.mPayment = payment;
	}

	@SerializedName("Userwallet")
	private String mUserwallet;

	public String getUserWallet() {
		return mUserwallet;
	}

	/**
	 * The setter for the Userwallet key is named setWallet, while the getter is getUserWallet.
	 */
	public void setWallet(String userwallet) {
		this.mUserwallet = userwallet;
	}

	@SerializedName("DriverProfileImage")
	private String mDriverProfileImage;

	public String getDriverProfileImage() {
		return mDriverProfileImage;
	}

	public void setDriverProfileImage(String driverProfileImage) {
		this.mDriverProfileImage = driverProfileImage;
	}
}
