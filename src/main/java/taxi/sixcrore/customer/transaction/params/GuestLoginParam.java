/*
 * Immutable pair of mobile number and mail id, mobile first in the constructor, returned unchanged
 * by the getters.
 */
package taxi.sixcrore.customer.transaction.params;

public class GuestLoginParam implements IParams {

    private final String mMobileNumber;
    private final String mMailId;

    public GuestLoginParam(String mobileNumber,String mailId) {
        this.mMobileNumber=mobileNumber;
        this.mMailId = mailId;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getMailId() {
        return mMailId;
    }



}
