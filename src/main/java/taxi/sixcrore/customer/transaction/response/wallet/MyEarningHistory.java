/*
 * Holds one earning record that Gson parses from JSON: the registered person's id, name and
 * mobile, the share amount and a description. All five values are kept as strings exactly as
 * received. The no-argument constructor marks the record with TransactionResult.SUCCESS, and the
 * other constructor carries a given result instead.
 */
package taxi.sixcrore.customer.transaction.response.wallet;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class MyEarningHistory extends BaseResponse {

    @SerializedName("RegisterId")
    private String mRegisterId;

    @SerializedName("RegisterName")
    private String mRegisterName;

    @SerializedName("RegisterMobile")
    private String mRegisterMobile;

    /**
     * Kept as a String, so any arithmetic on the share needs parsing by the caller; a missing
     * "ShareAmount" key leaves it null.
     */
    @SerializedName("ShareAmount")
    private String mShareAmount;

    @SerializedName("Description")
    private String mDescription;

    /**
     * Gson calls a no-argument constructor when one exists, so parsed records start out as
     * SUCCESS.
     */
    public MyEarningHistory(){
        super(TransactionResult.SUCCESS);
    }

    /**
     * Protected, so only subclasses or classes in this package can build a record with a result
     * other than SUCCESS.
     */
    protected MyEarningHistory(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getRegisterId() {
        return mRegisterId;
    }

    public void setRegisterId(String mRegisterId) {
        this.mRegisterId = mRegisterId;
    }

    public String getRegisterName() {
        return mRegisterName;
    }

    public void setRegisterName(String mRegisterName) {
        this.mRegisterName = mRegisterName;
    }

    public String getRegisterMobile() {
        return mRegisterMobile;
    }

    public void setRegisterMobile(String mRegisterMobile) {
        this.mRegisterMobile = mRegisterMobile;
    }

    public String getShareAmount() {
        return mShareAmount;
    }

    public void setShareAmount(String mShareAmount) {
        this.mShareAmount = mShareAmount;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }
}
