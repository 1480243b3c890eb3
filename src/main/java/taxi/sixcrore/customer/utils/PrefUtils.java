/*
 * Stores the customer app's session, booking, feature-flag, tracking and contact values as
 * key/value pairs in three private SharedPreferences files, and exposes each value through static
 * get/set pairs. The main file holds most values, a separate panic file holds the emergency
 * contacts, the guidelines number and a panic constant, and a water file holds door and street.
 * Getters return a fixed default, usually null, when a key was never written. Setters open an
 * editor, put one or more values and flush them with apply, or with commit for a few keys.
 * clearShare and clearWaterShare wipe the main and water files respectively, and no method here
 * empties the panic file.
 */
package taxi.sixcrore.customer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;

/**
 * Holds no instance state: every member is static and reads or writes through the three preference
 * handles declared below.
 */
public final class PrefUtils {

    /**
     * Each file name passed to getSharedPreferences selects its own preference file, so keys in
     * different files never collide and are never cleared together.
     */
    private static final String APP_PREF_FILE_NAME = "ntl_taxi_app";
    private static final String APP_PREF_PANIC_FILE_NAME = "ntl_taxi_panic_app";
    private static final String APP_PREF_WATER = "ntl_water_app";

    /**
     * Resolved once during class initialization through the application singleton, so that
     * singleton must already exist before any PrefUtils member is first touched. Otherwise the
     * static initializer fails and the class cannot be used. MODE_PRIVATE limits file access to
     * this app's user id.
     */
    private static final SharedPreferences mApplicationSharedPref = NtlTaxiApplicaiton.getInstance().getSharedPreferences(APP_PREF_FILE_NAME, Context.MODE_PRIVATE);
    /**
     * Separate handle for the panic file, which is untouched by clearShare and clearWaterShare.
     */
    private static final SharedPreferences mApplicationPanicSharedPref = NtlTaxiApplicaiton.getInstance().getSharedPreferences(APP_PREF_PANIC_FILE_NAME, Context.MODE_PRIVATE);
    /**
     * Separate handle for the water file, which only clearWaterShare empties.
     */
    private static final SharedPreferences mApplicationWaterPref = NtlTaxiApplicaiton.getInstance().getSharedPreferences(APP_PREF_WATER, Context.MODE_PRIVATE);

