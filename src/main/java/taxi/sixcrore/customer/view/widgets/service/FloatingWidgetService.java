/*
 * Offers taxi booking and shortcuts to other app sections from a draggable overlay window that
 * floats above other apps. onCreate inflates and attaches the overlay and wires dragging. Each
 * start re-finds the child views, sets this service as their click listener and sets visibility
 * from preferences, network and location state. Clicks on the overlay, the vehicle widget and the
 * dialogs arrive in the two onClick methods, which validate input, show information dialogs and
 * finally build a BookingParam for the booking widget. When no app screen is visible, most actions
 * detach the overlay and open an activity instead, and a later start adds the overlay back;
 * location events from the event bus reload vehicle types.
 */
package taxi.sixcrore.customer.view.widgets.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.io.File;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.params.BookingParam;
import taxi.sixcrore.customer.transaction.response.booking.VehicleType;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.RoundedImageView;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.BaseActivity;
import taxi.sixcrore.customer.view.activity.BusinessRegisterationActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.OtherServicesActivity;
import taxi.sixcrore.customer.view.activity.SplashScreen;
import taxi.sixcrore.customer.view.activity.TransparentActivity;
import taxi.sixcrore.customer.view.widgets.BookingServiceWidget;
import taxi.sixcrore.customer.view.widgets.PlaceSearchWidget;
import taxi.sixcrore.customer.view.widgets.VechicleTypeWidgetService;

/**
 * Acts as click listener both for overlay views and for dialogs, so a single instance routes user
 * actions, and its fields carry the state shared between the callbacks.
 */
public class FloatingWidgetService extends IntentService implements DialogInterface.OnClickListener, View.OnClickListener {
    private WindowManager mWindowManager;
    private BookingServiceWidget mBookingServiceWidget;
    private EditText mDropPointTextView;
    private TextView mErrorResponseTextView;
    private ImageView mWidgetLogoProfileImageView,mWidgetFloatingUserPhoto;
    private PlaceSearchWidget mPlaceSearchWidget;
    private LinearLayout mWidgetLinearLayout,mLinearNetworkChecking;
    private Button mBookNowButton, mBookLaterButton,mBusButton,mOtherServiceButton,mListofBusinessButton,mButtonCall,mWaterServiceButton;
    private VechicleTypeWidgetService mVechicleTypeWidgetService;
    /**
     * Time of the last touch-down on the overlay, in milliseconds; it stays 0 until the first
     * touch, so a release counts as a tap only within 300 ms of this value.
     */
    private long mTouchTriggeredTime;
    private View mTaxiView,mBusView,mListofBusinessView,mOtherServiceView,mWaterServiceView;
    /**
     * True while a booking information dialog is open; it blocks a second dialog and is cleared
     * when either onClick receives that dialog's result.
     */
    private boolean isDialogueCreated;
    /**
     * Progress dialog created for each booking request and handed to the booking widget along with
     * the request.
     */
    private Dialog mProgressDialog;
    private FusedLocationServiceUtils mFusedLocationService;

    /**
     * Tokens passed to the dialogs and compared in the onClick switches. They are compile-time
     * constants so they can serve as case labels, must differ from the R.id values in the same
     * switch, and are positive, so they never match the negative standard dialog button codes.
     */
    private final int DIALOG_TOKEN_BOOK_NOW_INFORMATION = 1,DIALOG_TOKEN_BOOK_LATER_INFORMATION = 4,DIALOG_TOKEN_BOOKING_CONFIRMATION = 2,
            DIALOG_TOKEN_BOOK_LATER_CONFIRMATION = 5,DIALOG_TOKEN_BOOK_AUTO_CONFIRMATION = 6;

    /**
     * A constructor is required, and must call the super IntentService(String)
     * constructor with a name for the worker thread.
     */
    public FloatingWidgetService() {
        super(FloatingWidgetService.class.getName());
    }

