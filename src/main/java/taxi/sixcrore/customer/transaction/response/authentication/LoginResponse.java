/*
 * Holds the account state returned by a login call. Gson fills each annotated field from the JSON
 * key named on it; strings stay null and mVersion stays 0 when a key is missing. Amounts, flags
 * and statuses all stay as server text for callers to interpret. loginLocalId and mPassword carry
 * no annotation, so Gson fills them only from keys spelled exactly like those field names;
 * otherwise they come from their setters. The no-argument constructor marks parsed instances
 * SUCCESS, and the other constructor builds failed ones.
 */
package taxi.sixcrore.customer.transaction.response.authentication;

import com.google.gson.annotations.SerializedName;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

/**
 * Class represents Login Response from Website
 *
 */
public class LoginResponse extends BaseResponse {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * An int, so it reads 0 rather than null until setLoginLocalId is called.
     */
    private int loginLocalId;
    private String mPassword;
    /**
     * The LOGIN key lands here and is read and written through getLogin and setLogin.
     */
    @SerializedName("LOGIN")
    private String mStatus;
    @SerializedName("USERID")
    private String mUserId;
    @SerializedName("USERNAME")
    private String mUserName;
    /**
     * Parsed as an int. A VERSION value that is not numeric makes Gson's parse throw instead of
     * leaving 0.
     */
    @SerializedName("VERSION")
    private int mVersion;
    @SerializedName("IDENTITY")
    private String mIdentity;
    @SerializedName("MOBILE")
    private String mMobileNumber;
    /**
     * EnableStatus is exposed through getBusEnableStatus and setBusEnableStatus.
     */
    @SerializedName("EnableStatus")
    private String mEnableStatus;
    @SerializedName("AMOUNT")
    private String mAmount;
    /**
     * PANIC and the FIRST_ and SECOND_ name and mobile keys below fill the panic-contact fields.
     * getFirstName, getFirstMobile, getSecondName and getSecMobile read them back.
     */
    @SerializedName("PANIC")
    private String mPanicDetails;
    @SerializedName("FIRST_NAME")
    private String mPanicFirstName;
    @SerializedName("FIRST_MOBILE")
    private String mPanicFirstMobile;
    @SerializedName("SECOND_NAME")
    private String mPanicSecondName;
    @SerializedName("SECOND_MOBILE")
    private String mPanicSecondMobile;
    @SerializedName("EMAIL")
    private String mEmailAddress;
    @SerializedName("PaymentOption")
    private String mPaymentOption;
    @SerializedName("OtherServices")
    private String mOtherServicesStatus;
    @SerializedName("BusinessRegistration")
    private String mBusinessRegisteration;
    @SerializedName("WaterPlant")
    private String mWaterPlant;
    @SerializedName("Corporate")
    private String mCorporate;
    /**
     * Card is read and written through getcard and setcard.
     */
    @SerializedName("Card")
    private String mcard;
    /**
     * FEEDBACK_STATUS, LAST_BOOKING_NO and LAST_TRIP_AMOUNT are plain strings that stay null when
     * absent, so any comparison on them has to handle null.
     */
    @SerializedName("FEEDBACK_STATUS")
    private String mFeedbackStatus;
    @SerializedName("LAST_BOOKING_NO")
    private String mLastBookingNo;
    @SerializedName("LAST_TRIP_AMOUNT")
    private String mLastTripAmount;
    @SerializedName("TRACKING")
    private String mTracking;
    @SerializedName("WALLET")
    private String mWallet;
    /**
     * INVITE_OFFER, INVITE_CODE and INVITE_MESSAGE have getters only, so after parsing nothing in
     * this class changes them.
     */
    @SerializedName("INVITE_OFFER")
    private String mInviteOffer;
    @SerializedName("INVITE_CODE")
    private String mInviteCode;
    @SerializedName("INVITE_MESSAGE")
    private String mInviteMessage;

    /**
     * Gson calls this constructor, so every parsed login has a SUCCESS fetcher result whatever the
     * LOGIN value says; the server's own status stays in getLogin.
     */
    public LoginResponse() {
        super(TransactionResult.SUCCESS);
    }


