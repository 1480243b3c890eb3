// Stand-in for Google Play services location: the fused provider hands on to Android's LocationManager
// (GPS and network providers, every fix passed on).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class FusedLocationProviderApi {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    FusedLocationProviderApi() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        // Returns the first non-null fix in GPS-then-network order, not the newest fix across
        // providers.
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        }
        return null;
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            final LocationListener listener) {
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        LocationManager manager = locationManager(client);
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                // The request's priority and intervals are ignored: each provider sends every fix
                // with no minimum time or distance, unlike the fused provider, which paces updates
                // by the request.
                manager.requestLocationUpdates(provider, 0L, 0f, forward, Looper.getMainLooper());
            }
        }
        return done();
    }

    private static PendingResult<Status> done() {
        return new PendingResult<Status>() {
            @Override
            public Status await() {
                return new Status(0, null);
            }
        };
    }
}
