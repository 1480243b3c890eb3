/*
 * Reuses the text notification screen built by Gcm_Msg_Text and then adds the update dialog, with
 * this activity as both its context and its click listener.
 */
package taxi.sixcrore.customer.gcm;

import android.os.Bundle;

import taxi.sixcrore.customer.utils.AppDialogUtils;

/**
 * Opened from an app-update push notification: shows its heading and message with the app's
 * update dialog on top. Download leaves for the store page and closes this screen; OK and the
 * dialog's download button both come to onClick, which closes it.
 */
public class GCM_UpdateClass extends Gcm_Msg_Text {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDialogUtils.showUpdateDialog(this, this);
    }
}
