/*
 * Shows a live map of a corporate booking's assigned car. It requests the booking through the
 * shared TransactionManager, receives the results as Otto bus events, and redraws the car, the
 * pickup marker and the driver panel from them. onCreateView builds the screen and sends the first
 * CORPORATE_BOOKING request with the route id saved in SharedPreference, or "0" when none is
 * saved. Each tracking response either schedules a fresh request ten seconds later through
 * mTrackingMonitorHandler, or saves the newest route id, animates the car along the returned
 * points, asks for the distance to pickup and shows the driver's details. Distance, path, wallet
 * payment and cancel events then update the marker, the map and the dialogs, and the dialog
 * buttons navigate through MainActivity. onDestroyView ends the bus registration and drops all
 * pending handler work.
 */
package taxi.sixcrore.customer.view.fragments.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.marker.animation.MarkerAnimations;
import taxi.sixcrore.customer.sharepreferance.SharedPreference;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.CancelBookingReasonParams;
import taxi.sixcrore.customer.transaction.params.CorporateBookingParams;
import taxi.sixcrore.customer.transaction.params.GetMapPathParam;
import taxi.sixcrore.customer.transaction.params.TrackBookingParams;
import taxi.sixcrore.customer.transaction.params.TripWalletPaymentParam;
import taxi.sixcrore.customer.transaction.response.booking.GoogleMapPathResponse;
import taxi.sixcrore.customer.transaction.response.booking.GoogleRateResponse;
import taxi.sixcrore.customer.transaction.response.booking.TripPaymentWalletResponse;
import taxi.sixcrore.customer.transaction.response.cancel.CancelBookingResponse;
import taxi.sixcrore.customer.transaction.response.track.CorporateBookingListResponse;
import taxi.sixcrore.customer.transaction.response.track.CorporateResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.widgets.BookingStatusWidget;
import taxi.sixcrore.customer.view.widgets.DriverInformationWidget;
import taxi.sixcrore.customer.view.widgets.service.FloatingWidgetTrackService;

public class CorporateViewFragment extends Fragment implements NtlMapFragment.GoogleMapCallBack, View.OnClickListener, DialogInterface.OnClickListener, OnMapReadyCallback{

    /**
     * Values 1, 4 and 6 are passed to AppDialogUtils as dialog tokens and matched in
     * onClick(DialogInterface, int). Values 2, 3 and 5 appear as cases in onClick(View).
     */
    private static final int DIALOG_TRIP_WALLET_PAYMENT_SUCCESS = 1;
    private static final int BOOKING_REFRESH_TIME_OUT = 25 * 1000;

    public static final int DIALOG_TOKEN_BOOKING_COMPL_SKIP = 2;
    public static final int DIALOG_TOKEN_PAYMENT_WALLET = 3;
    public static final int DIALOG_TOKEN_INVALID_TRACKING_INFO = 4;
    public static final int DIALOG_TOKEN_CANCEL_CONFIRMATION = 5;
    public static final int DIALOG_TOKEN_BOOKING_SUCCESS_CONF = 6;
    private TextView mTrackCancelView;
    private NtlMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    private BookingStatusWidget mBookingStatusWidget;
    private DriverInformationWidget mDriverInformationWidget;
    private TextView mBookingCallButton;

    private FusedLocationServiceUtils mFusedLocationService;
    /**
     * Arguments built by createArgument and loaded in onMapCreated.
     */
    private TrackBookingParams mTrackBookingParams;
    /**
     * One progress dialog serves the whole screen. It is shown on create and before the wallet and
     * cancel requests, and the response handlers dismiss it.
     */
    private Dialog mProgressDialog;

    /**
     * Message code that onTrackingInformationResponse removes from mTrackingMonitorHandler before
     * it shows an allocation notice.
     */
    private final int HANDLER_WHAT_BOOKING_REFRESH=1;

    /**
     * These fields are static, so every instance of this fragment shares the request parameters,
     * the SharedPreference helper and the saved route value. onCreateView and the refresh runnable
     * replace them.
     */
    static CorporateBookingParams corporatebookingparam;
    private LinearLayout linearCallOption;
    private LinearLayout linearCancelOption;

