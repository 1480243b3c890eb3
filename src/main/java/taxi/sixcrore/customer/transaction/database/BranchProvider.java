/*
 * Caches the city list and each city's supported areas in two SQLite tables, and rebuilds City and
 * Area objects from them. storeBranches empties both tables, then writes one Branche row per city
 * and one Branche_area row per area, each area row tagged with its city's code. getBranches reads
 * every branch row and, for each one, runs a second query on the area table filtered by that code.
 * Both methods use DataHelper.getInstance() without a context, so the helper must already have
 * been created with one. Errors are printed and swallowed rather than passed to the caller.
 */
package taxi.sixcrore.customer.transaction.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.transaction.response.booking.Area;
import taxi.sixcrore.customer.transaction.response.booking.City;

/**
 * Provider to get/set the details to SQL Helper related to Branch And Locations
 */
public class BranchProvider {
    /**
     * SQLite create string method to create Branch Table
     */
    public static final String CREATE_BRANCH_TABLE = "create table Branche(branch_code TEXT," +
            "branch_name TEXT )";
    /**
     * SQLite create string method to create Branch Areas
     */
    public static final String CREATE_BRANCH_AREA_TABLE = "create table Branche_area(branch_code " +
            "TEXT, location_code TEXT, " +
            "location_name TEXT, latitude TEXT, " +
            "longitude TEXT)";

    /**
     * Store all the available branches to the SQLite
     *
     * @param cityList
     */
    public static void storeBranches(List<City> cityList) {
        // No transaction wraps these writes, so an exception, including one from a null city list
        // or a null area list, ends the loop and keeps the rows inserted so far.
        try {
            // Remove previous details from sqlite
            SQLiteDatabase sqLiteDatabase = DataHelper.getInstance().getWritableDatabase();
            // Clearing first makes each call replace the stored branches rather than add
            // duplicates.
            clearBranchDetails(sqLiteDatabase);
            // Adding all the branches set to sqlite
            for (City city : cityList) {
                ContentValues values = new ContentValues();
                values.put(BranchColumn.BRANCHCODE, city.getCityCode());
                values.put(BranchColumn.BRANCHNAME, city.getCityName());
                // insertOrThrow throws on a failed insert, which jumps to the catch and abandons
                // the remaining cities.
                sqLiteDatabase.insertOrThrow(DataHelper.TABLES.TABLE_BRANCHE, null,
                        values);
                // Adding all branch areas of the current branch
                for (Area area : city.getSupportedAreaList()) {
                    ContentValues areaValues = new ContentValues();
                    // The parent city's code is the only link between an area row and its branch;
                    // getBranches queries on it.
                    areaValues.put(BranchAreaColumn.BRANCHCODE, city.getCityCode());
                    areaValues.put(BranchAreaColumn.LOCATION_CODE, area.getCode());
                    areaValues.put(BranchAreaColumn.LOCATION_NAME, area.getDescription());
                    // The coordinates go into columns declared TEXT and getBranches reads them
                    // back with getDouble.
                    areaValues.put(BranchAreaColumn.LATITUDE, area.getLatitude());
                    areaValues.put(BranchAreaColumn.LONGITUDE, area.getLongitude());
                    sqLiteDatabase.insertOrThrow(DataHelper.TABLES.TABLE_BRANCHE_AREA, null,
                            areaValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clear branch details from sqlite database
     *
     * @param sqLiteDatabase
     */
    private static void clearBranchDetails(SQLiteDatabase sqLiteDatabase) {
        // A null where clause deletes every row of each table.
        sqLiteDatabase.delete(DataHelper.TABLES.TABLE_BRANCHE, null, null);
        sqLiteDatabase.delete(DataHelper.TABLES.TABLE_BRANCHE_AREA, null, null);
    }

    /**
     * Gets all the branch details available in SQlite
     *
     * @return list of city objects
     */
    public static List<City> getBranches() {
        // The list is created before the try, so the caller gets an empty list rather than null
        // when the table is empty or the read fails early.
        List<City> cityList = new ArrayList<>();
        try {
            Cursor branchTableCursor;
            SQLiteDatabase sqLiteDatabase = DataHelper.getInstance().getReadableDatabase();
            branchTableCursor = sqLiteDatabase.query(DataHelper.TABLES.TABLE_BRANCHE, null, null,
                    null, null, null, null);
            if (branchTableCursor != null && branchTableCursor.moveToFirst()) {
                do {
                    City city = new City();
                    // The code is read with getInt even though the column is declared TEXT; the
                    // value then keys the area lookup below.
                    city.setCityCode(branchTableCursor.getInt(branchTableCursor.getColumnIndex
                            (BranchColumn.BRANCHCODE)));
                    city.setCityName(branchTableCursor.getString(branchTableCursor.getColumnIndex
                            (BranchColumn.BRANCHNAME)));
                    Cursor branchAreaTableCursor;
                    // The placeholder is filled from String.valueOf of the code, so city code 12
                    // selects rows where branch_code is "12".
                    String selection = BranchAreaColumn.BRANCHCODE + "=?";
                    String[] selectionArg = {
                            String.valueOf(city.getCityCode())};
                    branchAreaTableCursor = sqLiteDatabase.query(DataHelper.TABLES
                                    .TABLE_BRANCHE_AREA, null,
                            selection, selectionArg, null, null, null);
                    // When a city has no area rows, setSupportedAreaList is never called and the
                    // city keeps whatever list City starts with.
                    if (branchAreaTableCursor != null && branchAreaTableCursor.moveToFirst()) {
                        List<Area> areaList = new ArrayList<>();
                        do {
                            Area area = new Area();
                            area.setCode(branchAreaTableCursor.getString(branchAreaTableCursor
                                    .getColumnIndex(BranchAreaColumn
                                            .LOCATION_CODE)));
                            area.setDescription(branchAreaTableCursor.getString
                                    (branchAreaTableCursor.getColumnIndex
                                            (BranchAreaColumn.LOCATION_NAME)));
                            area.setLatitude(branchAreaTableCursor.getDouble
                                    (branchAreaTableCursor.getColumnIndex(BranchAreaColumn.LATITUDE)));
                            area.setLongitude(branchAreaTableCursor.getDouble
                                    (branchAreaTableCursor.getColumnIndex(BranchAreaColumn.LONGITUDE)
                                    ));
                            areaList.add(area);
                        } while (branchAreaTableCursor.moveToNext());
                        branchAreaTableCursor.close();
                        city.setSupportedAreaList(areaList);
                    }
                    cityList.add(city);
                } while (branchTableCursor.moveToNext());
                branchTableCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityList;
    }

    /**
     * SQLite columns related to Branches
     */
    public interface BranchColumn {
        /**
         * These names must match the columns in CREATE_BRANCH_TABLE; changing one means changing
         * the create string too.
         */
        String BRANCHNAME = "branch_name";
        String BRANCHCODE = "branch_code";
    }

    /**
     * SQLite columns related to Branch Location Info
     */
    public interface BranchAreaColumn {
        /**
         * Same column name as BranchColumn.BRANCHCODE; it holds the city code that joins an area
         * to its branch.
         */
        String BRANCHCODE = "branch_code";
        String LOCATION_CODE = "location_code";
        String LOCATION_NAME = "location_name";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
    }
}
