package taxi.sixcrore.customer.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Roboto faces, taken from the platform's own sans-serif families and created once.
 */
public class TypefaceUtil {

    private static Typeface sRobotoFont;
    private static Typeface sRobotoBold;
    private static Typeface sRobotoBlack;

    public static Typeface robotoFont(Context context) {
        if (sRobotoFont == null)
            sRobotoFont = Typeface.create("sans-serif", Typeface.NORMAL);
        return sRobotoFont;
    }

    public static Typeface robotoBold(Context context) {
        if (sRobotoBold == null)
            sRobotoBold = Typeface.create("sans-serif", Typeface.BOLD);
        return sRobotoBold;
    }

    public static Typeface robotoBlack(Context context) {
        if (sRobotoBlack == null)
            sRobotoBlack = Typeface.create("sans-serif-black", Typeface.NORMAL);
        return sRobotoBlack;
    }
}
