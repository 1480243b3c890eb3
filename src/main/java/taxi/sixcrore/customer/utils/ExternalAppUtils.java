/*
 * Wraps calls to Google services and the dialer. Push registration goes either through the legacy
 * REGISTER intent or through GoogleCloudMessaging on a background task, which stores the token
 * with PrefUtils.setGcmToken. makeCall starts a direct phone call, and googgleAnalytics builds a
 * tracker kept in the public static fields, with each call replacing the previous one.
 */
package taxi.sixcrore.customer.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * External APPS are integrated in this class
 */
public final class ExternalAppUtils {

    public static final String GOOGLE_API_KEY = "UA-XXXXXXXX-X";

    public static GoogleAnalytics googleanalytics;

    public static Tracker tracker;

    // Your created Google developer's project number
    private static final String GCM_EMAIL_OF_SENDER = "";

    private static final String ACTION_NAME_GCM_REG_SERVICE = "com.google.android.c2dm.intent.REGISTER";

    public static void startGcmServiceForId(final Context context) {
        Intent registrationIntent = new Intent(ACTION_NAME_GCM_REG_SERVICE);

        // The PendingIntent lets the registration service learn which package is registering, so
        // the wrapped Intent carries nothing.
        registrationIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        registrationIntent.putExtra("sender", GCM_EMAIL_OF_SENDER);
        // From Android 5.0, startService with an implicit Intent throws IllegalArgumentException;
        // startGcmServiceForLollipop registers through GoogleCloudMessaging instead.
        context.startService(registrationIntent);
    }

    /**
     * This Api is used to get the token for GCM Service at Lollipops Versions
     * of Android 5.0
     * 
     * @param context
     */
    public static void startGcmServiceForLollipop(final Context context) {
        new AsyncTask<Void, Void, Void>() {

            private GoogleCloudMessaging gcm;

            private String regid;

            @Override
            protected Void doInBackground(final Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    // register blocks on network I/O, so it runs on the AsyncTask's background
                    // thread.
                    regid = gcm.register(GCM_EMAIL_OF_SENDER);
                    msg = "Device registered, registration ID=" + regid;


                    System.out.println(msg);
                    // The token is saved only on success; on IOException the message is built but
                    // neither printed nor stored, so any token saved earlier stays.
                    PrefUtils.setGcmToken(regid);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return null;
            }
        }.execute();

    }

    public static void makeCall(Context context, String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // This flag is needed when context is not an Activity; ACTION_CALL also requires the
        // CALL_PHONE permission, and the number goes into the tel: URI as given.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setData(Uri.parse("tel:" + number));
        context.startActivity(callIntent);
    }

    /**
     * Creates a Google Analytics tracker and sets the given referrer message on it.
     */
    public static void googgleAnalytics(Context context, String trackmessage) {
        googleanalytics = GoogleAnalytics.getInstance(context);
        tracker = googleanalytics.newTracker(GOOGLE_API_KEY);

        System.out.println("TRACKER " + tracker);
        tracker.setReferrer(trackmessage);

    }
}
