/*
 * Shows the terms page in a WebView with zoom, JavaScript and DOM storage on and file access off,
 * behind a progress dialog that closes when a page finishes loading.
 */
package taxi.sixcrore.customer.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.AppDialogUtils;

public class TermsandConditionActivity extends Activity {
	
	private WebView			mFaresWebview;
	private Dialog 	   mProgressDialog;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_fares);

		// The progress dialog is shown before loading starts, and only onPageFinished dismisses
		// it.
		mProgressDialog = AppDialogUtils.createProgressDialog(TermsandConditionActivity.this);
		mProgressDialog.show();

		mFaresWebview = (WebView) findViewById(R.id.fares_webview);
		mFaresWebview.getSettings().setBuiltInZoomControls(true);
		mFaresWebview.getSettings().setSupportZoom(true);
		mFaresWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mFaresWebview.getSettings().setAllowFileAccess(false);
		mFaresWebview.getSettings().setJavaScriptEnabled(true);
		mFaresWebview.getSettings().setDomStorageEnabled(true);

		mFaresWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mProgressDialog.dismiss();
			}
		});
		// The client is attached before loadUrl, so its onPageFinished receives this load.
		mFaresWebview.loadUrl("https://www.company.example/_Groups_6/MobileTermsCondition.php");

	}

}
