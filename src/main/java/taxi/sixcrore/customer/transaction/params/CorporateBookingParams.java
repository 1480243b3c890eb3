/*
 * Serializable holder of one id string set at construction and returned by getID. The
 * serialVersionUID is fixed at 1.
 */
package taxi.sixcrore.customer.transaction.params;

import java.io.Serializable;

public class CorporateBookingParams implements IParams, Serializable {

    private static final long serialVersionUID = 1L;
    private final String mID;

    public CorporateBookingParams(String ID) {
        this.mID  = ID;
    }

    public String getID() {
        return mID;
    }


}
