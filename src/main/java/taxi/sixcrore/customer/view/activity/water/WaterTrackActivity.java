/*
 * Tracks a single water delivery order on a map. onCreate registers on the bus and hides the
 * layout parts this screen doesn't use, then setUpMapIfNeeded centres the map on the fused device
 * location, reads the order id from the WaterBookingDetail extra and fires the first tracking
 * request. Each WATER_BOOKING_TRACK response re-arms a 10-second poll while it fails or carries
 * details. updateBookingStatus then switches the UI on the status code: 1 and unknown codes show a
 * waiting card; 2 and 3 show the delivery boy, place markers and request a GET_MAP_PATH route,
 * drawn later as a polyline; 4 stops polling and opens a completion dialog. Confirming that
 * dialog, the invalid-tracking dialog or the skip button returns to WaterHistoryActivity, and
 * hardware back does nothing.
 */
package taxi.sixcrore.customer.view.activity.water;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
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
import taxi.sixcrore.customer.transaction.params.GetMapPathParam;
import taxi.sixcrore.customer.transaction.params.WaterBookingParams;
import taxi.sixcrore.customer.transaction.response.booking.GoogleMapPathResponse;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingDetail;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterOrderDetail;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterPlantTrackListResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.activity.NtlBaseActivity;
import taxi.sixcrore.customer.view.widgets.BookingStatusWidget;
import taxi.sixcrore.customer.view.widgets.DriverInformationWidget;
import taxi.sixcrore.customer.view.widgets.WaterPlaceSearchWidget;

/**
 * Implements DialogInterface.OnClickListener so the delivered and invalid-tracking dialogs can
 * report back through `which`, matched against DIALOG_COMPLETE and DIALOG_INVALID_TRACKING_INFO.
 */