    /**
     * Unused: the widget is set up in onStartCommand, which does not hand intents to the worker thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This relies on onCreate having already inflated mWidgetLinearLayout, which the framework
     * guarantees before the first onStartCommand. Every call looks up the child views and sets
     * listeners again, so repeated starts refresh the same overlay rather than adding a new one; a
     * start adds it back when a shortcut has removed it (PopupBackgroundStackActivity).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all setup; the return value still asks the system to redeliver the
        // last intent if the process is killed.
        if (intent != null) {
            Log.i("Floating Service", "Started");
            if (mWidgetLinearLayout.getParent() == null) {
                // Reuses the view's stored layout params, so the overlay reappears with the
                // position and flags it had before it was detached.
                mWindowManager.addView(mWidgetLinearLayout, mWidgetLinearLayout.getLayoutParams());
            }

            mFusedLocationService = FusedLocationServiceUtils.getInstance();
            mPlaceSearchWidget = (PlaceSearchWidget) mWidgetLinearLayout.findViewById(R.id.widget_placeSearchWidget);
            mVechicleTypeWidgetService = (VechicleTypeWidgetService) mWidgetLinearLayout.findViewById(R.id.widget_vehicleTypeWidget);
            // Passing this service lets taps on vehicle icons reach the vehicle_type_icon case in
            // onClick below.
            mVechicleTypeWidgetService.setServiceonClickListner(this);
            // Registered once the vehicle widget is known (a repeated start registers nothing new);
            // unregistered in onDestroy.
            SBus.INST.register(this);
            mErrorResponseTextView = (TextView) mVechicleTypeWidgetService.findViewById(R.id.widget_vehicle_type_errorTextView);
            mBookingServiceWidget = (BookingServiceWidget) mWidgetLinearLayout.findViewById(R.id.widget_bookingServiceWidget);
            mWidgetFloatingUserPhoto = (ImageView) mWidgetLinearLayout.findViewById(R.id.logo_ntl_widget_service_imageView);
            mLinearNetworkChecking = (LinearLayout) mWidgetLinearLayout.findViewById(R.id.widget_linear_netChecking);
            mDropPointTextView = (EditText) mWidgetLinearLayout.findViewById(R.id.widget_dropPointAddress);
            mDropPointTextView.setOnClickListener(this);

            mButtonCall = (Button) mWidgetLinearLayout.findViewById(R.id.widget_btn_NetCall);

            mBookNowButton = (Button) mBookingServiceWidget.findViewById(R.id.widget_opportunity_book_now_button);
            mBookLaterButton = (Button) mBookingServiceWidget.findViewById(R.id.widget_opportunity_book_later_button);
            mBookLaterButton.setOnClickListener(this);
            mBookNowButton.setOnClickListener(this);

            mBusButton = (Button) mWidgetLinearLayout.findViewById(R.id.widget_service_bus_button);
            mBusButton.setOnClickListener(this);

            mOtherServiceButton = (Button) mWidgetLinearLayout.findViewById(R.id.widget_service_otherservices_button);
            mOtherServiceButton.setOnClickListener(this);

            mListofBusinessButton = (Button) mWidgetLinearLayout.findViewById(R.id.widget_service_listofbusiness_button);
            mListofBusinessButton.setOnClickListener(this);

            mWidgetLinearLayout.findViewById(R.id.ntl_shutdown_imageView).setOnClickListener(this);
            mWidgetLinearLayout.findViewById(R.id.widget_service_taxi_button).setOnClickListener(this);

            mWaterServiceButton = (Button) mWidgetLinearLayout.findViewById(R.id.widget_service_water_button);
            mWaterServiceButton.setOnClickListener(this);

            mTaxiView = (View) mWidgetLinearLayout.findViewById(R.id.widget_service_taxi_view);
            mBusView = (View) mWidgetLinearLayout.findViewById(R.id.widget_service_bus_view);
            mListofBusinessView = (View) mWidgetLinearLayout.findViewById(R.id.widget_service_listofbusiness_view);
            mOtherServiceView = (View) mWidgetLinearLayout.findViewById(R.id.widget_service_otherservices_view);
            mWaterServiceView = (View) mWidgetLinearLayout.findViewById(R.id.widget_service_water_view);

            mWidgetLogoProfileImageView = (ImageView) mWidgetLinearLayout.findViewById(R.id.ntl_logo_imageView);

            // Offline, only the network panel and its call button are usable; online, the booking
            // controls are shown and the panel hidden. Both tracking branches leave the two
            // booking buttons visible.
            if (ConnectionUtils.isNetworkAvailable(getApplicationContext())){
                if (!PrefUtils.getTrackingStatus()) {
                    System.out.println("@WWw TRACKING STATUS CANCEL"+PrefUtils.getTrackingStatus());
                    mBookNowButton.setVisibility(View.VISIBLE);
                    mBookLaterButton.setVisibility(View.VISIBLE);
                } else {
                    mBookNowButton.setVisibility(View.VISIBLE);
                    mBookLaterButton.setVisibility(View.VISIBLE);
                }
                mLinearNetworkChecking.setVisibility(View.GONE);
                mPlaceSearchWidget.setVisibility(View.VISIBLE);
                mVechicleTypeWidgetService.setVisibility(View.VISIBLE);
            }else {
                mLinearNetworkChecking.setVisibility(View.VISIBLE);
                mDropPointTextView.setVisibility(View.GONE);
                mPlaceSearchWidget.setVisibility(View.GONE);
                mVechicleTypeWidgetService.setVisibility(View.GONE);
                // The call button gets its listener only here, so it responds only after at least
                // one start made while offline.
                mButtonCall.setOnClickListener(this);

            }

            // Both login branches show both buttons, so after this they are visible whatever the
            // network state was.
            if (PrefUtils.isUserLoggedIn()) {
                mBookNowButton.setVisibility(View.VISIBLE);
                mBookLaterButton.setVisibility(View.VISIBLE);

            }else {
                mBookNowButton.setVisibility(View.VISIBLE);
                mBookLaterButton.setVisibility(View.VISIBLE);
            }

            // With GPS off and the user having chosen to skip the GPS dialog, the last known
            // location, if any, loads vehicle types now instead of waiting for a location event.
            if (!mFusedLocationService.hasProviderEnabled() && PrefUtils.isSkipGpsDialog()) {
                Location previousLocation = mFusedLocationService.getLocation();
                if (previousLocation != null) {
                    mVechicleTypeWidgetService.startGetVehicleType(previousLocation);
                }
            }

            Log.i("Application Status","Visible"+NtlTaxiApplicaiton.isActivityVisible());
            // When no app screen is visible, the vehicle area shows a prompt, because booking
            // actions then open the app instead of booking.
            if (!NtlTaxiApplicaiton.isActivityVisible()){
                mErrorResponseTextView.setText("Click Book Now Button");
            }

            // These run last because they act on the views just looked up; exposeLocationHover
            // toggles only if a touch-down happened within the last 300 ms.
            setButtonVisiblityFuction();
            exposeLocationHover();
            setProfilePhoto();
        }
        return super.START_REDELIVER_INTENT;
    }

    /**
     * Shows each service button when its preference flag equals "Y", ignoring case, and hides it
     * otherwise. Only the water flag is null-checked; a null in one of the first three throws
     * before the later buttons are set, and the catch leaves those as they were.
     */
    private void setButtonVisiblityFuction() {
        try {
            if (PrefUtils.getBusticketEnableStatus().equalsIgnoreCase("Y")) {
                mBusButton.setVisibility(View.VISIBLE);
            } else {
                mBusButton.setVisibility(View.GONE);
            }

            if (PrefUtils.getOtherServiceEnableStatus().equalsIgnoreCase("Y")) {
                mOtherServiceButton.setVisibility(View.VISIBLE);
            } else {
                mOtherServiceButton.setVisibility(View.GONE);
            }

            if (PrefUtils.getBusinessRegisterationEnableStatus().equalsIgnoreCase("Y")) {
                mListofBusinessButton.setVisibility(View.VISIBLE);
            } else {
                mListofBusinessButton.setVisibility(View.GONE);
            }

            if (PrefUtils.getWaterPlantEnableStatus() != null && PrefUtils.getWaterPlantEnableStatus().equalsIgnoreCase("Y")) {
                mWaterServiceButton.setVisibility(View.VISIBLE);
            } else {
                mWaterServiceButton.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("Floating Service", "Created");

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Inflated with no parent so it can be attached directly to the window manager as a
        // top-level overlay.
        mWidgetLinearLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.widget_screen_for_all_controls, null);

        // The overlay wraps its content, floats above applications and never takes key focus; it
        // starts at the top-left corner, 100 pixels down.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;

        mWindowManager.addView(mWidgetLinearLayout, params);

        try {
            mWidgetLinearLayout.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                // Holds the same params object that was added to the window manager, so changes
                // made while dragging move the real window.
                private WindowManager.LayoutParams paramsF = params;

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dragging moves the window by the finger's raw screen offset since
                    // touch-down: starting at x 0 with raw x 500, a move to raw x 560 sets x to
                    // 60. A release within 300 ms of touch-down counts as a tap and toggles the
                    // panel.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            mTouchTriggeredTime = System.currentTimeMillis();
                            break;

                        case MotionEvent.ACTION_UP:
                            exposeLocationHover();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                            paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                            mWindowManager.updateViewLayout(mWidgetLinearLayout, paramsF);
                            break;
                    }
                    // Returning true keeps the later move and release events coming here; child
                    // views still receive their own clicks first.
                    return true;
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
        // The view is removed only while attached (a shortcut may have already removed it).
        if (mWidgetLinearLayout != null && mWidgetLinearLayout.getParent() != null) {
            mWindowManager.removeView(mWidgetLinearLayout);
            Log.i("Floating Service", "Destroyed");
        }
    }

    /**
     * Called on release and on each start; the 300 ms window keeps a long press or a drag from
     * toggling the panel.
     */
    private void exposeLocationHover() {
        if (mWidgetLinearLayout != null && isMarkerTappped()) {
            setHideAction();
        }
    }

    /**
     * Toggles the control panel and shows the logo only while the panel is hidden. The second line
     * reads the visibility already changed, so a visible panel becomes gone and the logo becomes
     * visible.
     */
    private void setHideAction() {
        LinearLayout mLinearLayout = (LinearLayout) mWidgetLinearLayout.findViewById(R.id.widget_linearLayout);
        mLinearLayout.setVisibility(mLinearLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        mWidgetLinearLayout.findViewById(R.id.logo_ntl_widget_service_imageView).setVisibility(mLinearLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

    }

    /**
     * Compares now with the last touch-down: pressed at 1000 ms and released at 1250 ms gives 250,
     * which is a tap; 300 or more is not.
     */
    private boolean isMarkerTappped() {
        return (System.currentTimeMillis() - mTouchTriggeredTime) < 300;
    }

    @Override
    public void onClick(View view) {
        // Overlay and vehicle widget views share this listener, so the branch is chosen by view
        // id. The first two cases match views whose id is a dialog token and whose tag holds the
        // BookingParam to submit.
        switch (view.getId()) {
            case DIALOG_TOKEN_BOOK_NOW_INFORMATION:
                // Clears the dialog guard before submitting, so a new booking can be started
                // afterwards.
                setDialogueCreated(false);
                requestBookNow(true, (BookingParam) view.getTag());
                break;

            case DIALOG_TOKEN_BOOK_LATER_INFORMATION:
                setDialogueCreated(false);
                requestBookNow(false, (BookingParam) view.getTag());
                break;

            case R.id.vehicle_type_icon:
                try {
                    Log.i("Application Status", "Visible" + NtlTaxiApplicaiton.isActivityVisible());
                    // With an app screen visible, the position in the tag selects the vehicle, and
                    // the selected type's prime code then sets the buttons: 1 allows both booking
                    // modes, 3 and 4 allow only Book Now, and any other code leaves them as they
                    // were. Exceptions in this block are printed and swallowed.
                    if (NtlTaxiApplicaiton.isActivityVisible()) {
                        int position = (int) view.getTag();
                        mVechicleTypeWidgetService.setItemClickAction(position);
                        switch (mVechicleTypeWidgetService.getSelectedVehicleType().getPrimeCode()) {
                            case 1:
                                mBookNowButton.setVisibility(View.VISIBLE);
                                mBookLaterButton.setVisibility(View.VISIBLE);
                                mDropPointTextView.setVisibility(View.VISIBLE);
                                mDropPointTextView.setText("Chennai");
                                break;
                            case 3:
                                mBookNowButton.setVisibility(View.VISIBLE);
                                mBookLaterButton.setVisibility(View.GONE);
                                mDropPointTextView.setVisibility(View.VISIBLE);
                                mDropPointTextView.setText("Chennai");
                                break;
                            case 4:
                                mBookNowButton.setVisibility(View.VISIBLE);
                                mBookLaterButton.setVisibility(View.GONE);
                                mDropPointTextView.setVisibility(View.VISIBLE);
                                mDropPointTextView.setText("Chennai");
                                break;
                        }
                        System.out.println("Entered");
                    } else {
                        PopupBackgroundStackActivity("taxi");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // On Android 6 and later the branches dialog appears only if the phone permission
            // check returns true; older versions show it directly.
            case R.id.widget_btn_NetCall:
                ExternalAppUtils.googgleAnalytics(getApplicationContext(), "BOOK NETWORK CALL BUTTON");
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean status = BaseActivity.checkPhonestate(getApplicationContext());
                    if (status) {
                        AppDialogUtils.showBranchesCallDialog(getApplicationContext(), this);
                    }

                } else {
                    AppDialogUtils.showBranchesCallDialog(getApplicationContext(), this);
                }
                break;
            case R.id.widget_opportunity_book_now_button:
                Log.i("Application Status", "Visible" + NtlTaxiApplicaiton.isActivityVisible());
                // Booking checks run in order: address, then vehicle availability, then the
                // booking flow. With no app screen visible, the app is opened instead and the
                // prompt text updated.
                if (NtlTaxiApplicaiton.isActivityVisible()) {
                    ExternalAppUtils.googgleAnalytics(getApplicationContext(), "WIDGET SERVICE BOOK NOW BUTTON");
                    if (ValidateUtils.isAddressUnavailable(getApplicationContext(), mPlaceSearchWidget.getPresentAddress())) {
                        Toast.makeText(getApplicationContext(), getString(R.string.status_msg_address_none), Toast.LENGTH_SHORT).show();
                    } else if (!mVechicleTypeWidgetService.isAvailable()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.status_msg_no_vehicle), Toast.LENGTH_SHORT).show();
                    } else {
                        Log.v("BOOK NOW", "NOW");
                        handleBookNowProcess();
                    }
                } else {
                    PopupBackgroundStackActivity("taxi");
                    mErrorResponseTextView.setText("Click Book Now Button");
                }
                break;

            case R.id.widget_opportunity_book_later_button:
                Log.i("Application Status", "Visible" + NtlTaxiApplicaiton.isActivityVisible());
                if (NtlTaxiApplicaiton.isActivityVisible()) {
                    ExternalAppUtils.googgleAnalytics(getApplicationContext(), "WIDGET SERVICE BOOK LATER BUTTON");
                    if (ValidateUtils.isAddressUnavailable(getApplicationContext(), mPlaceSearchWidget.getPresentAddress())) {
                        Toast.makeText(getApplicationContext(), getString(R.string.status_msg_address_none), Toast.LENGTH_SHORT).show();
                    } else if (!mVechicleTypeWidgetService.isAvailable()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.status_msg_no_vehicle), Toast.LENGTH_SHORT).show();
                    } else {
                        handleBookLaterProcess();
                    }
                } else {
                    PopupBackgroundStackActivity("taxi");
                    mErrorResponseTextView.setText("Click Book Later Button");
                }
                break;

            // With GPS off, a dialog offers settings or skipping, and the answer arrives in the
            // dialog onClick; with GPS on, the location client is connected.
            case R.id.myMapLocationButton:
                Log.i("Application Status", "Visible" + NtlTaxiApplicaiton.isActivityVisible());

                if (NtlTaxiApplicaiton.isActivityVisible()) {
                    ExternalAppUtils.googgleAnalytics(getApplicationContext(), "MAP LOCATION BUTTON");
                    if (!mFusedLocationService.hasProviderEnabled()) {
                        AppDialogUtils.showGpsEnableDialog(getApplicationContext(), this, this);
                    } else {
                        mFusedLocationService.connect();
                    }
                } else {
                    PopupBackgroundStackActivity("taxi");
                }
                break;

            case R.id.ntl_shutdown_imageView:
                // Stopping leads to onDestroy, which removes the overlay.
                stopSelf();
                break;

            case R.id.widget_service_taxi_button:
                setVisibility("Taxi");
                break;

            // Service buttons mark their indicator first and then open the matching screen, which
            // detaches the overlay; the taxi button only marks its indicator.
            case R.id.widget_service_water_button:
                setVisibility("Water");
                PopupBackgroundStackActivity("waterservice");
                break;

            case R.id.widget_service_bus_button:
                setVisibility("Bus");
                PopupBackgroundStackActivity("bus");
                break;

            case R.id.widget_service_otherservices_button:
                setVisibility("Services");
                PopupBackgroundStackActivity("otherservices");
                break;

            case R.id.widget_service_listofbusiness_button:
                setVisibility("Business");
                PopupBackgroundStackActivity("listofbusiness");
                break;
        }
    }


