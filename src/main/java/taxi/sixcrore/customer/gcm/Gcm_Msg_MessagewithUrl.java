/*
 * Extends the text notification screen, whose onCreate has already set the shared layout and bound
 * OK to onClick. It adds a link view that is made visible and clickable only when the stored
 * notification carries a non-empty texturl.
 */
package taxi.sixcrore.customer.gcm;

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
public class Gcm_Msg_MessagewithUrl extends Gcm_Msg_Text {

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = PrefUtils.getGCMDetails().texturl;
        TextView url = (TextView) findViewById(R.id.gcm_msg_url);
        url.setTypeface(TypefaceUtil.robotoFont(this));
        if (!TextUtils.isEmpty(mUrl)) {
            url.setText(mUrl);
            url.setVisibility(View.VISIBLE);
            url.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gcm_msg_url) {
            // Both the link and OK arrive here; only the link opens a browser view, and either way
            // the screen closes. The link only gets this listener when mUrl is non-empty, so
            // Uri.parse never receives an empty value from this path.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        }
        finish();
    }
}
