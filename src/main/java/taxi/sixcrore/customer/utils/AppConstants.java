/*
 * App-wide constants: preference and extra keys, timeouts, request codes, booking statuses, menu
 * screen codes, vehicle type and prime codes, date formatters and splash content. Most are final,
 * but ACTIVITY_CURRENT_ACTIVITY, FILE_PATH and the two arrays at the end can be reassigned at run
 * time. The two methods return drawable ids for vehicles.
 */
package taxi.sixcrore.customer.utils;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Locale;

import taxi.sixcrore.customer.R;

/**
 * Application static values are used in this file
 */
public class AppConstants {

    public static final String APP_NAME = "NTL TAXI";

    public static final String PREFS_NAME = "ntl_data";

    public static final String SESSION = "SESSION";

    /**
     * 180 × 1000 = 180,000 ms, which is three minutes.
     */
    public final static int DASH_BOARD_HANDLER_TIME_OUT = 180 * 1000;

    public final static int ACTIVITY_LOGIN_ACTIVITY = 1;

    public final static int ACTIVITY_MAIN_ACTIVITY = 2;

    /**
     * Not final, so it starts at 6 and can be reassigned at run time.
     */
    public static int ACTIVITY_CURRENT_ACTIVITY = 6;

    public final static String BASE_TAG = "NTLTaxi";

    /**
     * 5 × 60 × 1000 = 300,000 ms, which is five minutes.
     */
    public static final int SOCKET_TIMEOUT = 5 * 60 * 1000;

    /**
     * 2.777 m/s is about 10 km/h (2.777 × 3.6 ≈ 10.0).
     */
    public static final double VELOCITY_METERS_SECONDS = 2.777;

    public static final int MAP_ZOOM_NORMAL = 14;

    public static final String OVER_QUERY_LIMIT = "OVER_QUERY_LIMIT";

    public static final LatLng BOOKING_TRACK_DEFAULT_LOCATION = new LatLng(23.553294455816417, 80.31816925853491);

    public static final int CHOOSER_CONSTANT = 1000;

    public static final String FACEBOOK_RESULT = "com.facebook.LoginActivity:Result";

    public static final String ID = "id";

    public static final String MEDIA_PATH = "Media";

    public static final String PROFILE_PICTURE_EXTENSION = "profile_photo.jpg";

    public static final String COVER_PICTURE_EXTENSION = "cover_photo.jpg";

    public static final String SUCCESS = "success";

    public static final String BOOKING_STATUS_ONDUTY = "ONDUTY";

    public static final String BOOKING_STATUS_UNDERPROCESS = "UNDERPROCESS";

    public static final String BOOKING_STATUS_NORESPONSE = "NORESPONSE";

    public static final String BOOKING_STATUS_COMPLETED = "COMPLETED";

    public static final String BOOKING_STATUS_HIRED = "HIRED";

    /**
     * For Normal Menu the selected codes
     */
    public final static int SCREEN_MY_WALLET = 0;

    public final static int SCREEN_REFEREARN = 1;

    public final static int SCREEN_MYRIDE = 2;

    public final static int SCREEN_FEEDBACK = 3;

    public final static int SCREEN_FARES = 4;

    public final static int SCREEN_CALL = 5;

    public final static int SCREEN_BOOKING = 6;

    /**
     * Screen codes run from 0 to 6 and then 9, 11, 12 and 13; 7, 8 and 10 are not assigned here,
     * and the declaration order does not follow the values.
     */
    public final static int SCREEN_TRACK_TAXI_BOOKING = 11;

    public final static int SCREEN_EDIT_BOOKING = 9;

    public final static int SCREEN_FAVROITES = 12;

    public final static int SCREEN_TRACK_TAXI_CORPROTEBOOKING = 13;

    /**
     * Vehicle Types basic:-1, sedan:-2, Tovera:-3 Luxury:-4 Budget:-5 AUTO:-6
     **/
    public final static int VEHICLE_TYPE_DEFAULT_SELECTION = 1;

    /**
     * DEFAULT_SELECTION and BASIC share the value 1, so the default selection is the basic type.
     */
    public final static int VEHICLE_TYPE_BASIC = 1;

    public final static int VEHICLE_TYPE_SEDAN = 2;

    public final static int VEHICLE_TYPE_9_SEATER = 3;

    public final static int VEHICLE_TYPE_7_SEATER = 4;

    public final static int VEHICLE_TYPE_BUDGET = 5;

    public final static int VEHICLE_TYPE_AUTO = 6;

    /**
     * Prime Codes NTL:-1, Budget:-3 AUTO:-4
     * DELHI-CAB-PRIME-CODE:-5 BANGALORE-CAB-PRIME-CODE:-6
     */
    public static final int VEHICLE_TYPE_NTL_TAXI_PRIME_CODE = 1;

