/*
 * Reads the heading and message stored with the last notification from PrefUtils. The heading is
 * shown in bold Roboto and the message is rendered as HTML in a WebView. The OK button only closes
 * the screen.
 */
package taxi.sixcrore.customer.gcm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;

/**
 * Opened from an alert push notification: shows the heading, and the message as a web page so
 * that HTML alerts keep their formatting.
 */
public class Gcm_Alert_Msg_Web extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcm_alert_msg_web);
        PrefUtils.GCMDetails gcmDetails = PrefUtils.getGCMDetails();
        TextView heading = (TextView) findViewById(R.id.gcm_alert_heading);
        heading.setTypeface(TypefaceUtil.robotoBold(this));
        heading.setText(gcmDetails.heading);
        WebView webView = (WebView) findViewById(R.id.gcm_alert_webview);
        // As in the app's other web pages, file access stays off.
        webView.getSettings().setAllowFileAccess(false);
        // A null base URL loads the markup as data with no origin. A null message becomes an empty
        // page instead of failing, while a null heading leaves the TextView blank.
        webView.loadDataWithBaseURL(null, gcmDetails.message != null ? gcmDetails.message : "", "text/html", "utf-8", null);
        findViewById(R.id.gcm_alert_ok_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
