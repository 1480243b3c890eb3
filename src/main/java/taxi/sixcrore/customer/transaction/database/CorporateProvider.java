package taxi.sixcrore.customer.transaction.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.transaction.response.corporate.CorporateHistoryResponse;
import taxi.sixcrore.customer.utils.ValidateUtils;

/**
 * This class is used to get/set the booking details to SQL Helper. This is used to update the booking status
 * which will help to know the latest status of the bookings
 */
public class CorporateProvider {
    /**
     * SQLite table create string statement for Booking details creating table
     */
    public static final String CREATE_CORPORATE_BOOKING_HISTORY_DETAIL = "create table " +
            "corporate_history_table(" +
            "_corporate_date TEXT, _corporate_status TEXT, _corporate_overall_data TEXT )";
    /**
     * SQLite delete statement for deleting the tables
     */
    public static final String DELETE_NTL_BOOKING_DETAILS = "DROP TABLE " +
            DataHelper.TABLES.TABLE_CORPORATE_HISTORY;
    /**
     * Converting Object to Json type
     */
    private static Gson mGsonBuilder = new Gson();

    /**
     * Store the booking details to sqllite
     *
     * @param bookingDetails booking details
     * @return boolean
     */
    public static boolean storeBookingDetails(List<CorporateHistoryResponse> bookingDetails) {
        // Stays true unless an exception escapes, so it reports that no error occurred, not that a
        // row was actually added.
        boolean isNewBookingDetailsAdded = true;
        try {
            // Remove the existing corporate details
            removeBookingInformation(1);
            /***
             * To check if the booking status is already exists or not, if exist we are just
             * updating the status or else we can insert the fresh status
             ***/
            for (CorporateHistoryResponse details : bookingDetails) {
                // The history date is the lookup key; a row with the same date is updated in place
                // instead of duplicated.
                CorporateHistoryResponse bookingDetailsDb = getPullRequestDetails
                        (details.getHistoryDate());
                if (bookingDetailsDb != null) {
                    /***
                     * This update Booking details to sqlite if booking id match with
                     * existing status
                     ***/
                    Log.e("NTLTaxi", "This item is already occurred --> " +
                            details.getHistoryStatus());
                    // Updates by date, so two incoming entries sharing a date end up as one row
                    // holding the later one.
                    updateJobs(details);
                } else {
                    SQLiteDatabase sqLiteDatabase = DataHelper.getInstance().getWritableDatabase();
                    ContentValues contentValues = convertContentValues(details);
                    // insertOrThrow sends any insert failure to the catch, which stops the
                    // remaining entries and returns false.
                    long nRows = sqLiteDatabase.insertOrThrow(DataHelper.TABLES
                            .TABLE_CORPORATE_HISTORY, " ", contentValues);
                    System.out.println("Booking details added row--> " + nRows);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isNewBookingDetailsAdded = false;
        }
        return isNewBookingDetailsAdded;
    }

    /**
     * This method is used to update the booking details to sqlite database based on booking id
     *
     * @param bookingDetailsDb corporate details
     */
    public static void updateJobs(CorporateHistoryResponse bookingDetailsDb) {
        /**
         * Update the existing booking details with the latest booking status
         */
        String where = CorporateDetailsColumns.BOOKING_ID + " =" + DatabaseUtils.sqlEscapeString(
                String.valueOf(bookingDetailsDb.getHistoryDate()));
        // The date value is quoted with sqlEscapeString, so quotes inside it cannot break the
        // where clause.
        Log.v("UPDATE CSTATUS ", where);

        SQLiteDatabase sqLiteDatabase = DataHelper.getInstance().getWritableDatabase();
        ContentValues contentValues = convertContentValues(bookingDetailsDb);
        sqLiteDatabase.update(DataHelper.TABLES.TABLE_CORPORATE_HISTORY, contentValues, where, null);
    }

    /**
     * Insert the booking details to content values
     *
     * @param corporateHistoryResponse booking details
     * @return contentvalues --> booking details
     */
    private static ContentValues convertContentValues(CorporateHistoryResponse
                                                              corporateHistoryResponse) {
        ContentValues bookingValues = new ContentValues();
        // The history date goes into the column named by BOOKING_ID, which is the key used by the
        // update and lookup queries.
        bookingValues.put(CorporateDetailsColumns.BOOKING_ID,
                corporateHistoryResponse.getHistoryDate());
        bookingValues.put(CorporateDetailsColumns.BOOKING_STATUS,
                corporateHistoryResponse.getHistoryStatus());
        // The full object is kept as JSON so every field can be rebuilt on read without a column
        // per field.
        bookingValues.put(CorporateDetailsColumns.BOOKING_OVERALL_DATA,
                mGsonBuilder.toJson(corporateHistoryResponse));
        return bookingValues;
    }

    /**
     * Get the booking details based on the bookjing status from sqLite
     *
     * @param bookingStatus booking status
     * @return booking details
     */
    public static List<CorporateHistoryResponse> getBookingDetails(int bookingStatus) {
        // Stays null if the query throws, so callers must handle a null list as well as an empty
        // one.
        List<CorporateHistoryResponse> bookingInfo = null;
        try {
            SQLiteDatabase db;
            db = DataHelper.getInstance().getReadableDatabase();
            Cursor cursor;
            String selection = null;

            // Status 1 selects rows with status 1 and status 2 selects rows with status 0; any
            // other value leaves the selection null and reads every row.
            if (bookingStatus == 1) {
                selection = CorporateDetailsColumns.BOOKING_STATUS + " IN(1)";
            } else if (bookingStatus == 2) {
                selection = CorporateDetailsColumns.BOOKING_STATUS + " IN(0)";
            }

            cursor = db.query(DataHelper.TABLES.TABLE_CORPORATE_HISTORY, null, selection, null, null,
                    null, null);
            bookingInfo = convertZoneModels(cursor);
            // Closing here closes the shared helper's database; later calls reopen it through the
            // helper.
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookingInfo;
    }

    /**
     * Gets if booking details are of the booking id is exists already, if exists send the booking
     * details data
     *
     * @return booking details data
     */
    public static CorporateHistoryResponse getPullRequestDetails(String bookingid) {
        SQLiteDatabase sqLiteDatabase = DataHelper.getInstance().getReadableDatabase();

        Cursor cursor = null;
        CorporateHistoryResponse bookingInfo = null;
        try {
            // The id is quoted with sqlEscapeString so it can be compared as a literal string.
            String where = CorporateDetailsColumns.BOOKING_ID + " =" + DatabaseUtils.sqlEscapeString(
                    String.valueOf(bookingid));
            cursor = sqLiteDatabase.query(DataHelper.TABLES.TABLE_CORPORATE_HISTORY,
                    null, where, null, null, null, null);
            Log.e("NTLTaxi", "GET COUNT VALUE " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    // convertZoneModels rewinds and reads the whole cursor and then closes it, so
                    // this loop body runs once and the following moveToNext happens on a closed
                    // cursor.
                    List<CorporateHistoryResponse> listStations = convertZoneModels(cursor);
                    // just send the first entry
                    if (ValidateUtils.isNotEmptyList(listStations)) {
                        bookingInfo = listStations.get(0);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
        return bookingInfo;
    }


    /**
     * Gets the booking details from the database related to date
     *
     * @param cursor cursor of the booking details
     * @return list of booking completed or cancel statuses
     */
    private static List<CorporateHistoryResponse> convertZoneModels(Cursor cursor) {
        List<CorporateHistoryResponse> detailsArrayList = new ArrayList<>();
        try {
            // moveToFirst rewinds, so the cursor position the caller left it at does not matter.
            if (cursor.moveToFirst()) {
                int count = 0;
                do {
                    detailsArrayList.add(convertCursorIntoModel(cursor));
                    System.out.println("Booking Details count--> " + count++);
                } while (cursor.moveToNext());
            } else {
                Log.e("NTLTaxi", "No data available on Database");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is always closed here, so callers must not use it after this returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return detailsArrayList;
    }

    /**
     * Booking details might be convert to json format
     *
     * @param data - cursor
     * @return zone model
     */
    private static CorporateHistoryResponse convertCursorIntoModel(Cursor data) {
        // Only the JSON column is read; the date and status columns are not used to rebuild the
        // object.
        return mGsonBuilder.fromJson(data.getString(data.getColumnIndex
                (CorporateDetailsColumns.BOOKING_OVERALL_DATA)), CorporateHistoryResponse.class);
    }

    /**
     * Remove booking details based on status from SQLite database
     *
     * @param bookingStatus
     */
    public static void removeBookingInformation(int bookingStatus) {
        try {
            String selection = null;
            // Remove all booking details when it completed and cancelled
            if (bookingStatus == 1) {
                selection = CorporateDetailsColumns.BOOKING_STATUS + " IN(1)";
            } else if (bookingStatus == 2) {
                selection = CorporateDetailsColumns.BOOKING_STATUS + " IN(0)";
            }
            // The count check skips the delete when no rows match.
            if (DBUtils.getCountValue(DataHelper.TABLES.TABLE_CORPORATE_HISTORY, selection) != 0) {
                SQLiteDatabase sqLiteDatabase = DataHelper.getInstance().getReadableDatabase();
                sqLiteDatabase.delete(DataHelper.TABLES.TABLE_CORPORATE_HISTORY, selection,
                        null);
                sqLiteDatabase.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CorporateDetailsColumns {
        String BOOKING_ID = "_corporate_date";
        String BOOKING_STATUS = "_corporate_status";
        String BOOKING_OVERALL_DATA = "_corporate_overall_data";
    }
}
