package taxi.sixcrore.customer.gcm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;

/**
 * Opened from a push notification that carries a link: shows the heading and message, and the
 * link opens in the browser.
 */
public class Gcm_Msg_MessagewithUrl extends Activity implements View.OnClickListener {

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcm_msg_text);
        PrefUtils.GCMDetails gcmDetails = PrefUtils.getGCMDetails();
        mUrl = gcmDetails.texturl;
        TextView heading = (TextView) findViewById(R.id.gcm_msg_heading);
        TextView message = (TextView) findViewById(R.id.gcm_msg_message);
        TextView url = (TextView) findViewById(R.id.gcm_msg_url);
        heading.setTypeface(TypefaceUtil.robotoBold(this));
        message.setTypeface(TypefaceUtil.robotoFont(this));
        url.setTypeface(TypefaceUtil.robotoFont(this));
        heading.setText(gcmDetails.heading);
        message.setText(gcmDetails.message);
        if (!TextUtils.isEmpty(mUrl)) {
            url.setText(mUrl);
            url.setVisibility(View.VISIBLE);
            url.setOnClickListener(this);
        }
        findViewById(R.id.gcm_msg_ok_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gcm_msg_url) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        }
        finish();
    }
}
