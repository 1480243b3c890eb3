/*
 * Immutable corporate request fields whose four constructors fill growing subsets. The subsets
 * are: mobile only; shift and mobile; mobile, date and shift; or all eight fields. Every field a
 * constructor does not take is set to null, so getters return null for it. All arguments are
 * Strings, so argument order alone decides which field each value lands in, and that order differs
 * between constructors.
 */
package taxi.sixcrore.customer.transaction.params;

public class CorporateParams implements IParams {

    private final String mMobile;
    private final String mShift;
    private final String mDate;
    private final String mRemark;
    private final String mOption;
    private final String mShftTime;
    private final String mShftNonTime;
    private final String mAdocTime;

    public CorporateParams(String mobile) {
        this.mMobile = mobile;
        mShift = null;
        mDate = null;
        mRemark = null;
        mOption = null;
        mShftTime = null;
        mShftNonTime = null;
        mAdocTime = null;
    }
    /**
     * Shift comes first, then mobile; date and the rest stay null.
     */
    public CorporateParams(String shift,String mobile) {
        this.mShift =  shift;
        this.mMobile = mobile;
        mDate = null;
        mRemark = null;
        mOption = null;
        mShftTime = null;
        mShftNonTime = null;
        mAdocTime = null;
    }
    /**
     * Mobile comes first, then date, then shift, so shift moves from first place in the
     * two-argument form to last here.
     */
    public CorporateParams(String mobile,String date,String shift) {
        this.mShift =  shift;
        this.mMobile = mobile;
        this.mDate = date;
        mRemark = null;
        mOption = null;
        mShftTime = null;
        mShftNonTime = null;
        mAdocTime = null;
    }
    /**
     * Order is shift, mobile, date, remark, option, then the three time strings stored in
     * mShftTime, mShftNonTime and mAdocTime.
     */
    public CorporateParams(String shift,String mobile,String date,String remark,String option,
                           String shftTime, String shftNonTime, String adocTime) {
        this.mShift =  shift;
        this.mMobile = mobile;
        this.mDate = date;
        this.mRemark = remark;
        this.mOption = option;
        this.mShftTime = shftTime;
        this.mShftNonTime = shftNonTime;
        this.mAdocTime = adocTime;
    }

    public String getShift() {
        return mShift;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getDate() {
        return mDate;
    }

    public String getRemark() { return mRemark; }

    public String getOption() {
        return mOption;
    }

    public String getShftTime() { return mShftTime; }

    public String getShftNonTime() {
        return mShftNonTime;
    }

    public String getAdocTime() {
        return mAdocTime;
    }
}
