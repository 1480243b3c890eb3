/*
 * Holds four address parts as a BaseResponse: long name, short name, postal code and formatted
 * address. The four-argument constructor marks SUCCESS and stores the parts in that order. The
 * result-only constructor sets all four to null. Setters can overwrite any part later, so a
 * SUCCESS result does not by itself mean every part is non-null.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class UserAddress extends BaseResponse {
    private String long_name;
    private String short_name;
    private String postal_code;
    private String formatted_address;


    /**
     * All four parameters are Strings. Swapping two of them, for example short_name and
     * postal_code, still compiles and stores each value in the wrong field.
     */
    public UserAddress(String long_name, String short_name, String postal_code, String formatted_address) {
        super(TransactionResult.SUCCESS);

        this.long_name = long_name;
        this.short_name = short_name;
        this.postal_code = postal_code;
        this.formatted_address = formatted_address;
    }

    public UserAddress(TransactionResult mFetcherResult) {
        super(mFetcherResult);

        // On this path every part is null, so each getter returns null whatever result was given.
        this.long_name = null;
        this.short_name = null;
        this.postal_code = null;
        this.formatted_address = null;
    }

    public String getLongName() {
        return long_name;
    }

    public void setLongName(String long_name) {
        this.long_name = long_name;
    }

    public String getShortName() {
        return short_name;
    }

    public void setShortName(String short_name) {
        this.short_name = short_name;
    }

    public String getFormattedAddress() {
        return formatted_address;
    }

    public void setFormattedAddress(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public String getPostalCode() {
        return postal_code;
    }

    public void setPostalCode(String postal_code) {
        this.postal_code = postal_code;
    }
}
