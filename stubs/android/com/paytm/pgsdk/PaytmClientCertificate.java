// Stand-in for the Paytm payment SDK (billing): PaytmClientCertificate.
package com.paytm.pgsdk;

public class PaytmClientCertificate {

    public PaytmClientCertificate(String password, String fileName) {
    }
}
