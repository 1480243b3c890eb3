/*
 * Copies the given location's latitude and longitude into PanicParam through its static setters; a
 * null location throws.
 */
package taxi.sixcrore.customer.view.panic.utils;

import android.location.Location;

import taxi.sixcrore.customer.transaction.params.PanicParam;

public class PanicLocationUtils {
    public static void GetPanicLocation(Location location){
        PanicParam.setLatitude(location.getLatitude());
        PanicParam.setLongitude(location.getLongitude());
    }
}
