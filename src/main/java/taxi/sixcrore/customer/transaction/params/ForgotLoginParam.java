/*
 * Immutable pair of email and mobile number, email first in the constructor, returned unchanged by
 * getEmail and getMobileNumber.
 */
package taxi.sixcrore.customer.transaction.params;

public class ForgotLoginParam implements IParams {

    private final String mEmail;
    private final String mMobileNumber;

    public ForgotLoginParam(String Email, String MobileNumber) {
        this.mEmail = Email;
        this.mMobileNumber = MobileNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

}
