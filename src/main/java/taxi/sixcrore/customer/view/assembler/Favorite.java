/*
 * Holds one saved place as an immutable Serializable value: a local id, a type label, an address
 * and a position. The constructor unpacks the LatLng into two plain doubles instead of keeping the
 * LatLng object, and the static getLatLng goes the other way, building a LatLng from two numeric
 * strings.
 */
package taxi.sixcrore.customer.view.assembler;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class Favorite implements Serializable{

    private final int localId;
    private final String mFavoriteType;
    private final String mFavoriteAddress;
    private final double mFavoriteLatitude;
    private final double mFavoriteLongitude;
    private static final long serialVersionUID = 1L;
   
    public Favorite(int localId, String favoriteType, String favoriteAddress, LatLng favoriteLocation) {
        super();
        this.localId = localId;
        this.mFavoriteType = favoriteType;
        this.mFavoriteAddress = favoriteAddress;
        // favoriteLocation must be non-null, because its latitude and longitude are read here and
        // copied into the two double fields.
        this.mFavoriteLatitude = favoriteLocation.latitude;
        this.mFavoriteLongitude = favoriteLocation.longitude;
    }
    
    public String getFavoriteType() {
        return mFavoriteType;
    }

    public String getFavoriteAddress() {
        return mFavoriteAddress;
    }
    
    public static LatLng getLatLng(String latitude, String longitude){
        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null; for example "12.5" and "80.2" give LatLng(12.5, 80.2).
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    public int getLocalId() {
        return localId;
    }

	public double getFavoriteLatitude() {
		return mFavoriteLatitude;
	}

	public double getFavoriteLongitude() {
		return mFavoriteLongitude;
	}

}
