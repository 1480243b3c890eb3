/*
 * Reads and writes one string in a private preferences file, opening that file from the given
 * context on each call.
 */
package taxi.sixcrore.customer.sharepreferance;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the count id of the last corporate route point received, so the next corporate booking
 * request resumes from it. Null until something is saved.
 */
public class SharedPreference {

    private static final String PREFS_NAME = "corporate_route_pref";
    private static final String PREFS_KEY = "latlng_count_id";

    public void save(Context context, String text) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREFS_KEY, text);
        // apply writes to disk in the background, but getValue sees the new value at once because
        // it reads the same in-memory preferences.
        editor.apply();
    }

    public String getValue(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_KEY, null);
    }
}
