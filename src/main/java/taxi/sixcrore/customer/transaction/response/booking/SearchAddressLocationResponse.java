/*
 * Immutable pairing of a LatLng with the searched address string. The two-value constructor marks
 * SUCCESS. The result-only constructor sets both values to null, so both getters return null after
 * a failure.
 */
package taxi.sixcrore.customer.transaction.response.booking;

import com.google.android.gms.maps.model.LatLng;

import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;

public class SearchAddressLocationResponse extends BaseResponse {

    /**
     * Both fields are final and have no setters, so a response cannot change after it is built.
     */
    private final LatLng userLocation;

    private final String searchAddress;

    public SearchAddressLocationResponse(LatLng userLocation, String searchAddress) {
        super(TransactionResult.SUCCESS);
        this.userLocation = userLocation;
        this.searchAddress = searchAddress;
    }

    public SearchAddressLocationResponse(TransactionResult transactionResult) {
        super(transactionResult);
        this.userLocation = null;
        this.searchAddress = null;
    }

    public LatLng getUserLocation() {
        return userLocation;
    }

    public String getSearchAddress() {
        return searchAddress;
    }
}
