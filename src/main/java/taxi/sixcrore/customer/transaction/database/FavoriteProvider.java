package taxi.sixcrore.customer.transaction.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.view.assembler.Favorite;

/**
 * Provider to get/set the favorites saved by a user to SQL Helper
 */
public class FavoriteProvider {
    /**
     * SQlite create table command for saving favorites
     */
    public static final String CREATE_NTL_FAVORITE_TABLE = "create table Favorites(local_Id " +
            "INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Description TEXT,Code text,latitude text,logtitude text)";
    /**
     * Static fields are shared by all callers, so overlapping open and close calls act on the same
     * handle.
     */
    private static SQLiteDatabase sqLiteDatabase;
    private static DataHelper dataHelper;

    /**
     * Creating an instance replaces the static helper, but openDatabase replaces it again with one
     * built from the application context.
     */
    public FavoriteProvider(Activity activity) {
        dataHelper = new DataHelper(activity);
    }

    /**
     * Open database to use it in our method to perform insert, update and select
     */
    public static void openDatabase() {
        // Each open builds a new helper separate from the DataHelper singleton, so closing it does
        // not close the shared instance.
        dataHelper = new DataHelper(NtlTaxiApplicaiton.getInstance());
        sqLiteDatabase = dataHelper.getWritableDatabase();
    }

    /**
     * Close database after insert, update and selection
     */
    public static void closeDatabase() {
        dataHelper.close();
    }

    /**
     * Method to add the favorite location address to SQlite
     *
     * @param favoriteAddress Favorite object
     * @return boolean
     */
    public static boolean addFavorite(Favorite favoriteAddress) {
        boolean isValidAddress = false;
        try {
            /**
             * opens database and set the database object
             */
            openDatabase();
            // Adding the favorites details to sqlite
            ContentValues values = new ContentValues();
            values.put(FavoriteColumn.FAV_TYPE, favoriteAddress.getFavoriteType());
            values.put(FavoriteColumn.FAV_ADDRESS,
                    favoriteAddress.getFavoriteAddress());
            values.put(FavoriteColumn.FAV_LAT,
                    favoriteAddress.getFavoriteLatitude());
            values.put(FavoriteColumn.FAV_LON,
                    favoriteAddress.getFavoriteLongitude());

            // insert returns -1 on failure instead of throwing, which is what makes the result
            // false.
            if (sqLiteDatabase.insert(
                    DataHelper.TABLES.TABLE_FAVORITE,
                    null, values) != -1)
                isValidAddress = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the database even when the insert throws.
            closeDatabase();
        }
        return isValidAddress;
    }

    /**
     * Gets the stored Favorites from SQlite
     *
     * @return list of Favorite Place
     */
    public static List<Favorite> getFavorites() {
        List<Favorite> favoriteList;
        try {
            /**
             * opens database and set the database object
             */
            openDatabase();

            favoriteList = new ArrayList<>();

            Cursor cursor = sqLiteDatabase.query(DataHelper.TABLES.TABLE_FAVORITE,
                    null, null,
                    null, null, null, null);
            // The cursor itself is never closed; only the helper is closed afterwards.
            if (cursor.moveToFirst()) {
                do {
                    // To convert to favorite object from sqlite
                    int id = cursor.getInt(cursor.getColumnIndex
                            (FavoriteColumn.P_ID));
                    String favType = cursor.getString(cursor.getColumnIndex
                            (FavoriteColumn.FAV_TYPE));
                    // Latitude and longitude are stored as text and turned back into a LatLng by
                    // Favorite.getLatLng.
                    LatLng latLng = Favorite.getLatLng(cursor.getString(cursor.getColumnIndex
                            (FavoriteColumn.FAV_LAT)), cursor.getString(cursor.getColumnIndex
                            (FavoriteColumn.FAV_LON)));
                    String favAddress = cursor.getString(cursor.getColumnIndex
                            (FavoriteColumn.FAV_ADDRESS));
                    favoriteList.add(new Favorite(id, favType, favAddress, latLng));
                } while (cursor.moveToNext());
            }
            closeDatabase();
        } catch (Exception e) {
            // A failure returns null instead of an empty list, so callers must check for null.
            favoriteList = null;
            e.printStackTrace();
        }
        return favoriteList;
    }

    /**
     * Delete the Favorite seleceted by the user from Sqlite
     *
     * @param favoriteId Selected favorite id to identify which is selected
     */
    public static void deleteFavorite(int favoriteId) {
        // Uses the shared singleton instead of openDatabase, and leaves the database open.
        DataHelper dataHelper = DataHelper.getInstance(NtlTaxiApplicaiton.getInstance());
        SQLiteDatabase database = dataHelper.getWritableDatabase();
        database.delete(DataHelper.TABLES.TABLE_FAVORITE, FavoriteColumn.P_ID + "= ?",
                new String[]{String.valueOf(favoriteId)});
    }

    /**
     * SQL columns for Favorites table
     */
    public interface FavoriteColumn {
        String P_ID = "local_Id";
        String FAV_TYPE = "Description";
        String FAV_ADDRESS = "Code";
        String FAV_LAT = "latitude";
        /**
         * The column name is spelled this way in the create statement, so the two must stay
         * identical.
         */
        String FAV_LON = "logtitude";
    }
}
