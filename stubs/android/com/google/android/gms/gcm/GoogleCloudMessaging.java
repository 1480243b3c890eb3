// Stand-in for Google Play services gcm: register() gives a registration id made from the app and sender ids.
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public class GoogleCloudMessaging {

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        // Never throws here; the library's register throws IOException when the service cannot be
        // reached.
        return "gcm-reg:" + mContext.getPackageName() + ":" + TextUtils.join(",", senderIds);
    }
}
