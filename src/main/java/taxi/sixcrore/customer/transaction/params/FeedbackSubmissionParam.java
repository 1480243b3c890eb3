/*
 * Feedback data with user id and booking id fixed at construction. Rating and message are also set
 * in the constructor but can be replaced later through their setters. The rating is a String, so
 * no numeric range is enforced here.
 */
package taxi.sixcrore.customer.transaction.params;

public class FeedbackSubmissionParam implements IParams {

    private final String mUserId;
    private final String mUserBookingId;
    private String mUserRating;
    private String mUserMessage;

    /**
     * Argument order is user id, rating, message, then booking id, which is not the order the
     * fields are declared in.
     */
    public FeedbackSubmissionParam(String userid ,String userrating, String usermessage,String userbookingId) {
        this.mUserId=userid;
        this.mUserRating=userrating;
        this.mUserMessage=usermessage;
        mUserBookingId = userbookingId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserRating() {
        return mUserRating;
    }

    public String getUserMessage() {
        return mUserMessage;
    }

    public String getUserBookingId() {
        return mUserBookingId;
    }

    public void setUserRating(String mRating) {
        mUserRating = mRating;
    }

    public void setUserMessage(String mMessage) {
        mUserMessage = mMessage;
    }
}
