/*
 * Serializable holder of one card number string fixed at construction and returned by
 * getcardnumber. The serialVersionUID is pinned to 1.
 */
package taxi.sixcrore.customer.transaction.params;

import java.io.Serializable;

public class CorporateCardDetailsParams implements IParams, Serializable {


    private static final long serialVersionUID = 1L;
    private final String mcardnumber;

    public CorporateCardDetailsParams(String cardnumber) {
        this.mcardnumber  = cardnumber;
    }

    public String getcardnumber() {
        return mcardnumber;
    }


}
