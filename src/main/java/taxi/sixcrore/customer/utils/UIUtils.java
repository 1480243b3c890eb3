package taxi.sixcrore.customer.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;

/**
 * Small UI helpers.
 */
public class UIUtils {

    public static void displayToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The app's folder for profile and cover photos, created when missing; null if unavailable.
     */
    public static String getMediaPath() {
        File mediaDir = NtlTaxiApplicaiton.getInstance().getExternalFilesDir("media");
        if (mediaDir == null)
            return null;
        if (!mediaDir.exists())
            mediaDir.mkdirs();
        return mediaDir.getAbsolutePath();
    }
}
