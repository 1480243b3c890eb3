package taxi.sixcrore.customer.utils;

/**
 * Configuration utilities are used in this file
 */
public class ConfigUtils {
    /**
     * Static and mutable, so any code may switch this on at run time.
     */
    public static boolean GEO_CODE_LOGIC = false;
}
