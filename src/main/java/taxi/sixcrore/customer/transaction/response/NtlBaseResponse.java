/*
 * Common reply shape for simple server calls. Gson fills the Message, success, price, order_number
 * and response_status keys into string fields, and any key that is absent stays null. The
 * no-argument constructor gives parsed replies a SUCCESS result. The constructor that takes a
 * result builds replies locally on failure.
 */
package taxi.sixcrore.customer.transaction.response;

import com.google.gson.annotations.SerializedName;

/**
 * NtlBaseResponse  base Response
 */

public class NtlBaseResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    @SerializedName("Message")
    private String str_Message;
    @SerializedName("success")
    private String str_Success;
    /**
     * Price and order number are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    @SerializedName("price")
    private String strPrice;
    @SerializedName("order_number")
    private String strOrdernumber;
    @SerializedName("response_status")
    private String strResponseStatus;

    public NtlBaseResponse(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    /**
     * Gson uses this constructor when it creates an instance, so every parsed reply starts out as
     * SUCCESS whatever its success key says.
     */
    public NtlBaseResponse() {
        super(TransactionResult.SUCCESS);
    }

    public String getMessage() {
        return str_Message;
    }

    /**
     * Writes the same Message field that getMessage reads.
     */
    public void setLogin(String message) {
        this.str_Message = message;
    }

    public String getStr_Success() {
        return str_Success;
    }

    public void setStr_Success(String str_Success) {
        this.str_Success = str_Success;
    }

    public String getStrOrdernumber() {
        return strOrdernumber;
    }

    public void setStrOrdernumber(String strOrdernumber) {
        this.strOrdernumber = strOrdernumber;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getResponseStatus() {
        return strResponseStatus;
    }

    public void setResponseStatus(String strResponseStatus) {
        this.strResponseStatus = strResponseStatus;
    }
}
