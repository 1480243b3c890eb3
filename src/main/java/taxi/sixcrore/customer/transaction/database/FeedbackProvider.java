package taxi.sixcrore.customer.transaction.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;

/**
 * Provider to get/set the booking details to SQL Helper. This is used for loading the booking
 * history details in the booking screen
 */
public class FeedbackProvider {
    /**
     * SQLite statement for creating Feedback table
     */
    public static final String CREATE_NTL_FEEDBACK_BOOKING = "create table " +
            "FeedbackAndHistory(FId INTEGER " +
            "PRIMARY KEY,Bookingid text,Mobileno text,Pickup text,Dropplace text," +
            "Date text,Tripamount text,Vehicle text,Status text)";
    /**
     * Booking History details list which will be used to display in the feedback screen
     */
    private static List<TaxiHistoryBooking> mFeedbackList = new ArrayList<>();

    /**
     * Store the booking history details in the SQL Database
     *
     * @param feedbacklist List to be added to sqllite
     */
    public static void storeFeedback(List<TaxiHistoryBooking> feedbacklist) {
        DataHelper dataHelper = DataHelper.getInstance(NtlTaxiApplicaiton.getInstance());
        SQLiteDatabase database = dataHelper.getWritableDatabase();

        // All inserts share one transaction, which is faster and commits them together.
        database.beginTransaction();
        // The table is cleared first, so storing the same history twice does not duplicate rows.
        database.delete(DataHelper.TABLES.TABLE_FEEDBACK_BOOKING, null, null);
        for (TaxiHistoryBooking value : feedbacklist) {
            ContentValues values = new ContentValues();
            values.put(FeedbackBookingColumn.BOOKINGID, value.getBookingid());
            values.put(FeedbackBookingColumn.MOBILENO, value.getMobile());
            values.put(FeedbackBookingColumn.PICKUP, value.getPickup());
            values.put(FeedbackBookingColumn.DROP, value.getDrop());
            values.put(FeedbackBookingColumn.DATE, value.getDate());
            values.put(FeedbackBookingColumn.TRIPAMOUNT, value.getTripamount());
            values.put(FeedbackBookingColumn.VEHICLE, value.getVehicle());
            values.put(FeedbackBookingColumn.STATUS, value.getStatus());
            // insert returns -1 instead of throwing, so a failed row is skipped and the
            // transaction still commits.
            database.insert(DataHelper.TABLES.TABLE_FEEDBACK_BOOKING, null, values);
        }
        database.setTransactionSuccessful();
        // endTransaction is not in a finally block, so an exception in the loop leaves the
        // transaction open.
        database.endTransaction();
        // The in-memory cache is replaced with exactly the list just passed in, not with the full
        // table contents.
        mFeedbackList.clear();
        mFeedbackList.addAll(feedbacklist);
    }

    /**
     * Returns the already set Feedback details to show it in screen directly
     *
     * @return List of Feedback details
     */
    public static List<TaxiHistoryBooking> getCachedFeedback() {
        // Returns the live cached list, so changes made by the caller change the cache too.
        return mFeedbackList;
    }

    /**
     * Return already available list from  ( if booking history stored from the previous screen )
     * or get from SQLite datatable
     *
     * @return Feedbcaklist
     */
    public static List<TaxiHistoryBooking> getFeedbcakList() {
        // If feedbacklist does not Empty then it will send that or else get from SQlit
        if (mFeedbackList.isEmpty()) {
            Cursor cursor = null;
            try {

                DataHelper dataHelper = DataHelper.getInstance(NtlTaxiApplicaiton.getInstance());
                SQLiteDatabase sqLiteDatabase = dataHelper.getReadableDatabase();
                // List of Columns to be pulled by query
                String[] proj = new String[]{
                        FeedbackBookingColumn.F_ID,
                        FeedbackBookingColumn.BOOKINGID,
                        FeedbackBookingColumn.MOBILENO,
                        FeedbackBookingColumn.PICKUP,
                        FeedbackBookingColumn.DROP,
                        FeedbackBookingColumn.DATE,
                        FeedbackBookingColumn.TRIPAMOUNT,
                        FeedbackBookingColumn.VEHICLE,
                        FeedbackBookingColumn.STATUS
                };
                cursor = sqLiteDatabase.query(DataHelper.TABLES.TABLE_FEEDBACK_BOOKING,
                        proj, null, null, null, null,
                        null);
                if (cursor.moveToFirst()) {
                    List<TaxiHistoryBooking> feedbackbookingList = new ArrayList<>();
                    do {
                        // Prepare the data for feedback
                        TaxiHistoryBooking feedbackbooking = new TaxiHistoryBooking();
                        feedbackbooking.setfeedbackBookingLocalId(cursor.getInt(cursor
                                .getColumnIndex(FeedbackBookingColumn.F_ID)));
                        feedbackbooking.setBookingid(cursor.getString(cursor
                                .getColumnIndex(FeedbackBookingColumn.BOOKINGID)));
                        feedbackbooking.setMobile(cursor.getString(cursor.getColumnIndex
                                (FeedbackBookingColumn.MOBILENO)));
                        feedbackbooking.setPickup(cursor.getString(cursor.getColumnIndex
                                (FeedbackBookingColumn.PICKUP)));
                        feedbackbooking.setDrop(cursor.getString(cursor.getColumnIndex
                                (FeedbackBookingColumn.DROP)));
                        feedbackbooking.setDate(cursor.getString(cursor.getColumnIndex
                                (FeedbackBookingColumn.DATE)));
                        feedbackbooking.setTripamount(cursor.getString(cursor.getColumnIndex
                                (FeedbackBookingColumn.TRIPAMOUNT)));
                        feedbackbooking.setVehicle(cursor.getString(cursor.getColumnIndex
                                (FeedbackBookingColumn.VEHICLE)));
                        feedbackbooking.setStatus(cursor.getString(cursor.getColumnIndex
                                (FeedbackBookingColumn.STATUS)));
                        feedbackbookingList.add(feedbackbooking);
                    } while (cursor.moveToNext());
                    // The cache is replaced only when rows were found; an empty table leaves it
                    // empty and returns the same list.
                    mFeedbackList.clear();
                    mFeedbackList.addAll(feedbackbookingList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Always returns the shared cache list, never null.
        return mFeedbackList;
    }

    //Database column declaration for respective table

    /**
     * SQLite volumns related to Booking feedback and history
     */
    public interface FeedbackBookingColumn {
        String F_ID = "FId";
        String BOOKINGID = "Bookingid";
        String MOBILENO = "Mobileno";
        String PICKUP = "Pickup";
        String DROP = "Dropplace";
        String DATE = "Date";
        String TRIPAMOUNT = "Tripamount";
        String VEHICLE = "Vehicle";
        String STATUS = "Status";
    }

}
