// Stand-in for Google Play services analytics: Tracker does nothing.
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }

    public void setReferrer(String referrer) {
    }
}
