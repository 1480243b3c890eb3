// Stand-in for the Paytm payment SDK (billing): no payment is made; every transaction answers unpaid
// (onTransactionFailure) unless a test's own call to setPaid(true) has set it to pay.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private static boolean sPaid;

    private PaytmOrder mOrder;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** For tests only. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void initialize(PaytmOrder order, PaytmMerchant merchant, PaytmClientCertificate certificate) {
        // Merchant and certificate are ignored; no checksum URL is called.
        mOrder = order;
    }

    /**
     * No payment screen opens; the result is just posted to the main looper.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
            final PaytmPaymentTransactionCallback callback) {
        final boolean paid = sPaid;
        final Bundle response = new Bundle();
        response.putString("ORDERID", mOrder.getRequestParamMap().get("ORDER_ID"));
        response.putString("TXNAMOUNT", mOrder.getRequestParamMap().get("TXN_AMOUNT"));
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("RESPCODE", paid ? "01" : "141");
        response.putString("RESPMSG", paid ? "Txn Successful." : "Transaction not paid.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onTransactionSuccess(response);
                } else {
                    callback.onTransactionFailure(response.getString("RESPMSG"), response);
                }
            }
        });
    }
}
