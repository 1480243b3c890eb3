package taxi.sixcrore.customer.transaction.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * This class works with SQL Helper and provides the database insertion, query related functionality
 */
public class DBUtils {

    /**
     * Delete the given tableName from SQlite
     *
     * @param tableName sql table to be deleted
     */
    public static void deleteTable(String tableName) {
        try {
            SQLiteDatabase sqliteDatabase = DataHelper.getInstance().getWritableDatabase();
            // DELETE FROM removes all rows but keeps the table and its schema.
            String query = "DELETE FROM " + tableName;
            sqliteDatabase.execSQL(query);
            // Closes the shared database held by the helper; the next getWritableDatabase call
            // reopens it.
            sqliteDatabase.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get count of a tableName
     *
     * @param tableName
     * @param selectionString where condition
     * @return long
     */
    public static long getCountValue(String tableName, String selectionString) {
        long count = 0;
        try {
            SQLiteDatabase database = DataHelper.getInstance().getWritableDatabase();
            // An empty or null selection skips the query and returns 0, so counting a whole table
            // is not supported here.
            if (!TextUtils.isEmpty(selectionString)) {
                Cursor cursor = null;
                String output = "SELECT COUNT(*) FROM " + tableName + " WHERE " + selectionString;
                cursor = database.rawQuery(output, null);
                if (cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                }
                // The cursor is not closed here; only the database is.
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
