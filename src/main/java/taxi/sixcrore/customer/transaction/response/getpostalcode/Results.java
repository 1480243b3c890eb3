/*
 * Models one entry of a postal code lookup result: a list of address components and the formatted
 * address string.
 */
package taxi.sixcrore.customer.transaction.response.getpostalcode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {

    private List<PostalCodeResponse.AddressComponents> address_components;

    @SerializedName("formatted_address")
    private String mFormattedAddress;

    public List<PostalCodeResponse.AddressComponents> getAddressComponents() {
        return address_components;
    }

    public void setAddressComponents(List<PostalCodeResponse.AddressComponents> address_components) {
        this.address_components = address_components;
    }

    public String getFormattedAddress() {
        return mFormattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.mFormattedAddress = formattedAddress;
    }
}
