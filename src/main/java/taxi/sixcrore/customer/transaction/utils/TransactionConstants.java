/*
 * Holds the fixed endpoint strings and two helpers that the transaction classes use to reach the
 * booking, corporate, water-ordering and map services. Most server endpoints are a base address
 * joined to a script path ending in "?", so a caller only appends its URL-encoded query pairs. A
 * few end in "&" after a fixed parameter, and a few carry no separator at all. Every field is a
 * static final String built from literals, so the compiler inlines the values into calling
 * classes, and changing a base address means rebuilding those callers too.
 */
package taxi.sixcrore.customer.transaction.utils;

import android.location.Location;
import android.net.Uri;

import java.util.Locale;

public class TransactionConstants {


    /**
     * Meant for String.format with two doubles: %1$f and %2$f each print six decimals, so latitude
     * 12.5 and longitude 77.25 become latlng=12.500000,77.250000. The decimal separator follows
     * the default locale unless format is given a Locale.
     */
    public static final String GOOGLE_GET_ADDRESS_URL = "http://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true&language=" + Locale.ENGLISH.getCountry();
    /**
     * Uses %s placeholders, so coordinates go in exactly as the caller's strings or their
     * toString() form, with no fixed precision.
     */
    public static final String GOOGLE_GET_POSTAL_URL = "http://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s&sensor=true";
    /**
     * Ends at "?", so the caller supplies every query parameter itself.
     */
    public static final String GOOGLE_GET_ZIPCODE_URL = "http://maps.googleapis.com/maps/api/geocode/json?";
    public static final String GOOGLE_GET_DISTANCE_MATRIX_URL = "https://maps.googleapis.com/maps/api/distancematrix/json?";

    /**
     * Ends in a slash rather than "?", so the caller must append the next path segment and the "?"
     * before any query.
     */
    public static final String GOOGLE_GET_DIRECTIONS_PATH = "https://maps.googleapis.com/maps/api/directions/";




    /**
     * A bare host with no scheme or path, in the form Uri.Builder.authority expects in
     * getBaseBuilder.
     */
    public static final String BASE_API = "www.ridebooking.example";

    public static final String BASE_URL = "http://www.ridebooking.example/";

    public static final String PRODUCTION_URL = "http://www.ridebooking.example/";

    public static final String TESTING_URL = "203.0.113.7";
    public static final String TESTING_URL12 = "http://192.168.1.10/";

    public static final String CORPORATE_ROUTE_URL = "http://fleetroutes.example/CORPORATE/Mobile/lat_long.php?mobile=5550100000";


    /**
     * Every CallTaxi endpoint below is BASE_URL plus a script path ending in "?", so repointing
     * BASE_URL moves them all together.
     */
    public static final String BOOKING_URL = BASE_URL + "CallTaxi/MobileTaxiBooking_Android.php?";

    public static final String BOOKING_URL_AUTO = BASE_URL + "CallTaxi/MobileTaxiBooking_Android.php?";

    public static final String FREE_CAB_URL = BASE_URL + "CallTaxi/MobileFreeCabList_Code.php?";
    public static final String TRACKING_LIST_URL = BASE_URL + "CallTaxi/Mobile_Booking_Tracking.php?";
    public static final String CANCEL_LIST_URL = BASE_URL + "CallTaxi/MobileBookingCancelList.php?";
    public static final String CANCEL_REASON_URL = BASE_URL + "CallTaxi/MobileBookingCancel.php?";
    public static final String EDIT_LIST_URL = BASE_URL + "CallTaxi/Mobile_Booking_Edit_New.php?";
    public static final String EDIT_BOOKING_URL = BASE_URL + "CallTaxi/Mobile_Booking_EditSubmit_New.php?";
    public static final String INVOICE_URL = BASE_URL + "CallTaxi/Mobile_Booking_Ebill.php?";
    public static final String FEEDBACKBOOKING_URL = BASE_URL + "CallTaxi/MobileBookingHistory.php?";
    public static final String FEEDBACK_SUBMIT_URL = BASE_URL + "CallTaxi/MobileCustomerFeedback.php?";
    public static final String TRACKING_VEHICLE_URL = BASE_URL + "CallTaxi/Mobile_Manual_Tracking.php?";
    public static final String TRIP_CLOSE_PAYMENT = BASE_URL + "CallTaxi/Mobile_Trip_Close_Payment.php?";





    public static final String OTHER_SERVICE_SEARCH_OTHER_RESPONSE= BASE_URL+"_Groups_6/other_response.php?";

    /**
     * Built on TESTING_URL rather than BASE_URL, and ends with "Userid=", so the caller appends
     * only the encoded user id value.
     */
    public static final String UPLOAD_LOG_URL = "http://" + TESTING_URL + "/CallTaxi/LogFileUpload.php?Userid=";

    public static final String CORPORATE_BASE_URL = "http://www.corporatedesk.example/";

    /**
     * Appends an empty string, so it equals CORPORATE_BASE_URL exactly.
     */
    public static final String CORPORATE_URL = CORPORATE_BASE_URL+"";

    public static final String CORPORATE_STATUS = CORPORATE_BASE_URL+"CORPORATE/Mobile/levaename.php?";

    public static final String CORPORATE_STATUS_SUBMIT=CORPORATE_BASE_URL+"CORPORATE/Mobile/insertprocess.php?";

    public static final  String CORPORATE_DELETE=CORPORATE_BASE_URL+"CORPORATE/Mobile/delete.php?";

    public static final  String CORPORATE_TRACKING=CORPORATE_BASE_URL+"CORPORATE/Mobile/tracking.php?";

    public static final  String CORPORATE_HISTORY=CORPORATE_BASE_URL+"CORPORATE/Mobile/history.php?";

