/*
 * Gson target for a geocoding reply: a status string, a list of results and each result's address
 * components. The no-argument constructor marks a parsed reply SUCCESS, and the other builds
 * replies carrying a given outcome. UserAddressTransaction reads only the status, the first result
 * and that result's components.
 */
package taxi.sixcrore.customer.transaction.response.getpostalcode;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

/**
 * Geocoding reply; the location it was asked for is set by the transaction.
 */
public class PostalCodeResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    @SerializedName("status")
    private String mStatus;
    @SerializedName("results")
    private List<Results> mResults;
    /**
     * Transient, so neither Gson nor Java serialization touches it; it stays null unless
     * setNewLocation is called.
     */
    private transient LatLng mNewLocation;

    public PostalCodeResponse() {
        super(TransactionResult.SUCCESS);
    }

    public PostalCodeResponse(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getStatus() {
        return mStatus;
    }

    public List<Results> getResults() {
        return mResults;
    }

    public LatLng getNewLocation() {
        return mNewLocation;
    }

    public void setNewLocation(LatLng newLocation) {
        this.mNewLocation = newLocation;
    }

    /**
     * Nested subclass of the package's top-level Results, so callers can name it as
     * PostalCodeResponse.Results.
     */
    public static class Results extends taxi.sixcrore.customer.transaction.response.getpostalcode.Results {
    }

    public static class AddressComponents {
        @SerializedName("long_name")
        private String mLongName;
        @SerializedName("short_name")
        private String mShortName;
        /**
         * The address parser checks only the first entry for postal_code.
         */
        @SerializedName("types")
        private String[] mTypes;

        public String getLongName() {
            return mLongName;
        }

        public String getShortName() {
            return mShortName;
        }

        public String[] getTypes() {
            return mTypes;
        }
    }
}
