/*
 * Immutable profile data of username, mobile number, mail id and user id, taken in that order by
 * the constructor and returned by the getters. All four are Strings, so argument order alone
 * decides where each value goes.
 */
package taxi.sixcrore.customer.transaction.params;

public class MyProfileParam implements IParams {

    private final String mUsername;
    private final String mMobilenumber;
    private final String mMailid;
    private final String mUserId;

    public MyProfileParam(String username,String mobilenumber,String mailid,String userid) {
        this.mUsername=username;
        this.mMobilenumber = mobilenumber;
        this.mMailid=mailid;
        this.mUserId=userid;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getMobilenumber() {
        return mMobilenumber;
    }

    public String getMailid() {
        return mMailid;
    }

    public String getUserId() {
        return mUserId;
    }

}