    /**
     * The key strings are the persisted identity of each value. Changing one leaves whatever was
     * already saved under the old string unreachable on installed devices.
     */
    private static final String KEY_SKIP_GPS_ENABLE_DIALOG = "skip_gps_enable_dialog";
    private static final String KEY_GCM_ID = "ntl_gcm";
    private static final String KEY_GCM_MSG_HEADING = "ntl_gcm_heading";
    private static final String KEY_GCM_MSG_VALUE = "ntl_gcm_message";
    private static final String KEY_GCM_MSG_IMAGE_HEADING = "ntl_gcm_image_heading";
    private static final String KEY_GCM_MSG_IMAGE_VALUE = "ntl_gcm_image_message";
    private static final String KEY_GCM_MSG_IMAGE_URL = "ntl_gcm_image_url";
    private static final String KEY_GCM_MSG_TEXT_URL_VALUE = "ntl_gcm_text_url";
    private static final String KEY_USER_NAME = "ntl_user_name";
    private static final String KEY_BOOKING_NAME = "ntl_booking_name";
    private static final String KEY_BOOKING_NUMBER = "ntl_booking_number";
    private static final String KEY_BOOKING_GateWay = "ntl_booking_GateWay";
    /**
     * Used only against the panic file by its getter and setter, unlike the neighbouring main-file
     * keys.
     */
    private static final String KEY_GUIDELINES_NO = "ntl_guidelines_no";
    private static final String KEY_USER_NUMBER = "ntl_user_number";
    private static final String KEY_CARDNUMBER = "ntl_card_number";
    private static final String KEY_SET_STATUS = "ntl_CheckUserLogin_status";
    private static final String KEY_USER_AMOUNT = "ntl_user_amount";
    private static final String KEY_USER_EMAIL = "ntl_user_email";
    private static final String KEY_USER_PASSWORD = "ntl_user_password";
    private static final String KEY_USER_ID = "ntl_user_id";
    private static final String KEY_USER_VERSIONID ="ntl_user_versionid";
    private static final String KEY_USER_SHARE_MESSAGE = "ntl_user_share_message";
    private static final String KEY_INVITE_OFFER = "ntl_invite_offer";
    private static final String KEY_INVITE_CODE = "ntl_invite_code";
    private static final String KEY_INVITE_MESSAGE = "ntl_invite_message";
    private static final String KEY_TRACKING_STATUS = "ntl_tracking_status";
    private static final String KEY_TRACKING__CUSTOMER_MOBNUMBER = "ntl_tracking_mobile_number";
    private static final String KEY_USER_BUSTICKET_STATUS = "ntl_user_busticet_status";
    private static final String KEY_USER_LAST_FEEDBACKSTATUS = "ntl_user_lastfeedbackstatus";
    private static final String KEY_USER_LAST_TRIP_AMOUNT = "ntl_user_last_tripamount";
    private static final String KEY_USER_LASTBOOKING_NO = "ntl_user_last_bookingno";
    private static final String KEY_PRIME_CODE = "ntl_prime_code";
    private static final String KEY_OTHER_USERNAME = "ntl_OtherUserName";
    private static final String KEY_OTHER_USERMOBILENUMBER = "ntl_OtherUsermobilenumber";
    private static final String KEY_OTHER_BUSINESSTYPE = "ntl_OtherBusinessType";
    private static final String KEY_OTHER_COMPANYNAME = "ntl_OtherCompanyName";
    private static final String KEY_OTHER_ADDRESS = "ntl_OtherAddress";
    private static final String KEY_OTHER_BUSINESS_MOBILENUMBER = "ntl_OtherBusinessNumber";
    private static final String KEY_USER_OTHERSERVICE_STATUS = "ntl_user_otherservice_status";
    private static final String KEY_USER_BUSINESSREGISTER_STATUS = "ntl_user_businessregisteration_status";
    private static final String KEY_USER_WATER_PLANT_PAYMENT_STATUS = "ntl_user_waterplant_payment_status";
    private static final String KEY_USER_WATER_PLANT = "ntl_user_waterplant_status";
    private static final String KEY_LAST_LOCATION_LATITUDE = "ntl_last_location_latitude";
    private static final String KEY_LAST_LOCATION_LONGITUDE = "ntl_last_location_longitude";
    private static final String KEY_CORPORATE_STATUS = "ntl_corporate_status";
    private static final String KEY_CORPORATE_CARD_STATUS = "ntl_corporate_card__status";
    private static final String KEY_LOG_UPLOAD_START_TIME = "log_upload_start_time";
    private static final String KEY_LOG_UPLOAD_LAST_TIME = "log_upload_last_time";
    private static final String KEY_TRACKING_DRIVER_NAME = "ntl_driver_name";
    private static final String KEY_TRACKING_DRIVER_MOBILE = "ntl_driver_mobile";
    private static final String KEY_TRACKING_DRIVER_VEHICLE_NO = "ntl_driver_vehicle";
    private static final String KEY_TRACKING_PickUpLatitude = "ntl_PickUp_lat";
    private static final String KEY_TRACKING_PickUpLongtitude = "ntl_PickUp_long";

    /**
     * These four contact keys and the constant below are read and written only through the panic
     * file handle.
     */
    private static final String KEY_PANIC_PRIMARY_NAME = "ntl_panic_primary_name";
    private static final String KEY_PANIC_PRIMARY_MOBILE = "ntl_panic_primary_mobile";
    private static final String KEY_PANIC_SECONDARY_NAME = "ntl_panic_secondary_name";
    private static final String KEY_PANIC_SECONDARY_MOBILE = "ntl_panic_secondary_mobile";
    private static final String KEY_PANIC_CONSTANT = "ntl_panic_constant";

    /**
     * Only door and street are stored in the water file. The water user name and mobile keys are
     * written to the main file by their accessors, so clearShare removes them and clearWaterShare
     * does not.
     */
    private static final String KEY_WATER_USERNAME = "ntl_waterUserName";
    private static final String KEY_WATER_USERMOBILENUMBER = "ntl_waterUsermobilenumber";
    private static final String KEY_WATER_DOOR = "ntl_waterDoor";
    private static final String KEY_WATER_Street = "ntl_waterStreet";
    private static final String KEY_OVERLEY = "ntl_overlaywindow";


