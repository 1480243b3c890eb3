/*
 * Keeps latitude and longitude in static fields, so all instances and the static accessors share
 * one pair of values. Constructing a PanicParam overwrites that pair for every reader, as do
 * setLatitude and setLongitude. The values are boxed Doubles and read as null before anything sets
 * them.
 */
package taxi.sixcrore.customer.transaction.params;

public class PanicParam implements IParams {

    public static Double mLatitude;
    public static Double mLongitude;


    public PanicParam(Double latitude,Double longitude)
    {
        PanicParam.mLatitude = latitude;
        PanicParam.mLongitude = longitude;
    }

    public static void setLatitude (Double latitude){
        PanicParam.mLatitude = latitude;
    }
    public static Double getlatitude(){
        return PanicParam.mLatitude;
    }
    public static void setLongitude (Double longitude){
        PanicParam.mLongitude = longitude;
    }
    public static Double getlongitude() {
        return PanicParam.mLongitude;
    }
}