    public static final String CORPORATE_CARD_DETAILS_URL = "http://ridebooking.example/CorporateBooking/Mobile/card_details.php?";

    public static final String CORPORATE_VERIFY_CARD_DETAILS_URL = "http://ridebooking.example/CorporateBooking/Mobile/verifycard.php?";

    //PROFILE UPDATE

    public static final String PROFILE_UPDATE_URL = BASE_URL + "New/Mobile_Profile_Update.php?";

    public static final String LOGIN_URL = BASE_URL + "_Groups_6/Mobile_Verification_New.php?";
    public static final String LOGOUT_URL = BASE_URL + "New/MobileUserLogOut.php?";
    public static final String REGISTER_LOGIN_URL = BASE_URL + "New/Mobile_Registration.php?";
    public static final String GUEST_LOGIN_URL = BASE_URL + "New/MobileGuestLogin.php?";
    public static final String THIRDPARTY_REGISTERATION_URL = BASE_URL + "New/SocialNetworkIntegration.php?";
    public static final String FORGOT_LOGIN_URL = BASE_URL + "New/MobileForgotPwd.php?";

    public static final String CHANGE_PASSWORD_URL = BASE_URL + "New/MobileChangePwd.php?";


    public static final String SEARCH_ADDRESS_URL = BASE_URL + "_Groups_6/MobileLocationMst.php?";
    /**
     * Unlike its neighbours, this has no trailing "?", so a caller adding parameters must add the
     * separator itself. The same holds for BUSINESS_TYPE, FARES_TARIFF_URL and
     * GET_SUPPORTED_AREA_LIST.
     */
    public static final String TERMSANDCONDITION_URL = BASE_URL + "_Groups_6/MobileTermsCondition.php";
    public static final String VEHICLETYPE_URL_ALL = BASE_URL + "CallTaxi/Mobile_Vehicle_Type_All_2.php?";
    public static final String VEHICLEMODEL_URL = BASE_URL + "CallTaxi/Mobile_Vehicle_Type_Android_36.php?";
    public static final String VEHICLETYPE_URL = BASE_URL + "CallTaxi/Mobile_Vehicle_TypeMst.php?";
    public static final String BUSINESS_TYPE = BASE_URL + "_Groups_6/MobileBusinessType.php";


    public static final String BUSINESS_TYPE_REGISTERATION = BASE_URL + "_Groups_6/MobileBusinessPeople.php?";
    /**
     * The wallet transactions build these same URLs from local copies instead of reading these
     * fields, so editing a path here does not change their requests.
     */
    public static final String WALLET_REFRESH_URL = BASE_URL + "CallTaxi/Mobile_Share_Amount.php?";
    public static final String WALLET_OFFER_AMOUNT_URL = BASE_URL + "CallTaxi/Mobile_Payment_Master.php?";
    public static final String EARNINGHISTORY_URL = BASE_URL + "_Groups_6/MobileShareEarnHistory.php?";


    // FARES
    public static final String FARES_TARIFF_URL = BASE_URL + "_Groups_6/Taxi_Tarrif_New.php";

    public static final String GET_SUPPORTED_AREA_LIST = BASE_URL + "CallTaxi/Mobile_Load_BranchName.php";

    public static final String PRODUCT_URL = "http://www.waterorders.example/WaterDistribution/EndPoint.php?wsid=3&";
    public static final String WATER_PRODUCTION_URL = "http://www.waterorders.example/";
    public static final String WATER_BASE_URL = "http://www.waterorders.example/";

    //Water Booking
    public static final String WATER_BOOKING_URL = "http://www.waterorders.example/WaterDistribution/EndPoint.php?";
    /**
     * The water endpoints share one script and pick the operation through the fixed wsid value.
     * The trailing "&" lets the caller append more pairs directly, while WATER_BOOKING_URL and
     * WATER_PLANT_EDIT_URL end at "?", so there the caller also supplies wsid.
     */
    public static final String WATER_BOOKING_CANCEL_URL = "http://www.waterorders.example/WaterDistribution/EndPoint.php?wsid=32&";
    public static final String WATER_PLANT_HISTORY_URL = "http://www.waterorders.example/WaterDistribution/EndPoint.php?wsid=31&";
    //Water Life Cycle
    public static final String WATER_PLANT_EDIT_URL = "http://www.waterorders.example/WaterDistribution/EndPoint.php?";
    public static final String WATER_TRACKING_URL = "http://www.waterorders.example/WaterDistribution/EndPoint.php?wsid=38&";
    //Final Payment
    public static final String WATER_PAYMENT = "http://www.waterorders.example/WaterDistribution/Payment/PaymentResponse.php";
    //Cancel Reason
    public static final String WATER_CANCEL_REASON_URL = "http://www.waterorders.example/WaterDistribution/EndPoint.php?wsid=18&";


    /**
     * Returns a new Location on every call, tagged with the "gps" provider name and set to fixed
     * coordinates, so callers may change it freely. All fields other than latitude and longitude
     * keep the Location constructor's defaults.
     */
    public static Location getDefaultLocation() {

        Location defaultLocation = new Location("gps");
        defaultLocation.setLatitude(13.081604);
        defaultLocation.setLongitude(80.275183);
        return defaultLocation;

    }

    /**
     * Returns a fresh Uri.Builder preset to http, BASE_API and the New/MobileForgotPwd.php path,
     * the same script FORGOT_LOGIN_URL names. A caller can add pairs with appendQueryParameter,
     * which encodes each one, before calling build().
     */
    public static Uri.Builder getBaseBuilder() {
        return new Uri.Builder().scheme("http").authority(BASE_API).appendPath("New").appendPath("MobileForgotPwd.php");
    }


}
