/*
 * Keeps a local copy of water order history in water_history_table, storing each
 * WaterBookingDetail whole as Gson JSON alongside its order id and the status of its first
 * product. storeBookingDetails first deletes rows in status group 1. It then looks up each order
 * with getPullRequestDetails and either updates it through updateJobs or inserts it, and both
 * paths build their row with convertContentValues. getBookingDetails and removeBookingInformation
 * map a filter value of 1, 2 or 3 to the same IN lists of status values. The order id must parse
 * as an int, because lookups and updates compare it numerically.
 */
package taxi.sixcrore.customer.transaction.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingDetail;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class WaterHistoryProvider {

    /** The Constant to create the water booking history table. */
    public static final String CREATE_WATER_BOOKING_HISTORY_DETAIL = "create table "
            + "water_history_table" + "(" + BookingDetailsColumns.BOOKING_ID
            + " INTEGER , " + BookingDetailsColumns.BOOKING_STATUS + " TEXT, "
            + BookingDetailsColumns.BOOKING_OVERALL_DATA + " TEXT )";

    /** The Constant for water booking details deletion. */
    public static final String DELETE_NTL_BOOKING_DETAILS = "DROP TABLE "
            + "water_history_table";


    /**
     * Shared by convertContentValues and convertCursorIntoModel, so a stored order decodes with
     * the same field mapping it was written with.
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
            List<WaterBookingDetail> requestDetailsList) {
        boolean isInserted = true;
        SQLiteDatabase sqLiteDatabase = null;
        long rowCount = 0;
        try {
            // Deleting rows with status 1, 2, 10 or 20 first leaves only other statuses to be
            // matched and updated in the loop; orders of that group missing from the new list are
            // gone afterwards.
            removeBookingInformation(1);
            for (WaterBookingDetail pullRequestDetails : requestDetailsList) {
                // Integer.parseInt throws on an id such as "A12" or an empty string. The exception
                // lands in the catch below, ends the loop and makes the method return false, with
                // earlier orders already written.
                if (getPullRequestDetails(Integer.parseInt(pullRequestDetails.getWaterOrderDetail().getWaterOrderId())) != null) {
                    Log.e("NTLTaxi",
                            "This item is already occurred --> "
                                    + pullRequestDetails.getWaterOrderDetail().getWaterOrderId());
                    updateJobs(pullRequestDetails);
                } else {
                    sqLiteDatabase = DataHelper.getInstance()
                            .getWritableDatabase();

                    ContentValues contentValues = convertContentValues(pullRequestDetails);

                    rowCount = sqLiteDatabase.insertOrThrow(
                            "water_history_table",
                            " ", contentValues);

                    System.out.println("Booking details added row--> " + rowCount);
                }
            }

        } catch (Exception e) {
            isInserted = false;
            e.printStackTrace();
        }
        return isInserted;
    }


    /**
     * Unlike storeBookingDetails, this method has no catch, so a non-numeric order id or a
     * database error reaches the caller.
     */
    public static void updateJobs(WaterBookingDetail pullRequestDetails) {
        SQLiteDatabase sqLiteDatabase;
        String where = null;
        int orderID = Integer.parseInt(pullRequestDetails.getWaterOrderDetail().getWaterOrderId());
        where = BookingDetailsColumns.BOOKING_ID + " =" + orderID;

        sqLiteDatabase = DataHelper.getInstance().getWritableDatabase();
        ContentValues contentValues = convertContentValues(pullRequestDetails);
        sqLiteDatabase.update("water_history_table", contentValues, where,
                null);
    }

    private static ContentValues convertContentValues(
            WaterBookingDetail pullRequestDetails) {
        ContentValues contentValues = new ContentValues();
        // A null detail yields empty ContentValues here instead of throwing.
        if (pullRequestDetails != null) {

            // The id is put as the raw string; the column's INTEGER affinity stores numeric text
            // such as "42" as the number 42, which the numeric comparisons in updateJobs and
            // getPullRequestDetails rely on.
            contentValues.put(BookingDetailsColumns.BOOKING_ID,
                    pullRequestDetails.getWaterOrderDetail().getWaterOrderId());
            // The status is set only when ValidateUtils.isNotEmptyList returns true for the product
            // list; otherwise the column is left out.
            if (ValidateUtils.isNotEmptyList(pullRequestDetails.getWaterHistoryOrderProduct())) {
                // Only the first product's status is kept, so an order whose products differ in
                // status is filtered by the first one alone.
                contentValues.put(BookingDetailsColumns.BOOKING_STATUS,
                        pullRequestDetails.getWaterHistoryOrderProduct().get(0).getStatus());
            }
            contentValues.put(BookingDetailsColumns.BOOKING_OVERALL_DATA,
					mGsonBuilder.toJson(pullRequestDetails));
		}
		return contentValues;
	}


    public static List<WaterBookingDetail> getBookingDetails(int statusCodeValue) {
        List<WaterBookingDetail> requestDetailsList = null;
        SQLiteDatabase sqLiteDatabase = null;
        String whereCondition = null;
        try {

            // Filter 1 selects statuses 1, 2, 10 and 20, filter 2 selects 4 and 7, and filter 3
            // selects 5 and 6. Any other value leaves the clause null and returns all rows,
            // including those stored without a status.
            if (statusCodeValue == 1) {
                int[] commaSeparatedArray1 = new int[]{1, 2, 10, 20};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray1[0] + "," +
                        commaSeparatedArray1[1] + "," + commaSeparatedArray1[2] + ","
                        + commaSeparatedArray1[3] + ")";
            } else if (statusCodeValue == 2) {
                int[] commaSeparatedArray1 = new int[]{4, 7};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray1[0] + "," + commaSeparatedArray1[1] + ")";
            } else if (statusCodeValue == 3) {
                int[] commaSeparatedArray = new int[]{5, 6};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray[0]
                        + "," + commaSeparatedArray[1] + ")";
            }


            sqLiteDatabase = DataHelper.getInstance().getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query(
                    "water_history_table",
                    null, whereCondition, null, null, null, null);
            // The result stays null only if an exception is thrown before this point; a query with
            // no matches gives an empty list.
            requestDetailsList = convertZoneModels(cursor);
            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestDetailsList;
    }

    public static WaterBookingDetail getPullRequestDetails(int orderID) {
        SQLiteDatabase sqLiteDatabase = DataHelper.getInstance()
                .getReadableDatabase();
        Cursor cursor = null;
        WaterBookingDetail jobDetail = null;
        String where = null;
        try {
            where = BookingDetailsColumns.BOOKING_ID + " =" + orderID;
            cursor = sqLiteDatabase.query("water_history_table", null, where, null,
                    null, null, null);

            Log.e("NTLTaxi", "" + cursor.getCount());
            if (cursor.moveToFirst())
                do {
                    // convertZoneModels rewinds, decodes every matching row and closes the cursor,
                    // so the kept model is the first stored order with this id.
                    List<WaterBookingDetail> requestDetails = convertZoneModels(cursor);
                    if (ValidateUtils.isNotEmptyList(requestDetails))
                        jobDetail = requestDetails.get(0);
                } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            // Closed in finally so the handle is released even when the query throws.
            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
        }
        return jobDetail;
    }


    /**
     * Converts the cursor rows into water booking details.
     *
     * @param cursor
     *            the cursor
     * @return the list
     */
    private static List<WaterBookingDetail> convertZoneModels(
            Cursor cursor) {
        List<WaterBookingDetail> detailsArrayList = new ArrayList<>();
        try {
            int rowCount = 0;
            if (cursor.moveToFirst())
                do {
                    // Each model comes only from the JSON column; the id and status columns are
                    // used only for selecting rows.
                    WaterBookingDetail gstInvoice = convertCursorIntoModel(cursor);
                    detailsArrayList.add(gstInvoice);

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

    private static WaterBookingDetail convertCursorIntoModel(Cursor cur) {
        // fromJson returns null for a null JSON column, and that null is still added to the result
        // list.
        return mGsonBuilder.fromJson(cur.getString
                        (cur.getColumnIndex(BookingDetailsColumns.BOOKING_OVERALL_DATA)),
                WaterBookingDetail.class);
    }


    /**
     * Removes the booking details.
     */
    public static void removeBookingInformation(int statusCodeValue) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            String whereCondition = null;
            if (statusCodeValue == 1) {
                int[] commaSeparatedArray1 = new int[]{1, 2, 10, 20};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray1[0] + "," +
                        commaSeparatedArray1[1] + "," + commaSeparatedArray1[2] + ","
                        + commaSeparatedArray1[3] + ")";
            } else if (statusCodeValue == 2) {
                int[] commaSeparatedArray1 = new int[]{4, 7};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray1[0] + "," + commaSeparatedArray1[1] + ")";
            } else if (statusCodeValue == 3) {
                int[] commaSeparatedArray = new int[]{5, 6};
                whereCondition = BookingDetailsColumns.BOOKING_STATUS + " IN" + "("
                        + commaSeparatedArray[0]
                        + "," + commaSeparatedArray[1] + ")";
            }
            // Counting first means the database is opened for the delete only when something
            // matches.
            long rowBookingDetails = DBUtils.getCountValue(
                    "water_history_table", whereCondition);

            if (rowBookingDetails != 0L) {
                sqLiteDatabase = DataHelper.getInstance().getReadableDatabase();
                // With a filter value outside 1 to 3 the clause is null and the whole table is
                // cleared.
                sqLiteDatabase.delete("water_history_table", whereCondition, null);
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
