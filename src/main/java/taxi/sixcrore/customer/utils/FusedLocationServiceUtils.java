package taxi.sixcrore.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;

/**
 * Shared fused location client. Every fix is kept and posted on SBus as an AppLocationListener.
 */
public class FusedLocationServiceUtils implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final long UPDATE_INTERVAL = 10000;

    private static FusedLocationServiceUtils sInstance;

    private static GoogleApiClient sGoogleApiClient;

    private static Location sLocation;

    private static String sAddressLocation;

    private final Context mContext;

    public GoogleApiClient googleApiClient;

    public static class AppLocationListener {

        public Location mCurrentLocation;

        public AppLocationListener(Location location) {
            mCurrentLocation = location;
        }
    }

    public static synchronized FusedLocationServiceUtils getInstance() {
        // One client per application.
        if (sInstance == null || sInstance.mContext != NtlTaxiApplicaiton.getInstance().getApplicationContext()) {
            sGoogleApiClient = null;
            sInstance = new FusedLocationServiceUtils(NtlTaxiApplicaiton.getInstance());
        }
        return sInstance;
    }

    public FusedLocationServiceUtils(Activity activity) {
        this((Context) activity);
    }

    private FusedLocationServiceUtils(Context context) {
        mContext = context.getApplicationContext();
        synchronized (FusedLocationServiceUtils.class) {
            if (sGoogleApiClient == null) {
                sGoogleApiClient = new GoogleApiClient.Builder(mContext)
                        .addApi(LocationServices.API)
                        .addApi(Places.GEO_DATA_API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
            }
        }
        googleApiClient = sGoogleApiClient;
    }

    public boolean hasProviderEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void connect() {
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation != null) {
            onLocationChanged(lastLocation);
        }
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(UPDATE_INTERVAL / 2);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("NTLTaxi", "Location client suspended: " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("NTLTaxi", "Location client failed: " + connectionResult);
    }

    @Override
    public void onLocationChanged(Location location) {
        sLocation = location;
        SBus.INST.post(new AppLocationListener(location));
    }

    public Location getLocation() {
        return sLocation;
    }

    public void setLocation(Location location) {
        sLocation = location;
    }

    public String getAddressLocation() {
        return sAddressLocation;
    }

    public void setAddressLocation(String addressLocation) {
        sAddressLocation = addressLocation;
    }
}
