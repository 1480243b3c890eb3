// Stand-in for the Paytm payment SDK (billing): PaytmMerchant.
package com.paytm.pgsdk;

public class PaytmMerchant {

    public PaytmMerchant(String checksumGenerationUrl, String checksumValidationUrl) {
    }
}
