/*
 * Receives push messages and reads message, category and header from the data bundle. For a
 * handled category it saves them to the shared GCM details preferences and posts a system
 * notification whose tap opens a screen chosen by that category. Categories 5, 6, 7 and 9 each
 * lead to one of four notification builders that differ only in the target activity; 8 and any
 * other value post nothing. The received strings are kept in instance fields so the builders can
 * read the message once onMessageReceived has set them. Each notification takes its id from a
 * static counter on SplashScreen and advances it, so consecutive notifications stack instead of
 * replacing each other.
 */
package taxi.sixcrore.customer.view.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.gcm.GCM_UpdateClass;
import taxi.sixcrore.customer.gcm.Gcm_Alert_Msg_Web;
import taxi.sixcrore.customer.gcm.Gcm_Msg_MessagewithUrl;
import taxi.sixcrore.customer.gcm.Gcm_Msg_Text;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.view.activity.SplashScreen;

public class MyGcmListenerService extends GcmListenerService {
    private static final String TAG = "MyGcmListenerService";
    /**
     * Set at the start of every received message, before any builder runs; each builder uses it as
     * the notification text.
     */
    String sPHPMessage;
    String sCategory;
    String str_Header;
    String str_image,str_image1;
    /**
     * Only filled for category 9 messages, from the texturl key.
     */
    String str_url;
    @Override
    public void onMessageReceived(String from, Bundle data) {

        // Three copies of the stored details are read, one for each of the first three category
        // branches; category 9 reuses the first.
        PrefUtils.GCMDetails _GCMDETAILS = PrefUtils.getGCMDetails();
        PrefUtils.GCMDetails _GCMDETAILS1 = PrefUtils.getGCMDetails();
        PrefUtils.GCMDetails _GCMDETAILS2 = PrefUtils.getGCMDetails();
        sPHPMessage = data.getString("message");
        sCategory = data.getString("category");
        str_Header = data.getString("header");
        Log.d("MyGcmListenerService", "From: " + from);
        Log.d("MyGcmListenerService", "AC: " + sCategory);
        Log.d("MyGcmListenerService", "Message: " + sPHPMessage);
        Log.d("MyGcmListenerService", "header: " + str_Header);

        // The categories are distinct strings, so at most one branch runs per message; each branch
        // saves heading and message to preferences before posting its notification.
        if (sCategory.equals("5")) {
            _GCMDETAILS.heading = str_Header;
            _GCMDETAILS.message = sPHPMessage;

            PrefUtils.setGCMDetails(_GCMDETAILS);
            Notification_Msg();
        }
        if (sCategory.equals("6")) {
            _GCMDETAILS1.heading = str_Header;
            _GCMDETAILS1.message = sPHPMessage;

            PrefUtils.setGCMDetails(_GCMDETAILS1);
            Notification_MsgUpdate();
        }
        if (sCategory.equals("7")) {
            _GCMDETAILS2.heading = str_Header;
            _GCMDETAILS2.message = sPHPMessage;

            PrefUtils.setGCMDetails(_GCMDETAILS2);
            Notification_AlertMsg();
        }
        if (sCategory.equals("8")) {


        }
        if (sCategory.equals("9")) {

            // Only this category carries a URL, saved alongside heading and message.
            str_url = data.getString("texturl");
            _GCMDETAILS.heading = str_Header;
            _GCMDETAILS.message = sPHPMessage;
            _GCMDETAILS.texturl = str_url;

            PrefUtils.setGCMDetails(_GCMDETAILS);
            Notification_Message_Textwithurl();
        }


    }

    /**
     * Builds and posts the category 5 notification, whose tap opens Gcm_Msg_Text; the other three
     * builders repeat these steps with a different activity.
     */
    @SuppressWarnings("deprecation")
    private void Notification_Msg() {
        CharSequence NotificationContent = sPHPMessage;

        Intent intent = new Intent(this, Gcm_Msg_Text.class);
        // Casting the current time in milliseconds to int keeps only its low 32 bits but still
        // gives a request code that changes between calls, so each PendingIntent is distinct from
        // earlier ones instead of matching them.
        int requestID = (int) System.currentTimeMillis();
        // If the target activity is already in the task, the activities above it are cleared when
        // it is opened.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestID,
                intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("NTL TAXI")
                        .setContentText(NotificationContent)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(contentIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        mNotificationManager.notify(SplashScreen.NOTIFICATION_ID, mBuilder.build());
        // Advancing the shared counter gives the next notification a new id, e.g. id 3 is posted
        // and the counter becomes 4, so this notification is not replaced by the next one.
        SplashScreen.NOTIFICATION_ID++;
    }

    /**
     * Category 9 builder; tapping the notification opens Gcm_Msg_MessagewithUrl.
     */
    private void Notification_Message_Textwithurl() {
        CharSequence NotificationContent = sPHPMessage;

        Intent intent = new Intent(this, Gcm_Msg_MessagewithUrl.class);
        int requestID = (int) System.currentTimeMillis();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestID,
                intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("NTL TAXI")
                        .setContentText(NotificationContent)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(contentIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        mNotificationManager.notify(SplashScreen.NOTIFICATION_ID, mBuilder.build());
        SplashScreen.NOTIFICATION_ID++;
    }

    /**
     * Category 6 builder; tapping the notification opens GCM_UpdateClass.
     */
    private void Notification_MsgUpdate() {
        CharSequence NotificationContent = sPHPMessage;

        Intent intent = new Intent(this, GCM_UpdateClass.class);
        int requestID = (int) System.currentTimeMillis();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestID,
                intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("NTL TAXI")
                        .setContentText(NotificationContent)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(contentIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        mNotificationManager.notify(SplashScreen.NOTIFICATION_ID, mBuilder.build());
        SplashScreen.NOTIFICATION_ID++;
    }

    /**
     * Category 7 builder; tapping the notification opens Gcm_Alert_Msg_Web.
     */
    private void Notification_AlertMsg() {
        CharSequence NotificationContent = sPHPMessage;

        Intent intent = new Intent(this, Gcm_Alert_Msg_Web.class);
        int requestID = (int) System.currentTimeMillis();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestID,
                intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("NTL TAXI")
                        .setContentText(NotificationContent)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(contentIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        mNotificationManager.notify(SplashScreen.NOTIFICATION_ID, mBuilder.build());
        SplashScreen.NOTIFICATION_ID++;
    }

}
