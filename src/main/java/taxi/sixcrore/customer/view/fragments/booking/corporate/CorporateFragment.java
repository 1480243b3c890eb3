/*
 * Shows the driver assigned to the user's corporate booking on a map and keeps that view
 * refreshed. Once the embedded NtlMapFragment hands over its GoogleMap through onMapCreated, the
 * camera centers on the device location and a tracking request for the stored user number goes to
 * the transaction manager. Results come back through the SBus event bus to onTrackingResponse. A
 * result with driver detail shows the driver widget, redraws the pickup and drop markers, asks for
 * a map path between them and queues the next request 60 seconds later; the path result is drawn
 * as a red polyline. Bus registration lasts from onCreate to onDestroy, so responses only reach an
 * instance in that window.
 */
package taxi.sixcrore.customer.view.fragments.booking.corporate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.CorporateParams;
import taxi.sixcrore.customer.transaction.params.GetMapPathParam;
import taxi.sixcrore.customer.transaction.response.booking.GoogleMapPathResponse;
import taxi.sixcrore.customer.transaction.response.corporate.CorporateDriverDetail;
import taxi.sixcrore.customer.transaction.response.corporate.CorporateTrackDriverList;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.fragments.booking.NtlMapFragment;
import taxi.sixcrore.customer.view.widgets.DriverInformationWidget;

/**
 * <h1> CorporateFragment </h1>
 * This Class will be responsible for getting information of Corporate Track and show them on screen
 */
public class CorporateFragment extends Fragment implements NtlMapFragment.GoogleMapCallBack, GoogleMap.OnCameraChangeListener, View.OnClickListener, DialogInterface.OnClickListener, OnMapReadyCallback {
    /**
     * Delay in milliseconds between corporate tracking requests: 60000 ms is one minute, and a
     * request is rescheduled after a successful response that carries driver detail or after a
     * failed one.
     */
    private static final int BOOKING_REFRESH_TIME_OUT = 60000;
    /**
     * Token handed to the dialog shown when a tracking response is null; the dialog callback
     * onClick(DialogInterface, int) is empty, so the token selects no action here.
     */
    private final int DIALOG_CORPORATE_EMPTY = 2;
    /**
     * {@link DriverInformationWidget} used to show driver information in the screen
     */
    private DriverInformationWidget mDriverInformationWidget;
    /**
     * {@link NtlMapFragment}
     */
    private NtlMapFragment mMapFragment;
    /**
     * Assigned only in onMapCreated. animateToLocation, updateMarkers and the path drawing all
     * dereference it, and the first tracking request is sent only after it is assigned.
     */
    private GoogleMap mGoogleMap;
    /**
     * Responsible for requesting corporate tracking with {@link CorporateParams}
     */
    private final Handler mTrackingMonitorHandler = new Handler() {
        // Every message sends one CORPORATE_TRACK request, whatever its what value. The first
        // comes synchronously from onMapCreated and later ones from the delayed messages queued in
        // onTrackingResponse. The handler is bound to the looper of the thread that constructed
        // the fragment.
        @Override
        public void handleMessage(Message msg) {

            // The number is read from preferences on each tick, so a change to the stored number
            // applies from the next request on.
            String sMobile = PrefUtils
                    .getUserNumber();
            NtlTaxiApplicaiton.getInstance().getTransactionManager()
                    .startTransaction(TransactionManager.DataType.CORPORATE_TRACK, new CorporateParams(sMobile));
        }
    };

    /**
     * Singleton location source read in setUpMap and when a success response has no driver detail;
     * it is assigned in onCreateView after setUpMapIfNeeded has started the map.
     */
    private FusedLocationServiceUtils mFusedLocationService;
    /**
     * Shown in onCreateView and dismissed by the first tracking response of any kind, including a
     * null one.
     */
    private Dialog mProgressDialog;

