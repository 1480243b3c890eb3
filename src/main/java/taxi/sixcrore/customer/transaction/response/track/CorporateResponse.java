/*
 * One driver or location entry inside a corporate booking reply, filled by Gson from the keys in
 * its annotations. It holds two coordinate pairs, Latitude/Longitude and
 * PickupLatitude/PickupLongitude, and a further lat/lng pair with an id. It also holds driver and
 * cab text and a numeric trip status.
 */
package taxi.sixcrore.customer.transaction.response.track;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class CorporateResponse extends BaseResponse {
	public CorporateResponse() {
		super(TransactionResult.SUCCESS);
	}

	public CorporateResponse(TransactionResult mFetcherResult) {
		super(mFetcherResult);
	}

	/**
	 * The Latitude and Longitude keys are exposed through the Drop accessors. As primitives they
	 * read 0.0 when the key is missing, so a missing value cannot be told apart from a real zero.
	 */
	@SerializedName("Latitude")
	private double mCorporatelatitude;
	@SerializedName("Longitude")
	private double mCorporateLongitude;

	public double getDropLatidute() {
		return mCorporatelatitude;
	}

	public void setDropLatidute(double droplatitude) {
		this.mCorporatelatitude = droplatitude;
	}

	public double getDropLongitude() {
		return mCorporateLongitude;
	}

	public void setDropLongitude(double droplongitude) {
		this.mCorporateLongitude = droplongitude;
	}

	@SerializedName("PickupLatitude")
	private double mCorporatePickuplatitude;
	@SerializedName("PickupLongitude")
	private double mCorporatePickupLongitude;

	public double getPickUpLatitude() {
		return mCorporatePickuplatitude;
	}

	public void setPickUpLatitude(double pickuplatitude) {
		this.mCorporatePickuplatitude = pickuplatitude;
	}

	public double getPickUpLongitude() {
		return mCorporatePickupLongitude;
	}

	public void setPickUpLongitude(double pickuplongitude) {
		this.mCorporatePickupLongitude = pickuplongitude;
	}

	@SerializedName("DriverName")
	private String mdriverName;
	public String getdriverName() {
		return mdriverName;
	}

	public void setdriverName(String driverName) {
		this.mdriverName = driverName;
	}

	@SerializedName("DriverMobile")
	private String mdriverMobile;

	public String getdriverMobile() {
		return mdriverMobile;
	}

	public void setdriverMobile(String driverMobile) {
		this.mdriverMobile = driverMobile;
	}

	@SerializedName("CabNo")
	private String mcabNo;

	public String getcabNo() {
		return mcabNo;
	}

	public void setcabNo(String cabNo) {
		this.mcabNo = cabNo;
	}


	/**
	 * The lower-case lat, lng and id keys form a separate point from the pairs above. The id is
	 * reached through getLatLngCountid and setLatLngCountidid.
	 */
	@SerializedName("lat")
	private double mlat;

	public double getMlat() {
		return mlat;
	}

	public void setMlat(double mlat) {
		this.mlat = mlat;
	}

	@SerializedName("lng")
	private double mlng;

	public double getMlng() {
		return mlng;
	}

	public void setMlng(double mlng) {
		this.mlng = mlng;
	}

	@SerializedName("id")
	private int mid;

	public int getLatLngCountid() {
		return mid;
	}

	public void setLatLngCountidid(int id) {
		this.mid = id;
	}

	/**
	 * TripStatus is held as an int, so a missing key leaves 0, the same value as an explicit zero.
	 */
	@SerializedName("TripStatus")
	private int mTripStatus;

	public int getTripStatus() {
		return mTripStatus;
	}

	public void setTripStatus(int tripStatus) {
		this.mTripStatus = tripStatus;
	}

}
