/*
 * Sends one text message to two phone numbers through the default SMS manager and shows a retry
 * toast if sending throws.
 */
package taxi.sixcrore.customer.view.panic.utils;

import android.content.Context;
import android.telephony.SmsManager;

import taxi.sixcrore.customer.utils.UIUtils;

public class PanicSendMessage {
    public static void sendSMS(Context ctx, String str_primaryMobile, String str_secondaryMobile,String message) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager
                    .sendTextMessage(str_primaryMobile, null, message, null, null);


            smsManager
                    .sendTextMessage(str_secondaryMobile, null, message, null, null);
        } catch (Exception exp) {
            // Any exception from either send lands here, so the primary number may already have
            // the message when this toast appears.
            UIUtils.displayToast("PLEASE TRY AGAIN", ctx);
        }
    }
}
