/*
 * Holds the process-wide state that the app's screens share: the single Application instance, a
 * Handler bound to the main looper, and plain static fields that screens write and read back
 * through getters and setters. onCreate must run before any accessor that depends on it, because
 * sInstance and sHandler stay null until then. onCreate also creates the TransactionManager from
 * this application and initialises the DataHelper once at startup. The booking and cancel tracking
 * fields are instance state on the Application object itself, reached through getInstance().
 */
package taxi.sixcrore.customer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.database.DataHelper;

/**
 * Application class: app-wide instance, the TransactionManager, a main-thread Handler and the
 * screen state shared between activities, fragments and widgets.
 */
public class NtlTaxiApplicaiton extends Application {

    /**
     * Set in onCreate and never cleared, so getInstance returns null only before the Application
     * has been created.
     */
    private static NtlTaxiApplicaiton sInstance;
    /**
     * Bound to the main looper, so runnables posted through getHandler run on the UI thread
     * whichever thread posts them.
     */
    private static Handler sHandler;
    /**
     * True only between activityResumed and the next activityPaused, activityStoped or
     * activityDestory call. It is a single flag, so with two activities it reflects whichever one
     * reported last.
     */
    private static boolean sActivityVisible;

    /**
     * Only these four strings have starting values; the string fields declared below without one
     * read as null until their setter runs.
     */
    private static String sBookingOption = "1";
    private static String sWaterStatus = "0";
    private static String sDateformatString = "";
    private static String sSearchAddress = "";
    private static String sFavouriteStatus;
    private static String sVehicleType;
    private static String sBookingPromo;
    private static String sPaytmOption;
    private static String sMyWalletAmount;
    private static String sMyWaterOrderNo;
    private static String sMyWaterMobile;
    private static String sMyWaterPrice;
    private static String sOtherServiceStatus;
    /**
     * Reads 0 until setCount is called.
     */
    private static int sCount;

    /**
     * Instance state rather than static, reached through getInstance(); both status strings start
     * empty rather than null.
     */
    private String mBookingTrackStatus = "";
    private String mCancelTrackStatus = "";
    private boolean mSkipTrackBookingDialog;

    private TransactionManager mTransactionManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code reached from the calls below can already use getInstance() and
        // getAppContext().
        sInstance = this;
        sHandler = new Handler(Looper.getMainLooper());
        // TransactionManager keys its singleton on the application context, so later callers that
        // pass any context of this app get this same manager.
        mTransactionManager = TransactionManager.getInstance(this);
        DataHelper.getInstance(this).init();
    }

    public static NtlTaxiApplicaiton getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate, because sInstance is still null.
        return sInstance.getApplicationContext();
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public TransactionManager getTransactionManager() {
        return mTransactionManager;
    }

    /**
     * Wipes the app's cached files; preferences and the database are cleared by the callers.
     */
    public void clearApplicationData() {
        deleteContents(getCacheDir());
    }

    /**
     * Depth-first: each entry's children are removed before the entry itself, because File.delete
     * fails on a non-empty directory. The directory passed in is emptied but kept. listFiles
     * returns null for a plain file or an unreadable directory, which ends the recursion there.
     * Delete results are ignored, so anything that cannot be removed stays.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            deleteContents(file);
            // Runs after the recursive call, so a directory is already empty when it is deleted.
            file.delete();
        }
    }

    public static boolean isActivityVisible() {
        return sActivityVisible;
    }

    public static void activityResumed() {
        sActivityVisible = true;
    }

    public static void activityPaused() {
        sActivityVisible = false;
    }

    /**
     * Same effect as activityPaused.
     */
    public static void activityStoped() {
        sActivityVisible = false;
    }

    /**
     * Same effect as activityPaused.
     */
    public static void activityDestory() {
        sActivityVisible = false;
    }

    public static String getBookingOption() {
        return sBookingOption;
    }

    public static void setBookingOption(String bookingOption) {
        sBookingOption = bookingOption;
    }

    public static String getWaterStatus() {
        return sWaterStatus;
    }

    public static void setWaterStatus(String waterStatus) {
        sWaterStatus = waterStatus;
    }

    public static String getDateformatString() {
        return sDateformatString;
    }

    public static void setDateformatString(String dateformatString) {
        sDateformatString = dateformatString;
    }

    public static String getSearchAddress() {
        return sSearchAddress;
    }

    public static void setSearchAddress(String searchAddress) {
        sSearchAddress = searchAddress;
    }

    public static String getFavouriteStatus() {
        return sFavouriteStatus;
    }

    public static void setFavouriteStatus(String favouriteStatus) {
        sFavouriteStatus = favouriteStatus;
    }

    public static String getVehicleType() {
        return sVehicleType;
    }

    public static void setVehicleType(String vehicleType) {
        sVehicleType = vehicleType;
    }

    public static String getBookingPromo() {
        return sBookingPromo;
    }

    public static void setBookingPromo(String bookingPromo) {
        sBookingPromo = bookingPromo;
    }

    public static String getPaytmOption() {
        return sPaytmOption;
    }

    public static void setPaytmOption(String paytmOption) {
        sPaytmOption = paytmOption;
    }

    public static String getMyWalletAmount() {
        return sMyWalletAmount;
    }

    public static void setMyWalletAmount(String myWalletAmount) {
        sMyWalletAmount = myWalletAmount;
    }

    public static String getMyWaterOrderNo() {
        return sMyWaterOrderNo;
    }

    public static void setMyWaterOrderNo(String myWaterOrderNo) {
        sMyWaterOrderNo = myWaterOrderNo;
    }

    public static String getMyWaterMobile() {
        return sMyWaterMobile;
    }

    public static void setMyWaterMobile(String myWaterMobile) {
        sMyWaterMobile = myWaterMobile;
    }

    public static String getMyWaterPrice() {
        return sMyWaterPrice;
    }

    public static void setMyWaterPrice(String myWaterPrice) {
        sMyWaterPrice = myWaterPrice;
    }

    public static void setOtherServiceStatus(String otherServiceStatus) {
        sOtherServiceStatus = otherServiceStatus;
    }

    public static int getCount() {
        return sCount;
    }

    public static void setCount(int count) {
        sCount = count;
    }

    public String getBookingTrackStatus() {
        return mBookingTrackStatus;
    }

    public void setBookingTrackStatus(String bookingTrackStatus) {
        this.mBookingTrackStatus = bookingTrackStatus;
    }

    public String getCancelTrackStatus() {
        return mCancelTrackStatus;
    }

    public void setCancelTrackStatus(String cancelTrackStatus) {
        this.mCancelTrackStatus = cancelTrackStatus;
    }

    public boolean isSkipTrackBookingDialog() {
        return mSkipTrackBookingDialog;
    }

    public void setSkipTrackBookingDialog(boolean skipTrackBookingDialog) {
        this.mSkipTrackBookingDialog = skipTrackBookingDialog;
    }
}
