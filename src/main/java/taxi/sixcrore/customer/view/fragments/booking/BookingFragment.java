/*
 * Runs a taxi booking screen: the map's camera target sets the pickup point, vehicle-type
 * selections enable the buttons, and the Book Now, Book Later and edit flows end in
 * TransactionManager transactions. While its view exists the fragment is registered on the SBus
 * bus, so location fixes, vehicle-type selections, address picks and server replies arrive as
 * @Subscribe methods. A camera move reverse-geocodes the target and stops free-cab polling, unless
 * one of two flags marks the move as one the code itself caused. A vehicle-type event restarts
 * polling through a static Handler, and each drawn free-cab list queues the next request a minute
 * later.
 */
package taxi.sixcrore.customer.view.fragments.booking;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.cache.CacheManager;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.BookingParam;
import taxi.sixcrore.customer.transaction.params.FreeCabParam;
import taxi.sixcrore.customer.transaction.params.LoginParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.LoginResponse;
import taxi.sixcrore.customer.transaction.response.booking.BookingConfResponse;
import taxi.sixcrore.customer.transaction.response.booking.FreeCabListResponse;
import taxi.sixcrore.customer.transaction.response.booking.FreeCabResponse;
import taxi.sixcrore.customer.transaction.response.booking.SearchAddressLocationResponse;
import taxi.sixcrore.customer.transaction.response.booking.VehicleType;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.utils.AppConstants;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PackageUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.BaseActivity;
import taxi.sixcrore.customer.view.activity.BusinessRegisterationActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.OtherServicesActivity;
import taxi.sixcrore.customer.view.activity.SearchAddressActivity;
import taxi.sixcrore.customer.view.activity.adapter.PlaceAutocompleteAdapter;
import taxi.sixcrore.customer.view.activity.water.WaterServiceActivity;
import taxi.sixcrore.customer.view.assembler.Favorite;
import taxi.sixcrore.customer.view.libs.FloatingActionButton;
import taxi.sixcrore.customer.view.widgets.AddressSearchDialogWidget;
import taxi.sixcrore.customer.view.widgets.BookingConformationWidget;
import taxi.sixcrore.customer.view.widgets.DropAddressWidget;
import taxi.sixcrore.customer.view.widgets.EditBookingUserInfoWidget;
import taxi.sixcrore.customer.view.widgets.LowestVersionFloating;
import taxi.sixcrore.customer.view.widgets.PlaceSearchWidget;
import taxi.sixcrore.customer.view.widgets.VehicleTypeWidget;
import taxi.sixcrore.customer.view.widgets.service.FloatingWidgetTrackService;

/**
 * The fragment is its own listener for several callbacks. onClick(View) serves the layout buttons
 * and also compares view ids with the DIALOG_TOKEN values. onClick(DialogInterface, int) serves
 * the GPS, tracking and confirmation dialogs, keyed by the which argument. onMapCreated receives
 * the map from NtlMapFragment, and onCameraChange drives the pickup address.
 */