    /**
     * Shows exactly one indicator view, the one whose label matches the type ignoring case; an
     * unknown type hides all five.
     */
    private void setVisibility(String type) {
        mTaxiView.setVisibility(type.equalsIgnoreCase("Taxi") ? View.VISIBLE : View.GONE);
        mBusView.setVisibility(type.equalsIgnoreCase("Bus") ? View.VISIBLE : View.GONE);
        mWaterServiceView.setVisibility(type.equalsIgnoreCase("Water") ? View.VISIBLE : View.GONE);
        mOtherServiceView.setVisibility(type.equalsIgnoreCase("Services") ? View.VISIBLE : View.GONE);
        mListofBusinessView.setVisibility(type.equalsIgnoreCase("Business") ? View.VISIBLE : View.GONE);

    }


    /**
     * Does nothing while a dialog is already open. Checks run in order: a selected type; free
     * cabs, where a count string whose first character is '0', such as "0", means none; and a drop
     * point when the prime code is 4. Only then is the information dialog shown and the guard set.
     */
    private void handleBookNowProcess() {
        if (!isDialogueCreated()) {
            VehicleType vehicleType = mVechicleTypeWidgetService.getSelectedVehicleType();
            if (vehicleType == null) {
                Toast.makeText(getApplicationContext(), "Please select vehicle type", Toast.LENGTH_SHORT).show();
            } else if (vehicleType.getNearestCabsCount().charAt(0) == '0') {
                Toast.makeText(getApplicationContext(), "Sorry no vehicle is free in your location", Toast.LENGTH_SHORT).show();
            } else if (vehicleType.getPrimeCode() == 4 && TextUtils.isEmpty(mDropPointTextView.getText())) {
                ValidateUtils.setErrorMessage(R.string.error_msg_empty_drop_point, mDropPointTextView);
            } else {
                AppDialogUtils.showBookingInformationDialog(getApplicationContext(), this, this, vehicleType, DIALOG_TOKEN_BOOK_NOW_INFORMATION);
                setDialogueCreated(true);
            }
        }
    }