    /**
     * Prime codes skip 2, and their values 3 to 6 overlap the vehicle type codes, so the two sets
     * must not be mixed.
     */
    public static final int VEHICLE_TYPE_BUDGET_PRIME_CODE = 3;

    public static final int VEHICLE_TYPE_AUTO_PRIME_CODE = 4;

    public static final int VEHICLE_TYPE_DELHI_PRIME_CODE = 5;

    public static final int VEHICLE_TYPE_BANGLORE_PRIME_CODE = 6;

    /**
     * Maps a zero-based vehicle code to its drawable, or -1 if unknown.
     */
    public static final int getImageResourceIdForVehicleType(int mPlaceId, boolean selected) {
        int resourceId = -1;
        // Pre-increment turns the zero-based index into the one-based VEHICLE_TYPE_* codes: 0
        // becomes 1 and picks the basic drawables, and 5 becomes 6 and picks auto, while -1 or 6
        // match no case and leave resourceId at -1. Only the local parameter changes, and the
        // caller's value is untouched.
        switch (++mPlaceId) {
            case AppConstants.VEHICLE_TYPE_BASIC:
                if (selected)
                    resourceId = R.drawable.ve_basic_selected;
                else
                    resourceId = R.drawable.ve_basic_normal;
                break;

            case AppConstants.VEHICLE_TYPE_SEDAN:
                if (selected)
                    resourceId = R.drawable.ve_sedar_selected;
                else
                    resourceId = R.drawable.ve_seader_normal;
                break;

            case AppConstants.VEHICLE_TYPE_9_SEATER:
                if (selected)
                    resourceId = R.drawable.ve_tovera_selected;
                else
                    resourceId = R.drawable.ve_tovera_normal;
                break;

            case AppConstants.VEHICLE_TYPE_7_SEATER:
                if (selected)
                    resourceId = R.drawable.ve_luxury_selected;
                else
                    resourceId = R.drawable.ve_luxury_normal;
                break;

            case AppConstants.VEHICLE_TYPE_BUDGET:
                if (selected)
                    resourceId = R.drawable.ve_budget_selected;
                else
                    resourceId = R.drawable.ve_budget_normal;
                break;

            case AppConstants.VEHICLE_TYPE_AUTO:
                if (selected)
                    resourceId = R.drawable.ve_auto_selected;
                else
                    resourceId = R.drawable.ve_auto_normal;
                break;
        }
        return resourceId;
    }

    public static final int getImageResourceIdForFreecab(int mPlaceId) {
        // Returns R.drawable.ic_car for every argument; mPlaceId is not read.
        int resourceId = R.drawable.ic_car;
        return resourceId;
    }

    public static final int MONTH_LIMIT_BOOK_LATER = 1;

    /**
     * These formatters are single shared instances, and SimpleDateFormat keeps working state while
     * parsing or formatting, so use each one from a single thread at a time. "hh" with "a" gives
     * 12-hour time with AM/PM, and the date and time are joined by a comma with no space.
     */
    public final static SimpleDateFormat APP_DATE_FORMATTER = new SimpleDateFormat("dd MMM yyyy,hh:mm a",
            Locale.ENGLISH);

    /**
     * This 24-hour pattern is the same as DateUtils.SERVER_FORMAT, so 2:30 PM prints as 14:30:00.
     */
    public final static SimpleDateFormat APP_DATE_WATER_FORMATER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.ENGLISH);

    /**
     * Only the hour is formatted and ":00" is literal text, so 14:47 becomes "14:00".
     */
    public final static SimpleDateFormat APPTIME_FORARMAT = new SimpleDateFormat("HH:00", Locale.ENGLISH);

    public final static SimpleDateFormat APPDATE_FORARMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public static final String CANCEL_REASONS[] = { "Changed mind", "Cab delay", "Booked another cab", "Driver issue"
    };

    public static final String EXTRA_ACCOUNTNAME = "account_name";

    public static String FILE_PATH = "Ntl";

    /**
     * This is 1000, the same value as CHOOSER_CONSTANT, and the two recovery codes below follow as
     * 1001 and 1002.
     */
    public static final int REQUEST_CODE_PICK_ACCOUNT = 1000;

    public static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;

    public static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;

    public static final String USER_NAME = "USER_NAME";

    public static final String USER_MAIL_ID = "USER_MAIL_ID";

    public static final String USER_DOB = "USER_DOB";

    public static final String USER_GENDER = "USER_GENDER";

    public static final String CURRENT_AUTHENTICATOR = "CURRENT_AUTHENTICATOR";

    public static int SplashImageArrays[] = { R.drawable.slide_4, R.drawable.slide_1, R.drawable.slide_2,
            R.drawable.slide_3
    };

    public static String FlipperArrays[] = { "Be a smartest businessman", "Register* your business"
    };

}