@SuppressLint("SimpleDateFormat")
public class BookingFragment extends Fragment implements OnMapReadyCallback,
        DialogInterface.OnClickListener, View.OnClickListener, GoogleMap.OnCameraChangeListener,
        NtlMapFragment.GoogleMapCallBack, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Argument-bundle keys. LOCATION holds a Favorite that is read when the from-activity value is
     * 12. A FROM_ACTIVITY value of 2 makes onViewCreated start a login request. DATA holds the
     * TaxiHistoryBooking being edited, and it also keys the address extra sent to
     * WaterServiceActivity. A FROM value of 9 selects the edit-booking flow.
     */
    public static final String EXTRA_ARGUMENT_LOCATION_LOCATION = "extra_argument_data_location_location";
    public static final String EXTRA_ARGUMENT_FROM_ACTIVITY = "extra_argument_title_activity";
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";
    public static final String EXTRA_ARGUMENT_FROM = "extra_argument_title";
    /**
     * Bias bounds handed to the place autocomplete adapter in onViewCreated. Nothing else in this
     * class reads them.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(12.9566, 79.6737), new LatLng(13.0262119, 80.14974329999995));
    /**
     * Delay between free-cab refreshes: 1000 * 60 = 60000 ms, one minute. It is used only for the
     * delayed message queued at the end of displayFreeCabs.
     */
    private static final int FREE_CABS_REFRESH_TIME_OUT = 1000 * 60;
    /**
     * A yyyyMMddHHmmss stamp taken when Book Now or Book Later is pressed. requestBookNow and
     * requestBookLater append it to the booking's unique id.
     */
    private String formattedDate;
    /**
     * Static, so every instance of this fragment shares the map last handed to onMapCreated. It is
     * null until then, and most of the camera helpers check for that.
     */
    private static GoogleMap mGoogleMap;
    /**
     * Last camera target accepted by onCameraChange, and the centre point of the smart zoom in
     * getLatLongBounds. Locals with the same name in onMapCreated and onVehicleTypeChanges shadow
     * this field and hold the fused location instead.
     */
    private LatLng mCurrentLocation;
    /**
     * Token values are passed to AppDialogUtils and matched again in the two onClick methods. All
     * of them are positive, so none can equal DialogInterface.BUTTON_POSITIVE (-1) or
     * BUTTON_NEGATIVE (-2) in onClick(DialogInterface, int).
     */
    private final int DIALOG_TOKEN_BOOK_NOW_INFORMATION = 1;
    private final int DIALOG_TOKEN_BOOK_LATER_INFORMATION = 4;

    /**
     * onClick(DialogInterface, int) matches BOOKING_CONFIRMATION and TRACK_SCREEN_CONFIRMATION by
     * their literal values, 2 and 3, so those literals must stay in step with these constants.
     */
    private final int DIALOG_TOKEN_BOOKING_CONFIRMATION = 2;
    private final int DIALOG_TOKEN_BOOK_LATER_CONFIRMATION = 5;
    private final int DIALOG_TOKEN_BOOK_AUTO_CONFIRMATION = 6;
    private final int DIALOG_TOKEN_BOOK_EDIT_CONFORMATION = 7;
    private final int DIALOG_TOKEN_TRACK_SCREEN_CONFIRMATION = 3;
    private final int DIALOG_TOKEN_BOOK_LATER_NEW_INFORMATION = 8;
    /**
     * Passed along with the feedback dialog that onCreate shows.
     */
    private static final int DIALOG_TYPE_FEEDBACK_CANCEL = 4;

    /**
     * A static Handler built with the no-argument constructor, so it uses the Looper of the thread
     * that first loads this class, and every instance shares its queue. Each message it handles
     * starts one FREE_CABS transaction: arg1 is the prime code, arg2 the vehicle code and obj the
     * LatLng to search around, as onVehicleTypeChanges and displayFreeCabs fill them in.
     * Exceptions are printed and the message is dropped.
     */
    private static final Handler mFreeCabsMonitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String mId = PrefUtils.getUserId();
                NtlTaxiApplicaiton.getInstance()
                        .getTransactionManager()
                        .startTransaction(
                                TransactionManager.DataType.FREE_CABS,
                                new FreeCabParam(msg.arg1, msg.arg2,
                                        (LatLng) msg.obj, mId));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };
    /**
     * The child map fragment. setUpMapIfNeeded does all its work only while this field is still
     * null, so the map is set up once per fragment instance.
     */
    private NtlMapFragment mMapFragment;
    /**
     * Re-entry guard for the booking flows: handleBookNowProcess and handleBookLaterProcess do
     * nothing while it is true. handleBookLaterProcess sets it after showing the date dialog. Any
     * dialog button click clears it, and so do the View clicks for tokens 1 and 4.
     */
    private boolean isDialogueCreated;
    RelativeLayout mRelativeLayout;
    private VehicleTypeWidget mVehicleTypeWidget;
    /**
     * Value of the EXTRA_ARGUMENT_FROM argument, or -1 when it is absent. The value 9 selects edit
     * mode in onMapCreated, onCameraChange and onVehicleTypeChanges.
     */
    private int mFromScreen = -1;
    private PlaceSearchWidget mPlaceSearchWidget;
    Animation slideUp;
    Animation slideDown;
    LinearLayout mLinearBookingFirstDetails;
    private EditBookingUserInfoWidget mEditBookingUserInfoWidget;
    LinearLayout mLinearConfirmDetails;
    private BookingConformationWidget mBookingConformationWidget;
    /**
     * Set before a camera move caused by an edit booking or a picked address. The next
     * onCameraChange then requests vehicle types for the target instead of reverse-geocoding it,
     * and clears the flag.
     */
    private boolean isEditBookingAddressSet;
    private Button mBookingConfirmButton;
    private Button mBookNowButton;
    private View mBookLaterSection;
    private Button mBookLaterButton;
    /**
     * Vehicle-type flag read from the application. "NO" hides the floating service menu; any other
     * value, the empty fallback included, lets setFloatingValue consider showing it.
     */
    String sVehicleValue;
    private Dialog mGpsDialogEnableDialog;
    private AutoCompleteTextView mAutocompleteView;
    private PlaceAutocompleteAdapter mAdapter;
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Set by displayFreeCabs right after the smart-zoom camera animation, so the camera change
     * that follows does not replace the pickup point. onCameraChange clears it. While it is set, a
     * second smart zoom is also blocked.
     */
    private boolean isFreeCabLoading = false;
    /**
     * Both exist only in the API 14-and-lower layout. onViewCreated looks them up behind the same
     * version check.
     */
    private FloatingActionButton mFloatingLowestVersionButton;
    private LowestVersionFloating mLowestVersionFloating;
    /**
     * Last YES or NO value handed to setFloatingValue.
     */
    String mFlagValue;
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    /**
     * Whether the lowest-version service menu is open. The floating button's click listener flips
     * it.
     */
    boolean isFloating = false;


    /**
     * Description of the last picked pickup area, stored by onSearchAddressChange.
     */
    String mSelectedAddressArea;
    private static final String LOG_TAG = "NTLTaxi";
    /**
     * Progress dialog created on the count-1 path of onVehicleTypeChanges. It is dismissed there
     * when no cab is available, and by onFreeCabsResponse when a reply arrives.
     */
    Dialog mProgressDialog;
    /**
     * Last value from gen(), between 10000 and 29999. It becomes part of the booking unique id.
     */
    private int i;
    public boolean isDialogueCreated() {
        return isDialogueCreated;
    }

    public void setDialogueCreated(boolean isDialogueCreated) {
        this.isDialogueCreated = isDialogueCreated;
    }

    public BookingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Runs only for a logged-in user whose last-feedback preference is "Y". In that case
            // the floating tracking service is stopped before the feedback dialog appears.
            // Exceptions are printed, and creation still continues.
            if (PrefUtils.isUserLoggedIn()) {
                if (PrefUtils.getLastFeedback().equalsIgnoreCase("Y")) {
                    getActivity().stopService(new Intent(getActivity(), FloatingWidgetTrackService.class));
                    AppDialogUtils.showFeedBackLogin(getActivity(), this, DIALOG_TYPE_FEEDBACK_CANCEL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // API 14 and lower get a separate layout. Only that layout's floating button and widget
        // are looked up below, so both fields stay null on newer versions, and every use of them
        // is guarded by the same version check.
        // Registered here and unregistered in onDestroyView, so each rebuilt view registers again.
        SBus.INST.register(this);
        if (Build.VERSION.SDK_INT <= 14) {
            return inflater.inflate(R.layout.fragment_lowerversion_booking, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_booking, container, false);

        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Must run first: besides attaching the map, it copies the shared GoogleApiClient into
            // mGoogleApiClient, and the PlaceAutocompleteAdapter built below receives that client.
            setUpMapIfNeeded();
            // The guidelines overlay is shown while the preference is null, and a marker value is
            // then stored, so later launches skip it.
            if (PrefUtils.getGuidelinesNo() == null) {
                AppDialogUtils.showTransparentDialog(getActivity(), this);
                PrefUtils.setGuidelinesNo("GUIDELINES");
            }
            LinearLayout mLinearNetworkChecking = (LinearLayout) view.findViewById(R.id.linear_netChecking);
            LinearLayout mLinearBookingDetails = (LinearLayout) view.findViewById(R.id.linear_booking_details);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.fag);
            mLinearBookingFirstDetails = (LinearLayout) view.findViewById(R.id.linear_first_conformationDetails);
            mLinearConfirmDetails = (LinearLayout) view.findViewById(R.id.linear_booking_conformationDetails);
            mBookingConformationWidget = (BookingConformationWidget) view.findViewById(R.id.bookingconformationDetailWidget);
            mBookingConfirmButton = (Button) view.findViewById(R.id.booking_confirm_ok);
            mBookingConfirmButton.setOnClickListener(this);
            Button mBookingCancelBuuton = (Button) view.findViewById(R.id.booking_confirm_cancel);
            mBookingCancelBuuton.setOnClickListener(this);

            Button mNetCallButton = (Button) view.findViewById(R.id.btn_NetCall);

            mBookNowButton = (Button) view.findViewById(R.id.booking_book_now_btn);
            mBookLaterSection = (View) view.findViewById(R.id.bookLaterSection);

            mBookLaterButton = (Button) view.findViewById(R.id.booking_book_later_btn);

            mAutocompleteView = (AutoCompleteTextView) view.findViewById(R.id.autocomplete_places);
            mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);

            mAdapter = new PlaceAutocompleteAdapter(getActivity(), android.R.layout.simple_list_item_1,
                    mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null);


            mBookNowButton.setTypeface(TypefaceUtil.robotoFont(getActivity()));
            mBookLaterButton.setTypeface(TypefaceUtil.robotoFont(getActivity()));
            mAutocompleteView.setTypeface(TypefaceUtil.robotoFont(getActivity()));

            mAutocompleteView.setAdapter(mAdapter);
            mPlaceSearchWidget = (PlaceSearchWidget) view.findViewById(R.id.placeSearchWidget);
            mVehicleTypeWidget = (VehicleTypeWidget) view.findViewById(R.id.vehicleTypeWidget);
            mEditBookingUserInfoWidget = (EditBookingUserInfoWidget) view.findViewById(R.id.editBookingUserInfoWidget);
            mPlaceSearchWidget.findViewById(R.id.myMapLocationButton).setOnClickListener(this);
            mBookNowButton.setOnClickListener(this);
            mBookLaterButton.setOnClickListener(this);
            mBookLaterSection.setOnClickListener(this);
            // Online: the booking panel is shown, but Book Now and Book Later start unclickable
            // and grey. onVehicleTypeChanges enables them once a vehicle type that allows booking
            // arrives.
            if (ConnectionUtils.isNetworkAvailable(getActivity())) {

                mLinearBookingDetails.setVisibility(View.VISIBLE);
                mBookLaterSection.setVisibility(View.VISIBLE);
                mBookLaterSection.setClickable(false);
                mBookLaterButton.setTextColor(getResources().getColor(R.color.grey_trans));
                mBookNowButton.setVisibility(View.VISIBLE);
                mBookNowButton.setClickable(false);
                mBookNowButton.setTextColor(getResources().getColor(R.color.grey_trans));
                mBookLaterButton.setClickable(false);
                mBookLaterButton.setVisibility(View.VISIBLE);
                mLinearNetworkChecking.setVisibility(View.GONE);
                mPlaceSearchWidget.setVisibility(View.VISIBLE);
                mVehicleTypeWidget.setVisibility(View.VISIBLE);
                mEditBookingUserInfoWidget.setVisibility(View.VISIBLE);

            } else {
                // Offline: only the network panel and its call button are usable, and every
                // booking view is hidden.
                mLinearBookingDetails.setVisibility(View.GONE);
                mLinearNetworkChecking.setVisibility(View.VISIBLE);
                mBookLaterSection.setVisibility(View.GONE);
                mAutocompleteView.setVisibility(View.GONE);
                mPlaceSearchWidget.setVisibility(View.GONE);
                mVehicleTypeWidget.setVisibility(View.GONE);
                mEditBookingUserInfoWidget.setVisibility(View.GONE);
                mNetCallButton.setOnClickListener(this);


            }

            // A from-activity value of 2 starts a login transaction with the current fused
            // location. The reply is handled in onAuthenticationResponse.
            int fromScreenActivity = getArguments().getInt(EXTRA_ARGUMENT_FROM_ACTIVITY);
            Log.v("FROM SCREEN ACTIVITY", fromScreenActivity + "");
            if (fromScreenActivity == 2) {
                NtlTaxiApplicaiton.getInstance().getTransactionManager()
                        .startTransaction(
                                TransactionManager.DataType.LOGIN,
                                new LoginParam(null, null,
                                        FusedLocationServiceUtils.getInstance().getLocation()));
            }

            // The update prompt appears whenever the stored user version number differs from this
            // package's version code, whether it is higher or lower.
            if (PrefUtils.getUserVersionNumber() != PackageUtils.getApplicationnVersionCode(getActivity())) {
                AppDialogUtils.showUpdateDialog(getActivity(), this);
            }
            if (Build.VERSION.SDK_INT <= 14) {
                mFloatingLowestVersionButton = (FloatingActionButton) view.findViewById(R.id.booking_floatingbutton);
                mLowestVersionFloating = (LowestVersionFloating) view.findViewById(R.id.lowestFloatingTypeWidget);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map is taken from onMapCreated instead, so this getMapAsync callback does nothing.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    @Override
    public void onMapCreated(GoogleMap googleMap) {
        // The map is stored before setUpMap and the camera moves below. setUpMap and
        // animateToPresentLocation both skip their work while the map is null.
        mGoogleMap = googleMap;
        setUpMap();
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(true);

        Bundle arguments = getArguments();
        mFromScreen = arguments.getInt(EXTRA_ARGUMENT_FROM, -1);
        // Edit mode: the buttons become OK and CANCEL, the booking passed in EXTRA_ARGUMENT_DATA
        // fills the widgets, both buttons are enabled at once, and the floating service menu stays
        // hidden.
        if (mFromScreen == 9) {
            getActivity().setTitle(R.string.title_edit_booking);
            mBookNowButton.setText("OK");
            mBookLaterButton.setText("CANCEL");
            mBookNowButton.setVisibility(View.VISIBLE);
            mBookLaterButton.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT <= 14) {
                mFloatingLowestVersionButton.setVisibility(View.GONE);
            }
            TaxiHistoryBooking mFeedbackBooking = (TaxiHistoryBooking) arguments.getSerializable(EXTRA_ARGUMENT_DATA);
            assert mFeedbackBooking != null;
            if (4 == (Integer.parseInt(mFeedbackBooking.getPrimeCode()))) {
                mAutocompleteView.setVisibility(View.GONE);

            }
            // The fused location is overwritten with the booking's pickup point. The address
            // lookup below and any later edit request then use that point instead of the device
            // position.
            Location location = new Location("gps");
            location.setLatitude(mFeedbackBooking.getPickUpLat());
            location.setLongitude(mFeedbackBooking.getPickUplong());
            ((MainActivity) getActivity())
                    .mFusedLocationServiceUtils
                    .setLocation(location);
            mPlaceSearchWidget.onEditBooking(mFeedbackBooking);
            mVehicleTypeWidget.onFeedbackBooking(mFeedbackBooking);
            Location mCurrentLocation = ((MainActivity) getActivity()).mFusedLocationServiceUtils.getLocation();
            LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            mPlaceSearchWidget.startGetAddress(latLing);
            mEditBookingUserInfoWidget.setVisibility(View.VISIBLE);
            mEditBookingUserInfoWidget.onEditBooking(mFeedbackBooking);
            mAutocompleteView.setText(!TextUtils.isEmpty(mFeedbackBooking.getDrop()) ? mFeedbackBooking.getDrop() : " ");
            mAutocompleteView.setVisibility(View.VISIBLE);
            mBookNowButton.setTextColor(getResources().getColor(R.color.text_color));
            mBookNowButton.setClickable(true);
            mBookLaterButton.setClickable(true);
            mBookLaterButton.setTextColor(getResources().getColor(R.color.text_color));
            // Set before the camera animation, so the camera change it produces requests vehicle
            // types for the pickup point instead of reverse-geocoding it a second time.
            isEditBookingAddressSet = true;

            animateToPresentLocation(location, 14);
            mFlagValue = "NO";
            setFloatingValue(mFlagValue);

        } else {
            getActivity().setTitle(R.string.title_booking);
            mBookNowButton.setText("BOOK NOW");
            mBookLaterButton.setText("BOOK LATER");
            mEditBookingUserInfoWidget.setVisibility(View.GONE);

            // A from-activity value of 12 centres the map on the Favorite passed in the arguments
            // and makes it the fused location. If the Favorite is missing, nothing moves.
            if (arguments.getInt(EXTRA_ARGUMENT_FROM_ACTIVITY, -1) == 12) {

                Favorite favorite = (Favorite) arguments.getSerializable(EXTRA_ARGUMENT_LOCATION_LOCATION);
                Location location = new Location("gps");
                if (favorite != null) {
                    location.setLatitude(favorite.getFavoriteLatitude());
                    location.setLongitude(favorite.getFavoriteLongitude());
                    ((MainActivity) getActivity())
                            .mFusedLocationServiceUtils
                            .setLocation(location);
                    animateToPresentLocation(location, 14);
                }

            } else {

                // Location providers off: the GPS dialog is shown, unless the user skipped it
                // earlier, in which case the last saved location is used. Providers on: connect
                // when there is no fix yet, otherwise use the last saved location at once.
                if (!((MainActivity) getActivity())
                        .mFusedLocationServiceUtils.hasProviderEnabled()) {
                    if (!PrefUtils.isSkipGpsDialog()) {
                        mGpsDialogEnableDialog = AppDialogUtils.showGpsEnableDialog(
                                getActivity(), this, this);
                    } else {
                        setLocationValues();
                    }
                } else {

                    if (!(mFromScreen == 9)) {
                        if (((MainActivity) getActivity())
                                .mFusedLocationServiceUtils.getLocation() == null) {
                            ((MainActivity) getActivity())
                                    .mFusedLocationServiceUtils.connect();
                        } else {
                            setLocationValues();
                        }
                    }

                }
                // An empty vehicle-type value becomes "", which does not equal "NO", so that case
                // takes the "YES" path.
                sVehicleValue = !TextUtils.isEmpty(NtlTaxiApplicaiton
                        .getVehicleType()) ? NtlTaxiApplicaiton
                        .getVehicleType() : "";
                if (sVehicleValue.equalsIgnoreCase("NO")) {
                    mFlagValue = "NO";
                    setFloatingValue(mFlagValue);
                } else {
                    mFlagValue = "YES";
                    setFloatingValue(mFlagValue);
                }

            }


        }

    }

    /**
     * Shows or hides the floating service menu of the API 14-and-lower layout. "YES" shows it only
     * when at least one of the water-plant, business-registration and other-service statuses is
     * "Y". When all three are empty nothing changes, and any other combination, or any other
     * argument, hides it. Every visibility change sits behind the same version check, so on newer
     * versions only the print runs.
     */
    private void setFloatingValue(String s) {
        System.out.println("PRINTED S" + " " + s);

        if (s.equalsIgnoreCase("YES")) {
            if (TextUtils.isEmpty(PrefUtils.getWaterPlantEnableStatus()) && TextUtils.isEmpty(PrefUtils.getBusinessRegisterationEnableStatus()) && TextUtils.isEmpty(PrefUtils.getOtherServiceEnableStatus())) {

            } else {
                if (PrefUtils.getWaterPlantEnableStatus().equalsIgnoreCase("Y") || PrefUtils.getBusinessRegisterationEnableStatus().equalsIgnoreCase("Y") || PrefUtils.getOtherServiceEnableStatus().equalsIgnoreCase("Y")) {

                    if (Build.VERSION.SDK_INT <= 14) {
                        mFloatingLowestVersionButton.setVisibility(View.VISIBLE);

                        // Each click toggles the menu, and each time it opens, its six click
                        // targets are bound again.
                        mFloatingLowestVersionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isFloating) {
                                    mLowestVersionFloating.setVisibility(View.GONE);
                                    isFloating = false;
                                } else if (!isFloating) {
                                    mLowestVersionFloating.setVisibility(View.VISIBLE);
                                    createFloatingLowestVersionIcon();
                                    isFloating = true;
                                }
                            }
                        });
                    }
                }
                else {
                    if (Build.VERSION.SDK_INT <= 14) {

                        mFloatingLowestVersionButton.setVisibility(View.GONE);
                        mLowestVersionFloating.setVisibility(View.GONE);
                    }

                }
            }
        } else {
            if (Build.VERSION.SDK_INT <= 14) {

                mFloatingLowestVersionButton.setVisibility(View.GONE);
                mLowestVersionFloating.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds each row layout and its image button to the same action, so either target opens other
     * services, the water service or the business listing.
     */
    private void createFloatingLowestVersionIcon() {

        mLowestVersionFloating.mOtherServiceLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherService();
            }
        });
        mLowestVersionFloating.mWaterServiceLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WaterService();
            }
        });
        mLowestVersionFloating.mBusinessLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ListyourBusiness();
            }
        });

        mLowestVersionFloating.mOtherServiceImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherService();
            }
        });
        mLowestVersionFloating.mWaterServiceImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaterService();

            }
        });
        mLowestVersionFloating.mBusinessImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListyourBusiness();
            }
        });
    }

    /**
     * Uses the location stored through PrefUtils.setLastUserLocation, which this class writes
     * after each successful address lookup, not the live fix. With nothing stored, the map and the
     * vehicle types stay as they are.
     */
    private void setLocationValues() {
        Location previousLocation = PrefUtils.getLastUserLocation();
        if (previousLocation != null) {
            Log.v("CURRENT LOCATION ", previousLocation.getLatitude() + "LONG:" + previousLocation.getLongitude());
            mVehicleTypeWidget.startGetVehicleType(previousLocation);
            animateToPresentLocation(previousLocation, 14);
        }
    }

    /**
     * Bus event for a new fused-location fix. The shared count is reset to 0; onVehicleTypeChanges
     * shows its progress dialog only when the count is 1. With the favourite argument (12) the
     * camera goes to the Favorite, but vehicle types are still requested for the device position
     * carried by the event.
     */
    @Subscribe
    public void onLocationChanged(
            final FusedLocationServiceUtils.AppLocationListener newLocation) {
        NtlTaxiApplicaiton.setCount(0);
        Bundle arguments = getArguments();
        if (arguments.getInt(EXTRA_ARGUMENT_FROM_ACTIVITY, -1) == 12) {
            Favorite favorite = (Favorite) arguments.getSerializable(EXTRA_ARGUMENT_LOCATION_LOCATION);

            Location location = new Location("gps");

            if (favorite != null) {
                location.setLatitude(favorite.getFavoriteLatitude());
                location.setLongitude(favorite.getFavoriteLongitude());
                ((MainActivity) getActivity())
                        .mFusedLocationServiceUtils
                        .setLocation(location);

                animateToPresentLocation(location, 14);
            }
        } else {
            animateToPresentLocation(newLocation.mCurrentLocation, 14);
        }


        mVehicleTypeWidget.startGetVehicleType(newLocation.mCurrentLocation);
    }

    /**
     * Layout buttons and token-id views share this switch. Booking option "1" or "2" is stored on
     * the application when a booking button is pressed, and the confirm OK click reads it back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case DIALOG_TOKEN_BOOK_NOW_INFORMATION:
                setDialogueCreated(false);
                break;
            case DIALOG_TOKEN_BOOK_LATER_INFORMATION:
                setDialogueCreated(false);
                break;
            // Date chosen in the book-later dialog. The confirm panel slides up with the chosen
            // time, and map scrolling is locked so the pickup cannot move. The BookingParam in the
            // view's tag is placed on the confirm button for the OK click.
            case DIALOG_TOKEN_BOOK_LATER_NEW_INFORMATION:
                slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
                slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                mLinearConfirmDetails.setVisibility(View.VISIBLE);
                mLinearConfirmDetails.setAnimation(slideUp);
                mLinearBookingFirstDetails.setVisibility(View.GONE);
                mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
                mBookingConfirmButton.setTag(view.getTag());
                BookingParam bookingParam = (BookingParam) view.getTag();
                System.out.println("GET TIME VALUE" + " " + bookingParam.getPickupTime());
                mBookingConformationWidget.mVehicleTime.setText(bookingParam.getPickupTime());
                break;
            // The search mode "DROP" is set on the application before SearchAddressActivity
            // starts.
            case R.id.autocomplete_places:
                NtlTaxiApplicaiton.setSearchAddress("DROP");
                Intent intent = new Intent(getActivity(), SearchAddressActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
                break;
            // On API 23 and up, the branch call dialog needs the phone-state permission that
            // BaseActivity checks. Without that permission only a toast appears.
            case R.id.btn_NetCall:

                ExternalAppUtils.googgleAnalytics(getActivity(), "BOOK NETWORK CALL BUTTON");
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean status = BaseActivity.checkPhonestate(getActivity());
                    if (status) {
                        AppDialogUtils.showBranchesCallDialog(getActivity(), this);
                    } else {
                        Toast.makeText(getActivity(), "Enable Phone Permisstion", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    AppDialogUtils.showBranchesCallDialog(getActivity(), this);

                }
                break;
            // Cancel closes the confirm panel, re-enables map scrolling and slides the first
            // booking panel back in.
            case R.id.booking_confirm_cancel:
                slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
                slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                mLinearConfirmDetails.setVisibility(View.GONE);
                mGoogleMap.getUiSettings().setScrollGesturesEnabled(true);
                mLinearBookingFirstDetails.setVisibility(View.VISIBLE);
                mLinearBookingFirstDetails.setAnimation(slideUp);
                mBookingConformationWidget.mLayout.setVisibility(View.GONE);
                break;
            // Option "1" was stored by Book Now. Any other value sends Book Later with the
            // BookingParam that the token 8 case placed in this button's tag.
            case R.id.booking_confirm_ok:
                if (NtlTaxiApplicaiton.getBookingOption().equalsIgnoreCase("1")) {

                    requestBookNow(true);
                } else {
                    requestBookLater(false, (BookingParam) view.getTag());
                }
                break;
            case R.id.dropPointAddress:
                Intent intent1 = new Intent(getActivity(), DropAddressWidget.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            // Book Now stores option "1", then requires an address and an available vehicle type.
            // gen() and the timestamp run here, so the unique id reflects the moment of the click.
            case R.id.booking_book_now_btn:
                NtlTaxiApplicaiton.setBookingOption("1");
                ExternalAppUtils.googgleAnalytics(getActivity(), "BOOK NOW BUTTON");

                // A false result from isAddressUnavailable is treated as an address being present. A
                // true result shows the "no address" message.
                if (!ValidateUtils.isAddressUnavailable(getActivity(),
                        mPlaceSearchWidget.getPresentAddress())) {
                    gen();
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());

                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    formattedDate = df.format(c.getTime());


                    if (mVehicleTypeWidget.isAvailable()) {
                        // onMapCreated shows the edit widget on the edit path and hides it
                        // otherwise. When it is visible, OK sends an edit request instead of
                        // opening the confirm panel.
                        if (mEditBookingUserInfoWidget.getVisibility() == view.VISIBLE) {
                            Log.v("EDIT ", "EDIT");
                            handleEditBookingProcess();
                        } else {

                            handleBookNowProcess();
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.status_msg_no_vehicle), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(getActivity(), getString(R.string.status_msg_address_none), Toast.LENGTH_SHORT).show();
                }
                break;
            // Book Later stores option "2". Unlike Book Now, it runs gen() and the timestamp
            // before the address check. In edit mode this button reads CANCEL.
            case R.id.booking_book_later_btn:

                NtlTaxiApplicaiton.setBookingOption("2");
                ExternalAppUtils.googgleAnalytics(getActivity(), "BOOK LATER BUTTON");
                gen();
                Calendar c1 = Calendar.getInstance();
                System.out.println("Current time => " + c1.getTime());

                SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
                formattedDate = df1.format(c1.getTime());

                if (!ValidateUtils.isAddressUnavailable(getActivity(),
                        mPlaceSearchWidget.getPresentAddress())) {
                    if (mVehicleTypeWidget.isAvailable()) {
                        // In edit mode the click only navigates to item 2 and sends nothing.
                        if (mEditBookingUserInfoWidget.getVisibility() == view.VISIBLE) {
                            ((MainActivity) getActivity()).onNavigationItemClick(2, null);
                        } else {

                            handleBookLaterProcess();
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.status_msg_no_vehicle), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), getString(R.string.status_msg_address_none), Toast.LENGTH_SHORT).show();
                }
                break;
            // My-location button: with providers off the GPS dialog is shown even if it was
            // skipped before; otherwise the fused location service is asked to connect.
            case R.id.myMapLocationButton:
                ExternalAppUtils.googgleAnalytics(getActivity(), "MAP LOCATION BUTTON");
                if (!((MainActivity) getActivity())
                        .mFusedLocationServiceUtils.hasProviderEnabled()) {
                    mGpsDialogEnableDialog = AppDialogUtils.showGpsEnableDialog(
                            getActivity(), this, this);
                } else {
                    ((MainActivity) getActivity())
                            .mFusedLocationServiceUtils.connect();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Every dialog button clears the re-entry guard first. which is either a DialogInterface
     * button constant from the GPS dialog or one of the positive DIALOG_TOKEN values.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        setDialogueCreated(false);
        switch (which) {

            // Skipping GPS is remembered, so onMapCreated later uses the saved location without
            // asking again. The current fused location is used when there is one; otherwise the
            // user is asked to search for an address.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                PrefUtils.setSkipGpsDialog(true);
                Location previousLocation = ((MainActivity) getActivity()).mFusedLocationServiceUtils.getLocation();
                if (previousLocation != null) {
                    mVehicleTypeWidget.startGetVehicleType(previousLocation);
                    animateToPresentLocation(previousLocation, 14);
                } else {
                    mPlaceSearchWidget.openSearchAddressDialog();
                }
                break;
            // Opens the system location-source settings. The view stays as it is until a later
            // location event or camera move.
            case DialogInterface.BUTTON_POSITIVE:
                Intent gpsOptionIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(gpsOptionIntent);
                break;
            // Case 2 has no break, so it also runs case 3: the dialog is dismissed and, for a
            // logged-in user, the app navigates to item 11 with a TrackingFragment argument built
            // from the user id.
            case 2:
                Log.i(LOG_TAG, "NOW ALERTBook NoW Screen");
            case 3:
                Log.i(LOG_TAG, "BOOK TRACK Book Track Screen");
                dialog.dismiss();
                if (PrefUtils.isUserLoggedIn()) {
                    NtlTaxiApplicaiton.getInstance().setBookingTrackStatus("current");
                    ((MainActivity) getActivity()).onNavigationItemClick(11, TrackingFragment.createArgument(PrefUtils.getUserId()));
                }
                break;
            // Book-later and edit confirmations both end by navigating to item 2. The edit case
            // navigates to item 6 first.
            case DIALOG_TOKEN_BOOK_LATER_CONFIRMATION:
                dialog.dismiss();
                ((MainActivity) getActivity()).onNavigationItemClick(2, null);
                break;
            case DIALOG_TOKEN_BOOK_AUTO_CONFIRMATION:
                dialog.dismiss();
                if (PrefUtils.isUserLoggedIn()) {
                    NtlTaxiApplicaiton.getInstance().setBookingTrackStatus("current");
                    ((MainActivity) getActivity()).onNavigationItemClick(11, TrackingFragment.createArgument(PrefUtils.getUserId()));
                }
                break;
            case DIALOG_TOKEN_BOOK_EDIT_CONFORMATION:
                ((MainActivity) getActivity()).onNavigationItemClick(6, null);
                dialog.dismiss();
                ((MainActivity) getActivity()).onNavigationItemClick(2, null);
                break;

            default:
                break;
        }
    }


    /**
     * A null target, or one at 0.0 latitude or longitude, is ignored. Otherwise there are three
     * cases. A normal move stops polling, makes the target the fused location and the pickup,
     * starts a reverse-geocode and clears the drop text. A move after an edit or an address pick
     * only requests vehicle types. A move caused by the smart zoom does neither. Both flags and
     * the count are then reset, so only one move is skipped.
     */
    @Override
    public void onCameraChange(CameraPosition newCameraPosition) {

        if (newCameraPosition.target != null && newCameraPosition.target.latitude != 0.0 && newCameraPosition.target.longitude != 0.0) {
            mAutocompleteView.setError(null);
            if (!isEditBookingAddressSet && !isFreeCabLoading) {
                mCurrentLocation = newCameraPosition.target;
                removeHandler();
                Location changedLocation = new Location("gps");
                changedLocation.setLatitude(mCurrentLocation.latitude);
                changedLocation.setLongitude(mCurrentLocation.longitude);

                FusedLocationServiceUtils.getInstance().setLocation(changedLocation);
                mPlaceSearchWidget.startGetAddress(mCurrentLocation);
                mAutocompleteView.setText("");
            } else if (isEditBookingAddressSet) {
                mVehicleTypeWidget.startGetVehicleType(newCameraPosition.target);
            }
            isFreeCabLoading = false;
            NtlTaxiApplicaiton.setCount(0);
            isEditBookingAddressSet = false;
            // The floating menu is re-evaluated after every accepted move, and edit mode always
            // hides it.
            sVehicleValue = !TextUtils.isEmpty(NtlTaxiApplicaiton
                    .getVehicleType()) ? NtlTaxiApplicaiton
                    .getVehicleType() : "";
            if (mFromScreen == 9) {
                mFlagValue = "NO";
                setFloatingValue(mFlagValue);
            } else if (sVehicleValue.equalsIgnoreCase("NO")) {
                mFlagValue = "NO";
                setFloatingValue(mFlagValue);
            } else {
                mFlagValue = "YES";
                setFloatingValue(mFlagValue);
            }
        }


    }

    /**
     * Drops every queued free-cab message, including the delayed one-minute refresh. Because the
     * Handler is static, this also cancels messages queued by any other instance.
     */
    private void removeHandler() {
        mFreeCabsMonitorHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Bus event for a chosen vehicle type. It clears the map's markers and updates the two buttons
     * from the type's book-now and book-later flags and its availability strings. It then replaces
     * any queued request and asks for free cabs at once. Edit mode (9) enables both buttons
     * unconditionally and sends no free-cab request.
     */
    @Subscribe
    public void onVehicleTypeChanges(VehicleType selectedVehicleType) {

        try {

            if (selectedVehicleType != null) {
                if (mGoogleMap != null) {
                    mGoogleMap.clear();
                }
                mAutocompleteView.setError(null);
                Bundle arguments = getArguments();
                if (arguments != null) {
                    mFromScreen = arguments.getInt(EXTRA_ARGUMENT_FROM, -1);
                }
                if (!(mFromScreen == 9)) {
                    Log.v("BOOKING CAB NEAREST ", selectedVehicleType.getNearestCabsCount());
                    // A type counts as available unless its count reads "0 Nos" or its time reads
                    // "No Cab".
                    if (!selectedVehicleType.getNearestCabsCount().equalsIgnoreCase("0 Nos") && !selectedVehicleType.getNearestCabTime().equalsIgnoreCase("No Cab")) {
                        Log.v("VISIBLE ", "VISIBLE");
                        if (selectedVehicleType.getBookNow().equalsIgnoreCase("Y")) {
                            mBookNowButton.setClickable(true);
                            mBookNowButton.setTextColor(getResources().getColor(R.color.text_color));
                            mAutocompleteView.setVisibility(View.GONE);
                        } else {
                            mBookNowButton.setClickable(false);
                            mBookNowButton.setTextColor(getResources().getColor(R.color.grey_trans));
                            mAutocompleteView.setVisibility(View.GONE);

                        }
                        if (selectedVehicleType.getBookLater().equalsIgnoreCase("Y")) {
                            mBookLaterSection.setClickable(true);
                            mBookLaterButton.setClickable(true);
                            mBookLaterButton.setTextColor(getResources().getColor(R.color.text_color));
                            mBookLaterButton.setVisibility(View.VISIBLE);
                        } else {
                            mBookLaterButton.setClickable(false);
                            mBookLaterButton.setVisibility(View.GONE);

                        }


                    } else {

                        // This branch runs only when one of those two strings matched, so the
                        // combined test is false and Book Now ends disabled. Book Later still
                        // follows its own flag.
                        if (selectedVehicleType.getBookNow().equalsIgnoreCase("Y") && !selectedVehicleType.getNearestCabsCount().equalsIgnoreCase("0 Nos") && !selectedVehicleType.getNearestCabTime().equalsIgnoreCase("No Cab")) {
                            mBookNowButton.setClickable(true);
                            mBookNowButton.setTextColor(getResources().getColor(R.color.text_color));
                            mAutocompleteView.setVisibility(View.GONE);
                        } else {
                            mBookNowButton.setClickable(false);
                            mBookNowButton.setTextColor(getResources().getColor(R.color.grey_trans));
                            mAutocompleteView.setVisibility(View.GONE);

                        }
                        if (selectedVehicleType.getBookLater().equalsIgnoreCase("Y")) {
                            mBookLaterSection.setClickable(true);
                            mBookLaterButton.setClickable(true);
                            mBookLaterButton.setTextColor(getResources().getColor(R.color.text_color));
                            mBookLaterButton.setVisibility(View.VISIBLE);
                        } else {
                            mBookLaterButton.setClickable(false);
                            mBookLaterButton.setVisibility(View.GONE);

                        }

                    }
                } else {
                    mBookNowButton.setClickable(true);
                    mBookNowButton.setTextColor(getResources().getColor(R.color.text_color));
                    mAutocompleteView.setVisibility(View.VISIBLE);
                    mBookLaterSection.setClickable(true);
                    mBookLaterButton.setClickable(true);
                    mBookLaterButton.setTextColor(getResources().getColor(R.color.text_color));
                    mBookLaterButton.setVisibility(View.VISIBLE);
                }
                // This local is the fused location, not the camera target held in the field. A
                // null fix throws inside the try, so in that case the free-cab request below is
                // not sent.
                Location mCurrentLocation = ((MainActivity) getActivity()).mFusedLocationServiceUtils.getLocation();
                LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                removeHandler();
                if (!(mFromScreen == 9)) {

                    // A count of 1 shows a progress dialog before the request, and
                    // onFreeCabsResponse dismisses it. When no cab is available, the dialog is
                    // dismissed at once and no request is made.
                    if (NtlTaxiApplicaiton.getCount() == 1) {
                        mProgressDialog = AppDialogUtils.createProgressDialog(getActivity());
                        Log.v("CLICK CAB NEAREST ", selectedVehicleType.getNearestCabsCount());
                        if (selectedVehicleType.getNearestCabsCount().equalsIgnoreCase("0 Nos") || selectedVehicleType.getNearestCabTime().equalsIgnoreCase("No Cab")) {

                            mProgressDialog.dismiss();
                            if (selectedVehicleType.getBookNow().equalsIgnoreCase("Y") && !selectedVehicleType.getNearestCabsCount().equalsIgnoreCase("0 Nos") && !selectedVehicleType.getNearestCabTime().equalsIgnoreCase("No Cab")) {
                                mBookNowButton.setClickable(true);
                                mBookNowButton.setTextColor(getResources().getColor(R.color.text_color));
                                mAutocompleteView.setVisibility(View.GONE);
                            } else {
                                mBookNowButton.setClickable(false);
                                mBookNowButton.setTextColor(getResources().getColor(R.color.grey_trans));
                                Log.v("GONE ", "GONE");
                                mAutocompleteView.setVisibility(View.GONE);

                            }
                            if (selectedVehicleType.getBookLater().equalsIgnoreCase("Y")) {
                                mBookLaterButton.setVisibility(View.VISIBLE);
                                mBookLaterButton.setVisibility(View.VISIBLE);
                                mBookLaterSection.setClickable(true);
                                mBookLaterButton.setClickable(true);
                                mBookLaterButton.setTextColor(getResources().getColor(R.color.text_color));
                            } else {
                                mBookLaterButton.setClickable(false);
                                mBookLaterButton.setVisibility(View.GONE);

                            }


                        } else {
                            mProgressDialog.show();
                            // dispatchMessage runs handleMessage on this thread immediately, so
                            // the FREE_CABS transaction starts now rather than after the message
                            // queue.
                            Message message = Message.obtain(mFreeCabsMonitorHandler);
                            message.arg1 = selectedVehicleType.getPrimeCode();
                            message.arg2 = selectedVehicleType.getVehicleCode();
                            message.obj = latLing;
                            mFreeCabsMonitorHandler.dispatchMessage(message);
                            if (selectedVehicleType.getBookNow().equalsIgnoreCase("Y")) {
                                mBookNowButton.setClickable(true);
                                mBookNowButton.setTextColor(getResources().getColor(R.color.text_color));
                                mAutocompleteView.setVisibility(View.GONE);
                            } else {
                                mBookNowButton.setClickable(false);
                                mBookNowButton.setTextColor(getResources().getColor(R.color.grey_trans));
                                Log.v("GONE ", "GONE");
                                mAutocompleteView.setVisibility(View.GONE);
                            }
                            if (selectedVehicleType.getBookLater().equalsIgnoreCase("Y")) {
                                mBookLaterSection.setClickable(true);
                                mBookLaterButton.setClickable(true);
                                mBookLaterButton.setTextColor(getResources().getColor(R.color.text_color));
                                mBookLaterButton.setVisibility(View.VISIBLE);
                            } else {
                                mBookLaterButton.setClickable(false);
                                mBookLaterButton.setVisibility(View.GONE);

                            }


                        }
                    } else {
                        // Any other count requests free cabs without a progress dialog and without
                        // touching the buttons.
                        Message message = Message.obtain(mFreeCabsMonitorHandler);
                        message.arg1 = selectedVehicleType.getPrimeCode();
                        message.arg2 = selectedVehicleType.getVehicleCode();
                        message.obj = latLing;
                        mFreeCabsMonitorHandler.dispatchMessage(message);
                    }
                } else {
                    mBookNowButton.setClickable(true);
                    mBookNowButton.setTextColor(getResources().getColor(R.color.text_color));
                    mAutocompleteView.setVisibility(View.VISIBLE);
                    mBookLaterSection.setClickable(true);
                    mBookLaterButton.setClickable(true);
                    mBookLaterButton.setTextColor(getResources().getColor(R.color.text_color));
                    mBookLaterButton.setVisibility(View.VISIBLE);
                    Log.v("EDIT CHANGEc ", "EDIT");
                    mFlagValue = "NO";
                    setFloatingValue(mFlagValue);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //To Subscribe for Server Response
    @Subscribe
    public void onAuthenticationResponse(LoginResponse login) {
        // Login reply. The service flags are stored in preferences only when getTracking() is
        // non-null; setFloatingValue and onCreate's feedback check read them. A login of "True"
        // with tracking "Y" also shows both buttons and closes any GPS dialog. Unless it was
        // skipped, it then offers the tracking screen with token 3.
        TransactionResult fetcherResult = login
                .getFetcherResult();

        switch (fetcherResult) {
            case SUCCESS:
                try {
                    Log.v("Authentication", "Authentcation");
                    if (login.getTracking() != null) {
                        PrefUtils.setBusticketEnableStatus(login.getBusEnableStatus());
                        PrefUtils.setOtherServiceEnableStatus(login.getOtherServicesStatus());
                        PrefUtils.setLastFeedback(login.getFeedbackStatus());
                        PrefUtils.setBusinessRegisterationEnableStatus(login.getBusinessRegisteration());
                        PrefUtils.setWaterPlantEnableStatus(login.getWaterPlant());
                        PrefUtils.setTrackingStatus(login.getTracking().equalsIgnoreCase("Y"));
                        PrefUtils.setWaterPlantPaymentEnableStatus(login.getPaymentOption());
                        PrefUtils.setCorporateEnableStatus(login.getCorporate());

                        if (login.getLogin().equalsIgnoreCase("True") && login.getTracking().equalsIgnoreCase("Y")) {
                            mBookNowButton.setVisibility(View.VISIBLE);
                            mBookLaterButton.setVisibility(View.VISIBLE);
                            if (mGpsDialogEnableDialog != null) {
                                if (mGpsDialogEnableDialog.isShowing()) {
                                    mGpsDialogEnableDialog.dismiss();
                                }
                            }
                            if (!NtlTaxiApplicaiton.getInstance().isSkipTrackBookingDialog())
                                AppDialogUtils.showTrackConfirmationDialog(
                                        getActivity(),
                                        getString(R.string.track_list_available_notify_msg),
                                        BookingFragment.this,
                                        DIALOG_TOKEN_TRACK_SCREEN_CONFIRMATION
                                );

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            default:
                break;
        }
    }

    /**
     * Free-cab reply. Any progress dialog is closed and the map is cleared before drawing, so
     * markers from the previous refresh are removed even when the new list is empty or fails.
     */
    @Subscribe
    public void onFreeCabsResponse(FreeCabListResponse freeCabListResponse) {
        Log.e(LOG_TAG, "freecab list entered");
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            if (mGoogleMap != null) {
                mGoogleMap.clear();
            }
            // Cabs are drawn only for a non-null response whose list passes isNotEmptyList and whose
            // result is SUCCESS.
            if (freeCabListResponse != null && ValidateUtils.isNotEmptyList(freeCabListResponse.getFreeCabs())) {
                switch (freeCabListResponse.getFetcherResult()) {
                    case SUCCESS:

                        displayFreeCabs(freeCabListResponse);

                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reverse-geocode reply. On success the address goes to the search widget, and its point
     * becomes both the fused location and the saved last location that setLocationValues reads;
     * the camera then animates there at zoom 15. On failure the widget is cleared and the message
     * is toasted. With no network the widget is cleared and then handed the network error text.
     */
    @Subscribe
    public void onUserAddressLocationUpdate(SearchAddressLocationResponse userSearchAddress) {

        try {
            if (userSearchAddress != null) {

                switch (userSearchAddress.getFetcherResult()) {
                    case SUCCESS:

                        mPlaceSearchWidget.onSearchAddressResult(userSearchAddress
                                .getSearchAddress());
                        Location newLocation = new Location("gps");
                        newLocation.setLatitude(userSearchAddress.getUserLocation().latitude);
                        newLocation.setLongitude(userSearchAddress.getUserLocation().longitude);
                        ((MainActivity) getActivity()).mFusedLocationServiceUtils
                                .setLocation(newLocation);
                        PrefUtils.setLastUserLocation(newLocation);
                        animateToLocation(userSearchAddress.getUserLocation());

                        break;

                    case FAIL:
                        mPlaceSearchWidget
                                .onSearchAddressResult(null);
                        Toast.makeText(getActivity(),
                                userSearchAddress.getFetcherResult().getMessage(),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case NO_NETWORK_CONNECTION:
                        mPlaceSearchWidget
                                .onSearchAddressResult(null);
                        mPlaceSearchWidget.onSearchAddressResult(getActivity()
                                .getString(R.string.error_msg_network_problem));
                        break;
                    default:
                        break;
                }

            } else {
                mPlaceSearchWidget
                        .onSearchAddressResult(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Booking reply. The progress bar from createProgressBar is removed first, whatever the
     * outcome. A message of "True" means success. Book-now replies pick the auto or plain
     * confirmation (token 6 or 2); other replies pick the book-later (5) or edit (7) text. The
     * cache is then cleared, and the dialog appears only when isTypeofBooking() holds. Any other
     * message text is shown as a toast.
     */
    @Subscribe
    public void onBookingConfirmationResponse(
            BookingConfResponse bookingConfResponse) {
        try {
            ((MainActivity) getActivity()).removeProgressBar();

            if (bookingConfResponse != null) {
                switch (bookingConfResponse.getFetcherResult()) {
                    case SUCCESS:
                        if (bookingConfResponse.getMessage().equalsIgnoreCase("True")) {
                            String confirmationMessage = null;
                            int dialogBackId = 0;

                            if (bookingConfResponse.isBookNowResponse()) {
                                if (bookingConfResponse.isAutoBookingResponse()) {
                                    confirmationMessage = getActivity()
                                            .getString(
                                                    R.string.booking_auto_confirmation);
                                    dialogBackId = DIALOG_TOKEN_BOOK_AUTO_CONFIRMATION;
                                } else {
                                    confirmationMessage = getActivity()
                                            .getString(
                                                    R.string.booking_confirmation);
                                    dialogBackId = DIALOG_TOKEN_BOOKING_CONFIRMATION;
                                }
                            } else {
                                if (bookingConfResponse.isBookLaterResponse()) {
                                    confirmationMessage = getActivity().getString(R.string.booking_later_confirmation);
                                    dialogBackId = DIALOG_TOKEN_BOOK_LATER_CONFIRMATION;

                                } else {
                                    confirmationMessage = getActivity().getString(R.string.booking_edit_confirmation);
                                    dialogBackId = DIALOG_TOKEN_BOOK_EDIT_CONFORMATION;

                                }
                            }
                            CacheManager.getInstance().clearData();
                            if (bookingConfResponse.isTypeofBooking()) {
                                AppDialogUtils.showTaxiConfirmationDialog(getActivity(), confirmationMessage, BookingFragment.this, dialogBackId);
                            }

                        } else {
                            Toast.makeText(getActivity(),
                                    bookingConfResponse.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case FAIL:
                        Toast.makeText(
                                getActivity(),
                                getActivity().getString(
                                        R.string.error_msg_invalid_server_response),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case NO_NETWORK_CONNECTION:
                        Toast.makeText(
                                getActivity(),
                                getActivity().getString(
                                        R.string.error_msg_network_problem),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(
                        getActivity(),
                        getActivity().getString(
                                R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must match the register call in onCreateView. Without it, a destroyed view would keep
        // receiving bus events.
        SBus.INST.unRegister(this);
        // The skip flag for the track-booking dialog is reset, so the next view can offer tracking
        // again.
        NtlTaxiApplicaiton.getInstance().setSkipTrackBookingDialog(false);
    }

    /**
     * Runs once per fragment instance. An NtlMapFragment found under its class-name tag is reused;
     * otherwise a new one is created. The fragment is placed in the userLocationMap container,
     * added to the back stack, and committed with commitAllowingStateLoss, so a commit after the
     * state is saved does not throw.
     */
    private void setUpMapIfNeeded() {
        try {
            if (mMapFragment == null) {
                // Reuse an existing map fragment if one is already attached, otherwise create one.
                FragmentManager fragmentManager = getChildFragmentManager();
                mMapFragment = (NtlMapFragment) getFragmentManager().findFragmentByTag(NtlMapFragment.class.getSimpleName());
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                try {
                    if (mMapFragment == null) {
                        mMapFragment = new NtlMapFragment();
                    }
                    mMapFragment.setGoogleMapCallBack(this);
                    fragmentTransaction.replace(R.id.userLocationMap,
                            mMapFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();
                    mMapFragment.getMapAsync(this);
                    // The shared client is copied here, before onViewCreated passes
                    // mGoogleApiClient to the autocomplete adapter; the suggestion click listener
                    // also uses it for place lookups.
                    mGoogleApiClient=FusedLocationServiceUtils.getInstance().googleApiClient;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off zoom controls, registers for camera changes and pads the map by screen density, in
     * the order left, top, right, bottom. Low and medium densities get no padding.
     * animateToPresentLocation later replaces these values.
     */
    private void setUpMap() {
        if (mGoogleMap != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
            mGoogleMap.setOnCameraChangeListener(this);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    break;
                case DisplayMetrics.DENSITY_HIGH: // for 240
                    mGoogleMap.setPadding(0, 430, 250, 250);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    mGoogleMap.setPadding(0, 430, 250, 300);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    mGoogleMap.setPadding(0, 430, 250, 450);
                    break;
                default:
                    mGoogleMap.setPadding(0, 430, 250, 450);
            }
        }

    }

    /**
     * Address picked from the search dialog. The edit flag is set first, so the camera change
     * caused by animateToLocation does not reverse-geocode over the chosen address. "FROM" moves
     * the pickup and shows "area,city". Any other mode puts the area text in the drop field; the
     * flag is set in that case too, so the next camera move only requests vehicle types.
     */
    @Subscribe
    public void onSearchAddressChange(AddressSearchDialogWidget.SelectedAddress selectedAddress) {
        try {
            isEditBookingAddressSet = true;
            if (selectedAddress.searchAddress.equalsIgnoreCase("FROM")) {

                animateToLocation(new LatLng(selectedAddress.selectedArea
                        .getLatitude(), selectedAddress.selectedArea
                        .getLongitude()));
                mSelectedAddressArea = selectedAddress.selectedArea
                        .getDescription();
                String formatAddress = selectedAddress.selectedArea
                        .getDescription()
                        + ","
                        + selectedAddress.selectedCity.getCityName();
                System.out.println("SEARCH  ADDRESS" + " " + formatAddress);

                mPlaceSearchWidget.displaySuccessAddress(formatAddress);
            } else {

                String formatAddress = selectedAddress.selectedArea.getDescription();
                System.out.println("DROP SEARCH  ADDRESS" + " " + formatAddress);
                mAutocompleteView.setText(formatAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws markers only when the list has records and its request's vehicle code still matches
     * the selected type. A reply for an older selection is logged and dropped, and no refresh is
     * queued for it.
     */
    private void displayFreeCabs(FreeCabListResponse freeCabListResponse) {

        try {
            if (!freeCabListResponse.hasRecord()) {
                Log.e(LOG_TAG, "No Free cabs available");
            } else if (freeCabListResponse.getFreeCabParam()
                    .getSelectedVehicleCode() != mVehicleTypeWidget
                    .getSelectedVehicleType().getVehicleCode()) {
                Log.e(LOG_TAG,
                        "Unwanted cab response is coming");
            } else {
                MarkerOptions markerOptions;
                List<Marker> mMarkerList = new ArrayList<>();
                // Uses vehicle code 0 for the icon when no type is selected.
                int selectedVehicleCode = mVehicleTypeWidget != null
                        && mVehicleTypeWidget.getSelectedVehicleType() != null ? mVehicleTypeWidget
                        .getSelectedVehicleType().getVehicleCode() : 0;

                int imgResourceId = AppConstants
                        .getImageResourceIdForFreecab(selectedVehicleCode);
                for (FreeCabResponse freeCabResponse : freeCabListResponse
                        .getFreeCabs()) {
                    markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(freeCabResponse
                            .getLatitude(), freeCabResponse.getLongitude()));
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(imgResourceId));
                    mGoogleMap.addMarker(markerOptions);
                    Marker freeCabMarker = mGoogleMap.addMarker(new MarkerOptions()
                            .position(
                                    new LatLng(freeCabResponse.getLatitude(),
                                            freeCabResponse.getLongitude()))
                            .icon(BitmapDescriptorFactory
                                    .fromResource(imgResourceId)));
                    mMarkerList.add(freeCabMarker);
                }
                // The smart zoom runs only when the request's count is 1, when both the camera
                // target and the nearest driver's position are known, and when no zoom is pending.
                // The camera frames getLatLongBounds in a box of half the screen's pixel sizes
                // with 14 px padding. isFreeCabLoading then makes the next camera change skip the
                // address lookup.
                if (freeCabListResponse.getFreeCabParam().getCount() == 1
                        && checkNotNullSmartZoomLoc() && !isFreeCabLoading && getNearestLatLong() != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int height = metrics.heightPixels / 2;
                    int width = metrics.widthPixels / 2;
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getLatLongBounds(), height, width, 14));
                    isFreeCabLoading = true;
                }
                // The next refresh is queued one minute out with the same prime code, vehicle code
                // and location. Without a network only a toast appears, and no refresh is queued.
                removeHandler();
                Message message = Message.obtain(mFreeCabsMonitorHandler, 1);
                message.arg1 = freeCabListResponse.getFreeCabParam()
                        .getSelectedPrimeCode();
                message.arg2 = freeCabListResponse.getFreeCabParam()
                        .getSelectedVehicleCode();
                message.obj = freeCabListResponse.getFreeCabParam()
                        .getCurrrentLocation();
                if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                    mFreeCabsMonitorHandler.sendMessageDelayed(message,
                            FREE_CABS_REFRESH_TIME_OUT);
                } else {
                    Toast.makeText(getActivity(),
                            getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds bounds centred on the camera target by mirroring the nearest driver across it: mirror
     * = current + (current - driver). Example: current (10.00, 20.00) and driver (10.01, 20.02)
     * give differences (-0.01, -0.02) and a mirror point of (9.99, 19.98), so the two points lie
     * on opposite sides at equal distance. Both inputs are dereferenced, so callers check
     * checkNotNullSmartZoomLoc first.
     */
    private LatLngBounds getLatLongBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng otherLatLng = getNearestLatLong();
        double difLat = mCurrentLocation.latitude - otherLatLng.latitude;
        double difLong = mCurrentLocation.longitude - otherLatLng.longitude;
        LatLng newLatLong = new LatLng(mCurrentLocation.latitude + difLat,
                mCurrentLocation.longitude + difLong);
        builder.include(newLatLong);
        builder.include(otherLatLng);
        return builder.build();
    }

    private boolean checkNotNullSmartZoomLoc() {
        return mCurrentLocation != null && getNearestLatLong() != null;
    }

    /**
     * Position of the nearest driver for the currently selected type, or null when no type is
     * selected.
     */
    private LatLng getNearestLatLong() {
        return mVehicleTypeWidget.getCurrentSelectedVehicleType() != null ? new LatLng(
                mVehicleTypeWidget.getCurrentSelectedVehicleType()
                        .getDriverLatitude(), mVehicleTypeWidget
                .getCurrentSelectedVehicleType().getDriverLongitude())
                : null;
    }


    /**
     * Moves the camera to the location at the given zoom and resets the padding by density to
     * equal top and bottom values. XXHIGH falls through to default, which sets the same 450.
     * Nothing happens for a null location or before the map exists.
     */
    @SuppressWarnings("deprecation")
    private void animateToPresentLocation(Location newLocation, int iLevel) {
        if (newLocation != null && mGoogleMap != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(iLevel);
            builder.target(new LatLng(newLocation.getLatitude(), newLocation
                    .getLongitude()));
            mGoogleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(builder.build()));
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    break;
                case DisplayMetrics.DENSITY_HIGH: // for 240
                    mGoogleMap.setPadding(0, 250, 0, 250);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    mGoogleMap.setPadding(0, 300, 0, 300);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    mGoogleMap.setPadding(0, 450, 0, 450);
                default:
                    mGoogleMap.setPadding(0, 450, 0, 450);
            }

        }
    }

    /**
     * The same camera move at a fixed zoom of 15, leaving the padding unchanged.
     */
    private void animateToLocation(LatLng newLocation) {
        if (newLocation != null && mGoogleMap != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(15);
            builder.target(newLocation);
            mGoogleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(builder.build()));
        }
    }

    /**
     * Opens the Book Now confirm panel. A count whose first character is '0', such as "0 Nos",
     * means no free vehicle, while "3 Nos" passes. Map scrolling is locked while the panel is up,
     * so the pickup stays where it is.
     */
    private void handleBookNowProcess() {

        try {
            if (!isDialogueCreated()) {
                VehicleType selectedVehicleType = mVehicleTypeWidget
                        .getSelectedVehicleType();
                mAutocompleteView.setError(null);
                if (selectedVehicleType == null) {
                    Toast.makeText(getActivity(), "Please select vehicle type", Toast.LENGTH_SHORT).show();

                } else if (!(selectedVehicleType.getNearestCabsCount().charAt(0) == '0')) {
                    slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
                    slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                    mBookingConformationWidget.setVehicle(selectedVehicleType);
                    mBookingConformationWidget.mVehicleModelName.setText(selectedVehicleType.getDescription());
                    mBookingConformationWidget.mVehicleTime.setText(selectedVehicleType.getNearestCabTime());
                    mLinearConfirmDetails.setVisibility(View.VISIBLE);
                    mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
                    mLinearConfirmDetails.setAnimation(slideUp);
                    mLinearBookingFirstDetails.setVisibility(View.GONE);

                } else {
                    Toast.makeText(getActivity(), "Sorry no vehicle is free in your location", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends a Book Now request, which carries pickup time "N". The booking name and
     * number fall back to the account's name and number when either is empty, and the tracking
     * number follows the booking number. Nothing is sent unless the booking number validates. The
     * unique id is "NTL" + i + stamp: for example, i = 15000 gives "NTL15000" followed by the 14
     * stamp digits.
     */
    private void requestBookNow(boolean isBookNowRequest) {

        try {
            BookingParam bookingParam = new BookingParam();
            System.out.println("BOOKING NAME BEFOR:" + PrefUtils.getBookingName());
            if (isBookNowRequest) {
                bookingParam.setPickupTime("N");
            }
            if (PrefUtils.isUserLoggedIn()) {
                bookingParam.setUserId(PrefUtils.getUserId());
            } else {
                bookingParam.setUserId("Guest");
            }
            if (TextUtils.isEmpty(PrefUtils.getBookingName()) || TextUtils.isEmpty(PrefUtils.getBookingNumber())) {

                PrefUtils.setBookingName(PrefUtils.getUserName());
                PrefUtils.setBookingNumber(PrefUtils.getUserNumber());
                PrefUtils.setTrackingMobileNumber(PrefUtils.getUserNumber());


            } else {


                PrefUtils.setBookingName(PrefUtils.getBookingName());
                PrefUtils.setBookingNumber(PrefUtils.getBookingNumber());
                PrefUtils.getBookingName();
                PrefUtils.setTrackingMobileNumber(PrefUtils.getBookingNumber());


            }
            if (ValidateUtils.validateBookingMobileNumber(PrefUtils.getBookingNumber(), getActivity())) {
                bookingParam.setBookingName(PrefUtils.getBookingName());
                bookingParam.setBookingNumber(PrefUtils.getBookingNumber());
                bookingParam.setBookingAddress(mPlaceSearchWidget
                        .getPresentAddress());
                bookingParam.setPromocode(!TextUtils.isEmpty(NtlTaxiApplicaiton.getBookingPromo()) ?
                        NtlTaxiApplicaiton.getBookingPromo() : "");

                VehicleType vehicleType = mVehicleTypeWidget
                        .getSelectedVehicleType();
                bookingParam.setDropPoint(mBookingConformationWidget.getDropAddress());
                String s = "NTL" + String.valueOf(i) + formattedDate;
                Log.e("RANDOM ", s);
                bookingParam.setUniqueId(s);
                bookingParam.setCity(vehicleType.getCity());
                bookingParam.setPrimeCode(vehicleType.getPrimeCode());
                bookingParam.setVehicleModel(vehicleType.getDescription());
                bookingParam.setUserLocation(new LatLng(((MainActivity) getActivity())
                        .mFusedLocationServiceUtils.getLocation()
                        .getLatitude(), ((MainActivity) getActivity())
                        .mFusedLocationServiceUtils.getLocation()
                        .getLongitude()));
                bookingParam.setTypeofBooking("App");
                // Polling stops before the request. The progress bar shown here is removed in
                // onBookingConfirmationResponse.
                removeHandler();
                ((MainActivity) getActivity()).createProgressBar();
                NtlTaxiApplicaiton
                        .getInstance()
                        .getTransactionManager()
                        .startTransaction(
                                TransactionManager.DataType.TAXI_BOOK,
                                bookingParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same request as requestBookNow, but it fills the BookingParam built from the date
     * dialog. The caller passes false, so the chosen pickup time is kept.
     */
    private void requestBookLater(boolean isBookNowRequest, BookingParam bookingParam) {

        try {

            if (isBookNowRequest) {
                bookingParam.setPickupTime("N");
            }
            if (PrefUtils.isUserLoggedIn()) {
                bookingParam.setUserId(PrefUtils.getUserId());
            } else {
                bookingParam.setUserId("Guest");
            }
            if (TextUtils.isEmpty(PrefUtils.getBookingName()) || TextUtils.isEmpty(PrefUtils.getBookingNumber())) {
                Log.v("NAME ", " name before");
                PrefUtils.setBookingName(PrefUtils.getUserName());
                PrefUtils.setBookingNumber(PrefUtils.getUserNumber());
                PrefUtils.setTrackingMobileNumber(PrefUtils.getUserNumber());


            } else {
                Log.v("ELSE ", "ELSE");
                PrefUtils.setBookingName(PrefUtils.getBookingName());
                PrefUtils.setBookingNumber(PrefUtils.getBookingNumber());
                PrefUtils.getBookingName();
                PrefUtils.setTrackingMobileNumber(PrefUtils.getBookingNumber());
                System.out.println("@@@@ NAME AFTER:" + PrefUtils.getBookingNumber());


            }
            if (ValidateUtils.validateBookingMobileNumber(PrefUtils.getBookingNumber(), getActivity())) {
                bookingParam.setBookingName(PrefUtils.getBookingName());
                bookingParam.setBookingNumber(PrefUtils.getBookingNumber());
                bookingParam.setBookingAddress(mPlaceSearchWidget
                        .getPresentAddress());
                bookingParam.setPromocode(!TextUtils.isEmpty(NtlTaxiApplicaiton.getBookingPromo()) ?
                        NtlTaxiApplicaiton.getBookingPromo() : "");

                VehicleType vehicleType = mVehicleTypeWidget
                        .getSelectedVehicleType();
                String s = "NTL" + String.valueOf(i) + formattedDate;
                Log.e("RANDOM ", s);
                bookingParam.setDropPoint(mBookingConformationWidget.getDropAddress());
                bookingParam.setUniqueId(s);
                bookingParam.setCity(vehicleType.getCity());
                bookingParam.setPrimeCode(vehicleType.getPrimeCode());
                bookingParam.setVehicleModel(vehicleType.getDescription());
                bookingParam.setUserLocation(new LatLng(((MainActivity) getActivity())
                        .mFusedLocationServiceUtils.getLocation()
                        .getLatitude(), ((MainActivity) getActivity())
                        .mFusedLocationServiceUtils.getLocation()
                        .getLongitude()));
                bookingParam.setTypeofBooking("App");
                removeHandler();
                ((MainActivity) getActivity()).createProgressBar();
                NtlTaxiApplicaiton
                        .getInstance()
                        .getTransactionManager()
                        .startTransaction(
                                TransactionManager.DataType.TAXI_BOOK,
                                bookingParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Book Later. It fills the confirm widget with the type, shows the date dialog (token
     * 8) and sets the guard, so repeated clicks do nothing until a dialog button clears it. When
     * no cab is available the drop field is hidden, but booking later still goes ahead.
     */
    private void handleBookLaterProcess() {

        try {

            if (!isDialogueCreated()) {
                VehicleType selectedVehicleType = mVehicleTypeWidget
                        .getSelectedVehicleType();
                mAutocompleteView.setError(null);
                if (selectedVehicleType == null) {
                    Toast.makeText(getActivity(), "Please select vehicle type", Toast.LENGTH_SHORT).show();

                } else {

                    if (selectedVehicleType.getNearestCabsCount().equalsIgnoreCase("0 Nos") || (selectedVehicleType.getNearestCabTime().equalsIgnoreCase("No Cab"))) {
                        mAutocompleteView.setVisibility(View.GONE);
                    }
                    NtlTaxiApplicaiton.setDateformatString("BOOK");

                    mBookingConformationWidget.setVehicle(selectedVehicleType);
                    mBookingConformationWidget.mVehicleModelName.setText(selectedVehicleType.getDescription());
                    AppDialogUtils.showBookingLaterInformationDateDialog(
                            getActivity(), this, this, DIALOG_TOKEN_BOOK_LATER_NEW_INFORMATION);
                    setDialogueCreated(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an edit request for the booking held in EXTRA_ARGUMENT_DATA. An empty drop field shows
     * an error on the field and sends nothing. The name, numbers and pickup time come from the
     * edit widget. Unlike the new-booking paths, no unique id or promo code is set and polling is
     * not stopped.
     */
    private void handleEditBookingProcess() {
        try {

            BookingParam bookingParam = new BookingParam();
            VehicleType vehicleType = mVehicleTypeWidget
                    .getSelectedVehicleType();
            if (TextUtils.isEmpty(mAutocompleteView.getText().toString())) {
                ValidateUtils.setErrorMessage(R.string.error_msg_invalid_drop_point, mAutocompleteView);
            } else {

                bookingParam.setDropPoint(mAutocompleteView.getText().toString());
                TaxiHistoryBooking editBooking = (TaxiHistoryBooking) getArguments().getSerializable(EXTRA_ARGUMENT_DATA);
                assert editBooking != null;
                bookingParam.setBookingId(editBooking.getBookingid());
                bookingParam.setUserId(PrefUtils.getUserId());
                bookingParam.setBookingName(mEditBookingUserInfoWidget.getUserName());
                bookingParam.setBookingNumber(mEditBookingUserInfoWidget.getUserNumber());
                bookingParam.setBookingUpdatemobNumber(mEditBookingUserInfoWidget.getUserUpdateNumber());
                bookingParam.setPickupTime(mEditBookingUserInfoWidget.getDate());
                bookingParam.setBookingAddress(mPlaceSearchWidget.getPresentAddress());
                bookingParam.setVehicleModel(vehicleType.getDescription());
                bookingParam.setUserLocation(((MainActivity) getActivity()).mFusedLocationServiceUtils.getLocation());
                bookingParam.setPrimeCode(vehicleType.getPrimeCode());
                bookingParam.setTypeofBooking("App");
                ((MainActivity) getActivity()).createProgressBar();
                NtlTaxiApplicaiton
                        .getInstance()
                        .getTransactionManager()
                        .startTransaction(
                                TransactionManager.DataType.EDIT_BOOKING,
                                bookingParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the water service with the address, plus the fused latitude and longitude as "lat" and
     * "long" extras, then finishes the host activity. Without a network or an address, a toast
     * explains why. When either stored location is null, nothing happens. Polling stops first in
     * every case.
     */
    private void WaterService() {
        removeHandler();
        if (!ConnectionUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(),
                    getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
        } else if (ValidateUtils.isAddressUnavailable(getActivity(),
                mPlaceSearchWidget.getPresentAddress())) {
            Toast.makeText(getActivity(), getString(R.string.status_msg_address_none), Toast.LENGTH_SHORT).show();
        } else {
            Log.v("GET VALUES ", mPlaceSearchWidget.getPresentAddress());
            if (FusedLocationServiceUtils.getInstance().getAddressLocation() != null && FusedLocationServiceUtils.getInstance().getLocation() != null) {
                Intent myIntent = new Intent(getActivity(), WaterServiceActivity.class);
                myIntent.putExtra(EXTRA_ARGUMENT_DATA, mPlaceSearchWidget.getPresentAddress());
                myIntent.putExtra("lat", ((MainActivity) getActivity()).mFusedLocationServiceUtils.getLocation().getLatitude());
                myIntent.putExtra("long", ((MainActivity) getActivity()).mFusedLocationServiceUtils.getLocation().getLongitude());
                startActivity(myIntent);
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                getActivity().finish();
            }


        }
    }

    /**
     * Stops polling, then replaces the host activity with the other-services screen.
     * ListyourBusiness below does the same for business registration.
     */
    private void otherService() {

        removeHandler();
        startActivity(new Intent(getActivity(), OtherServicesActivity.class));
        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        getActivity().finish();
    }

    private void ListyourBusiness() {

        removeHandler();
        startActivity(new Intent(getActivity(), BusinessRegisterationActivity.class));
        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        getActivity().finish();
    }


    /**
     * Seeds a new Random with the current time and stores nextInt(20000) + 10000 in i. nextInt
     * returns 0 to 19999, so i ranges from 10000 to 29999.
     */
    public int gen() {

        Random r = new Random(System.currentTimeMillis());
        i = r.nextInt(20000) + 10000;
        return i;
    }


    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that displays Place suggestions.
     * Gets the place id of the selected item and issues a request to the Places Geo Data API
     * to retrieve more details about the place.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            /*
              Retrieve the place ID of the selected item from the Adapter.
              The adapter stores each Place suggestion in a PlaceAutocomplete object from which we
              read the place ID.
             */
            final PlaceAutocompleteAdapter.PlaceAutocomplete item = mAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i(LOG_TAG, "Autocomplete item selected: " + item.description);

            /*
             Issue a request to the Places Geo Data API to retrieve a Place object with additional
              details about the place.
            */
            Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);

            Log.i(LOG_TAG, "Called getPlaceById to get Place details for " + item.placeId);
        }
    };

    /**
     * Formats the place_details string resource with the six values, logs it, and parses the
     * result as HTML.
     */
    private static Spanned formatPlaceDetails(Resources res, CharSequence name, String id,
                                              CharSequence address, CharSequence phoneNumber, Uri websiteUri) {
        Log.e(LOG_TAG, res.getString(R.string.place_details, name, id, address, phoneNumber,
                websiteUri));
        return Html.fromHtml(res.getString(R.string.place_details, name, id, address, phoneNumber,
                websiteUri));

    }


    /**
     * The GoogleApiClient connection callbacks take no action in this fragment.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


}
