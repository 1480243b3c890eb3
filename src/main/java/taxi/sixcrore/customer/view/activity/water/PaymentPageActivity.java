/*
 * Runs a payment for the water order through PaytmPGService and returns the outcome to the calling
 * activity as its result. onCreate builds an order id, fills the request map and the PaytmOrder
 * from stored preferences and the water price, sets up the production service, and starts the
 * transaction at once. Every SDK callback ends in setResultValue, which attaches the gateway's
 * Bundle (or null), sets RESULT_OK only on success, and finishes. Back press leaves for
 * MainActivity only when the water status is not "1".
 */
package taxi.sixcrore.customer.view.activity.water;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.NtlBaseActivity;

public class PaymentPageActivity extends NtlBaseActivity implements DialogInterface.OnClickListener {
    /**
     * Key under which the caller finds the gateway response Bundle in the result intent; it holds
     * null for network, authentication, UI and page-load failures.
     */
    public static final String EXTRA_ARGUMENTS_VALUE = "extra_arguments_value";
    private static final int RETURN_CODE_CANCEL = 1000;
    private WebView mPaytmWebPage;
    /**
     * nextInt(1000000) gives a value from 0 to 999999.
     */
    private int randomInt = 0;
    private PaytmPGService Service = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LOG", "onCreate of MainActivity");
        setContentView(R.layout.activity_paytm);
        prepareActionBar();
        mPaytmWebPage = (WebView) findViewById(R.id.paytm_web);
        randomInt = new Random().nextInt(1000000);
        // The parts are joined as text, not added: millis 5000 with random 42 gives "500042". The
        // random part has no fixed width.
        final String orderId = System.currentTimeMillis() + String.valueOf(randomInt);

        //For Payment Gateway
        Service = PaytmPGService.getProductionService();
        final PaytmMerchant Merchant;
        // The two URLs are the server endpoints the SDK calls to generate and then verify the
        // checksum of this request.
        Merchant = new PaytmMerchant("http://203.0.113.7/Paytm/generateChecksum.php", "http://203.0.113.7/Paytm/verifyChecksum.php");

        // The same order id and water price appear both in this request map and in the Order
        // fields below, so the two descriptions of the order agree.
        final Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("MID", "YOUR_MERCHANT_ID");
        paramMap.put("CUST_ID", PrefUtils.getUserId());
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail107");
        paramMap.put("WEBSITE", "YOUR_WEBSITE_NAME");
        paramMap.put("TXN_AMOUNT", NtlTaxiApplicaiton.getMyWaterPrice());
        paramMap.put("THEME", "merchant");

        PaytmOrder Order = new PaytmOrder(paramMap);
        Order.mTransactionAmount = String.valueOf(NtlTaxiApplicaiton.getMyWaterPrice());
        Order.mCustomerId = String.valueOf(PrefUtils.getUserId());
        Order.mMobileNumber = String.valueOf(PrefUtils.getUserNumber());
        Order.mEmail = String.valueOf(PrefUtils.getUserEmail());
        Order.mOrderId = orderId;

        // The service must be initialized with the order and merchant before
        // startPaymentTransaction is called.
        Service.initialize(Order, Merchant, null);

        Service.startPaymentTransaction(this, false, true,
                new PaytmPaymentTransactionCallback() {
                    // called when transaction completed successfully
                    public void onTransactionSuccess(Bundle inResponse) {
                        // Obtain the PayTM response here
                        Log.i("NTLTaxi", "Success :" + inResponse);
                        // On success the customer's id, email, mobile number and name are added to
                        // the gateway's own Bundle, so the caller gets both in one extra.
                        inResponse.putString("CUSTOMERID", PrefUtils.getUserId());
                        inResponse.putString("EMAIL", PrefUtils.getUserEmail());
                        inResponse.putString("CUSTOMERMOBILE", PrefUtils.getUserNumber());
                        inResponse.putString("CUSTOMER_NAME", PrefUtils.getUserName());
                        setResultValue(RESULT_OK, inResponse);
                    }

                    // called when the transaction fails
                    public void onTransactionFailure(String inErrorMessage,
                                                     Bundle inResponse) {
                        // A failure still returns the gateway Bundle, but with RESULT_CANCELED.
                        UIUtils.displayToast("onTransactionFailure :"
                                + inErrorMessage, PaymentPageActivity.this);
                        setResultValue(RESULT_CANCELED, inResponse);
                    }

                    // called when there is something wrong with network
                    public void networkNotAvailable() {
                        Toast.makeText(getApplicationContext(), R.string.error_msg_network_problem, Toast.LENGTH_SHORT).show();
                        setResultValue(RESULT_CANCELED, null);
                    }

                    // called when client authentication fails
                    public void clientAuthenticationFailed(
                            String inErrorMessage) {
                        UIUtils.displayToast("clientAuthenticationFailed :"
                                + inErrorMessage, PaymentPageActivity.this);
                        setResultValue(RESULT_CANCELED, null);
                    }

                    //called when some problem occurred with ui
                    public void someUIErrorOccurred(String message) {
                        // UI and page-load errors finish with RESULT_CANCELED and a null bundle
                        // and show no message.
                        setResultValue(RESULT_CANCELED, null);
                    }

                    //called when error occurred during loading web page
                    @Override
                    public void onErrorLoadingWebPage(int errorCode,
                                                      String description, String failingUrl) {
                        setResultValue(RESULT_CANCELED, null);
                    }
                });
    }

    private void quitPage() {
        AppDialogUtils.showOOPSErrorMessage(PaymentPageActivity.this);
    }

    /**
     * The result must be set before finish so the caller receives it. Every path here finishes the
     * activity, so each callback ends the payment screen.
     */
    private void setResultValue(int resultCode, Bundle inResponse) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ARGUMENTS_VALUE, inResponse);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void onHomePressed() {

    }

    @Override
    public void onBackPressed() {
        Log.v("BACK PRESSED", "BACK PRESSED");
        setBackAction();
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            switch (which) {
                case RETURN_CODE_CANCEL:
                    setResultValue(RESULT_CANCELED, null);
                    break;
            }
        }
    }

    public void setBackAction() {
        // When the water status is "1" the back press is ignored and the payment page stays.
        // Otherwise the status is reset to "0" and MainActivity is brought up with CLEAR_TOP,
        // which removes the activities above it, and this page finishes.
        if (!NtlTaxiApplicaiton.getWaterStatus().equalsIgnoreCase("1")) {
            Toast.makeText(this, "BOOKING", Toast.LENGTH_SHORT).show();
            NtlTaxiApplicaiton.setWaterStatus("0");
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            finish();
        }

    }
}
