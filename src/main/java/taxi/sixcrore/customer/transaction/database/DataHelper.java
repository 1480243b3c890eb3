package taxi.sixcrore.customer.transaction.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This is the SQliteOpenHelper class provides youthe ability to easily manage database and work
 * with Cursors. It automatically takes care of opening and closing the database for you when
 * moreone access external DB details.
 */
public final class DataHelper extends SQLiteOpenHelper {
    /**
     * Database version for open
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Database name for open
     */
    private static final String DATABASE_NAME = "ntl_taxi_app";
    /**
     * Single Tone instance
     */
    private static DataHelper sDataHelper;

    /**
     * DataHelper Constructor
     *
     * @param context Context application context
     */
    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Get Application instance
     *
     * @return DataHelper -
     */
    public static DataHelper getInstance(Context context) {
        // Lazily creates the single shared helper; the first context passed is kept for all later
        // calls.
        if (sDataHelper == null)
            sDataHelper = new DataHelper(context);
        return sDataHelper;
    }

    /**
     * Get Application instance
     *
     * @return DataHelper -
     */
    public static DataHelper getInstance() {
        // Returns null until getInstance(Context) has been called once, so callers of this
        // overload depend on that earlier setup.
        return sDataHelper;
    }

    /**
     * Initiation of DataHelper
     */
    public void init() {
        // Opening the database once forces onCreate or onUpgrade to run now instead of on first
        // use.
        getReadableDatabase();
    }

    /**
     * Creates all the application tables
     *
     * @param sqLiteDatabase
     **/
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // For Feedback & Booking History
        sqLiteDatabase.execSQL(FeedbackProvider.CREATE_NTL_FEEDBACK_BOOKING);
        // For Saving Favorites
        sqLiteDatabase.execSQL(FavoriteProvider.CREATE_NTL_FAVORITE_TABLE);
        // For Branches And Respective Areas
        sqLiteDatabase.execSQL(BranchProvider.CREATE_BRANCH_TABLE);
        // For Creating Areas to branches
        sqLiteDatabase.execSQL(BranchProvider.CREATE_BRANCH_AREA_TABLE);
        // For Booking Reasons to Cancel
        sqLiteDatabase.execSQL("create table reasons_table(_reason_id text , _reason_description text , _reason_type integer , _reasons_name text)");
        // For Water Booking Details
        sqLiteDatabase.execSQL("create table water_history_table(_booking_id INTEGER , _booking_status TEXT, _booking_overall_data TEXT )");
        // For Taxi Booking Details
        sqLiteDatabase.execSQL("create table taxi_history_table(_booking_id TEXT, _booking_status TEXT, _booking_overall_data TEXT )");
        // For Corporate Job Details With Status of each date
        sqLiteDatabase.execSQL(CorporateProvider.CREATE_CORPORATE_BOOKING_HISTORY_DETAIL);
    }

    /**
     * Drops all the application tables and then calls onCreate()
     *
     * @param sqLiteDatabase
     * @param oldVersion
     * @param newVersion
     **/
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every table is dropped so that onCreate can create them all again.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLES.TABLE_REASON);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLES.TABLE_WATER_HISTORY);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLES.TABLE_TAXI_HISTORY);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLES.TABLE_CORPORATE_HISTORY);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLES.TABLE_FEEDBACK_BOOKING);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLES.TABLE_FAVORITE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLES.TABLE_BRANCHE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLES.TABLE_BRANCHE_AREA);
        /** Calling once again to oncreate() the table before insert/fetch action performed in the
         app**/
        this.onCreate(sqLiteDatabase);
    }


    /**
     * SQlite Application Tables
     */
    public static class TABLES {

        /**
         * Feedback and booking history table
         */
        public static final String TABLE_FEEDBACK_BOOKING = "FeedbackAndHistory";

        /**
         * Favorites details table
         */
        public static final String TABLE_FAVORITE = "Favorites";

        /**
         * SQLite Branches list table
         */
        public static final String TABLE_BRANCHE = "Branche";

        /**
         * SQLite Branches related locations list
         */
        public static final String TABLE_BRANCHE_AREA = "Branche_area";
        /**
         * SQLITE Reasons table
         */
        public static final String TABLE_REASON = "reasons_table";

        /**
         * SQLITE Water booking details table
         */
        public static final String TABLE_WATER_HISTORY = "water_history_table";
        /**
         * SQLITE Taxi booking details table
         */
        public static final String TABLE_TAXI_HISTORY = "taxi_history_table";
        /**
         * SQLITE Corporate booking details table
         */
        public static final String TABLE_CORPORATE_HISTORY = "corporate_history_table";
    }
}