    /**
     * Builds the arguments this fragment expects: a TrackBookingParams for the request id, stored
     * under the key that onMapCreated reads back. onMapCreated uses getArguments() without a null
     * check, so the fragment must be created with these arguments.
     */
    public static Bundle createArgument(String requestId) {
        TrackBookingParams inputData = new TrackBookingParams(requestId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_tracking_input_data", inputData);
        return bundle;
    }

    /**
     * Acts as a timer queue. The delayed runnables from updateBookingStatus run on it, on the
     * looper of the thread that constructs the fragment, and onDestroyView clears them.
     */
    private final Handler mTrackingMonitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Refresh messages are not acted upon
        }
    };

    View view;
    private static SharedPreference sharedPreference;
    private static String latLngvalue;

    /**
     * Latest minutes-to-pickup text, set by onDistanceGooglePathResponse.
     */
    String Str_min;
    /**
     * Coordinates from the newest tracking event. onTrackingInformationResponse replaces them on
     * every event, and the driver_currentPoint click centers on the first entry.
     */
    List<CorporateResponse> mDetailsResponse;
    /**
     * Inflated marker layout and its minsecond text view. Both are created in the delayed runnable
     * of updateBookingStatus, and onDistanceGooglePathResponse writes numTxt.
     */
    View marker;
    ImageView driverCurrentPoint;
    TextView mShareButton,numTxt;
    /**
     * Path for the car animation, rebuilt from the details list of each response.
     */
    ArrayList<LatLng> point;
    LatLng lastPoint;

    /**
     * Car and pickup positions, written just before updateBookingStatus posts its one-second
     * runnable. The runnable reads the fields when it runs, so a newer response that arrives first
     * changes what it draws.
     */
    private LatLng runnerLatLng;
    private LatLng startLatLng;
    /**
     * Builds the tracking screen and fires the first booking request. The views start in the
     * waiting state: the status widget is shown, the driver panel and the call and cancel options
     * are hidden, and a progress dialog stays up until the first response dismisses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(taxi.sixcrore.customer.R.layout.fragment_corporate_booking, container,false);
        // Registration happens before the request below is started, so the @Subscribe handlers are
        // in place whenever the response is posted.
        SBus.INST.register(this);

        // Detects every thread-policy violation on the calling thread and only logs it. The policy
        // stays in force for that thread after this fragment is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        setUpMapIfNeeded();
        // onTrackingInformationResponse compares this status with "Cancel", so each new screen
        // starts out not cancelled.
        NtlTaxiApplicaiton.getInstance().setCancelTrackStatus("Track");
        PrefUtils.setTrackingStatus(true);

        System.out.println("BOOKING PARAMS "+PrefUtils.getPrimeCode()+"\n"+PrefUtils.getTrackingMobileNumber());
        mBookingStatusWidget = (BookingStatusWidget)view.findViewById(R.id.bookingStatusWidget);
        TextView mSkipButton = (TextView)view.findViewById(R.id.booking_track_skip_btn);
        driverCurrentPoint = (ImageView)view.findViewById(R.id.driver_currentPoint);
        mBookingCallButton = (TextView) view.findViewById(R.id.booking_track_booking_btn);
        mShareButton = (TextView)view.findViewById(R.id.booking_track_share);
        mShareButton.setVisibility(View.INVISIBLE);
        mTrackCancelView = (TextView)view.findViewById(R.id.track_cancel_textview);
        mDriverInformationWidget = (DriverInformationWidget)view.findViewById(R.id.bookingDriverInfoWidget);
        mSkipButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);

        linearCancelOption = (LinearLayout)view.findViewById(R.id.linear_cancel_option);
        mBookingStatusWidget.setVisibility(View.VISIBLE);
        mDriverInformationWidget.setVisibility(View.GONE);
        mProgressDialog = AppDialogUtils.createProgressDialog(getActivity());
        mProgressDialog.show();

        linearCallOption = (LinearLayout)view.findViewById(R.id.linear_call_option);
        linearCallOption.setVisibility(View.GONE);
        linearCancelOption.setVisibility(View.GONE);
        linearCancelOption.setOnClickListener(this);
        linearCallOption.setOnClickListener(this);

        driverCurrentPoint.setOnClickListener(this);

        mFusedLocationService = FusedLocationServiceUtils.getInstance();
        // Focus is needed for the key listener below to receive key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Consume every key event, including back
                return true;
            }
        } );
        // Reuses the route id that updateBookingStatus saved from an earlier response. "0" is sent
        // when nothing has been saved yet.
        sharedPreference = new SharedPreference();
        String defaultvalue=sharedPreference.getValue(getActivity());
        if(defaultvalue==null)
        {
            corporatebookingparam = new CorporateBookingParams("0");
        }
        else
        {
            latLngvalue = sharedPreference.getValue(getActivity());
            corporatebookingparam = new CorporateBookingParams(latLngvalue);
        }
        NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CORPORATE_BOOKING, corporatebookingparam);



        return view;
    }

    /**
     * Stores the map delivered by NtlMapFragment, turns off its location layer and zoom controls,
     * and loads the tracking arguments. All map drawing elsewhere goes through mGoogleMap, and the
     * skip button reads mTrackBookingParams, so those paths expect this callback to have run
     * first.
     */
    @Override
    public void onMapCreated(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        setUpMap();
        mTrackBookingParams = (TrackBookingParams)getArguments().getSerializable("extra_tracking_input_data");
        // dispatchMessage calls handleMessage right away on this thread instead of queueing the
        // message.
        mTrackingMonitorHandler.dispatchMessage(Message.obtain(mTrackingMonitorHandler));
        return;
    }

    /**
     * Unregisters from the bus and drops every pending runnable and message, including the
     * ten-second refresh and the one-second marker setup. None of them can touch the views after
     * this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SBus.INST.unRegister(this);
        mTrackingMonitorHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles the buttons of dialogs opened by this class, comparing which with the tokens passed
     * to AppDialogUtils. The wallet result dialog and the invalid-tracking dialog both return to
     * navigation item 6.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DIALOG_TRIP_WALLET_PAYMENT_SUCCESS:
            case DIALOG_TOKEN_INVALID_TRACKING_INFO:
                ((MainActivity)getActivity()).onNavigationItemClick(6,null);
                break;
            // After a successful cancel, this hides both widgets, stops the floating widget
            // service, clears the tracking flag and then leaves the screen.
            case DIALOG_TOKEN_BOOKING_SUCCESS_CONF:
                mBookingStatusWidget.setVisibility(View.GONE);
                mDriverInformationWidget.setVisibility(View.GONE);
                setServiceCall(false,null);
                PrefUtils.setTrackingStatus(false);
                System.out.println("STATUS CHECKING "+PrefUtils.getTrackingStatus());
                ((MainActivity)getActivity()).onNavigationItemClick(6,null);
                break;

            default:
                break;
        }
    }

    /**
     * Handles the booking events. It keeps the coordinate list and dismisses the progress dialog.
     * On SUCCESS with a record, it passes the event to updateBookingStatus. Without a record, it
     * clears the tracking flag and shows one of three outcomes: an invalid-number dialog when the
     * status is "No", nothing in the Cancel state, and otherwise an allocation notice. FAIL is
     * only logged, and other results leave the screen unchanged. Any exception inside the switch
     * is printed and swallowed.
     */
    @Subscribe
    public void onTrackingInformationResponse(CorporateBookingListResponse corporateBookingListResponse) {
        this.mDetailsResponse=corporateBookingListResponse.getdetailsResponse();
        Log.i("",""+corporateBookingListResponse);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (corporateBookingListResponse != null) {
            try {
                switch (corporateBookingListResponse.getFetcherResult()) {
                    case FAIL:
                        System.out.println("LIST RESPOSE " + corporateBookingListResponse.getFetcherResult());
                        break;
                    case SUCCESS:
                        if (corporateBookingListResponse.hasRecord()) {
                            updateBookingStatus(corporateBookingListResponse);
                        } else {
                            PrefUtils.setTrackingStatus(false);
                            if (corporateBookingListResponse.getStatus() != null && corporateBookingListResponse.getStatus().equalsIgnoreCase("No")) {
                                AppDialogUtils.showTrackNoResponseConfirmationDialog(getActivity(), "Invalid Mobile No/Booking No", this, DIALOG_TOKEN_INVALID_TRACKING_INFO);
                            } else {
                                // onCreateView sets this status to Track, so this silent branch
                                // runs only if the status was changed to Cancel after that.
                                if (NtlTaxiApplicaiton.getInstance().getCancelTrackStatus().equalsIgnoreCase("Cancel")) {
                                    Log.v("CANCEL", "CANCEL");

                                } else {
                                    mTrackingMonitorHandler.removeMessages(HANDLER_WHAT_BOOKING_REFRESH);
                                    // When the fused location is not yet known, the camera is
                                    // left where it is.
                                    Location mCurrentLocation = mFusedLocationService.getLocation();
                                    LatLng latLing = mCurrentLocation != null ? new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()) : null;
                                    if (latLing != null) {
                                        animateToLocation(latLing);
                                    }
                                    // The booking track status picks the notice text. Both notices
                                    // use DIALOG_TOKEN_INVALID_TRACKING_INFO, so confirming either
                                    // returns to navigation item 6, and both set the same final
                                    // car drawable.
                                    if (NtlTaxiApplicaiton.getInstance().getBookingTrackStatus().equalsIgnoreCase("current")) {
                                        AppDialogUtils.showTrackNoResponseConfirmationDialog(getActivity(), "Allocation will be within 15 mins .", this, DIALOG_TOKEN_INVALID_TRACKING_INFO);
                                        mBookingStatusWidget.mAnimateCardImageview.setImageResource(R.drawable.ic_finalcar);
                                        mBookingStatusWidget.mAnimateStaticImageView.setImageResource(R.drawable.ic_finalcar);

                                    } else {
                                        AppDialogUtils.showTrackNoResponseConfirmationDialog(getActivity(), "Allocation will be done 15 mins before the pickup time.", this, DIALOG_TOKEN_INVALID_TRACKING_INFO);
                                        mBookingStatusWidget.mAnimateCardImageview.setImageResource(R.drawable.ic_finalcar);
                                        mBookingStatusWidget.mAnimateStaticImageView.setImageResource(R.drawable.ic_finalcar);

                                    }
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a TripPaymentWalletResponse event. Success and insufficient funds both use
     * DIALOG_TRIP_WALLET_PAYMENT_SUCCESS, so either confirmation leads to navigation item 6. The
     * message is compared with "True" ignoring case.
     */
    @Subscribe
    public void onTripCloseWalletPaymentResponse(TripPaymentWalletResponse tripPaymentWalletResponse) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (tripPaymentWalletResponse != null) {
            switch (tripPaymentWalletResponse.getFetcherResult()) {

                case FAIL:
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;

                case SUCCESS:
                    if(tripPaymentWalletResponse.getMessage().equalsIgnoreCase("True")){
                        AppDialogUtils.showConfirmationDialog(getActivity(),"Payment Success.Thanks for using Example Rides.", this,DIALOG_TRIP_WALLET_PAYMENT_SUCCESS);
                    }else{
                        AppDialogUtils.showConfirmationDialog(getActivity(),"Insufficient Wallet Amount", this,DIALOG_TRIP_WALLET_PAYMENT_SUCCESS);
                    }

                    break;

            }
        }

    }

    /**
     * Draws a route from a decoded path event. Each inner list is one route, made of maps holding
     * "lat" and "lng" plus "text" on the last point. Every route builds its own points and
     * PolylineOptions, but only the options of the final route survive the loop and reach the map.
     * An empty outer list leaves lineOptions null and draws nothing.
     */
    @Subscribe
    public void onTrackingGooglePathResponse(GoogleMapPathResponse googleMapPathResponse) {
        if (googleMapPathResponse != null) {
            switch (googleMapPathResponse.getFetcherResult()) {

                case FAIL:
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;

                case SUCCESS:
                    ArrayList<LatLng> points=null;
                    PolylineOptions lineOptions=null;

                    List<List<HashMap<String,String>>> googleMapPathInformation = googleMapPathResponse.getmGoogleMapPath();

                    for(int i=0;i<googleMapPathInformation.size();i++){
                        points = new ArrayList<LatLng>();
                        lineOptions = new PolylineOptions();

                        List<HashMap<String,String>> path = googleMapPathInformation.get(i);

                        String minValue="";
                        // Fetching i-th route
                        int iPath = path.size();
                        System.out.println("PATH SIZE "+iPath);
                        for(int j=0;j<path.size();j++){
                            HashMap<String,String> point = path.get(j);

                            // Each point must carry numeric lat and lng strings. parseDouble
                            // throws on a missing or malformed value, and nothing here catches it.
                            double lat = Double.parseDouble(point.get("lat"));
                            double lng = Double.parseDouble(point.get("lng"));
                            LatLng position = new LatLng(lat, lng);

                            // Only the text of the last point is kept; for a path of 5 points that
                            // is index 4.
                            if((iPath-1)==j)
                            {
                                minValue=point.get("text");
                            }
                            points.add(position);
                        }
                        System.out.println("MINS VALUE "+minValue);
                        // Adding all the points in the route to LineOptions
                        lineOptions.addAll(points);
                        lineOptions.width(3);
                        lineOptions.color(Color.RED);

                        mDriverInformationWidget.mDriverDistanceTextView.setText("");
                    }
                    // Drawing polyline in the Google Map for the last route
                    if(lineOptions != null) {
                        mGoogleMap.addPolyline(lineOptions);
                    }
                    break;

            }
        }
    }

    /**
     * Attaches an NtlMapFragment into userLocationMap, only while mMapFragment is still null. An
     * existing one is looked up by its class-name tag in the parent fragment manager, while the
     * replace runs in the child manager. commitAllowingStateLoss lets the commit go through even
     * after state has been saved. onMapReady has an empty body, so mGoogleMap is set only through
     * the onMapCreated callback registered here.
     */
    private void setUpMapIfNeeded() {

        if(mMapFragment == null) {

            // Try to obtain the map fragment
            FragmentManager fragManager = getChildFragmentManager();
            mMapFragment = (NtlMapFragment)getFragmentManager().findFragmentByTag(NtlMapFragment.class.getSimpleName());
            FragmentTransaction fragTransaction = fragManager.beginTransaction();
            try {
                if(mMapFragment == null) {
                    mMapFragment = new NtlMapFragment();
                }

                mMapFragment.setGoogleMapCallBack(this);
                fragTransaction.replace(R.id.userLocationMap,mMapFragment);
                fragTransaction.addToBackStack(null);
                fragTransaction.commitAllowingStateLoss();
                mMapFragment.getMapAsync(this);

            }
            catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }
    /**
     * Applies one booking record. Only the first entry of getCorporateBookingList is read, so that
     * list must hold at least one item. A null details list means there are no positions yet: trip
     * status 4 only shows a toast, and any other status removes the old car marker and schedules
     * another request. A details list places the car, saves the newest route id and switches the
     * screen to driver mode.
     */
    public void updateBookingStatus(CorporateBookingListResponse corporateBookingListResponse) {
        CorporateResponse corporateResponse = corporateBookingListResponse.getCorporateBookingList().get(0);
        List<CorporateResponse> mDetailsResponse=corporateBookingListResponse.getdetailsResponse();
        this.point=new ArrayList<LatLng>();
        if(mDetailsResponse==null){
            // Status 4 schedules no refresh, so polling stops on this path.
            if (corporateResponse.getTripStatus() == 4){
                Toast.makeText(getActivity(),"Reached customer point",Toast.LENGTH_LONG).show();
            }else{
                if(runMarker!=null)
                {
                    runMarker.remove();
                }
                Toast.makeText(getActivity(),"Refreshing",Toast.LENGTH_SHORT).show();
                // Asks for the booking again after 10 seconds, using the saved route id. Each call
                // that reaches this branch schedules another request, and pending requests are
                // cancelled when the view is destroyed.
                mTrackingMonitorHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        latLngvalue = sharedPreference.getValue(getActivity());
                        corporatebookingparam = new CorporateBookingParams(latLngvalue);
                        NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CORPORATE_BOOKING, corporatebookingparam);

                    }
                }, 10000);
            }

        }else{


            point.clear();
            for (int i = 0; i < mDetailsResponse.size(); i++) {
                point.add(new LatLng(mDetailsResponse.get(i).getMlat(),mDetailsResponse.get(i).getMlng()));
             }
            // Saves the LatLngCountid of the last detail as routevalue. The refresh runnable and
            // onCreateView send the saved value with the next request. For details with ids 40, 41
            // and 42, the saved value is "42".
            if (mDetailsResponse != null && !mDetailsResponse.isEmpty()) {
                int LatLngCountId = mDetailsResponse.size() - 1;
                routevalue = String.valueOf(mDetailsResponse.get(LatLngCountId).getLatLngCountid());
                sharedPreference.save(getActivity(), routevalue);
            }
            if(mDetailsResponse.size()>0)
            {

                // The first detail gives the car's current position for the camera and the marker,
                // while the whole list becomes the animation path.
                runnerLatLng = new LatLng(mDetailsResponse.get(0).getMlat(),mDetailsResponse.get(0).getMlng());
                startLatLng = new LatLng(corporateResponse.getPickUpLatitude(),corporateResponse.getPickUpLongitude());
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(runnerLatLng));
                mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(18.0f));
                // The marker, distance request and pickup marker are added one second after the
                // camera move. The runnable is cancelled if the view is destroyed before then.
                mTrackingMonitorHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        runMarker=mGoogleMap.addMarker(new MarkerOptions().position(runnerLatLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_anim))
                                .anchor(0.5f, 0.5f)
                                .flat(true));
                        // Moves runMarker along point, passing routevalue together with the path.
                        MarkerAnimations.animateLine(point, mGoogleMap, runMarker, getActivity(),routevalue);
                        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        marker = inflater.inflate(R.layout.marker, null);
                        numTxt = (TextView)marker.findViewById(R.id.minsecond);

                        // The distance request is sent after numTxt is created and before
                        // customMarker is added. onDistanceGooglePathResponse uses both.
                        NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.GET_DISTANCE_API,new GetMapPathParam(
                                runnerLatLng,startLatLng));

                        // The inflated layout becomes the pickup marker icon by being rendered to
                        // a bitmap through createDrawableFromView.
                        customMarker = mGoogleMap.addMarker(new MarkerOptions().position(startLatLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(getActivity(), marker))));

                    }
                }, 1000);
            }

            // Switches to driver mode. The driver panel, share button and call controls become
            // visible, the driver name, mobile and cab number go to PrefUtils, and the call option
            // is tagged with this response for its click handler. The floating widget service then
            // starts.
            mTrackCancelView.setVisibility(View.VISIBLE);
            PrefUtils.setTrackDriverName(corporateResponse.getdriverName());
            PrefUtils.setTrackDriverMobile(corporateResponse.getdriverMobile());
            PrefUtils.setTrackDriverVehicle(corporateResponse.getcabNo());
            mBookingStatusWidget.setVisibility(View.GONE);
            mDriverInformationWidget.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
            mBookingCallButton.setVisibility(View.VISIBLE);
            linearCallOption.setVisibility(View.VISIBLE);
            linearCallOption.setTag(corporateResponse);

            mShareButton.setTag(corporateResponse);
            mDriverInformationWidget.updatecorporateDriverDetails(corporateResponse);
            setServiceCall(true,corporateResponse);

        }

    }
    /**
     * Renders a view that is not attached to a window into a bitmap. context must be an Activity,
     * since it is cast to read the display size. The view is measured against the screen's pixel
     * size, laid out over the full screen, then drawn onto an ARGB_8888 bitmap of its measured
     * size. A measured width or height of zero makes createBitmap throw.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Installs an info window adapter. Returning null from getInfoWindow keeps the default frame,
     * and getInfoContents inflates a fresh marker layout for each marker that is shown.
     */
    private void customizeMarkerInfoWindow() {
        mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker marker) {

                // Getting view from the marker layout file
                View v = getActivity().getLayoutInflater().inflate(R.layout.marker, null);

                // Getting the position from the marker
                LatLng latLng = marker.getPosition();

                // Returning the view containing InfoWindow contents
                return v;

            }
        });
    }


    /**
     * Hides the my-location layer and the zoom buttons, so the camera moves only by gesture or by
     * code.
     */
    private void setUpMap() {
        mGoogleMap.setMyLocationEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
    }
    /**
     * Zoom 13 is wider than the 18 used when following the car. A null location is ignored.
     */
    private void animateToLocation(LatLng newLocation) {
        if (newLocation != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(13);
            builder.target(newLocation);
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }
    }
    /**
     * clear() removes every marker and polyline, including the car and the path, before the pickup
     * pin and, when given, the drop pin are added.
     */
    private void updateMarkers(LatLng pickupLocation, LatLng dropPointLocation) {
        mGoogleMap.clear();
        mGoogleMap.addMarker(new MarkerOptions().position(pickupLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mappin)));
        if (dropPointLocation != null) {
            mGoogleMap.addMarker(new MarkerOptions().position(dropPointLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_ntl)));
        }
    }

    /**
     * Dispatches on the id of the clicked view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case DIALOG_TOKEN_BOOKING_COMPL_SKIP:
                PrefUtils.setTrackingStatus(true);
                ((MainActivity)getActivity()).onNavigationItemClick(6,null);
                break;

            // Sends the wallet payment request with the param stored in the view's tag. The
            // progress dialog stays up until a response handler dismisses it.
            case DIALOG_TOKEN_PAYMENT_WALLET:
                TripWalletPaymentParam tripWalletPaymentParam = (TripWalletPaymentParam) v.getTag();
                mProgressDialog.show();
                NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.TRIP_PAYMENT_WALLET, tripWalletPaymentParam);
                break;

            // Shows progress only if it is not already showing, then sends the
            // CancelBookingReasonParams held in the tag.
            case DIALOG_TOKEN_CANCEL_CONFIRMATION:
                ExternalAppUtils.googgleAnalytics(getActivity(), "Conform Cancel Button");
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
                CancelBookingReasonParams cancelBookingParam = (CancelBookingReasonParams) v.getTag();
                NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CANCEL_BOOKING, cancelBookingParam);
                break;

            // Recenters on the first coordinate of the latest event at zoom 18. Nothing happens
            // before any coordinates arrive.
            case R.id.driver_currentPoint:

                if (mDetailsResponse!=null && mDetailsResponse.size()>0 )
                {
                    LatLng startLatLng=new LatLng(mDetailsResponse.get(0).getMlat(),mDetailsResponse.get(0).getMlng());
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(startLatLng));
                    mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(18.0f));
                }

                break;

            // An empty user id leads to navigation item 2. Otherwise the skip flag is set and item
            // 6 is opened.
            case R.id.booking_track_skip_btn:

                if(TextUtils.isEmpty(mTrackBookingParams.getUserId())) {
                    ((MainActivity) getActivity()).onNavigationItemClick(2,null);
                    break;
                }else {
                    NtlTaxiApplicaiton.getInstance().setSkipTrackBookingDialog(true);
                    ((MainActivity) getActivity()).onNavigationItemClick(6,null);
                    break;

                }


            // The option stays hidden until updateBookingStatus tags it with a CorporateResponse
            // and shows it, so the tag holds the latest driver record.
            case R.id.linear_call_option:
                CorporateResponse corporateResponse=(CorporateResponse) v.getTag();
                System.out.println("MOBILE NUMBER "+corporateResponse.getdriverMobile());
                ExternalAppUtils.makeCall(getActivity(), corporateResponse.getdriverMobile());
                break;
        }
    }
    /**
     * Newest route id, saved to SharedPreference and passed to the car animation.
     */
    String routevalue=null;
    /**
     * Pickup marker whose title shows the minutes left.
     */
    private Marker customMarker;
    /**
     * Car marker. It is removed when a response without coordinates schedules a refresh.
     */
    Marker runMarker=null;

    /**
     * Starts or stops FloatingWidgetTrackService. With true and a response, the driver name,
     * mobile and cab number go in as extras, with empty or null values replaced by "". True with a
     * null response does nothing, and false stops the service. Exceptions, such as a missing
     * activity, are printed and swallowed.
     */
    public void setServiceCall(boolean value,CorporateResponse widgetResponse){
        try {
            if (value) {
                if (widgetResponse != null) {
                    Intent i = new Intent(getActivity(), FloatingWidgetTrackService.class);
                    i.putExtra("KeyDriverName", !TextUtils.isEmpty(widgetResponse.getdriverName()) ? widgetResponse.getdriverName() : "");
                    i.putExtra("KeyDriverNumber", !TextUtils.isEmpty(widgetResponse.getdriverMobile()) ? widgetResponse.getdriverMobile() : "");
                    i.putExtra("KeyDriverVehicleNumber", !TextUtils.isEmpty(widgetResponse.getcabNo()) ? widgetResponse.getcabNo() : "");
                    getActivity().startService(i);
                    Log.i("vnh", "Start");
                }
            } else {
                getActivity().stopService(new Intent(getActivity(), FloatingWidgetTrackService.class));
                Log.i("Service", "Stop");
                Log.i(" Service", "Start");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles a CancelBookingResponse event. On success it hides both widgets and stops the
     * floating service before showing the server's message. Confirming that message runs the
     * DIALOG_TOKEN_BOOKING_SUCCESS_CONF branch of the dialog onClick.
     */
    @Subscribe
    public void onCancelBookingResponse(CancelBookingResponse cancelBookingReason) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        switch (cancelBookingReason.getFetcherResult()) {

            case FAIL:
                Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;

            case NO_NETWORK_CONNECTION:
                Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;

            case SUCCESS:
                mBookingStatusWidget.setVisibility(View.GONE);
                mDriverInformationWidget.setVisibility(View.GONE);
                setServiceCall(false,null);
                AppDialogUtils.showConfirmationDialog(getActivity(), cancelBookingReason.getMessage(), this, DIALOG_TOKEN_BOOKING_SUCCESS_CONF);
                break;
        }
    }



    /**
     * Receives the map from getMapAsync but keeps nothing; mGoogleMap comes from onMapCreated.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

    }
    /**
     * Turns the distance result into minutes for the pickup marker. customMarker must already
     * exist, and it is created in the delayed runnable of updateBookingStatus. A duration without
     * "min", such as "2 hours", leaves the marker unchanged.
     */
    @Subscribe
    public void onDistanceGooglePathResponse(GoogleRateResponse googleMapPathResponse) {

        switch (googleMapPathResponse.getFetcherResult()) {

            case FAIL:
            case NO_NETWORK_CONNECTION:
                Toast.makeText(getActivity(), getActivity().getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();

                break;
            case SUCCESS:
                String Str_kilometer = googleMapPathResponse.getKiloMeter();
                // Drops the last two characters, so "12.4 km" becomes "12.4 ". A value shorter
                // than two characters makes substring throw.
                Str_kilometer = Str_kilometer.substring(0, Str_kilometer.length() - 2);
                int minutes;
                String sduration = googleMapPathResponse.getDuration();
                String arrivedHour;
                Log.v("DURATION ", sduration);
                // Handles durations that mention both "hour" and "min" or "mins". After "hour" is removed,
                // a value such as "1 hour 20 mins" becomes "1  20 mins", and the double space
                // splits it into ["1", "", "20", "mins"]. That is why index 0 holds the hours and
                // index 2 holds the minutes. The result is 1*60 + 20 = 80.
                if (sduration.contains("hour") && sduration.contains("min")) {
                    // Plural hours work too: "2 hours 5 mins" becomes "2 s 5 mins" and splits to
                    // ["2", "s", "5", "mins"], so index 0 gives 2, index 2 gives 5, and the total
                    // is 125 minutes.
                    arrivedHour = sduration.replace("hour", "");
                    Log.v("HOUR REMOVE", arrivedHour);
                    String[] strSplitArr = arrivedHour.split(" ");
                    Log.v("SPLIT VALUE", Arrays.toString(strSplitArr));
                    String hourValue = strSplitArr[0];
                    String minValue = strSplitArr[2];
                    Log.v("SPLIT HOUR  ", hourValue + "MIN VALUE" + minValue);
                    // The hour part is parsed as a float and rounded, so "1.5" would count as 2
                    // hours.
                    float hrValue = Float.parseFloat(hourValue);
                    int hour = Math.round(hrValue);
                    int hrtoMConvetion = (hour * 60);
                    minutes = hrtoMConvetion + Integer.parseInt(minValue);
                    Log.v("WITHIN HOUR CHECKING", "" + minutes);
                    Str_min = String.valueOf(minutes);
                    // The title and info window show the total, for example "80mins left".
                    customMarker.setTitle(Str_min+"mins left");
                    customMarker.showInfoWindow();
                    numTxt.setText(Str_min);
                    Toast.makeText(getActivity(), "Min" + minutes, Toast.LENGTH_LONG).show();


                } else if (sduration.contains("min")) {
                    // "mins" is removed before "min", so "25 mins" leaves "25 ". parseFloat
                    // ignores the trailing space, and rounding gives 25. "1 min" gives 1.
                    arrivedHour = sduration.replace("mins", "").replace("min", "");
                    float minutes1 = Float.parseFloat(arrivedHour);
                    minutes = Math.round(minutes1);
                    Log.v("WITHIN HOUR CHECKING", "" + minutes);
                    Str_min = String.valueOf(minutes);
                    // This branch updates the marker title but not numTxt.
                    customMarker.setTitle(Str_min+"mins left");
                    customMarker.showInfoWindow();



                    Toast.makeText(getActivity(), "Min" + minutes, Toast.LENGTH_LONG).show();
                }


                break;


        }

    }

}
