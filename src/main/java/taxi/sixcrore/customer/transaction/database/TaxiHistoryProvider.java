/*
 * Keeps a local copy of taxi booking history in taxi_history_table, storing each
 * TaxiHistoryBooking whole as Gson JSON next to its booking id and a numeric status code.
 * storeBookingDetails first clears rows with codes 1 and 2. It then, for each booking, either
 * updates the row that getPullRequestDetails finds or inserts a new one, and convertContentValues
 * builds the row for both paths. getBookingDetails and removeBookingInformation turn a filter
 * value of 1, 2 or 3 into the same IN clause over the status codes. convertZoneModels decodes
 * matching rows back from the JSON column.
 */
package taxi.sixcrore.customer.transaction.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class TaxiHistoryProvider {

    /** The Constant to create the taxi booking history table. */
    public static final String CREATE_TAXI_BOOKING_HISTORY_DETAIL = "create table "
            + "taxi_history_table" + "(" + BookingDetailsColumns.BOOKING_ID
            + " TEXT, " + BookingDetailsColumns.BOOKING_STATUS + " TEXT, "
            + BookingDetailsColumns.BOOKING_OVERALL_DATA + " TEXT )";

    /** The Constant for taxi booking history table deletion. */
    public static final String DELETE_NTL_BOOKING_DETAILS = "DROP TABLE "
            + "taxi_history_table";


    /**
     * One Gson instance serves toJson in convertContentValues and fromJson in
     * convertCursorIntoModel, so writing and reading use the same default field mapping.
     */
    private static Gson mGsonBuilder = new Gson();


    /**
     * Stores the booking details.
     *
     * @param requestDetailsList
     *            the request details list
     * @return true, if successful
     */
    public static boolean storeBookingDetails(
            List<TaxiHistoryBooking> requestDetailsList) {
        boolean isInserted = true;
        SQLiteDatabase sqLiteDatabase = null;
        long rowCount = 0;
        try {
            // Removing codes 1 and 2 first means confirmed or assigned bookings missing from the
            // new list are gone afterwards, while completed and cancelled rows survive and are
            // updated in place.
            removeBookingInformation(1);
            for (TaxiHistoryBooking pullRequestDetails : requestDetailsList) {
                // A non-null result means a row with this booking id already exists, so it is
                // rewritten rather than inserted twice; a booking listed twice takes this path on
                // its second occurrence.
                if (getPullRequestDetails(pullRequestDetails.getBookingid()) != null) {
                    Log.e("NTLTaxi",
                            "This item is already occurred --> "
                                    + pullRequestDetails.getBookingid());
                    updateJobs(pullRequestDetails);
                } else {
                    sqLiteDatabase = DataHelper.getInstance()
                            .getWritableDatabase();

                    ContentValues contentValues = convertContentValues(pullRequestDetails);

                    rowCount = sqLiteDatabase.insertOrThrow(
                            "taxi_history_table",
                            " ", contentValues);

                    System.out.println("Booking details added row--> " + rowCount);
                }
            }

        } catch (Exception e) {
            // An exception ends the loop, so bookings after the failing one are neither inserted
            // nor updated.
            isInserted = false;
            e.printStackTrace();
        }
        return isInserted;
    }


    public static void updateJobs(TaxiHistoryBooking pullRequestDetails) {
        SQLiteDatabase sqLiteDatabase;
        String where = null;
        String orderID = pullRequestDetails.getBookingid();
        where = BookingDetailsColumns.BOOKING_ID + " =?";

        sqLiteDatabase = DataHelper.getInstance().getWritableDatabase();
        ContentValues contentValues = convertContentValues(pullRequestDetails);
        // The id is bound as an argument, and every row holding that id is overwritten with the
        // new status code and JSON.
        sqLiteDatabase.update("taxi_history_table", contentValues, where,
                new String[]{String.valueOf(orderID)});
    }

    private static ContentValues convertContentValues(
            TaxiHistoryBooking pullRequestDetails) {
        ContentValues contentValues = new ContentValues();

        int svalue = 0;
        // Matching ignores case, so "Completed" maps to 4 just like "COMPLETED". Any other status
        // text leaves the code at 0, which none of the filters 1, 2 or 3 selects. getStatus must
        // not return null, or the first comparison throws.
        if (pullRequestDetails.getStatus().equalsIgnoreCase("COMPLETED")) {
            //for the completed status
            svalue = 4;
        } else if (pullRequestDetails.getStatus().equalsIgnoreCase("CANCELLED")) {
            //for the cancelled status
            svalue = 3;
        } else if (pullRequestDetails.getStatus().equalsIgnoreCase("ASSIGNED")) {
            //for the ASSIGNED status
            svalue = 2;
        } else if (pullRequestDetails.getStatus().equalsIgnoreCase("BOOKING CONFIRMED")) {
            //for the BOOKING CONFIRMED status
            svalue = 1;
        }


        contentValues.put(BookingDetailsColumns.BOOKING_ID,
                pullRequestDetails.getBookingid());
        contentValues.put(BookingDetailsColumns.BOOKING_STATUS, svalue);
        // The whole booking is serialized with its original status string, so reading it back
        // restores that text rather than the numeric code.
        contentValues.put(BookingDetailsColumns.BOOKING_OVERALL_DATA,
                mGsonBuilder.toJson(pullRequestDetails));
        return contentValues;
    }


    public static List<TaxiHistoryBooking> getBookingDetails(int statusCodeValue) {
        List<TaxiHistoryBooking> requestDetailsList = null;
        SQLiteDatabase sqLiteDatabase = null;
        String whereCondition = null;
        try {

            // Filter 1 selects codes 1 and 2 (booking confirmed and assigned), 2 selects only 4
            // (completed), and 3 selects all four codes. Any other value leaves whereCondition
            // null, which makes the query return every row, including code 0.
            if (statusCodeValue == 1) {
                int[] commaSeparatedArray1 = new int[]{1, 2};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray1[0] + "," +
                        commaSeparatedArray1[1] + ")";
            } else if (statusCodeValue == 2) {
                int[] commaSeparatedArray1 = new int[]{4};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray1[0] + ")";
            } else if (statusCodeValue == 3) {
                int[] commaSeparatedArray = new int[]{1, 2, 3, 4};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "(" + commaSeparatedArray[0]
                        + "," + commaSeparatedArray[1] + "," + commaSeparatedArray[2] + "," +
                        commaSeparatedArray[3] + ")";
            }


            sqLiteDatabase = DataHelper.getInstance().getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query(
                    "taxi_history_table",
                    null, whereCondition, null, null, null, null);
            // convertZoneModels closes the cursor, so only the database needs closing here; the
            // result is null only when an exception is thrown before this assignment.
            requestDetailsList = convertZoneModels(cursor);
            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestDetailsList;
    }

    public static TaxiHistoryBooking getPullRequestDetails(String bookingid) {
        SQLiteDatabase sqLiteDatabase = DataHelper.getInstance()
                .getReadableDatabase();
        Cursor cursor = null;
        TaxiHistoryBooking jobDetail = null;
        String where = null;
        try {
            where = BookingDetailsColumns.BOOKING_ID + " =?";
            cursor = sqLiteDatabase.query("taxi_history_table", null, where,
                    new String[]{String.valueOf(bookingid)},
                    null, null, null);

            Log.e("NTLTaxi", " " + cursor.getCount());
            // convertZoneModels rewinds to the first row, decodes every matching row and closes
            // the cursor, so the result comes from the first stored booking with this id.
            if (cursor.moveToFirst())
                do {
                    List<TaxiHistoryBooking> requestDetails = convertZoneModels(cursor);
                    // The first decoded booking is kept only when ValidateUtils.isNotEmptyList
                    // returns true for the list.
                    if (ValidateUtils.isNotEmptyList(requestDetails))
                        jobDetail = requestDetails.get(0);
                } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            // The handle is closed even when the query throws; storeBookingDetails fetches a fresh
            // one from DataHelper after calling this method.
            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
        }
        return jobDetail;
    }


    /**
     * Converts the cursor rows into taxi history bookings.
     *
     * @param cursor
     *            the cursor
     * @return the list
     */
    private static List<TaxiHistoryBooking> convertZoneModels(
            Cursor cursor) {
        List<TaxiHistoryBooking> detailsArrayList = new ArrayList<>();
        try {
            int rowCount = 0;
            if (cursor.moveToFirst())
                do {
                    // Each model is decoded only from the JSON column; the id and status columns
                    // serve for lookup and filtering, not for building the model.
                    TaxiHistoryBooking taxiHistoryBooking = convertCursorIntoModel(cursor);
                    detailsArrayList.add(taxiHistoryBooking);

                    System.out.println("Booking Details count--> " + rowCount);
                    rowCount += 1;

                } while (cursor.moveToNext());
            else
                Log.e("NTLTaxi", "No data available on Database");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return detailsArrayList;
    }

    private static TaxiHistoryBooking convertCursorIntoModel(Cursor cur) {
        // Gson returns null for a null JSON value, and that null is still added to the result
        // list.
        return mGsonBuilder.fromJson(cur.getString
                        (cur.getColumnIndex(BookingDetailsColumns.BOOKING_OVERALL_DATA)),
                TaxiHistoryBooking.class);
    }


    /**
     * Removes the booking details.
     */
    public static void removeBookingInformation(int statusCodeValue) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            String whereCondition = null;
            if (statusCodeValue == 1) {
                int[] commaSeparatedArray1 = new int[]{1, 2};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray1[0] + "," +
                        commaSeparatedArray1[1] + ")";
            } else if (statusCodeValue == 2) {
                int[] commaSeparatedArray1 = new int[]{4};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray1[0] + ")";
            } else if (statusCodeValue == 3) {
                int[] commaSeparatedArray = new int[]{1, 2, 3, 4};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "(" + commaSeparatedArray[0]
                        + "," + commaSeparatedArray[1] + "," + commaSeparatedArray[2] + "," +
                        commaSeparatedArray[3] + ")";
            }
            // The delete runs only when the count is not zero, so an empty selection never opens
            // the database for writing.
            long rowBookingDetails = DBUtils.getCountValue(
                    "taxi_history_table", whereCondition);

            if (rowBookingDetails != 0L) {
                sqLiteDatabase = DataHelper.getInstance().getReadableDatabase();
                // The same where clause is reused; for a filter value other than 1, 2 or 3 it
                // stays null and every row is deleted.
                sqLiteDatabase.delete("taxi_history_table", whereCondition, null);
                sqLiteDatabase.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface BookingDetailsColumns {

        public static final String BOOKING_ID = "_booking_id";

        public static final String BOOKING_STATUS = "_booking_status";

        public static final String BOOKING_OVERALL_DATA = "_booking_overall_data";

    }
}
