// Stand-in for the Paytm payment SDK (billing): PaytmOrder.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    public String mTransactionAmount;
    public String mCustomerId;
    public String mMobileNumber;
    public String mEmail;
    public String mOrderId;

    private final Map<String, String> mRequestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        mRequestParamMap = new HashMap<>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return mRequestParamMap;
    }
}
