/*
 * Immutable bundle of old password, new password, its confirmation and user id, all set in the
 * constructor. No comparison of the new password with its confirmation is made here.
 */
package taxi.sixcrore.customer.transaction.params;

public class ChangePasswordParam implements IParams {

    private final String mOldPassword;
    private final String mNewPassword;
    private final String mNewConformPassword;
    private final String mUserId;

    /**
     * Argument order is old password, new password, confirmation, then user id; all are Strings,
     * so a swap still compiles.
     */
    public ChangePasswordParam(String oldpassword,String newpassword,String conformnewpassword,String userid) {
        this.mOldPassword=oldpassword;
        this.mNewPassword = newpassword;
        this.mNewConformPassword=conformnewpassword;
        this.mUserId=userid;
    }

    public String getOldPassword() {
        return mOldPassword;
    }

    public String getNewPassword() {
        return mNewPassword;
    }

    public String getConformPassword() {
        return mNewConformPassword;
    }

    public String getUserId() {
        return mUserId;
    }

}
