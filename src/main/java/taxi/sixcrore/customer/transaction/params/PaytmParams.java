/*
 * Holds the fields of a Paytm payment result as plain mutable strings, with one getter and one
 * setter for each field and no logic between them. A caller fills the object through the setters
 * and later reads the same values back. Nothing checks or converts a value, and nothing requires
 * the setters to run in any order. A field whose setter never runs reads as null.
 */
package taxi.sixcrore.customer.transaction.params;

public class PaytmParams implements IParams {

    /**
     * Outcome and order details for one transaction. The amount and date are strings, so this
     * class enforces no number or date format.
     */
    private String mStatus,mBankName,mOrderID,mTransactionAmount,mTransactionDate,mTransactionType;
    /**
     * Merchant, gateway-side and bank-side identifiers and the response code for the same
     * transaction. Each stays null until its setter runs.
     */
    private String mMerchantID,mTransactionID,mResponseCode,mPaymentMode,mBankTransactionID,mCurrencyType;
    /**
     * Gateway name, response message and the customer's identity and contact details, stored
     * exactly as passed in.
     */
    private String mGateWayName,mResponseMessage,mCustomerID,mCustomerEmailID,mCustomerMobile,mCustomerName;


    public String getStatus() {
        return mStatus;
    }

    /**
     * Overwrites any earlier status. Passing null clears it, because the setters perform no
     * checks.
     */
    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String mBankName) {
        this.mBankName = mBankName;
    }

    public String getOrderID() {
        return mOrderID;
    }

    public void setOrderID(String mOrderID) {
        this.mOrderID = mOrderID;
    }

    public String getTransactionAmount() {
        return mTransactionAmount;
    }

    /**
     * Stores the amount text as given, so "10.50" and "10.5" stay distinct values and no rounding
     * or parsing happens here.
     */
    public void setTransactionAmount(String mTransactionAmount) {
        this.mTransactionAmount = mTransactionAmount;
    }

    public String getTransactionDate() {
        return mTransactionDate;
    }

    /**
     * The date is kept as a raw string. Reading it as a date is left to the code that calls the
     * getter.
     */
    public void setTransactionDate(String mTransactionDate) {
        this.mTransactionDate = mTransactionDate;
    }

    public String getTransactionType() {
        return mTransactionType;
    }

    public void setTransactionType(String mTransactionType) {
        this.mTransactionType = mTransactionType;
    }

    public String getMerchantID() {
        return mMerchantID;
    }

    public void setMerchantID(String mMerchantID) {
        this.mMerchantID = mMerchantID;
    }

    public String getTransactionID() {
        return mTransactionID;
    }

    public void setTransactionID(String mTransactionID) {
        this.mTransactionID = mTransactionID;
    }

    public String getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(String mResponseCode) {
        this.mResponseCode = mResponseCode;
    }

    public String getPaymentMode() {
        return mPaymentMode;
    }

    public void setPaymentMode(String mPaymentMode) {
        this.mPaymentMode = mPaymentMode;
    }

    public String getBankTransactionID() {
        return mBankTransactionID;
    }

    public void setBankTransactionID(String mBankTransactionID) {
        this.mBankTransactionID = mBankTransactionID;
    }

    public String getCurrencyType() {
        return mCurrencyType;
    }

    public void setCurrencyType(String mCurrencyType) {
        this.mCurrencyType = mCurrencyType;
    }

    public String getGateWayName() {
        return mGateWayName;
    }

    public void setGateWayName(String mGateWayName) {
        this.mGateWayName = mGateWayName;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String mResponseMessage) {
        this.mResponseMessage = mResponseMessage;
    }

    public String getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(String mCustomerID) {
        this.mCustomerID = mCustomerID;
    }

    public String getCustomerEmailID() {
        return mCustomerEmailID;
    }

    public void setCustomerEmailID(String mCustomerEmailID) {
        this.mCustomerEmailID = mCustomerEmailID;
    }

    public String getCustomerMobile() {
        return mCustomerMobile;
    }

    public void setCustomerMobile(String mCustomerMobile) {
        this.mCustomerMobile = mCustomerMobile;
    }

    public String getCustomerName() {
        return mCustomerName;
    }

    public void setCustomerName(String mCustomerName) {
        this.mCustomerName = mCustomerName;
    }
}
