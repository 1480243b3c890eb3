/*
 * Holds one business entry read from JSON: Gson fills each field from the key in its
 * @SerializedName, and the getters and setters read and change those fields afterwards. It extends
 * BaseResponse, so each entry also carries a TransactionResult, which is SUCCESS when the entry is
 * built through the no-argument constructor.
 */
package taxi.sixcrore.customer.transaction.response.business;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class BusinessType extends BaseResponse {

    @SerializedName("Name")
    private String mName;

    @SerializedName("company_id")
    private String mCompanyId;

    @SerializedName("companyname")
    private String mCompanyName;

    @SerializedName("contactno")
    private String mContactNumber;

    @SerializedName("address")
    private String mAddress;

    /**
     * Latitude and longitude are primitive doubles, so an entry without these keys reads as 0.0
     * rather than null.
     */
    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("longitude")
    private double mLongitude;

    /**
     * Distance is held as a String, so any parsing to a number is left to the caller.
     */
    @SerializedName("distance")
    private String mDistanace;


    public BusinessType(){
        super(TransactionResult.SUCCESS);
    }

    /**
     * Builds an entry carrying a given result, such as a failure, with every data field left null
     * or 0.0.
     */
    public BusinessType(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }


    public String getName() {
        return mName;
    }

    /**
     * Sets the value that getName reads back and that is serialized under the key Name.
     */
    public void setNAme(String description) {
        this.mName = description;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(String mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getContactNumber() {
        return mContactNumber;
    }

    public void setContactNumber(String mContactNumber) {
        this.mContactNumber = mContactNumber;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatidute(double latitude) {
        this.mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public String getDistanace() {
        return mDistanace;
    }

    public void setDistanace(String mDistanace) {
        this.mDistanace = mDistanace;
    }



}
