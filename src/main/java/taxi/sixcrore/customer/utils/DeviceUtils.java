/*
 * Reads two device identifiers: the SIM serial number through TelephonyManager and the ANDROID_ID
 * value from Settings.Secure, and the second is also printed to standard output.
 */
package taxi.sixcrore.customer.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device actions and properties
 */
public final class DeviceUtils {

    public static String getSimSerial(final Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // On Android this call needs the READ_PHONE_STATE permission.
        return tm.getSimSerialNumber();
    }

    public static String getDeviceId(final Context mContext) {
        String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("@@@@ android_id " + android_id);
        return android_id;
    }

}