    public boolean isDialogueCreated() {
        return isDialogueCreated;
    }

    public void setDialogueCreated(boolean isDialogueCreated) {
        this.isDialogueCreated = isDialogueCreated;
    }

    /**
     * Every branch detaches the overlay, so this expects it to be attached; onStartCommand adds it
     * back. Logged-out users always go to the splash screen; otherwise the type picks the screen,
     * and unmatched types such as "taxi" go to the main activity.
     */
    public void PopupBackgroundStackActivity(String type) {
        Intent intent = null;
        if (type.equalsIgnoreCase("listofbusiness")) {
            mWindowManager.removeView(mWidgetLinearLayout);
            if (PrefUtils.isUserLoggedIn()) {
                intent = new Intent(getBaseContext(), BusinessRegisterationActivity.class);
            }else {
                intent = new Intent(getBaseContext(), SplashScreen.class);
            }

        } else if (type.equalsIgnoreCase("otherservices")) {
            mWindowManager.removeView(mWidgetLinearLayout);
            if (PrefUtils.isUserLoggedIn()) {
                intent = new Intent(getBaseContext(), OtherServicesActivity.class);
            }else {
                intent = new Intent(getBaseContext(), SplashScreen.class);
            }

        } else if (type.equalsIgnoreCase("bus")) {
            mWindowManager.removeView(mWidgetLinearLayout);
            if (PrefUtils.isUserLoggedIn()) {
                intent = new Intent(getBaseContext(), MainActivity.class);
            }else {
                intent = new Intent(getBaseContext(), SplashScreen.class);
            }

        }
        else if (type.equalsIgnoreCase("StartTransparent")) {
            mWindowManager.removeView(mWidgetLinearLayout);
            if (PrefUtils.isUserLoggedIn()) {
                intent = new Intent(getBaseContext(), TransparentActivity.class);
            }else {
                intent = new Intent(getBaseContext(), SplashScreen.class);
            }

        } else if (type.equalsIgnoreCase("waterservice")) {
            mWindowManager.removeView(mWidgetLinearLayout);
            if (PrefUtils.isUserLoggedIn()) {
                intent = new Intent(getBaseContext(), MainActivity.class);
            }else {
                intent = new Intent(getBaseContext(), SplashScreen.class);
            }

        } else {
            mWindowManager.removeView(mWidgetLinearLayout);
            if (PrefUtils.isUserLoggedIn()) {
                intent = new Intent(getBaseContext(), MainActivity.class);
            }else {
                intent = new Intent(getBaseContext(), SplashScreen.class);
            }
        }

        // A new task is needed because the activity is started from a service. The launcher action
        // and category make it open like a launcher tap, and the clear-top and single-top flags
        // reuse an instance that is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(intent);
        // The panel is toggled while the overlay is detached, so the overlay shows in the toggled
        // state when it is added back.
        setHideAction();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any dialog answer clears the guard, so a dismissed information dialog allows a new one.
        setDialogueCreated(false);
        switch (which) {
            // Negative means skip GPS. The choice is saved so later starts use the last location,
            // and when there is none the user picks an address by hand.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                PrefUtils.setSkipGpsDialog(true);
                Location previousLocation = mFusedLocationService.getLocation();
                if (previousLocation != null) {
                    mVechicleTypeWidgetService.startGetVehicleType(previousLocation);
                } else {
                    mPlaceSearchWidget.openSearchAddressDialog();
                }
                break;

            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                break;

            // Both confirmation tokens end by dismissing the dialog; the book-now token falls
            // through to the book-later one.
            case DIALOG_TOKEN_BOOKING_CONFIRMATION:
                Log.i("NTLTaxi", "NOW ALERTBook NoW Screen");
                // falls through to dismiss the dialog

            case DIALOG_TOKEN_BOOK_LATER_CONFIRMATION:
                Log.i("NTLTaxi", "LATRERBook LATER Screen");
                dialog.dismiss();
                break;

            case DIALOG_TOKEN_BOOK_AUTO_CONFIRMATION:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Fills the parameters in place and hands them, with a progress dialog, to the booking widget.
     * Book-now sets the pickup time to "N", while book-later leaves it as received. Expects a
     * selected vehicle type and a known location, since both are read without checks.
     */
    private void requestBookNow(boolean isBookNowRequest, BookingParam bookingParam) {
        bookingParam.setBookingAddress(mPlaceSearchWidget.getPresentAddress());
        System.out.println("ADDRESS PBM " + mPlaceSearchWidget.getPresentAddress());
        VehicleType vehicleType = mVechicleTypeWidgetService.getSelectedVehicleType();
        switch (vehicleType.getPrimeCode()) {
            case 4:
                bookingParam.setDropPoint(mDropPointTextView.getText().toString());
                break;
            default:
                // Any prime code other than 4 gets the fixed drop point "Chennai", the same text
                // set when such a vehicle is selected.
                bookingParam.setDropPoint("Chennai");
                break;
        }
        if (isBookNowRequest) {
            bookingParam.setPickupTime("N");
        }
        // Logged-out users book under the fixed id "Guest".
        if (PrefUtils.isUserLoggedIn()) {
            bookingParam.setUserId(PrefUtils.getUserId());
        } else {
            bookingParam.setUserId("Guest");
        }
        bookingParam.setCity(vehicleType.getCity());
        bookingParam.setPrimeCode(vehicleType.getPrimeCode());
        bookingParam.setVehicleModel(vehicleType.getDescription());
        bookingParam.setUserLocation(new LatLng(mFusedLocationService.getLocation().getLatitude(), mFusedLocationService.getLocation().getLongitude()));
        bookingParam.setTypeofBooking("Widget");
        mProgressDialog = AppDialogUtils.createProgressDialogWidgets(NtlTaxiApplicaiton.getAppContext());
        mProgressDialog.show();
        mBookingServiceWidget.startBookingServiceTransaction(mProgressDialog, bookingParam);
    }


    /**
     * Same guard and checks as book-now except the free-cab check; the date format marker is set
     * before the book-later information dialog is shown.
     */
    private void handleBookLaterProcess() {
        if (!isDialogueCreated()) {
            VehicleType vehicleType = mVechicleTypeWidgetService.getSelectedVehicleType();
            if (vehicleType == null) {
                Toast.makeText(getApplicationContext(), "Please select vehicle type", Toast.LENGTH_SHORT).show();
            } else if (vehicleType.getPrimeCode() == 4 && TextUtils.isEmpty(mDropPointTextView.getText())) {
                ValidateUtils.setErrorMessage(R.string.error_msg_empty_drop_point, mDropPointTextView);
            } else {
                NtlTaxiApplicaiton.setDateformatString("WIDGETBOOK");
                AppDialogUtils.showBookingLaterInformationDialog(getApplicationContext(), this, this, vehicleType, DIALOG_TOKEN_BOOK_LATER_INFORMATION);
                setDialogueCreated(true);
            }
        }
    }


    /**
     * Delivered by the event bus while this service is registered; each new location resets the
     * application counter to 0 and reloads vehicle types for that location.
     */
    @Subscribe
    public void onLocationChanged(FusedLocationServiceUtils.AppLocationListener newLocation) {
        NtlTaxiApplicaiton.setCount(0);
        mVechicleTypeWidgetService.startGetVehicleType(newLocation.mCurrentLocation);
        Log.i("Floating Service", "Location Changed");
    }


    /**
     * Looks in the media folder for a file whose name starts with the user id followed by
     * "profile_photo.jpg"; if several match, the last one listed wins. The decoded image is
     * cropped round at 280 and shown. With no match or an undecodable file the photo is left
     * unchanged, and any exception is printed.
     */
    private void setProfilePhoto() {

        try {
            File[] fileList;


            File mAppFolder = new File(UIUtils.getMediaPath());
            fileList = mAppFolder.listFiles();
            String file_path="";
            for (File file : fileList) {
                if (file.getName().startsWith(PrefUtils.getUserId() + "profile_photo.jpg")) {
                    file_path = file.getAbsolutePath();
                }
            }

            if (file_path.length() > 0) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file_path);
                if (myBitmap != null) {
                    Bitmap background = RoundedImageView.getCroppedBitmap(myBitmap, 280);
                    mWidgetFloatingUserPhoto.setImageBitmap(background);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }
}