    public LoginResponse(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getLogin() {
        return mStatus;
    }


    /**
     * Gson writes fields directly, not through setters, so these only matter to code that edits an
     * instance after parsing.
     */
    public void setLogin(String LOGIN) {
        this.mStatus = LOGIN;
    }

    public String getUserId() {
        return mUserId;
    }


    public void setUserId(String USERID) {
        this.mUserId = USERID;
    }


    public String getUserName() {
        return mUserName;
    }


    public void setUserName(String USERNAME) {
        this.mUserName = USERNAME;
    }


    public int getVersion() {
        return mVersion;
    }


    public void setVersion(int VERSION) {
        this.mVersion = VERSION;
    }

    public String getIdentity() {
        return mIdentity;
    }

    /**
     * setIentity writes mIdentity, the same field that getIdentity returns.
     */
    public void setIentity(String IDENTITY) {
        this.mIdentity = IDENTITY;
    }

    public String getMobile() {
        return mMobileNumber;
    }


    public void setMobile(String MOBILE) {
        this.mMobileNumber = MOBILE;
    }


    public String getAmount() {
        return mAmount;
    }


    public void setAmount(String AMOUNT) {
        this.mAmount = AMOUNT;
    }


    public String getPanic() {
        return mPanicDetails;
    }


    public void setPanic(String PANIC) {
        this.mPanicDetails = PANIC;
    }


    public String getFirstName() {
        return mPanicFirstName;
    }


    /**
     * setFirstname and setSecName write the panic-contact names read by getFirstName and
     * getSecondName.
     */
    public void setFirstname(String FIRST_NAME) {
        this.mPanicFirstName = FIRST_NAME;
    }


    public String getFirstMobile() {
        return mPanicFirstMobile;
    }


    public void setFirstMobile(String FIRST_MOBILE) {
        this.mPanicFirstMobile = FIRST_MOBILE;
    }


    public String getSecondName() {
        return mPanicSecondName;
    }


    public void setSecName(String SECOND_NAME) {
        this.mPanicSecondName = SECOND_NAME;
    }


    public String getSecMobile() {
        return mPanicSecondMobile;
    }


    public void setSecMobile(String SECOND_MOBILE) {
        this.mPanicSecondMobile = SECOND_MOBILE;
    }


    public String getTracking() {
        return mTracking;
    }


    public void setTracking(String TRACKING) {
        this.mTracking = TRACKING;
    }


    public String getWallet() {
        return mWallet;
    }


    public void setWallet(String WALLET) {
        this.mWallet = WALLET;
    }


    public String getEmail() {
        return mEmailAddress;
    }

    public String getInviteOffer() {
        return mInviteOffer;
    }

    public String getInviteCode() {
        return mInviteCode;
    }

    public String getInviteMessage() {
        return mInviteMessage;
    }


    public void setEmail(String EMAIL) {
        this.mEmailAddress = EMAIL;
    }

    /**
     * @return the loginLocalId
     */
    public int getloginLocalId() {
        // Returns 0 for a parsed instance unless the app has set a value.
        return loginLocalId;
    }

    /**
     * @param loginLocalId the loginLocalId to set
     */
    public void setLoginLocalId(int loginLocalId) {
        this.loginLocalId = loginLocalId;
    }

    @Override
    public String toString() {
        // Includes only the login status, id, name, version and identity. There is no separator
        // after the name or after the version, so LOGIN ok, USERID 7, USERNAME bob, VERSION 3 and
        // IDENTITY x print as LOGIN = ok, newline, USERID = 7, newline, USERNAME = bobVERSION =
        // 3IDENTITY = x.
        String tempData = "LOGIN = " + this.mStatus + "\n"
                + "USERID = " + this.mUserId + "\n"
                + "USERNAME = " + this.mUserName + "VERSION = " +
                this.mVersion + "IDENTITY = " + this.mIdentity;

        return tempData;
    }


    public String getPassword() {
        return mPassword;
    }


    /**
     * Holds whatever the caller stores here; no annotated key fills it.
     */
    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }


    /**
     * @return the mFeedbackStatus
     */
    public String getFeedbackStatus() {
        return mFeedbackStatus;
    }


    /**
     * @param mFeedbackStatus the mFeedbackStatus to set
     */
    public void setFeedbackStatus(String mFeedbackStatus) {
        this.mFeedbackStatus = mFeedbackStatus;
    }


    /**
     * @return the mLastTripAmount
     */
    public String getLastTripAmount() {
        return mLastTripAmount;
    }


    /**
     * @param mLastTripAmount the mLastTripAmount to set
     */
    public void setLastTripAmount(String mLastTripAmount) {
        this.mLastTripAmount = mLastTripAmount;
    }


    /**
     * @return the mLastBookingNo
     */
    public String getLastBookingNo() {
        return mLastBookingNo;
    }


    /**
     * @param mLastBookingNo the mLastBookingNo to set
     */
    public void setLastBookingNo(String mLastBookingNo) {
        this.mLastBookingNo = mLastBookingNo;
    }

    public String getBusEnableStatus() {
        return mEnableStatus;
    }

    public void setBusEnableStatus(String mEnableStatus) {
        // Writes the EnableStatus value read by getBusEnableStatus.
        this.mEnableStatus = mEnableStatus;
    }

    public String getOtherServicesStatus() {
        return mOtherServicesStatus;
    }

    public void setOtherServicesStatus(String mOtherServicesStatus) {
        this.mOtherServicesStatus = mOtherServicesStatus;
    }

    public String getBusinessRegisteration() {
        return mBusinessRegisteration;
    }

    public void setBusinessRegisteration(String mBusinessRegisteration) {
        this.mBusinessRegisteration = mBusinessRegisteration;
    }

    public String getWaterPlant() {
        return mWaterPlant;
    }

    public void setWaterPlant(String mWaterPlant) {
        this.mWaterPlant = mWaterPlant;
    }

    public String getPaymentOption() {
        return mPaymentOption;
    }

    public void setPaymentOption(String mPaymentOption) {
        this.mPaymentOption = mPaymentOption;
    }

    public String getCorporate() {
        return mCorporate;
    }

    public void setCorporate(String mCorporate) {
        this.mCorporate = mCorporate;
    }

    public String getcard() {
        return mcard;
    }

    public void setcard(String mcard) {
        this.mcard = mcard;
    }


}
