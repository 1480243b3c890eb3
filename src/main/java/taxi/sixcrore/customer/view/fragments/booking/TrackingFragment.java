/*
 * Shows the live state of one booking on a map and polls the server for it. When the child map
 * reports ready through onMapCreated, the fragment reads its TrackBookingParams argument and fires
 * a TRACK_BOOKING transaction. The reply comes back over the SBus event bus to
 * onTrackingInformationResponse, which queues the next poll six seconds later on
 * mTrackingMonitorHandler and passes the record to updateBookingStatus. That method sets the
 * widgets, map markers, route request and floating tracking service from the booking's status, and
 * stops polling on COMPLETED. View clicks and dialog tokens start the cancel and wallet payment
 * transactions, whose replies arrive in the other @Subscribe methods.
 */
package taxi.sixcrore.customer.view.fragments.booking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import taxi.sixcrore.customer.transaction.params.CancelBookingReasonParams;
import taxi.sixcrore.customer.transaction.params.GetMapPathParam;
import taxi.sixcrore.customer.transaction.params.TrackBookingParams;
import taxi.sixcrore.customer.transaction.params.TripWalletPaymentParam;
import taxi.sixcrore.customer.transaction.response.booking.GoogleMapPathResponse;
import taxi.sixcrore.customer.transaction.response.booking.TripPaymentWalletResponse;
import taxi.sixcrore.customer.transaction.response.cancel.CancelBookingResponse;
import taxi.sixcrore.customer.transaction.response.track.TrackBookingListResponse;
import taxi.sixcrore.customer.transaction.response.track.TrackingResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.activity.BaseActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.widgets.BookingStatusWidget;
import taxi.sixcrore.customer.view.widgets.DriverInformationWidget;
import taxi.sixcrore.customer.view.widgets.service.FloatingWidgetTrackService;

/**
 * Implements four callbacks: GoogleMapCallBack does the map work, OnMapReadyCallback is a no-op,
 * and the two onClick overloads serve view clicks and dialog buttons respectively.
 */
public class TrackingFragment extends Fragment implements NtlMapFragment.GoogleMapCallBack, View.OnClickListener, DialogInterface.OnClickListener,OnMapReadyCallback {

    /**
     * Dialog tokens are passed to the AppDialogUtils show calls and compared in the onClick
     * switches, where Java rejects duplicate case constants, so values sharing one switch must
     * stay distinct.
     */
    public static final int DIALOG_TOKEN_INVALID_TRACKING_INFO = 4;
    public static final int DIALOG_TOKEN_BOOKING_SUCCESS_CONF = 6;
    /**
     * Used by both wallet result dialogs, success and insufficient balance, so either dialog leads
     * to navigation item 6 when clicked.
     */
    private static final int DIALOG_TRIP_WALLET_PAYMENT_SUCCESS = 1;
    public static final int DIALOG_TOKEN_BOOKING_COMPL_SKIP = 2;
    public static final int DIALOG_TOKEN_PAYMENT_WALLET = 3;
    private FusedLocationServiceUtils mFusedLocationService;
        /**
         * Delay between polls, 6 * 1000 = 6000 ms. It is used after a successful record and after
         * a failed or offline attempt.
         */
        private static final int BOOKING_REFRESH_TIME_OUT = 6 * 1000;
    /**
     * Any message this handler processes starts a TRACK_BOOKING transaction, whatever its what
     * value. It is bound to the looper of the thread that constructs the fragment.
     */
    private final Handler mTrackingMonitorHandler;
    private BookingStatusWidget mBookingStatusWidget;
    private DriverInformationWidget mDriverInformationWidget;
    private Dialog mProgressDialog;
    public static final int DIALOG_TOKEN_CANCEL_CONFIRMATION = 5;
    /**
     * Stays null until onMapCreated reads it from the arguments. The first poll is dispatched only
     * after that assignment.
     */
    private TrackBookingParams mTrackBookingParams;
    private NtlMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    private TextView mBookingCallButton;
    /**
     * Stays invisible until an ONDUTY or HIRED status shows it and tags it with that
     * TrackingResponse.
     */
    TextView mShareButton;
    /**
     * Both rows start GONE. Only the ONDUTY/HIRED branch shows them and sets the TrackingResponse
     * tag that their click handlers cast and read.
     */
    private LinearLayout linearCallOption, linearCancelOption;
    private TextView mTrackCancelView;