public class WaterTrackActivity extends NtlBaseActivity implements
        GoogleMap.OnCameraChangeListener, View.OnClickListener, DialogInterface.OnClickListener {
    public static final String EXTRA_FLAG = "0";
    public static final String EXTRA_ARGUMENT_LAT = "lat";
    public static final String EXTRA_ARGUMENT_LONG = "long";
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";
    public static final String WATER_TRACK_ARGUMENT_DATA = "water_track_argument_data";
    /**
     * The `what` of every delayed poll, so removeMessages can cancel it. The first request uses
     * Message.obtain and has what 0.
     */
    private final int HANDLER_WHAT_BOOKING_REFRESH = 1;
    /**
     * 10 * 1000 = 10000 ms between tracking polls.
     */
    private static final int BOOKING_REFRESH_TIME_OUT = (10) * 1000;
    public final static int DIALOG_COMPLETE = 2;
    public final static int DIALOG_INVALID_TRACKING_INFO = 3;
    private GoogleMap mGoogleMap;

    private BookingStatusWidget mBookingStatusWidget;

    private FusedLocationServiceUtils mFusedLocationService;
    private DriverInformationWidget mDriverInformationWidget;

    private LinearLayout linearCallOption;

    /**
     * Set in setUpMapIfNeeded before the first message, then read by every handleMessage call.
     */
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_address);
        prepareActionBar();

        setTitle(R.string.title_water_track_service);

        SBus.INST.register(this);
        // Must run before setUpMapIfNeeded, because setUpMap reads mFusedLocationService and the
        // response handlers use the widgets found here.
        setInitialize();
        setUpMapIfNeeded();


    }

    /**
     * Sets up the map if it is not ready yet and starts tracking the order
     */
    private void setUpMapIfNeeded() {

        if (mGoogleMap == null) {
            SupportMapFragment supportMapFragment =
                    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
                            R.id.water_service_userLocationMap));
            // getMap can return null if the map isn't ready. In that case no tracking request is
            // ever started from this screen.
            mGoogleMap = supportMapFragment.getMap();

            if (mGoogleMap != null) {
                setUpMap();
                // The intent must carry a serialized WaterBookingDetail under this key; the order
                // id inside it identifies the order for every poll.
                WaterBookingDetail waterplantHistory = (WaterBookingDetail) getIntent().getSerializableExtra(WATER_TRACK_ARGUMENT_DATA);
                mOrderId = waterplantHistory.getWaterOrderDetail().getWaterOrderId();
                // dispatchMessage calls handleMessage synchronously on this thread, so the first
                // request goes out immediately and mOrderId must already be set.
                mTrackingMonitorHandler.dispatchMessage(Message.obtain(mTrackingMonitorHandler));
            }
        }
    }

    private void setUpMap() {
        mGoogleMap.setMyLocationEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        // Centres on the last fused location as the starting view, before any tracking data
        // arrives.
        Location mCurrentLocation = mFusedLocationService.getLocation();
        LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        animateToLocation(latLing);

    }

    /**
     * Animate to location in google map
     */
    private void animateToLocation(LatLng newLocation) {
        if (newLocation != null) {

            CameraPosition.Builder builder = new CameraPosition.Builder();
            // Zoom 14 is used for every camera move in this activity.
            builder.zoom((float) 14);
            builder.target(newLocation);
            mGoogleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(builder.build()));
        }

    }

    /**
     * SetInitialize Value
     */
    private void setInitialize() {


        mFusedLocationService = FusedLocationServiceUtils.getInstance();


        WaterPlaceSearchWidget mPlaceSearchWidget = (WaterPlaceSearchWidget) findViewById(R.id.water_services_placeSearchWidget);

        mBookingStatusWidget = (BookingStatusWidget) findViewById(R.id.water_bookingStatusWidget);
        mDriverInformationWidget = (DriverInformationWidget) findViewById(R.id.water_bookingDriverInfoWidget);
        linearCallOption = (LinearLayout) findViewById(R.id.water_linear_call_option);

        Button mMapButton = (Button) findViewById(R.id.button1);
        TextView mShareButton = (TextView) findViewById(R.id.water_booking_track_share);
        TextView mBookingButton = (TextView) findViewById(R.id.water_booking_track_booking_btn);
        TextView mSkipButton = (TextView) findViewById(R.id.water_booking_track_skip_btn);
        Button mWaterGoButton = (Button) findViewById(R.id.water_address_go_button);

        mSkipButton.setOnClickListener(this);
        mBookingButton.setOnClickListener(this);


        // The layout is shared with other water screens, so only the booking status widget is left
        // visible at first.
        mShareButton.setVisibility(View.GONE);
        linearCallOption.setVisibility(View.GONE);
        mBookingStatusWidget.setVisibility(View.VISIBLE);
        mDriverInformationWidget.setVisibility(View.GONE);
        mWaterGoButton.setVisibility(View.GONE);
        mMapButton.setVisibility(View.GONE);
        mPlaceSearchWidget.setVisibility(View.GONE);


        mBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackAction();

            }
        });


    }

    /**
     * Requests the current tracking information of the order
     */
    private final Handler mTrackingMonitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Runs for every message, whatever its `what`, and starts the request. The next poll
            // is scheduled only by onTrackingInformationResponse, so polling stops if no response
            // comes back.
            WaterBookingParams mTrackBookingParams = new WaterBookingParams();
            mTrackBookingParams.setWaterOrderId(mOrderId);

            NtlTaxiApplicaiton.getInstance().getTransactionManager()
                    .startTransaction(TransactionManager.DataType.WATER_BOOKING_TRACK,
                            mTrackBookingParams);
        }
    };

    /**
     * On Tracking Response
     */
    @Subscribe
    public void onTrackingInformationResponse(WaterPlantTrackListResponse trackBookingListResponse) {

        // FAIL and NO_NETWORK_CONNECTION schedule the next poll, so tracking retries after a
        // failed request.
        if (trackBookingListResponse != null) {

            try {

                // Any exception thrown while handling a response is caught and logged. If it
                // happens before a poll is re-posted, tracking stops.
                switch (trackBookingListResponse.getFetcherResult()) {
                    case FAIL:
                    case NO_NETWORK_CONNECTION:
                        mTrackingMonitorHandler.sendEmptyMessageDelayed(
                                HANDLER_WHAT_BOOKING_REFRESH, BOOKING_REFRESH_TIME_OUT);
                        break;
                    case SUCCESS:
                        // The next poll is posted before the UI update, so if updateBookingStatus
                        // sees status 4 it can cancel this just-posted message with
                        // removeMessages.
                        if (trackBookingListResponse.getBookingDetail() != null) {
                            mTrackingMonitorHandler.sendEmptyMessageDelayed(
                                    HANDLER_WHAT_BOOKING_REFRESH, BOOKING_REFRESH_TIME_OUT);

                            updateBookingStatus(trackBookingListResponse);

                        } else {
                            // A success with no details ends polling. The map returns to the
                            // device location and the user is offered a dialog that leads back to
                            // the history.
                            mTrackingMonitorHandler.removeMessages(HANDLER_WHAT_BOOKING_REFRESH);

                            Location mCurrentLocation = mFusedLocationService.getLocation();
                            LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                            animateToLocation(latLing);
                            AppDialogUtils.showTrackNoResponseConfirmationDialog(this, this.getString(R.string.error_msg_water_cancel),
                                    this, DIALOG_INVALID_TRACKING_INFO);

                        }


                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Response From Map Route Direction
     */
    @Subscribe
    public void onTrackingGooglePathResponse(GoogleMapPathResponse googleMapPathResponse) {

        if (googleMapPathResponse != null) {
            switch (googleMapPathResponse.getFetcherResult()) {
                case FAIL:
                    Toast.makeText(this, this.getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(this, this.getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    ArrayList<LatLng> points;
                    PolylineOptions lineOptions = null;
                    // Each route is a list of points, and each point is a map with "lat" and "lng"
                    // strings.
                    List<List<HashMap<String, String>>> googleMapPathInformation = googleMapPathResponse.getmGoogleMapPath();
                    // Traversing through all the routes
                    for (int i = 0; i < googleMapPathInformation.size(); i++) {
                        points = new ArrayList<>();
                        lineOptions = new PolylineOptions();
                        List<HashMap<String, String>> path = googleMapPathInformation.get(i);

                        for (int j = 0; j < path.size(); j++) {
                            HashMap<String, String> point = path.get(j);

                            // Double.parseDouble throws on a null or non-numeric value, so every
                            // point must hold both keys.
                            double lat = Double.parseDouble(point.get("lat"));
                            double lng = Double.parseDouble(point.get("lng"));
                            LatLng position = new LatLng(lat, lng);
                            points.add(position);
                        }

                        lineOptions.addAll(points);
                        lineOptions.width(5);
                        lineOptions.color(Color.RED);
                    }

                    // lineOptions is replaced for each route, so only the last route in the list
                    // is drawn. It stays null when the list is empty, and then nothing is added.
                    if (lineOptions != null) {
                        mGoogleMap.addPolyline(lineOptions);
                    }


                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Update Booking Status On UI
     */
    public void updateBookingStatus(WaterPlantTrackListResponse trackBookingListResponse) {

        if (trackBookingListResponse != null) {

            try {

                // Only the first detail entry is used, cast to WaterOrderDetail. An empty list
                // throws IndexOutOfBoundsException, which the surrounding catch logs.
                WaterOrderDetail trackingResponse = (WaterOrderDetail) trackBookingListResponse.getBookingDetail().get(0);
                // The status code picks the branch: 1 and any unmatched value show the waiting
                // card; 2 and 3 mean the delivery is in progress; 4 means delivered.
                if (trackingResponse.getWatertatus() == 1) {
                    // Order planned, delivery not started yet
                    mBookingStatusWidget.setVisibility(View.VISIBLE);
                    mBookingStatusWidget.mStatusTextView.setText("Your Order Details will be shared 15 Mins before the delivery time..");
                    mBookingStatusWidget.mStatusTextView.setGravity(Gravity.CENTER);
                    mBookingStatusWidget.mAnimateCardImageview.setImageResource(R.drawable.ic_action_water_tank);
                    mBookingStatusWidget.mAnimateStaticImageView.setImageResource(R.drawable.ic_action_water_tank);
                    mDriverInformationWidget.setVisibility(View.GONE);
                    linearCallOption.setVisibility(View.GONE);
                    Location mCurrentLocation = mFusedLocationService.getLocation();
                    LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                    animateToLocation(latLing);

                } else if (trackingResponse.getWatertatus() == 2 || trackingResponse.getWatertatus() == 3) {

                    // Delivery in process, show the delivery boy and the route
                    mBookingStatusWidget.mStatusTextView.setText("Delivery is onProcess..");
                    mBookingStatusWidget.mStatusTextView.setGravity(Gravity.CENTER);
                    mBookingStatusWidget.mAnimateCardImageview.setImageResource(R.drawable.ic_action_water_tank);
                    mBookingStatusWidget.mAnimateStaticImageView.setImageResource(R.drawable.ic_action_water_tank);
                    mBookingStatusWidget.setVisibility(View.GONE);
                    mDriverInformationWidget.setVisibility(View.VISIBLE);
                    linearCallOption.setVisibility(View.GONE);

                    // pickupLocation uses the order's water coordinates and dropLocation uses the
                    // delivery boy's current coordinates. The markers and the route request both
                    // use these two points.
                    LatLng pickupLocation = new LatLng(trackingResponse.getWaterLatitude(), trackingResponse.getWaterLongitude());
                    LatLng dropLocation = new LatLng(trackingResponse.getDeliveryBoyLat(), trackingResponse.getDeliveryBoyLong());
                    mDriverInformationWidget.updateDeliveryDetails(trackingResponse);
                    mDriverInformationWidget.mDriverCaptionTextView.setVisibility(View.GONE);

                    // updateMarkers clears the map, including the previous route. The new polyline
                    // is drawn only when the GET_MAP_PATH response arrives, so each 10-second
                    // update redraws the markers and then the route.
                    updateMarkers(pickupLocation, dropLocation);
                    animateToLocation(pickupLocation);
                    NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.GET_MAP_PATH, new GetMapPathParam(pickupLocation, dropLocation));


                } else if (trackingResponse.getWatertatus() == 4) {
                    // Stop Handler to get message
                    mTrackingMonitorHandler.removeMessages(HANDLER_WHAT_BOOKING_REFRESH);
                    // Set Delivery Status And Alert Dialog the Status
                    linearCallOption.setVisibility(View.GONE);
                    // The poll posted just before this call has already been removed, so
                    // confirming this dialog through onClick is the only way forward.
                    AppDialogUtils.showConfirmationDialog(this, "Successfully delivered .", this, DIALOG_COMPLETE);

                } else {
                    // Same as status 1: any code not matched above shows the waiting card and
                    // recentres on the device.
                    mBookingStatusWidget.setVisibility(View.VISIBLE);
                    mBookingStatusWidget.mStatusTextView.setText("Your Order Details will be shared 15 Mins before the delivery time..");
                    mBookingStatusWidget.mStatusTextView.setGravity(Gravity.CENTER);
                    mBookingStatusWidget.mAnimateCardImageview.setImageResource(R.drawable.ic_action_water_tank);
                    mBookingStatusWidget.mAnimateStaticImageView.setImageResource(R.drawable.ic_action_water_tank);
                    mDriverInformationWidget.setVisibility(View.GONE);
                    linearCallOption.setVisibility(View.GONE);
                    Location mCurrentLocation = mFusedLocationService.getLocation();
                    LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                    animateToLocation(latLing);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Marker Update Deliery Boy and Customer Location
     */
    private void updateMarkers(LatLng pickupLocation, LatLng dropPointLocation) {

        // clear removes all markers and polylines before the pickup pin and the optional
        // delivery-boy pin are added.
        mGoogleMap.clear();
        mGoogleMap.addMarker(new MarkerOptions()
                .position(pickupLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mappin_water)));

        // Every caller in this activity passes a non-null drop location, but the method still adds
        // the second pin only when one is given.
        if (dropPointLocation != null) {
            mGoogleMap.addMarker(new MarkerOptions()
                    .position(dropPointLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_ntl_water)));
        }

    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * OnClick Resource ID
     */

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.water_booking_track_skip_btn:
                setBackAction();
                break;

            default:
                break;
        }
    }

    /**
     * After the user confirms the delivery or invalid tracking dialog, the screen goes back to the history.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Both dialog results end tracking and return to the history screen.
        switch (which) {
            case DIALOG_COMPLETE:
                setBackAction();
                break;

            case DIALOG_INVALID_TRACKING_INFO:
                setBackAction();
                break;

            default:
                break;

        }

    }


    /**
     * On Set Back Action
     */
    public void setBackAction() {

        // Forwards the data, lat and long extras this activity received, with the same getExtras
        // precondition as the history screen: missing doubles become 0.0.
        Intent i = new Intent(this, WaterHistoryActivity.class);
        NtlTaxiApplicaiton.setWaterStatus("0");
        i.putExtra(EXTRA_ARGUMENT_DATA, getIntent().getExtras()
                .getString(EXTRA_ARGUMENT_DATA));
        i.putExtra(EXTRA_ARGUMENT_LAT, getIntent().getExtras()
                .getDouble(EXTRA_ARGUMENT_LAT));
        i.putExtra(EXTRA_ARGUMENT_LONG, getIntent().getExtras()
                .getDouble(EXTRA_ARGUMENT_LONG));
        i.putExtra(EXTRA_FLAG, "0");
        // Unlike the history screen's back action, this uses CLEAR_TOP without CLEAR_TASK, so
        // activities below an existing WaterHistoryActivity in the task are kept.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    @Override
    protected void onHomePressed() {

    }

    /**
     * Back press is ignored on this screen
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * On Destroy Activity
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering tracking and path responses to this instance
        // after it is destroyed.
        SBus.INST.unRegister(this);

    }

    /**
     * On Resume Activity
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