    /**
     * Takes no arguments; all later state comes from the map callback and the bus responses.
     */
    public static CorporateFragment newInstance() {
        CorporateFragment mTrackBookingFragment = new CorporateFragment();
        return mTrackBookingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the StrictMode policy of the calling thread with one that permits everything,
        // so disk and network work on this thread raise no StrictMode violations; the policy stays
        // in force for the thread after this fragment is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Registration is what delivers the @Subscribe handlers below; it is undone in onDestroy.
        SBus.INST.register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.corporate_track, container, false);
        // Starts the map before the widget and dialog are set up; tracking begins only once the
        // map callback reaches onMapCreated.
        setUpMapIfNeeded();
        mDriverInformationWidget = (DriverInformationWidget) v.findViewById(R.id.corporate_bookingDriverInfoWidget);
        // Stays hidden until updateBookingStatus gets a response that carries driver detail.
        mDriverInformationWidget.setVisibility(View.GONE);
        mProgressDialog = AppDialogUtils.createProgressDialog(getActivity());
        mProgressDialog.show();
        mFusedLocationService = FusedLocationServiceUtils.getInstance();
        return v;
    }

    @Override
    public void onMapCreated(GoogleMap googleMap) {
        // The map must be stored before setUpMap and before the first request that follows,
        // because the camera move and every later response handler use mGoogleMap.
        mGoogleMap = googleMap;
        setUpMap();
        mGoogleMap.setMyLocationEnabled(true);
        //Starts the transaction and start monitoring for every BOOKING_REFRESH_TIME_OUT
        mTrackingMonitorHandler.dispatchMessage(Message.obtain(mTrackingMonitorHandler));
    }

    /***
     * Animates the Camera to LatLng
     *
     * @param newLocation
     */
    private void animateToLocation(LatLng newLocation) {
        // Null targets are ignored; every other call moves the camera to a fixed zoom of 14
        // centered on the given point.
        if (newLocation != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(14);
            builder.target(newLocation);
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }
    }

    /**
     * Starts {@link NtlMapFragment} on the given layout, if it has not already been created
     */
    private void setUpMapIfNeeded() {
        // Check if we have to instantiate the map.
        if (mMapFragment == null) {
            // Looks for an existing NtlMapFragment by its class-name tag in the parent fragment
            // manager, then adds the found or new fragment through the child manager into
            // corporate_userLocationMap.
            FragmentManager fragmentManager = getChildFragmentManager();
            mMapFragment = (NtlMapFragment) getFragmentManager().findFragmentByTag(NtlMapFragment.class.getSimpleName());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            try {
                if (mMapFragment == null) {
                    mMapFragment = new NtlMapFragment();
                }
                // The callback is set on a found fragment as well as on a new one, so onMapCreated
                // reaches this instance either way.
                mMapFragment.setGoogleMapCallBack(this);
                fragmentTransaction.replace(R.id.corporate_userLocationMap, mMapFragment);
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // has been saved; the transaction is also recorded on the child back stack.
                fragmentTransaction.commitAllowingStateLoss();
                // onMapReady is empty, so the map is used only through onMapCreated from
                // GoogleMapCallBack. If any step in this block throws, the exception is printed
                // and the map callback may never be registered.
                mMapFragment.getMapAsync(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set Up the Map View
     */
    private void setUpMap() {
        // Turns off the zoom buttons and centers the camera at zoom 14 on the last location from
        // the fused location service. getLocation is dereferenced without a check, so a location
        // must be available by then.
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        Location mCurrentLocation = mFusedLocationService.getLocation();
        LatLng latLing = new LatLng(mCurrentLocation.getLatitude(),
                mCurrentLocation.getLongitude());
        animateToLocation(latLing);
    }

    /**
     * Handles the {@link CorporateTrackDriverList} corporateTrackDriverListResponse
     *
     * @param corporateTrackDriverListResponse
     */
    @Subscribe
    public void onTrackingResponse(CorporateTrackDriverList corporateTrackDriverListResponse) {
        // The dialog closes on every response, so it covers only the wait for the first one.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        try {
            if (corporateTrackDriverListResponse != null) {
                // This what value is used both to queue and to remove refresh messages.
                // handleMessage ignores it, so it matters only to removeMessages.
                final int HANDLER_WHAT_BOOKING_REFRESH = 1;
                switch (corporateTrackDriverListResponse.getFetcherResult()) {
                    case SUCCESS:
                        // With driver detail, the next request is queued before the screen is
                        // updated, so an exception from updateBookingStatus is caught below
                        // without stopping the polling. Each response queues its own message, so
                        // two responses within one minute leave two requests pending.
                        if (corporateTrackDriverListResponse.getDriverDetail() != null) {
                            /**
                             * Using handler to refresh the Booking Status periodically
                             */
                            mTrackingMonitorHandler.sendEmptyMessageDelayed(HANDLER_WHAT_BOOKING_REFRESH, BOOKING_REFRESH_TIME_OUT);
                            Log.v("TRACKING", corporateTrackDriverListResponse.getDriverDetail()
                                    .toString());
                            /*
                            * Updating BookingStatus screen
							 */
                            updateBookingStatus(corporateTrackDriverListResponse);
                        } else {
                            // Without driver detail, pending refreshes are dropped and nothing new
                            // is queued, so polling stops and the camera returns to the device
                            // location.
                            mTrackingMonitorHandler.removeMessages(HANDLER_WHAT_BOOKING_REFRESH);
                            Location mCurrentLocation = mFusedLocationService.getLocation();
                            LatLng latLing = new LatLng(mCurrentLocation.getLatitude(),
                                    mCurrentLocation.getLongitude());
                            animateToLocation(latLing);
                        }

                        break;

                    // Network and general failures queue a retry after the same 60000 ms and show
                    // a toast. Results that fall to default queue nothing, which also ends
                    // polling.
                    case NO_NETWORK_CONNECTION:
                    case FAIL:
                        System.out.println("LIST RESPOSE " + corporateTrackDriverListResponse.getFetcherResult());
                        mTrackingMonitorHandler.sendEmptyMessageDelayed(HANDLER_WHAT_BOOKING_REFRESH, BOOKING_REFRESH_TIME_OUT);
                        Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                // A null response shows a confirmation dialog with the token
                // DIALOG_CORPORATE_EMPTY and queues no further request.
                AppDialogUtils
                        .showTrackNoResponseConfirmationDialog(
                                getActivity(),
                                "DriverDetails will be shown 15 mins before the pickup time.",
                                this, DIALOG_CORPORATE_EMPTY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onTrackingGooglePathResponse(GoogleMapPathResponse googleMapPathResponse) {
        // A null path response is ignored and failures only toast; nothing here retries the path
        // request.
        if (googleMapPathResponse != null) {
            switch (googleMapPathResponse.getFetcherResult()) {
                case FAIL:
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    PolylineOptions lineOptions = null;
                    /** Traversing through all the routes */
                    List<List<HashMap<String, String>>> googleMapPathInformation = googleMapPathResponse.getmGoogleMapPath();
                    // A new lineOptions is built for each route, and an empty route list leaves it
                    // null so nothing is drawn.
                    for (int i = 0; i < googleMapPathInformation.size(); i++) {
                        ArrayList<LatLng> points = new ArrayList<LatLng>();
                        lineOptions = new PolylineOptions();

						/** Fetching i-th route */
                        List<HashMap<String, String>> path = googleMapPathInformation.get(i);
                        // Takes the text entry of the last point of each path and only logs it.
                        // For a path of 3 points, iPath is 3 and the point at j == 2 supplies the
                        // text.
                        String s = "";
                        int iPath = path.size();
                        System.out.println("PATH SIZE " + iPath);
						/** Fetching all the points in i-th route */
                        for (int j = 0; j < path.size(); j++) {
                            HashMap<String, String> point = path.get(j);
                            // Every point needs lat and lng entries holding numbers. parseDouble
                            // throws on a missing or malformed one, and nothing in this method
                            // catches it.
                            double lat = Double.parseDouble(point.get("lat"));
                            double lng = Double.parseDouble(point.get("lng"));
                            LatLng position = new LatLng(lat, lng);
                            if (iPath - 1 == j) {
                                s = point.get("text");
                            }
                            points.add(position);
                        }
                        System.out.println("MINS VALUE " + s);
                        lineOptions.addAll(points);
                        lineOptions.width(5);
                        lineOptions.color(Color.RED);
                    }
					/**Drawing polyline in the Google Map for the last route */
                    if (lineOptions != null)
                        mGoogleMap.addPolyline(lineOptions);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Update the trackBookingListResponse and show them the screen
     *
     * @param trackBookingListResponse
     */

    public void updateBookingStatus(CorporateTrackDriverList trackBookingListResponse) {
        // Expects a non-null driver detail, which onTrackingResponse checks before calling.
        CorporateDriverDetail trackingResponse = trackBookingListResponse.getDriverDetail();
        mDriverInformationWidget.setVisibility(View.VISIBLE);
        // Pickup comes from the pick latitude and pickup longitude; the point used as the drop
        // location comes from the detail's plain latitude and longitude.
        LatLng pickupLocation = new LatLng(trackingResponse.getPickLatitude(), trackingResponse.getPickupLongitude());
        LatLng dropLocation = new LatLng(trackingResponse.getLatitude(), trackingResponse.getLongitude());
        mDriverInformationWidget.updateCorporateDriverDetails(trackingResponse);
        //Updating the markers
        updateMarkers(pickupLocation, dropLocation);
        //Animate to the Pickup Location
        animateToLocation(pickupLocation);
        // Asks for the route between the two points. The answer arrives as a GoogleMapPathResponse
        // in onTrackingGooglePathResponse, which draws it over the markers placed just above.
        NtlTaxiApplicaiton.getInstance().getTransactionManager()
                .startTransaction(TransactionManager.DataType.GET_MAP_PATH, new GetMapPathParam(pickupLocation, dropLocation));
    }

    private void updateMarkers(LatLng pickupLocation, LatLng dropPointLocation) {
        // Clearing first removes the previous refresh's markers and polyline, so each refresh
        // shows one pickup pin and at most one drop pin.
        mGoogleMap.clear();
		/**Marker details For Pickup Location*/
        mGoogleMap.addMarker(new MarkerOptions().position(pickupLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mappin)));
		/**Marker details For Dropping Location*/
        if (dropPointLocation != null) {
            mGoogleMap.addMarker(new MarkerOptions().position(dropPointLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_ntl)));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }


    /**
     * Empty, so this fragment takes no action on any button of the null-response dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }
}
