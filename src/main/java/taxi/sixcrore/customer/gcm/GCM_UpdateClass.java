package taxi.sixcrore.customer.gcm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;

/**
 * Opened from an app-update push notification: shows its heading and message with the app's
 * update dialog on top. Download leaves for the store page and closes this screen.
 */
public class GCM_UpdateClass extends Activity implements View.OnClickListener {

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
        message.setText(gcmDetails.message);
        findViewById(R.id.gcm_msg_ok_button).setOnClickListener(this);
        AppDialogUtils.showUpdateDialog(this, this);
    }

    /**
     * Reached from the OK button and from the dialog's download button.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
