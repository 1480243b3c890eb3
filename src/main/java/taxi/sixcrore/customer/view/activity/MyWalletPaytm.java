/*
 * Loads a payment checksum page in a WebView, building its query string from app-wide stored
 * values. A paytm option of WATER sends a payment for the stored water order number, mobile number
 * and price. Any other option sends a wallet top-up for the logged-in user with the stored wallet
 * amount. The back key steps through WebView history before leaving the activity.
 */
package taxi.sixcrore.customer.view.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.PrefUtils;

public class MyWalletPaytm extends Activity {

    private WebView myWebView;
    private String str_Pytm_Url = "", str_Pytm_Values = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);

        myWebView = (WebView) findViewById(R.id.paytm_web);
        // This client keeps link loads inside the WebView, and it is replaced later in onCreate by
        // the client that handles SSL errors.
        myWebView.setWebViewClient(new HelloWebViewClient());
        myWebView.clearHistory();
        myWebView.clearCache(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.requestFocusFromTouch();
        //Send the screen name to Google Analytics
        ExternalAppUtils.googgleAnalytics(this, "paytm page");
        // The isEmpty check guards a null option before the case-insensitive compare; a null or
        // empty option takes the wallet branch.
        if (!TextUtils.isEmpty(NtlTaxiApplicaiton.getInstance().getPaytmOption()) && NtlTaxiApplicaiton.getInstance().getPaytmOption().equalsIgnoreCase("WATER")) {
            str_Pytm_Values = "PAYMENT";
            str_Pytm_Url = "https://www.payments.example/Wallet/generateChecksum.php?bookingid=" + "PURCUS" + NtlTaxiApplicaiton.getMyWaterOrderNo() + "&custmobile=" + NtlTaxiApplicaiton.getMyWaterMobile() + "&custemail=" + PrefUtils.getUserEmail() + "&tamount=" + NtlTaxiApplicaiton.getMyWaterPrice();
            Log.v("PAYMENT URL ", str_Pytm_Url);
        } else {
            str_Pytm_Values  = "WALLET";
            // In the wallet URL, custmobile carries the user's number joined to WALLET with a
            // vertical bar, and bookingid is MOB followed by the user id.
            str_Pytm_Url = "https://www.payments.example/Wallet/generateChecksum.php?bookingid=" + "MOB" + PrefUtils.getUserId() + "&custmobile=" + PrefUtils.getUserNumber() +"|" +str_Pytm_Values + "&custemail=" + PrefUtils.getUserEmail() + "&tamount=" + NtlTaxiApplicaiton.getInstance().getMyWalletAmount();
            Log.v("WALLET URL ", str_Pytm_Url);
        }

        myWebView.loadUrl(str_Pytm_Url);
        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.setWebChromeClient(new WebChromeClient());
        // This replaces HelloWebViewClient, so from here on any SSL error cancels the load, and
        // link handling no longer goes through shouldOverrideUrlLoading below.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the previous page while WebView history exists; otherwise default
        // handling leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps link navigation inside the
            // WebView.
            view.loadUrl(url);
            return true;
        }
    }
}
