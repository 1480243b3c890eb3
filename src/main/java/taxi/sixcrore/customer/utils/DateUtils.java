/*
 * Converts date and time strings between text patterns: each method parses with one input pattern
 * and formats with an output pattern, creating new SimpleDateFormat objects on each call instead
 * of sharing them. A ParseException is printed and answered with the current time in the output
 * pattern, so an unreadable string yields "now" rather than an error.
 */
package taxi.sixcrore.customer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date manipulation utilities are used in this class.
 */
public class DateUtils {

    public static final String DATE_FORMAT = "dd MMM yyyy";

    public static final String TIME_FORMAT = "hh:mm a";

    public static final String GIVEN_DATE_FORMAT = "dd-MM-yyyy";

    /**
     * "hh" with no AM/PM marker parses as morning, so getTimeValueString turns "02:30" into "02:30
     * AM".
     */
    public static final String GIVEN_TIME_FORMAT = "hh:mm";

    public static final String GIVEN_APP_FORMAT = "dd MMM yyyy hh:mm a";

    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getTimeValueString(String dateValue) {
        String value;
        try {
            value = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).format(new SimpleDateFormat(GIVEN_TIME_FORMAT,
                    Locale.ENGLISH).parseObject(dateValue));
        } catch (ParseException e) {
            e.printStackTrace();
            value = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        }
        return value;
    }

    public static String getDateValueString(String dateValue) {
        String value;
        try {
            // Rewrites the numeric day-month-year form with the month as an English abbreviation
            // and spaces as separators, so month 03 prints as "Mar".
            value = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new SimpleDateFormat(GIVEN_DATE_FORMAT,
                    Locale.ENGLISH).parseObject(dateValue));
        } catch (ParseException e) {
            e.printStackTrace();
            value = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        }
        return value;
    }

    /**
     * Uses a 24-hour "HH" in the output, so "05 Mar 2021 02:30 PM" becomes
     * "2021-03-05 14:30:00".
     */
    public static String getServerDateFormat(String dateValue) {
        String value;
        try {
            value = new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).format(new SimpleDateFormat(GIVEN_APP_FORMAT,
                    Locale.ENGLISH).parseObject(dateValue));
        } catch (ParseException e) {
            e.printStackTrace();
            // The fallback uses the same 24-hour server pattern, so the caller still receives a
            // value in that pattern when the input could not be read.
            value = new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        }
        return value;
    }
}
