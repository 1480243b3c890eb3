/*
 * Shows the heading and message of the last stored push notification in bold and regular Roboto,
 * and OK closes the screen. Subclasses call this onCreate first and reuse its layout and click
 * handling, overriding onClick when they add views of their own.
 */
package taxi.sixcrore.customer.gcm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;

/**
 * Opened from a text push notification: shows the heading and message stored with it.
 */
public class Gcm_Msg_Text extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcm_msg_text);
        PrefUtils.GCMDetails gcmDetails = PrefUtils.getGCMDetails();
        TextView heading = (TextView) findViewById(R.id.gcm_msg_heading);
        TextView message = (TextView) findViewById(R.id.gcm_msg_message);
        heading.setTypeface(TypefaceUtil.robotoBold(this));
        message.setTypeface(TypefaceUtil.robotoFont(this));
        heading.setText(gcmDetails.heading);
        // setText shows nothing for null, so a notification with no message leaves the body empty.
        message.setText(gcmDetails.message);
        findViewById(R.id.gcm_msg_ok_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