    /**
     * Wraps the user id in TrackBookingParams under the key that onMapCreated reads back. The
     * caller must set this Bundle as the fragment's arguments, because getArguments() would
     * otherwise be null there.
     */
    public static Bundle createArgument(final String userId) {
        TrackBookingParams trackBookingParams = new TrackBookingParams(userId);
        Bundle argument = new Bundle();
        argument.putSerializable("extra_tracking_input_data", trackBookingParams);
        return argument;
    }

    public TrackingFragment() {
        // A Handler built with no looper argument uses the constructing thread's looper, so
        // delayed polls run back on that thread.
        mTrackingMonitorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Called synchronously by dispatchMessage in onMapCreated, and later through
                // sendEmptyMessageDelayed for each following poll.
                NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.TRACK_BOOKING, mTrackBookingParams);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_booking, container, false);
        // Pairs with unRegister in onDestroyView. Between the two calls, every @Subscribe method
        // below can receive bus events.
        SBus.INST.register(this);
        // The map callback arrives later, so onMapCreated runs after the views below are bound.
        setUpMapIfNeeded();
        // "Track" lets a no-record reply show the allocation dialog. The cancel click switches
        // this to "Cancel" to suppress that dialog.
        NtlTaxiApplicaiton.getInstance().setCancelTrackStatus("Track");
        // The no-record reply and a confirmed cancel clear this flag. The booking-complete skip
        // token sets it again.
        PrefUtils.setTrackingStatus(true);
        System.out.println("BOOKING PARAMS " + PrefUtils.getPrimeCode() + "\n" + PrefUtils.getTrackingMobileNumber());
        mBookingStatusWidget = (BookingStatusWidget) view.findViewById(R.id.bookingStatusWidget);
        TextView mSkipButton = (TextView) view.findViewById(R.id.booking_track_skip_btn);
        mBookingCallButton = (TextView) view.findViewById(R.id.booking_track_booking_btn);
        mShareButton = (TextView) view.findViewById(R.id.booking_track_share);

        mShareButton.setVisibility(View.INVISIBLE);
        mTrackCancelView = (TextView) view.findViewById(R.id.track_cancel_textview);
        mDriverInformationWidget = (DriverInformationWidget) view.findViewById(R.id.bookingDriverInfoWidget);
        mSkipButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        linearCancelOption = (LinearLayout) view.findViewById(R.id.linear_cancel_option);
        mBookingStatusWidget.setVisibility(View.VISIBLE);
        mDriverInformationWidget.setVisibility(View.GONE);
        // Stays visible until the first tracking reply of any result dismisses it.
        mProgressDialog = AppDialogUtils.createProgressDialog(getActivity());
        mProgressDialog.show();
        linearCallOption = (LinearLayout) view.findViewById(R.id.linear_call_option);
        // Call and cancel stay hidden until a driver is assigned, because their handlers need the
        // TrackingResponse tag.
        linearCallOption.setVisibility(View.GONE);
        linearCancelOption.setVisibility(View.GONE);


        linearCancelOption.setOnClickListener(this);
        linearCallOption.setOnClickListener(this);
        mFusedLocationService = FusedLocationServiceUtils.getInstance();


        return view;
    }


    @Override
    public void onMapCreated(GoogleMap googleMap) {
        // Entry point of the polling loop; it runs once the child map fragment delivers its map.
        mGoogleMap = googleMap;
        setUpMap();
        // setUpMap has just turned the my-location layer off, so this line leaves it enabled while
        // zoom controls stay hidden.
        mGoogleMap.setMyLocationEnabled(true);
        // Must come before the dispatch below, because the handler sends mTrackBookingParams with
        // the transaction.
        mTrackBookingParams = (TrackBookingParams) getArguments().getSerializable("extra_tracking_input_data");
        // dispatchMessage calls handleMessage directly on this thread, so the first poll starts at
        // once without going through the queue.
        mTrackingMonitorHandler.dispatchMessage(Message.obtain(mTrackingMonitorHandler));
    }

    /**
     * Receives the getMapAsync callback but does nothing; all map setup depends on onMapCreated
     * instead.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SBus.INST.unRegister(this);
    }


    /**
     * The which argument is compared with the tokens this fragment passed when showing each
     * dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // An invalid-tracking notice and either wallet result both send the user to navigation
            // item 6.
            case DIALOG_TOKEN_INVALID_TRACKING_INFO:
            case DIALOG_TRIP_WALLET_PAYMENT_SUCCESS:
                ((MainActivity) getActivity()).onNavigationItemClick(6, null);
                break;
            // Runs after a cancel succeeded. It hides both widgets, stops the floating service
            // again and clears the tracking flag before navigating.
            case DIALOG_TOKEN_BOOKING_SUCCESS_CONF:
                mBookingStatusWidget.setVisibility(View.GONE);
                mDriverInformationWidget.setVisibility(View.GONE);
                setServiceCall(false, null);
                PrefUtils.setTrackingStatus(false);
                System.out.println("STATUS CHECKING " + PrefUtils.getTrackingStatus());
                ((MainActivity) getActivity()).onNavigationItemClick(6, null);

            default:
                break;
        }
    }

    /**
     * Handles each poll result. It decides whether the loop continues and dismisses the initial
     * progress dialog on any result.
     */
    @Subscribe
    public void onTrackingInformationResponse(final TrackBookingListResponse trackBookingListResponse) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (trackBookingListResponse != null) {
            try {
                switch (trackBookingListResponse.getFetcherResult()) {
                    case SUCCESS:
                        if (trackBookingListResponse.hasRecord()) {
                            // Queued before updateBookingStatus so that the COMPLETED branch there
                            // can remove this very message and end the loop. If
                            // updateBookingStatus throws, the next poll is already queued and
                            // polling continues.
                            mTrackingMonitorHandler.sendEmptyMessageDelayed(HANDLER_WHAT_BOOKING_REFRESH, BOOKING_REFRESH_TIME_OUT);
                            updateBookingStatus(trackBookingListResponse);
                        } else {
                            // No record means no new poll is queued on this path, so the loop ends
                            // here.
                            PrefUtils.setTrackingStatus(false);
                            // A case-insensitive "No" status means the number did not match. The
                            // token-4 dialog then routes to navigation item 6.
                            if(trackBookingListResponse.getStatus() != null && trackBookingListResponse.getStatus().equalsIgnoreCase("No")){
                                AppDialogUtils.showTrackNoResponseConfirmationDialog(getActivity(), "Invalid Mobile No/Booking No", this, DIALOG_TOKEN_INVALID_TRACKING_INFO);

                            }else {

                                // After the user started a cancel, a no-record reply is only
                                // logged and no allocation dialog appears.
                                if (NtlTaxiApplicaiton.getInstance().getCancelTrackStatus().equalsIgnoreCase("Cancel")) {
                                    Log.v("CANCEL", "CANCEL");
                                } else {
                                    // Drops any poll still queued so that nothing refreshes behind
                                    // the allocation dialog.
                                    mTrackingMonitorHandler.removeMessages(HANDLER_WHAT_BOOKING_REFRESH);
                                    Location mCurrentLocation = mFusedLocationService.getLocation();
                                    LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                                    if (latLing != null) {
                                        animateToLocation(latLing);
                                    }
                                    // "current" selects the book-now wording. Any other value gets
                                    // the scheduled pickup wording.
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
                    case NO_NETWORK_CONNECTION:
                    case FAIL:
                        // Failed or offline attempts keep the loop alive by retrying after the
                        // same 6 s delay.
                        mTrackingMonitorHandler.sendEmptyMessageDelayed(HANDLER_WHAT_BOOKING_REFRESH, BOOKING_REFRESH_TIME_OUT);
                        System.out.println("LIST RESPOSE " + trackBookingListResponse.getFetcherResult());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    @Subscribe
    public void onTripCloseWalletPaymentResponse(final TripPaymentWalletResponse tripPaymentWalletResponse) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (tripPaymentWalletResponse != null) {
            switch (tripPaymentWalletResponse.getFetcherResult()) {

                case SUCCESS:
                    // The message is compared case-insensitively with "True". Any other text is
                    // reported as insufficient wallet amount.
                    if (tripPaymentWalletResponse.getMessage().equalsIgnoreCase("True")) {

                        AppDialogUtils.showConfirmationDialog(getActivity(), "Payment Success.Thanks for using EXAMPLE RIDES.", this, DIALOG_TRIP_WALLET_PAYMENT_SUCCESS);
                    } else {

                        AppDialogUtils.showConfirmationDialog(getActivity(), "Insufficient Wallet Amount", this, DIALOG_TRIP_WALLET_PAYMENT_SUCCESS);
                    }
                    break;
                case NO_NETWORK_CONNECTION:
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws the route requested by the ONDUTY/HIRED branch of updateBookingStatus.
     */
    @Subscribe
    public void onTrackingGooglePathResponse(final GoogleMapPathResponse googleMapPathResponse) {
        if (googleMapPathResponse != null) {
            switch (googleMapPathResponse.getFetcherResult()) {

                case SUCCESS:
                    PolylineOptions lineOptions = null;
                    // Traversing through all the routes
                    List<List<HashMap<String, String>>> googleMapPathInformation = googleMapPathResponse.getmGoogleMapPath();
                    // Each outer entry is one route, and each inner map is one point read through
                    // its "lat", "lng" and, on the final point, "text" keys.
                    for (int i = 0; i < googleMapPathInformation.size(); i++) {
                        ArrayList<LatLng> points = new ArrayList<LatLng>();
                        // Replaced on every iteration, so after the loop it holds only the final
                        // route. With an empty route list it stays null and nothing is added.
                        lineOptions = new PolylineOptions();

                        // Fetching i-th route
                        List<HashMap<String, String>> path = googleMapPathInformation.get(i);
                        String text = "";
                        int iPath = path.size();
                        System.out.println("PATH SIZE " + iPath);
                        // Fetching all the points in i-th route
                        for (int j = 0; j < path.size(); j++) {
                            HashMap<String, String> point = path.get(j);

                            // Each point must carry parseable lat and lng strings. A missing or
                            // malformed value makes parseDouble throw, and this method does not
                            // catch it.
                            double lat = Double.parseDouble(point.get("lat"));
                            double lng = Double.parseDouble(point.get("lng"));
                            LatLng position = new LatLng(lat, lng);
                            // Keeps only the last point's text; for a path of 4 points, j = 3
                            // satisfies iPath - 1 == j.
                            if (iPath - 1 == j) {
                                text = point.get("text");

                            }
                            points.add(position);
                        }
                        System.out.println("MINS VALUE " + text);

                        // Adding all the points in the route to LineOptions
                        lineOptions.addAll(points);
                        lineOptions.width(3);
                        lineOptions.color(Color.RED);
                        // The distance field is blanked once per route, so it is empty after any
                        // successful path reply.
                        mDriverInformationWidget.mDriverDistanceTextView.setText("");

                    }

                    // Drawing the polyline of the last route in the Google Map
                    if (lineOptions != null) {
                        // Polylines are never removed here. updateMarkers clears the whole map on
                        // each ONDUTY/HIRED refresh and then requests the path again, so the route
                        // is redrawn once per poll.
                        mGoogleMap.addPolyline(lineOptions);
                    }


                    break;
                case NO_NETWORK_CONNECTION:
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The what value used to queue and remove polls. The handler ignores it, so it only matters to
     * removeMessages.
     */
    private final int HANDLER_WHAT_BOOKING_REFRESH = 1;

    /**
     * Attaches the map fragment once per instance; the mMapFragment null check skips the whole
     * setup after the first run.
     */
    private void setUpMapIfNeeded() {
        if (mMapFragment == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // The lookup by class-name tag uses the parent fragment manager, while the transaction
            // below uses the child manager.
            mMapFragment = (NtlMapFragment) getFragmentManager().findFragmentByTag(NtlMapFragment.class.getSimpleName());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            try{
                if (mMapFragment == null) {
                    mMapFragment = new NtlMapFragment();
                }
                // The callback is set before the commit so that onMapCreated is delivered to this
                // fragment.
                mMapFragment.setGoogleMapCallBack(this);
                fragmentTransaction.replace(R.id.userLocationMap, mMapFragment);
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but the change may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
                mMapFragment.getMapAsync(this);
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    /**
     * Precondition: the list holds at least one record. The caller here checks hasRecord first,
     * and only element 0 is read. The status is matched case-insensitively against NORESPONSE,
     * UNDERPROCESS, ONDUTY or HIRED, and COMPLETED; anything else falls to the waiting view.
     */
    public void updateBookingStatus(final TrackBookingListResponse trackBookingListResponse) {
        List<TrackingResponse> mTrackingResponse = trackBookingListResponse.getTrackBookingList();
        TrackingResponse trackingResponse = mTrackingResponse.get(0);
        // NORESPONSE shows the waiting card, hides all driver, call and cancel controls, and
        // centers on the device location.
        if (trackingResponse.getStatus().equalsIgnoreCase("NORESPONSE")) {
            mBookingStatusWidget.setVisibility(View.VISIBLE);
            mBookingStatusWidget.mAnimateCardImageview.setImageResource(R.drawable.ic_finalcar);
            mBookingStatusWidget.mAnimateStaticImageView.setImageResource(R.drawable.ic_finalcar);
            if (NtlTaxiApplicaiton.getInstance().getBookingTrackStatus().equalsIgnoreCase("current")) {
                mBookingStatusWidget.mStatusTextView.setText(getResources().getString(R.string.booknow_track_msg));
            } else {
                mBookingStatusWidget.mStatusTextView.setText(getResources().getString(R.string.booklater_track_msg));
            }
            mDriverInformationWidget.setVisibility(View.GONE);
            linearCallOption.setVisibility(View.GONE);
            linearCancelOption.setVisibility(View.GONE);
            mBookingCallButton.setVisibility(View.GONE);
            mTrackCancelView.setVisibility(View.GONE);
            // Uses the fused location result directly to move the camera to the user.
            Location mCurrentLocation = mFusedLocationService.getLocation();
            LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            animateToLocation(latLing);
        } else if (trackingResponse.getStatus().equalsIgnoreCase("UNDERPROCESS")) {
            mTrackCancelView.setVisibility(View.VISIBLE);

            mBookingStatusWidget.setVisibility(View.VISIBLE);
            mBookingStatusWidget.mAnimateCardImageview.setImageResource(R.drawable.ic_finalcar);
            mBookingStatusWidget.mAnimateStaticImageView.setImageResource(R.drawable.ic_finalcar);
            if (NtlTaxiApplicaiton.getInstance().getBookingTrackStatus().equalsIgnoreCase("current")) {
                mBookingStatusWidget.mStatusTextView.setText(getResources().getString(R.string.booknow_track_msg));
            } else {
                mBookingStatusWidget.mStatusTextView.setText(getResources().getString(R.string.booklater_track_msg));
            }
            mDriverInformationWidget.setVisibility(View.GONE);
            linearCallOption.setVisibility(View.GONE);
            mBookingCallButton.setVisibility(View.GONE);
            mTrackCancelView.setTag(trackingResponse);
            Log.v("TRACK", trackingResponse.getBookingId());

            LatLng pickupLocation = new LatLng(trackingResponse.getPickUpLatitude(), trackingResponse.getPickUpLongitude());
            // A null drop point makes updateMarkers place only the pickup pin.
            updateMarkers(pickupLocation, null);
            animateToLocation(pickupLocation);
            // Starts the floating service without driver extras, because setServiceCall adds them
            // only for ONDUTY.
            setServiceCall(true, trackingResponse);
        } else if (trackingResponse.getStatus().equalsIgnoreCase("ONDUTY") || trackingResponse.getStatus().equalsIgnoreCase("HIRED")) {
            mTrackCancelView.setVisibility(View.VISIBLE);
            // The driver details are saved to preferences as well as shown in the widget.
            PrefUtils.setTrackDriverName(trackingResponse.getName());
            PrefUtils.setTrackDriverMobile(trackingResponse.getMobileNumer());
            PrefUtils.setTrackDriverVehicle(trackingResponse.getVehicle());
            mBookingStatusWidget.setVisibility(View.GONE);
            mDriverInformationWidget.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
            mBookingCallButton.setVisibility(View.VISIBLE);
            linearCallOption.setVisibility(View.VISIBLE);
            linearCancelOption.setVisibility(View.VISIBLE);
            // These tags are what the call, cancel and share click handlers cast back to
            // TrackingResponse.
            linearCallOption.setTag(trackingResponse);
            linearCancelOption.setTag(trackingResponse);
            mShareButton.setTag(trackingResponse);
            LatLng pickupLocation = new LatLng(trackingResponse.getPickUpLatitude(), trackingResponse.getPickUpLongitude());
            LatLng dropLocation = new LatLng(trackingResponse.getDropLatidute(), trackingResponse.getDropLongitude());
            mDriverInformationWidget.updateDriverDetails(trackingResponse);
            // Clearing and re-marking the map removes the old route. The GET_MAP_PATH request that
            // follows redraws it when onTrackingGooglePathResponse gets the reply.
            updateMarkers(pickupLocation, dropLocation);
            animateToLocation(pickupLocation);
            NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.GET_MAP_PATH, new GetMapPathParam(pickupLocation, dropLocation));

            // Only ONDUTY starts the floating service with driver extras. HIRED leaves the service
            // as it already is.
            if (trackingResponse.getStatus().equalsIgnoreCase("ONDUTY")) {
                setServiceCall(true, trackingResponse);
            }
        } else if (trackingResponse.getStatus().equalsIgnoreCase("COMPLETED")) {
            mTrackCancelView.setVisibility(View.GONE);
            // Removes the poll queued just before this call, which ends the loop for a finished
            // trip.
            mTrackingMonitorHandler.removeMessages(HANDLER_WHAT_BOOKING_REFRESH);
            mBookingCallButton.setVisibility(View.GONE);
            linearCallOption.setVisibility(View.GONE);

            linearCancelOption.setVisibility(View.GONE);
            // The completion dialog receives the tracking user id and the final response.
            AppDialogUtils.showBookingCompleteDialog(getActivity(), mTrackBookingParams.getUserId(), trackingResponse, this);

            setServiceCall(false, trackingResponse);

        } else {
            // Any other status shows the same waiting view as NORESPONSE, without the pickup
            // marker.
            mBookingStatusWidget.setVisibility(View.VISIBLE);
            mDriverInformationWidget.setVisibility(View.GONE);
            linearCallOption.setVisibility(View.GONE);

            linearCancelOption.setVisibility(View.GONE);
            mBookingCallButton.setVisibility(View.GONE);
            mTrackCancelView.setVisibility(View.GONE);
            if (NtlTaxiApplicaiton.getInstance().getBookingTrackStatus().equalsIgnoreCase("current")) {
                mBookingStatusWidget.mStatusTextView.setText(getResources().getString(R.string.booknow_track_msg));
            } else {
                mBookingStatusWidget.mStatusTextView.setText(getResources().getString(R.string.booklater_track_msg));
            }
            mBookingStatusWidget.mAnimateCardImageview.setImageResource(R.drawable.ic_finalcar);
            mBookingStatusWidget.mAnimateStaticImageView.setImageResource(R.drawable.ic_finalcar);
            Location mCurrentLocation = mFusedLocationService.getLocation();
            LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            if (latLing != null) {
                animateToLocation(latLing);
            }
        }
    }

    /**
     * Disables the my-location layer and zoom controls. onMapCreated turns my-location back on
     * right afterward.
     */
    private void setUpMap() {
        mGoogleMap.setMyLocationEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);


    }

    /**
     * Animates to a fixed zoom of 13 centered on the point. A null point is ignored.
     */
    private void animateToLocation(LatLng newLocation) {
        if (newLocation != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(13.0f);
            builder.target(newLocation);
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }
    }

    /**
     * Clears every marker and polyline, then adds the pickup pin and, when given, a drop pin with
     * a different icon.
     */
    private void updateMarkers(LatLng pickupLocation, LatLng dropPointLocation) {
        mGoogleMap.clear();
        mGoogleMap.addMarker(new MarkerOptions().position(pickupLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mappin)));
        if (dropPointLocation != null)
            mGoogleMap.addMarker(new MarkerOptions().position(dropPointLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_ntl)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.booking_track_skip_btn:
                // TextUtils.isEmpty treats null and "" alike. Without a user id the skip goes to
                // item 2; with one it sets the skip-dialog flag and goes to item 6.
                if( TextUtils.isEmpty(mTrackBookingParams.getUserId()) ) {
                    ((MainActivity) getActivity()).onNavigationItemClick(2, null);
                } else {
                    NtlTaxiApplicaiton.getInstance().setSkipTrackBookingDialog(true);
                    ((MainActivity) getActivity()).onNavigationItemClick(6, null);
                }
                break;

            case R.id.linear_cancel_option:
                // The tag is set only in the ONDUTY/HIRED branch of updateBookingStatus, the only
                // place this row is made visible.
                TrackingResponse trackingResponse = (TrackingResponse) v.getTag();
                System.out.println("ID " + trackingResponse.getBookingId());
                CancelBookingReasonParams bookingReasonParams = new CancelBookingReasonParams(PrefUtils.getTrackingMobileNumber(), trackingResponse.getBookingId(), PrefUtils.getPrimeCode());
                // Marks a cancel in progress so that a later no-record poll does not show the
                // allocation dialog.
                NtlTaxiApplicaiton.getInstance().setCancelTrackStatus("Cancel");
                AppDialogUtils.showCancelBookingDialog(getActivity(), this, DIALOG_TOKEN_CANCEL_CONFIRMATION, bookingReasonParams);

                break;
            case R.id.linear_call_option:
                TrackingResponse trackingResponseCall = (TrackingResponse) v.getTag();
                System.out.println("MOBILE NUMBER " + trackingResponseCall.getMobileNumer());
                System.out.println("ID" + trackingResponseCall.getBookingId());

                // On API 23 and above, the call is placed only when BaseActivity.checkPhonestate
                // returns true; older versions call directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean status = BaseActivity.checkPhonestate(getActivity());
                    if (status) {
                        ExternalAppUtils.makeCall(getActivity(), trackingResponseCall.getMobileNumer());
                    }
                } else {
                    ExternalAppUtils.makeCall(getActivity(), trackingResponseCall.getMobileNumer());
                }
                break;
            case R.id.booking_track_share:
                TrackingResponse trackingResponseShare = (TrackingResponse) v.getTag();
                // Builds share data from four fields of the current response: booking id, driver
                // name, mobile number and vehicle.
                TrackBookingParams trackingParams = new TrackBookingParams(trackingResponseShare.getBookingId(), trackingResponseShare.getName(), trackingResponseShare.getMobileNumer(), trackingResponseShare.getVehicle());


                AppDialogUtils.showShareDialog(getActivity(), this, trackingParams);
                break;
            // The token cases match views whose id equals the token value, and they read their
            // parameters from that view's tag.
            case DIALOG_TOKEN_BOOKING_COMPL_SKIP:

                PrefUtils.setTrackingStatus(true);
                ((MainActivity) getActivity()).onNavigationItemClick(6, null);
                break;
            case DIALOG_TOKEN_PAYMENT_WALLET:
                // The reply arrives in onTripCloseWalletPaymentResponse, which dismisses this
                // progress dialog.
                TripWalletPaymentParam tripWalletPaymentParams = (TripWalletPaymentParam) v.getTag();
                mProgressDialog.show();
                NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.TRIP_PAYMENT_WALLET, tripWalletPaymentParams);
                break;

            case DIALOG_TOKEN_CANCEL_CONFIRMATION:
                ExternalAppUtils.googgleAnalytics(getActivity(), "Conform Cancel Button");
                // Shows the dialog only if it is not already visible; onCancelBookingResponse
                // dismisses it.
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
                final CancelBookingReasonParams cancelBookingParam = (CancelBookingReasonParams) v.getTag();
                NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CANCEL_BOOKING, cancelBookingParam);

                break;

            default:
                break;
        }

    }

    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    /**
     * true with a response starts FloatingWidgetTrackService; true with null does nothing; false
     * stops the service whatever the response.
     */
    public void setServiceCall(boolean value, TrackingResponse response) {
        try {

            if (value) {

                if (response != null) {
                    Intent intent = new Intent(getActivity(), FloatingWidgetTrackService.class);
                    // Driver extras are added only for ONDUTY. A null or empty value is sent as an
                    // empty string, so the service never receives null for these keys.
                    if (response.getStatus().equalsIgnoreCase("ONDUTY")) {
                        intent.putExtra("KeyDriverName", !TextUtils.isEmpty(response.getName()) ? response.getName() : "");
                        intent.putExtra("KeyDriverNumber", !TextUtils.isEmpty(response.getMobileNumer()) ? response.getMobileNumer() : "");
                        intent.putExtra("KeyDriverVehicleNumber", !TextUtils.isEmpty(response.getVehicle()) ? response.getVehicle() : "");
                    }
                    getActivity().startService(intent);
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
     * Handles the reply to the CANCEL_BOOKING transaction started by the confirmation token.
     */
    @Subscribe
    public void onCancelBookingResponse(final CancelBookingResponse cancelBookingReason) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        switch (cancelBookingReason.getFetcherResult()) {
            case SUCCESS:

                mBookingStatusWidget.setVisibility(View.GONE);
                mDriverInformationWidget.setVisibility(View.GONE);
                // Stops the floating service at once. The confirmation click stops it again and
                // clears the tracking flag.
                setServiceCall(false, null);

                // Shows the server's message. Its token 6 leads onClick to finish the cleanup and
                // navigate to item 6.
                AppDialogUtils.showConfirmationDialog(getActivity(), cancelBookingReason.getMessage(), this, DIALOG_TOKEN_BOOKING_SUCCESS_CONF);
                break;
            // A server failure and a lost connection show different toast messages.
            case FAIL:
                Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
