/*
 * Caches reason records in the local SQLite table reasons_table and reads them back by type.
 * storeReasons writes one row per ReasonDetails. getReasonsList filters rows on the type column
 * and hands the cursor to convertZoneModels, which builds the model list. removeReasonsInformation
 * empties the table. Each method gets its database through DataHelper.getInstance() and only
 * prints the stack trace on failure, so callers see a false flag, a null list or nothing at all
 * rather than an exception.
 */
package taxi.sixcrore.customer.transaction.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.transaction.response.common.reason.ReasonsResponse;

public class ReasonProvider {

    /** The Constant to create the reasons table. */
    public static final String CREATE_NTL_REASON = "create table "
            + "reasons_table" + "(" + ReasonColumns.REASON_ID
            + " text , " + ReasonColumns.REASON_DESCRIPTION + " text , "
            + ReasonColumns.REASON_TYPE + " integer , " + ReasonColumns.REASON_NAME + " text)";
    /** The Constant for reasons table deletion. */
    public static final String DELETE_NTL_REASON = "DROP TABLE IF EXISTS "
            + "reasons_table";

    /**
     * Stores the reasons.
     *
     * @param reasonDetails
     *            the reason details
     * @return true, if successful
     */
    public static boolean storeReasons(
            List<ReasonsResponse.ReasonDetails> reasonDetails) {
        // Starts true and is cleared only by an exception; an empty list inserts nothing and still
        // returns true.
        boolean isInserted = true;
        SQLiteDatabase sqLiteDatabase = null;
        long rowCount = 0;
        try {

            sqLiteDatabase = DataHelper.getInstance().getWritableDatabase();
            ContentValues contentValues = null;

            for (ReasonsResponse.ReasonDetails reasonDetailsList : reasonDetails) {
                contentValues = new ContentValues();
                contentValues.put(ReasonColumns.REASON_ID, reasonDetailsList.getReasonID());
                contentValues.put(ReasonColumns.REASON_NAME, reasonDetailsList.getReasonName());
                contentValues.put(ReasonColumns.REASON_DESCRIPTION, reasonDetailsList.getReasonDescription());
                contentValues.put(ReasonColumns.REASON_TYPE, reasonDetailsList.getReasonType());

                // Each insert runs as its own statement with no surrounding transaction. If the
                // third of five rows throws, the first two stay stored and the method returns
                // false. insertOrThrow is what turns a failed insert into the exception that
                // clears isInserted.
                rowCount = sqLiteDatabase.insertOrThrow(
                        "reasons_table", " ",
                        contentValues);

                System.out.println("CabModel count--> " + rowCount);
            }

        } catch (Exception e) {
            isInserted = false;
            e.printStackTrace();
        }
        return isInserted;
    }

    /**
     * Gets the reasons list.
     *
     *
     * @param reqType
     *            the req type
     * @return the reasons list
     */
    public static List<ReasonsResponse.ReasonDetails> getReasonsList(String reqType) {
        // Stays null when opening the database or running the query throws; a query that matches
        // nothing instead yields an empty list from convertZoneModels.
        List<ReasonsResponse.ReasonDetails> reasonDetailsList = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            String whereCondition = ReasonColumns.REASON_TYPE + "=?";
            sqLiteDatabase = DataHelper.getInstance().getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query(
                    "reasons_table",
                    null, whereCondition, new String[]{String.valueOf(reqType)}, null, null, null);
            reasonDetailsList = convertZoneModels(cursor);
            // convertZoneModels has already closed the cursor, so only the database is left to
            // close here.
            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reasonDetailsList;
    }

    /**
     * Converts the cursor rows into reason details.
     *
     * @param cursor
     *            the cursor
     * @return the list
     */
    private static List<ReasonsResponse.ReasonDetails> convertZoneModels(
            Cursor cursor) {
        List<ReasonsResponse.ReasonDetails> detailsArrayList = new ArrayList<>();
        try {
            int rowCount = 0;
            // moveToFirst returns false when no rows matched; the loop is then skipped and an
            // empty list is returned.
            if (cursor.moveToFirst())
                do {
                    ReasonsResponse.ReasonDetails reasonDetails = new ReasonsResponse.ReasonDetails();
                    reasonDetails.setReasonID(cursor.getString(cursor.getColumnIndex(ReasonColumns.REASON_ID)));
                    reasonDetails.setReasonName(cursor.getString(cursor.getColumnIndex(ReasonColumns.REASON_NAME)));
                    reasonDetails.setReasonDescription(cursor.getString(cursor.getColumnIndex(ReasonColumns.REASON_DESCRIPTION)));
                    // Columns are looked up by name, so the reads do not depend on the column
                    // order in the create statement.
                    reasonDetails.setReasonType(cursor.getInt(cursor.getColumnIndex(ReasonColumns.REASON_TYPE)));

                    System.out.println("Reason provider count--> " + rowCount);
                    detailsArrayList.add(reasonDetails);
                    rowCount += 1;

                } while (cursor.moveToNext());
            else
                Log.e("NTLTaxi", "No data available on Database");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether the loop finished or threw, so callers must not use it
            // after this call.
            if (cursor != null)
                cursor.close();
        }
        return detailsArrayList;
    }

    /**
     * Removes the stored reasons.
     */
    public static void removeReasonsInformation() {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = DataHelper.getInstance().getReadableDatabase();
            // A null where clause deletes every row, whatever its type.
            sqLiteDatabase.delete("reasons_table", null, null);
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ReasonColumns {
        public static final String _ID = "_id";

        public static final String REASON_ID = "_reason_id";

        public static final String REASON_NAME = "_reasons_name";

        public static final String REASON_DESCRIPTION = "_reason_description";

        public static final String REASON_TYPE = "_reason_type";

    }
}