    /**
     * Both flags default to false and are written with commit rather than apply.
     */
    private static final String KEY_HANDLER_ID = "ntl_refreshHandler";
    private static final String KEY_POPUP_ID = "ntl_popUpHandler";

    /**
     * Returns null until setGcmToken has stored a value.
     */
    public static String getGcmToken() {
        return mApplicationSharedPref.getString(KEY_GCM_ID, null);
    }

    /**
     * apply updates the in-memory map at once, so a following getGcmToken sees the new token even
     * before the disk write finishes.
     */
    public static void setGcmToken(String gcmPushToken) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_GCM_ID, gcmPushToken);
        editor.apply();
    }

    /**
     * Builds a new holder on each call and fills each field from its own key, so any field never
     * saved comes back null. The image message keys are separate, so values read by
     * getGCMDetailsImage never appear here.
     */
    public static GCMDetails getGCMDetails() {
        GCMDetails gcmdetails = new GCMDetails();
        gcmdetails.heading = mApplicationSharedPref.getString(KEY_GCM_MSG_HEADING, null);
        gcmdetails.message = mApplicationSharedPref.getString(KEY_GCM_MSG_VALUE, null);
        gcmdetails.texturl = mApplicationSharedPref.getString(KEY_GCM_MSG_TEXT_URL_VALUE, null);
        return gcmdetails;
    }

    /**
     * Writes all three fields through one editor so a single apply persists them together. A null
     * field removes its key, because putString with null acts as remove. gcmdetail itself must be
     * non-null, since its fields are read directly.
     */
    public static void setGCMDetails(GCMDetails gcmdetail) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_GCM_MSG_HEADING, gcmdetail.heading);
        editor.putString(KEY_GCM_MSG_VALUE, gcmdetail.message);
        editor.putString(KEY_GCM_MSG_TEXT_URL_VALUE, gcmdetail.texturl);
        editor.apply();
    }
    /**
     * Reads the three image-message keys into a new holder, and each field is null when its key
     * was never written.
     */
    public static GCMDetailsImage getGCMDetailsImage() {
        GCMDetailsImage gcmdetailsImage = new GCMDetailsImage();
        gcmdetailsImage.heading = mApplicationSharedPref.getString(KEY_GCM_MSG_IMAGE_HEADING, null);
        gcmdetailsImage.message = mApplicationSharedPref.getString(KEY_GCM_MSG_IMAGE_VALUE, null);
        gcmdetailsImage.url = mApplicationSharedPref.getString(KEY_GCM_MSG_IMAGE_URL, null);
        return gcmdetailsImage;
    }
    /**
     * The overlay value is kept as free text in the main file, and getoverley returns null until
     * it is set.
     */
    public static void setoverley(String overley) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_OVERLEY, overley);
        editor.apply();
    }
    public static String getoverley() {
        return mApplicationSharedPref.getString(KEY_OVERLEY, null);
    }

    /**
     * Login is inferred only from the stored user id. Null or the empty string gives false, and
     * any other text gives true, including a single space " ", because TextUtils.isEmpty does not
     * trim.
     */
    public static boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }



    public static String getUserId() {
        return mApplicationSharedPref.getString(KEY_USER_ID, null);
    }

    /**
     * Uses commit rather than apply, so the id reaches disk before this returns and the caller's
     * thread blocks for the write. The boolean result of commit is ignored.
     */
    public static void setUserId(String userId) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_ID, userId);
        editor.commit();
    }

    /**
     * Stores the flag synchronously with commit, and getRefreshHandler reads false until this is
     * called with true.
     */
    public static void setRefreshHandler(boolean userId) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putBoolean(KEY_HANDLER_ID, userId);
        editor.commit();
    }

    public static boolean getRefreshHandler() {
        return mApplicationSharedPref.getBoolean(KEY_HANDLER_ID, false);
    }
    /**
     * Same synchronous commit pattern as setRefreshHandler, under its own key, with a default of
     * false.
     */
    public static void setPopUpHandler(boolean userId) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putBoolean(KEY_POPUP_ID, userId);
        editor.commit();
    }

    public static boolean getPopUpHandler() {
        return mApplicationSharedPref.getBoolean(KEY_POPUP_ID, false);
    }


    /**
     * Read from the panic file, not the main file, so clearShare leaves the guidelines number in
     * place.
     */
    public static String getGuidelinesNo() {
        return mApplicationPanicSharedPref.getString(KEY_GUIDELINES_NO, null);
    }

    public static void setGuidelinesNo(String userId) {

        SharedPreferences.Editor editor = mApplicationPanicSharedPref.edit();
        editor.putString(KEY_GUIDELINES_NO, userId);
        editor.apply();
    }

    /**
     * The user name and the booking name below are kept under different keys, so changing one
     * never alters the other.
     */
    public static String getUserName() {
        return mApplicationSharedPref.getString(KEY_USER_NAME, null);
    }
    /**
     * Returns null until setBookingGateWay has stored a value.
     */
    public static String getBookingGateway() {
        return mApplicationSharedPref.getString(KEY_BOOKING_GateWay, null);
    }


    public static void setUserName(String userName) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_NAME, userName);
        editor.apply();
    }

    public static String getBookingName() {
        return mApplicationSharedPref.getString(KEY_BOOKING_NAME, null);
    }

    public static void setBookingName(String bookingName) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_BOOKING_NAME, bookingName);
        editor.apply();
    }
    public static void setBookingGateWay(String bookingGateway) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_BOOKING_GateWay, bookingGateway);
        editor.apply();
    }

    /**
     * The booking number is stored as text, so any leading zeros or separators the caller passed
     * are kept unchanged.
     */
    public static String getBookingNumber() {
        return mApplicationSharedPref.getString(KEY_BOOKING_NUMBER, null);
    }

    public static void setBookingNumber(String bookingNumber) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_BOOKING_NUMBER, bookingNumber);
        editor.apply();
    }

    public static String getCardNumber() {
        return mApplicationSharedPref.getString(KEY_CARDNUMBER, null);
    }

    public static void setCardNumber(String cardnumber) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_CARDNUMBER, cardnumber);
        editor.apply();
    }

    /**
     * This status is a string, not a boolean, and it is independent of isUserLoggedIn, which looks
     * only at the user id. Null here means setCheckUserLogin was never called.
     */
    public static String getCheckUserLogin() {
        return mApplicationSharedPref.getString(KEY_SET_STATUS, null);
    }

    public static void setCheckUserLogin(String setLoginStatus) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_SET_STATUS, setLoginStatus);
        editor.apply();
    }

    /**
     * Defaults to the text "0" rather than null, so a caller parsing it gets zero before any
     * amount is saved. The value is still whatever string the setter last stored.
     */
    public static String getUserAmount() {
        return mApplicationSharedPref.getString(KEY_USER_AMOUNT, "0");
    }

    public static void setUserAmount(String amount) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_AMOUNT, amount);
        editor.apply();
    }

    /**
     * The user number and the tracking mobile number are stored under separate keys and do not
     * mirror each other.
     */
    public static String getUserNumber() {
        return mApplicationSharedPref.getString(KEY_USER_NUMBER, null);
    }

    public static void setUserNumber(String userNumber) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_NUMBER, userNumber);
        editor.apply();
    }

    public static String getUserEmail() {
        return mApplicationSharedPref.getString(KEY_USER_EMAIL, null);
    }

    public static void setUserEmail(String email) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_EMAIL, email);
        editor.apply();
    }

    public static String getUserPassword() {
        return mApplicationSharedPref.getString(KEY_USER_PASSWORD, null);
    }

    public static void setUserPassword(String userPassword) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_PASSWORD, userPassword);
        editor.apply();
    }
    /**
     * When no version was saved, this falls back to the version code that PackageUtils reports for
     * the running app, so a fresh install reads as already on the current version. The fallback
     * argument is evaluated on every call, even when a stored value exists.
     */
    public static int getUserVersionNumber() {
        return mApplicationSharedPref.getInt(KEY_USER_VERSIONID,PackageUtils.getApplicationnVersionCode(NtlTaxiApplicaiton.getInstance()));
    }

    /**
     * Overwrites any earlier version, and the value persists until clearShare removes it. After
     * that, getUserVersionNumber again returns the installed version code.
     */
    public static void setUserVersionNumber(int versionnum) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putInt(KEY_USER_VERSIONID, versionnum);
        editor.apply();
    }


    /**
     * The share and invite texts all default to null until their setters run.
     */
    public static String getShareMessage() {
        return mApplicationSharedPref.getString(KEY_USER_SHARE_MESSAGE, null);
    }

    public static void setShareMessage(String shareMessage) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_SHARE_MESSAGE, shareMessage);
        editor.apply();
    }

    public static String getInviteOffer() {
        return mApplicationSharedPref.getString(KEY_INVITE_OFFER, null);
    }

    public static void setInviteOffer(String inviteOffer) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_INVITE_OFFER, inviteOffer);
        editor.apply();
    }

    /**
     * The invite code is returned exactly as stored, with no trimming or case change.
     */
    public static String getInviteCode() {
        return mApplicationSharedPref.getString(KEY_INVITE_CODE, null);
    }

    public static void setInviteCode(String inviteCode) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_INVITE_CODE, inviteCode);
        editor.apply();
    }

    public static String getInviteMessage() {
        return mApplicationSharedPref.getString(KEY_INVITE_MESSAGE, null);
    }

    public static void setInviteMessage(String inviteMessage) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_INVITE_MESSAGE, inviteMessage);
        editor.apply();
    }

    /**
     * A real boolean, defaulting to false, unlike the string-valued enable flags further down.
     */
    public static boolean getTrackingStatus() {
        return mApplicationSharedPref.getBoolean(KEY_TRACKING_STATUS, false);
    }

    public static void setTrackingStatus(boolean status) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putBoolean(KEY_TRACKING_STATUS, status);
        editor.apply();
    }


    /**
     * The last feedback, trip amount and booking number are all strings defaulting to null. The
     * amount in particular is not given a "0" default, unlike getUserAmount.
     */
    public static String getLastFeedback() {
        return mApplicationSharedPref.getString(KEY_USER_LAST_FEEDBACKSTATUS, null);
    }

    public static void setLastFeedback(String status) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_LAST_FEEDBACKSTATUS, status);
        editor.apply();
    }

    public static String getLastTripAmount() {
        return mApplicationSharedPref.getString(KEY_USER_LAST_TRIP_AMOUNT, null);
    }

    public static void setLastTripAmount(String status) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_LAST_TRIP_AMOUNT, status);
        editor.apply();
    }

    public static String getLastBookingNo() {
        return mApplicationSharedPref.getString(KEY_USER_LASTBOOKING_NO, null);
    }

    public static void setLastBookingNo(String status) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_LASTBOOKING_NO, status);
        editor.apply();
    }

    /**
     * Returns null until setPrimeCode has stored a value.
     */
    public static String getPrimeCode() {
        return mApplicationSharedPref.getString(KEY_PRIME_CODE, null);
    }

    public static void setPrimeCode(String status) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_PRIME_CODE, status);
        editor.apply();
    }

    public static String getTrackingMobileNumber() {
        return mApplicationSharedPref.getString(KEY_TRACKING__CUSTOMER_MOBNUMBER, null);
    }

    public static void setTrackingMobileNumber(String trackingMobile) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_TRACKING__CUSTOMER_MOBNUMBER, trackingMobile);
        editor.apply();
    }

    /**
     * The feature-enable values from here on are strings, not booleans. A never-written flag reads
     * as null rather than as any enabled or disabled text, so callers need their own handling for
     * null.
     */
    public static String getBusticketEnableStatus() {
        return mApplicationSharedPref.getString(KEY_USER_BUSTICKET_STATUS, null);
    }

    public static void setBusticketEnableStatus(String busEnableStatus) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_BUSTICKET_STATUS, busEnableStatus);
        editor.apply();
    }

    /**
     * Same string-flag pattern as the bus ticket status, under its own key.
     */
    public static String getOtherServiceEnableStatus() {
        return mApplicationSharedPref.getString(KEY_USER_OTHERSERVICE_STATUS, null);
    }

    public static void setOtherServiceEnableStatus(String otherServiceEnableStatus) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_OTHERSERVICE_STATUS, otherServiceEnableStatus);
        editor.apply();
    }

    /**
     * Same string-flag pattern, and null until setBusinessRegisterationEnableStatus runs.
     */
    public static String getBusinessRegisterationEnableStatus() {
        return mApplicationSharedPref.getString(KEY_USER_BUSINESSREGISTER_STATUS, null);
    }

    public static void setBusinessRegisterationEnableStatus(String businessesRegisterEnableStatus) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_BUSINESSREGISTER_STATUS, businessesRegisterEnableStatus);
        editor.apply();
    }

    /**
     * The water plant flag and the payment flag below are stored in the main file, not the water
     * file, so clearWaterShare keeps them.
     */
    public static String getWaterPlantEnableStatus() {
        return mApplicationSharedPref.getString(KEY_USER_WATER_PLANT, null);
    }

    public static void setWaterPlantEnableStatus(String waterPlantEnableStatus) {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_WATER_PLANT, waterPlantEnableStatus);
        editor.apply();
    }

    public static String getWaterPlantPaymentEnableStatus() {
        return mApplicationSharedPref.getString(KEY_USER_WATER_PLANT_PAYMENT_STATUS, null);
    }

    public static void setWaterPlantPaymentEnableStatus(String waterPlantEnableStatus) {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_USER_WATER_PLANT_PAYMENT_STATUS, waterPlantEnableStatus);
        editor.apply();
    }

    /**
     * The corporate status and the card status use two distinct main-file keys. Both getters
     * return null until their setter runs.
     */
    public static void setCorporateEnableStatus(String waterPlantEnableStatus) {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_CORPORATE_STATUS, waterPlantEnableStatus);
        editor.apply();
    }public static void setcardstatus(String cardstatus) {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_CORPORATE_CARD_STATUS, cardstatus);
        editor.apply();
    }
    /**
     * Returns null until setcardstatus has stored a value.
     */
    public static String getCardStatus() {
        return mApplicationSharedPref.getString(KEY_CORPORATE_CARD_STATUS, null);
    }
    /**
     * Returns null until setCorporateEnableStatus has stored a value.
     */
    public static String getCorporateEnableStatus() {
        return mApplicationSharedPref.getString(KEY_CORPORATE_STATUS, null);
    }

    /**
     * Stamps the current wall-clock time in milliseconds as the last upload time. A device clock
     * change can make later stamps smaller than earlier ones.
     */
    public static void updateLogSendTime() {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putLong(KEY_LOG_UPLOAD_LAST_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 0 means tracking has never started, because the start key is only ever written with the
     * current time.
     */
    public static long getStartLogSendTime() {
        return mApplicationSharedPref.getLong(KEY_LOG_UPLOAD_START_TIME, 0);
    }

    /**
     * Each call overwrites the previous start time, so calling it again restarts the clock instead
     * of keeping the first stamp.
     */
    public static void updateLogTrackingStartTime() {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putLong(KEY_LOG_UPLOAD_START_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * True once updateLogTrackingStartTime has run, since any current time in milliseconds is
     * positive. After clearShare removes the key, the default of 0 makes this false again.
     */
    public static boolean isApplicationLogTrackingStarted() {
        return getStartLogSendTime() > 0;
    }

    /**
     * The driver name, mobile and vehicle are written through three separate editors. Each setter
     * persists on its own, and a caller setting all three issues three applies.
     */
    public static void setTrackDriverName(String drivername) {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_TRACKING_DRIVER_NAME, drivername);
        editor.apply();
    }
    /**
     * The pickup coordinates are stored as the exact text passed in, with no parsing, so the
     * caller's formatting is preserved.
     */
    public static void setPickUPLatitude(String Latitude) {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_TRACKING_PickUpLatitude, Latitude);
        editor.apply();
    }
    public static void setPickUPLongtitude(String Longtitude) {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_TRACKING_PickUpLongtitude, Longtitude);
        editor.apply();
    }
    /**
     * Returns "0.0" when no pickup latitude was saved, which lets callers parse it as a double
     * without a null check. A genuine 0.0 coordinate is indistinguishable from unset.
     */
    public static String getKEY_TRACKING_PickUpLatitude() {
        return mApplicationSharedPref.getString(KEY_TRACKING_PickUpLatitude, "0.0");
    }
    /**
     * Same "0.0" default as the latitude getter, for the longitude key.
     */
    public static String getKEY_TRACKING_PickUpLongtitude() {
        return mApplicationSharedPref.getString(KEY_TRACKING_PickUpLongtitude, "0.0");
    }

    public static void setTrackDriverMobile(String drivermobile) {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_TRACKING_DRIVER_MOBILE, drivermobile);
        editor.apply();
    }

    public static void setTrackDriverVehicle(String vehicle) {
        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_TRACKING_DRIVER_VEHICLE_NO, vehicle);
        editor.apply();
    }

    /**
     * Converts the two stored strings back to doubles and rebuilds a Location only when both pass
     * the check below. Double.valueOf throws NumberFormatException on non-numeric text, which
     * values written by setLastUserLocation never are.
     */
    public static Location getLastUserLocation() {

        // When nothing has been stored, the default "0" parses to 0.0, which then fails the
        // positive check and yields null.
        double latitude = Double.valueOf(mApplicationSharedPref.getString(KEY_LAST_LOCATION_LATITUDE, "0"));
        double longtitude = Double.valueOf(mApplicationSharedPref.getString(KEY_LAST_LOCATION_LONGITUDE, "0"));

        Location location = null;

        // A location is returned only when both values are strictly greater than zero. For
        // example, latitude 12.97 with longitude 77.59 gives a Location, while latitude -33.87,
        // longitude -0.12 or an unset pair gives null, so callers must handle a null return.
        if (latitude > 0 && longtitude > 0) {
            // The provider string only labels the Location. No time, accuracy or altitude is set,
            // so those read as their defaults.
            location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(latitude);
            location.setLongitude(longtitude);
        }

        return location;
    }

    /**
     * userLocation is dereferenced without a check, so it must be non-null. String.valueOf(double)
     * writes text that Double.valueOf parses back to the same double, so 12.9716 round-trips
     * unchanged.
     */
    public static void setLastUserLocation(Location userLocation) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
            editor.putString(KEY_LAST_LOCATION_LATITUDE, String.valueOf(userLocation.getLatitude()));
            editor.putString(KEY_LAST_LOCATION_LONGITUDE, String.valueOf(userLocation.getLongitude()));
        editor.apply();
    }

    /**
     * Reads the four contacts from the panic file into a new holder, and each field is null when
     * its key was never written.
     */
    public static PanicDetails getPanicDetails() {
        PanicDetails panicDetails = new PanicDetails();
        panicDetails.primaryname = mApplicationPanicSharedPref.getString(KEY_PANIC_PRIMARY_NAME, null);
        panicDetails.primarymobile = mApplicationPanicSharedPref.getString(KEY_PANIC_PRIMARY_MOBILE, null);
        panicDetails.secondaryname = mApplicationPanicSharedPref.getString(KEY_PANIC_SECONDARY_NAME, null);
        panicDetails.secondarymobile = mApplicationPanicSharedPref.getString(KEY_PANIC_SECONDARY_MOBILE, null);
        return panicDetails;
    }

    /**
     * Puts all four contact fields into one editor so a single apply persists them together. Any
     * null field removes its key.
     */
    public static void setPanicDetail(PanicDetails panicdetail) {

        SharedPreferences.Editor editor = mApplicationPanicSharedPref.edit();
        editor.putString(KEY_PANIC_PRIMARY_NAME, panicdetail.primaryname);
        editor.putString(KEY_PANIC_PRIMARY_MOBILE, panicdetail.primarymobile);
        editor.putString(KEY_PANIC_SECONDARY_NAME, panicdetail.secondaryname);
        editor.putString(KEY_PANIC_SECONDARY_MOBILE, panicdetail.secondarymobile);
        editor.apply();
    }

    /**
     * Stored in the panic file, so it survives clearShare.
     */
    public static String getPanicConstant() {
        return mApplicationPanicSharedPref.getString(KEY_PANIC_CONSTANT, null);
    }

    public static void setPanicConstant(String panicConstant) {

        SharedPreferences.Editor editor = mApplicationPanicSharedPref.edit();
        editor.putString(KEY_PANIC_CONSTANT, panicConstant);
        editor.apply();
    }


    /**
     * Defaults to false, so the GPS dialog is not skipped until setSkipGpsDialog(true) is called.
     */
    public static boolean isSkipGpsDialog() {
        return mApplicationSharedPref.getBoolean(KEY_SKIP_GPS_ENABLE_DIALOG, false);
    }

    public static void setSkipGpsDialog(boolean skipDialog) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putBoolean(KEY_SKIP_GPS_ENABLE_DIALOG, skipDialog);
        editor.apply();
    }

    /**
     * The water user name and mobile are read from the main file, unlike door and street, which
     * read from the water file.
     */
    public static String getWaterUserName() {
        return mApplicationSharedPref.getString(KEY_WATER_USERNAME, null);
    }

    /**
     * Written with commit, so the name is on disk before returning, while door and street use
     * apply.
     */
    public static void setWaterUserName(String userName) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_WATER_USERNAME, userName);
        editor.commit();
    }

    public static String getWaterUserMobile() {
        return mApplicationSharedPref.getString(KEY_WATER_USERMOBILENUMBER, null);
    }

    /**
     * Synchronous commit like setWaterUserName, into the main file.
     */
    public static void setWaterUserMobile(String userMobile) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_WATER_USERMOBILENUMBER, userMobile);
        editor.commit();
    }

    /**
     * Reads from the water file, so clearWaterShare resets this to null.
     */
    public static String getWaterDoor() {
        return mApplicationWaterPref.getString(KEY_WATER_DOOR, null);
    }

    /**
     * Stores the given text under the door key of the water file.
     */
    public static void setWaterDoor(String userMobile) {

        SharedPreferences.Editor editor = mApplicationWaterPref.edit();
        editor.putString(KEY_WATER_DOOR, userMobile);
        editor.apply();
    }

    /**
     * Reads the street key from the water file and returns null until it is set or after
     * clearWaterShare.
     */
    public static String getWaterStreet() {
        return mApplicationWaterPref.getString(KEY_WATER_Street, null);
    }

    public static void setWaterStreet(String userMobile) {

        SharedPreferences.Editor editor = mApplicationWaterPref.edit();
        editor.putString(KEY_WATER_Street, userMobile);
        editor.apply();
    }

    /**
     * The other-user name and mobile are written to the main file with apply.
     */
    public static void setOtherUserName(String userName) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_OTHER_USERNAME, userName);
        editor.apply();
    }
    public static void setOtherUserMobile(String userMobile) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_OTHER_USERMOBILENUMBER, userMobile);
        editor.apply();
    }

    /**
     * The other-business values are strings in the main file, each defaulting to null.
     */
    public static String getOtherBusinessType() {
        return mApplicationSharedPref.getString(KEY_OTHER_BUSINESSTYPE, null);
    }

    public static void setOtherBusinessType(String userStreet) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_OTHER_BUSINESSTYPE, userStreet);
        editor.apply();
    }
    /**
     * Returns null until setOtherCompanyName has stored a value.
     */
    public static String getOtherCompanyName() {
        return mApplicationSharedPref.getString(KEY_OTHER_COMPANYNAME, null);
    }

    public static void setOtherCompanyName(String waterquantity) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_OTHER_COMPANYNAME, waterquantity);
        editor.apply();
    }
    /**
     * Returns null until setOtherAddress has stored a value.
     */
    public static String getOtherAddress() {
        return mApplicationSharedPref.getString(KEY_OTHER_ADDRESS, null);
    }

    public static void setOtherAddress(String waterStatus) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_OTHER_ADDRESS, waterStatus);
        editor.apply();
    }
    /**
     * Returns null until setOtherBusinessNumber has stored a value.
     */
    public static String getOtherBusinessNumber() {
        return mApplicationSharedPref.getString(KEY_OTHER_BUSINESS_MOBILENUMBER, null);
    }

    public static void setOtherBusinessNumber(String waterStatus) {

        SharedPreferences.Editor editor = mApplicationSharedPref.edit();
        editor.putString(KEY_OTHER_BUSINESS_MOBILENUMBER, waterStatus);
        editor.apply();
    }
    /**
     * Removes every key in the main file, including the user id (so isUserLoggedIn turns false),
     * tokens, flags and log times. Values in the panic and water files survive, and apply makes
     * the empty state visible to readers immediately.
     */
    public static void clearShare(){
        (mApplicationSharedPref.edit()).clear().apply();
    }
    /**
     * Clears only door and street in the water file. The water user name and mobile remain because
     * they are stored in the main file.
     */
    public static void clearWaterShare(){
        (mApplicationWaterPref.edit()).clear().apply();
    }

    /**
     * Plain mutable holder for the text push message, and every field may be null.
     */
    public static class GCMDetails {
        public String heading;
        public String message;
        public String texturl;
    }
    /**
     * Plain mutable holder for the image push message, filled only by getGCMDetailsImage.
     */
    public static class GCMDetailsImage {
        public String heading;
        public String message;
        public String url;
    }

    /**
     * Mirrors the four panic keys one to one. No validation is applied, so names and mobiles are
     * saved exactly as assigned.
     */
    public static class PanicDetails {
        public String primaryname;
        public String primarymobile;
        public String secondaryname;
        public String secondarymobile;
    }
}
