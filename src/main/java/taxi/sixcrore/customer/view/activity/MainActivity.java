/*
 * Hosts the navigation drawer and swaps the main content fragment. Each drawer pick and each back
 * press goes through onNavigationItemClick. It maps a position number to a fragment class and
 * title, records the position in AppConstants.ACTIVITY_CURRENT_ACTIVITY and replaces the content
 * container. onBackPressed reads that same static to decide where to go next. The arguments2 and
 * ofscreenvalue fields carry a booking "KeyValue" of 9 from a navigation call to the next back
 * press, which then returns to the rides screen instead of asking to quit. Lifecycle callbacks
 * report visibility to NtlTaxiApplicaiton; onStop starts the floating widget service, and a Splash
 * launch or a confirmed quit stops it.
 */
package taxi.sixcrore.customer.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.AppConstants;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PackageUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.view.assembler.Favorite;
import taxi.sixcrore.customer.view.fragments.booking.BookingFragment;
import taxi.sixcrore.customer.view.fragments.booking.CorporateViewFragment;
import taxi.sixcrore.customer.view.fragments.booking.FaresFragment;
import taxi.sixcrore.customer.view.fragments.booking.MyRideFragment;
import taxi.sixcrore.customer.view.fragments.booking.ShareandEarnFragment;
import taxi.sixcrore.customer.view.fragments.booking.TrackingFragment;
import taxi.sixcrore.customer.view.fragments.booking.WalletFragment;
import taxi.sixcrore.customer.view.fragments.navigationdrawer.NavigationFragment;
import taxi.sixcrore.customer.view.widgets.service.FloatingWidgetService;

/**
 * Application Base Activity. Hosts the navigation drawer and shows the
 * fragment screen picked from it.
 */
public class MainActivity extends NtlBaseActivity implements
        NavigationFragment.OnNavigationItemClickListener, View.OnClickListener, DialogInterface.OnClickListener,
        android.support.v4.widget.DrawerLayout.DrawerListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    // Google Analytics
    public static final String GOOGLE_API_KEY = "UA-XXXXXXXX-X";
    public static GoogleAnalytics googleanalytics;
    public static Tracker tracker;

    private DrawerLayout mDrawerLayout;
    private NavigationFragment mNavigationFragment;
    private View mNavigationDrawerParent;
    private Dialog mProgressDialog;
    /**
     * KeyValue read from the booking arguments. 9 means the booking screen was opened with that
     * value, and -1 means none; it is always reset together with arguments2.
     */
    private int ofscreenvalue = -1;
    /**
     * Bundle from the last booking navigation whose KeyValue was 9, otherwise null. onBackPressed
     * reads KeyValue from it again.
     */
    Bundle arguments2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prepareActionBar();
        // Registration lets the @Subscribe methods below receive Otto events; onDestroy
        // unregisters.
        SBus.INST.register(this);

        //Google Analytics
        ExternalAppUtils.googgleAnalytics(MainActivity.this, "Main Screen");
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(this);
        mNavigationDrawerParent = findViewById(R.id.navigation_drawer_layout);

        // The drawer panel is sized to three quarters of the screen width. For example, 1080 px
        // gives 810 px, and the int cast drops any fraction.
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) mNavigationDrawerParent.getLayoutParams();
        lp.width = (int) (deviceWidth * .75);
        mNavigationDrawerParent.setLayoutParams(lp);
        // The navigation fragment is declared in the layout, so it can be looked up right after
        // setContentView; this activity becomes its item listener.
        mNavigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.frag_slide_menu);
        mNavigationFragment.setNavigationItemClickListener(this);
        // The first screen (booking, position 6) opens only when Play services report SUCCESS. A
        // recoverable error shows the platform dialog with request code 0, and any other error
        // shows a toast; both leave the content container empty.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

        // If Google Play services is available
        if (ConnectionResult.SUCCESS == status) {
            // Google Play services is available, open the booking screen.
            onNavigationItemClick(6, null);
        } else

            // Check if there is a way out with the Google Play services
            // availability problem.
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                // Force the user of this device to download/upgrade the Google
                // Play services app.
                Dialog dialog =
                        GooglePlayServicesUtil.getErrorDialog(status, MainActivity.this, 0);
                dialog.show();
            } else {
                Toast.makeText(MainActivity.this, "Unknown error", Toast.LENGTH_SHORT).show();
            }
        //------------------------------------
        // Service call
        //------------------------------------
        if (getIntent().getExtras() != null) {
            // An extra "Key" equal to Splash, ignoring case, stops the floating widget service at
            // launch. The isEmpty check covers a missing extra before equalsIgnoreCase is called.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("Key"))) {
                if (getIntent().getStringExtra("Key").equalsIgnoreCase("Splash")) {
                    setServiceCall(true);
                }
            }
        }

    }


    /**
     * Request code that onActivityResult matches to recognise the return from the overlay settings
     * screen.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    // code to post/handler request for permission
    private void OverleyMethod() {

        // The system overlay-permission screen for this package opens only when drawing over other
        // apps is not yet allowed; its result comes back through onActivityResult with
        // OVERLAY_PERMISSION_REQ_CODE.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the overlay request is looked at, and a still-denied permission leads to no action.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!Settings.canDrawOverlays(this)) {
                // You don't have permission

            }

        }


    }


    @Override
    public void onNavigationItemClick(int position, Bundle arguments) {

        // Positions in use are 0 wallet, 1 invite, 2 rides, 3 feedback mail, 4 fares, 5 call, 6
        // booking, 11 tracking and 13 corporate. Cases 3 and 5 launch something else instead of a
        // fragment, and any other position leaves fragmentClass null.
        mSelectedPagePosition = position;
        Class<? extends Fragment> fragmentClass = null;
        int titleId = -1;
        // The position is recorded before the switch, so onBackPressed sees it even when the
        // chosen case ends up opening no fragment, as happens for a guest user or with no network.
        AppConstants.ACTIVITY_CURRENT_ACTIVITY = position; // Current Fragment Status
        System.out.println("POSITION " + position);
        prepareInviteActionBar(position);
        switch (position) {
            //---------------------------------
            // Wallet Screen
            //---------------------------------
            case 0: {
                ExternalAppUtils.googgleAnalytics(MainActivity.this, "Wallet Page");
                // Guest users get a toast and no fragment, so the current screen stays.
                if (PrefUtils.isUserLoggedIn()) {
                    fragmentClass = WalletFragment.class;
                    titleId = R.string.title_wallet;
                } else {
                    UIUtils.displayToast(getString(R.string.msg_guest_user), getBaseContext());
                }
            }
            break;

            //---------------------------------
            // Invite Screen
            //---------------------------------
            case 1: {
                ExternalAppUtils.googgleAnalytics(MainActivity.this, "Refer and earn Page");
                if (PrefUtils.isUserLoggedIn()) {
                    // The screen needs both a logged-in user and a network connection, and the
                    // toast shown depends on which check failed.
                    if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                        fragmentClass = ShareandEarnFragment.class;
                        titleId = R.string.title_invite;
                    } else {
                        Toast.makeText(MainActivity.this,
                                getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    UIUtils.displayToast(getString(R.string.msg_guest_user), getBaseContext());
                }
            }
            break;

            //---------------------------------
            // MyRide Screen
            //---------------------------------
            case 2: {
                ExternalAppUtils.googgleAnalytics(MainActivity.this, "MyRide Page");
                fragmentClass = MyRideFragment.class;
                titleId = R.string.title_myRide;
            }
            break;

            //---------------------------------
            // Feedback Screen
            //---------------------------------
            case 3: {
                ExternalAppUtils.googgleAnalytics(MainActivity.this, "Feedback Page");

                try {
                    // The mail is sent only to the Gmail package. If that package is absent, only
                    // a toast shows, and the catch absorbs a failing startActivity.
                    boolean isAppInstalled = PackageUtils.appInstalledOrNot(this, "com.google.android.gm");
                    if (isAppInstalled) {
                        // Compose the feedback mail in Gmail
                        System.out.println("App already installed om your phone");
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.setPackage("com.google.android.gm");
                        String[] TO = {"customercare@mail.example"};
                        intent.putExtra(Intent.EXTRA_EMAIL, TO);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(intent);
                    } else {
                        UIUtils.displayToast("gmail not installed your phone", MainActivity.this);
                        System.out.println("App is not installed om your phone");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            //---------------------------------
            // Fares Screen
            //---------------------------------
            case 4: {
                ExternalAppUtils.googgleAnalytics(MainActivity.this, "Fares Page");
                if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                    fragmentClass = FaresFragment.class;
                    titleId = R.string.title_fares;
                } else {
                    Toast.makeText(MainActivity.this,
                            getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT)
                            .show();
                }
            }
            break;

            //---------------------------------
            // Call Screen
            //---------------------------------
            case 5: {
                ExternalAppUtils.googgleAnalytics(MainActivity.this, "Call Page");
                // From API 23 the branches call dialog opens only if checkPhonestate returns true;
                // on older versions it opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Marshmallow+
                    boolean status = BaseActivity.checkPhonestate(MainActivity.this);
                    if (status) {
                        AppDialogUtils.showBranchesCallDialog(MainActivity.this, this);
                    }

                } else {
                    AppDialogUtils.showBranchesCallDialog(MainActivity.this, this);
                }
            }
            break;


            //---------------------------------
            // Booking Screen
            //---------------------------------
            case 6: {
                ExternalAppUtils.googgleAnalytics(MainActivity.this, "Booking Screen");
                // Null arguments mean a fresh booking screen. The title id comes from the
                // launching intent (default -1), and a value of 12 also passes on the saved
                // Favorite location. Both tracking fields reset, so the next back press asks to
                // quit.
                if (arguments == null) {
                    arguments = new Bundle();
                    int currentFragmentTitleId =
                            getIntent().getIntExtra("extra_argument_title_activity", -1);
                    arguments.putInt("extra_argument_title_activity", currentFragmentTitleId);
                    if (currentFragmentTitleId == 12) {
                        Favorite fav =
                                (Favorite) getIntent().getSerializableExtra("extra_argument_data_location_location");
                        arguments.putSerializable("extra_argument_data_location_location", fav);
                    }
                    arguments2 = null;
                    ofscreenvalue = -1;
                } else {
                    // Passed-in arguments are kept for the back press only when KeyValue is 9.
                    // KeyValue 9 sets arguments2 to this bundle, while a missing key reads as -1
                    // and clears both fields.
                    ofscreenvalue = arguments.getInt("KeyValue", -1);
                    if (ofscreenvalue == 9) {
                        arguments2 = arguments;
                    } else {
                        arguments2 = null;
                        ofscreenvalue = -1;
                    }
                }
                fragmentClass = BookingFragment.class;
                titleId = R.string.title_booking;
            }
            break;

            //---------------------------------
            // Here Tracking Screen
            //---------------------------------
            case 11: {
                fragmentClass = TrackingFragment.class;
                titleId = R.string.title_track;
            }
            break;

            //---------------------------------
            // Corporate Screen
            //---------------------------------
            case 13: {
                fragmentClass = CorporateViewFragment.class;
                titleId = R.string.title_corporatetrack;
            }
            break;

        }
        // Replace the fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        try {
            // With assertions off, a null fragmentClass makes newInstance throw and the catch
            // absorbs it, so the shown fragment and title stay and only the drawer closes. The
            // arguments bundle, which may be null, goes to the new fragment.
            assert fragmentClass != null;
            Fragment fragment = fragmentClass.newInstance();
            setTitle(titleId);
            fragment.setArguments(arguments); // Set the Bundle
            fragmentTransaction.replace(R.id.content_container, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDrawerLayout.closeDrawer(mNavigationDrawerParent);

    }

    @Override
    protected void onHomePressed() {
        // The home button toggles the drawer open or closed.
        if (mDrawerLayout.isDrawerOpen(mNavigationDrawerParent)) {
            mDrawerLayout.closeDrawer(mNavigationDrawerParent);
        } else {
            mDrawerLayout.openDrawer(mNavigationDrawerParent);
        }
    }


    /**
     * Stops the floating widget service when true, starts it otherwise.
     *
     * @param val
     */
    public void setServiceCall(boolean val) {
        // true stops the floating widget service and false starts it; neither branch checks
        // whether it is already running.
        if (val) {
            Log.v("TRUE", "TRUE" + String.valueOf(val));
            stopService(new Intent(MainActivity.this, FloatingWidgetService.class));
        } else {
            Log.v("FALSE", "TRUE" + String.valueOf(val));
            startService(new Intent(MainActivity.this, FloatingWidgetService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step updates the application-wide visibility flag, and the log lines read
        // it back.
        NtlTaxiApplicaiton.activityResumed();
        Log.i("Application Status", "OnResumed");
        Log.i("Application Status", "Visible" + NtlTaxiApplicaiton.isActivityVisible());
    }

    @Override
    protected void onPause() {
        super.onPause();
        NtlTaxiApplicaiton.activityPaused();
        Log.i("Application Status", "OnPaused");
        Log.i("Application Status", "Visible" + NtlTaxiApplicaiton.isActivityVisible());
    }

    @Override
    protected void onStop() {
        super.onStop();
        NtlTaxiApplicaiton.activityStoped();
        // Leaving the foreground starts the floating widget service; a Splash launch in onCreate
        // or the quit confirmation stops it.
        setServiceCall(false);
        Log.i("Application Status", "OnStop");
        Log.i("Application Status", "Visible" + NtlTaxiApplicaiton.isActivityVisible());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NtlTaxiApplicaiton.activityDestory();
        Log.i("Application Status", "OnDestroy");
        Log.i("Application Status", "Visible" + NtlTaxiApplicaiton.isActivityVisible());

        // Balances the bus registration made in onCreate.
        SBus.INST.unRegister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Last position passed to onNavigationItemClick, -1 before the first call.
     */
    private int mSelectedPagePosition = -1;

    @Override
    public void onDrawerOpened(View drawerView) {
        // The drawer contents are refreshed each time it opens.
        if (mNavigationFragment != null) {
            mNavigationFragment.refreshData();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onBackPressed() {
        try {

            //---------------------
            // Setting Previous Screen Arguments
            //---------------------
            if (arguments2 != null) {
                // Reads KeyValue from the saved booking bundle, so ofscreenvalue is 9 whenever
                // arguments2 is set.
                ofscreenvalue = arguments2.getInt("KeyValue", -1);
            }

            // An open drawer is closed first, and no navigation happens on that press.
            if (mDrawerLayout.isDrawerOpen(mNavigationDrawerParent)) { // Close the Drawer
                mDrawerLayout.closeDrawer(mNavigationDrawerParent);
            } else {

                // The choice follows the last position recorded by onNavigationItemClick. Booking
                // either returns to rides or asks to quit, tracking ignores back, and every other
                // screen returns to booking.
                switch (AppConstants.ACTIVITY_CURRENT_ACTIVITY) {

                    //----------
                    // Booking Page
                    //----------
                    case 6: {
                        System.out.println(ofscreenvalue + " ");
                        //-----------------------
                        // From My Ride Complete Page
                        //-----------------------
                        if (ofscreenvalue == 9) {
                            // A booking screen reached with KeyValue 9 forgets the saved bundle
                            // and goes back to rides (position 2); a later back from rides opens a
                            // fresh booking screen.
                            arguments2 = null;
                            ofscreenvalue = -1;
                            onNavigationItemClick(2, null);
                            break;

                        } else {

                            System.out.println("@@@@@@@@" + ofscreenvalue + " ");
                            // A plain booking screen is the last step, so back asks whether to
                            // quit.
                            createAlertBox();
                            break;
                        }
                    }

                    //-------------
                    // For Tracking Page
                    //-------------
                    case 11: {
                        // Back does nothing on the tracking screen.
                        break;

                    }

                    //---------------------
                    // For Other Pages
                    //---------------------
                    default: {
                        // Other screens go back to a fresh booking screen with null arguments.
                        onNavigationItemClick(6, null);
                        break;

                    }
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* -------------------------------------------------------------
     * Otto Event Bus Receiver and Helper Methods
     * ------------------------------------------------------------- */

    @Subscribe
    public void OnWidgetValue(int value) {
    }

    /**
     * Quit confirmation. Yes finishes the activity, stops the floating widget service and kills
     * the app's own process; No only dismisses the dialog.
     */
    public void createAlertBox() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle(R.string.alertDialogMessage);
        alertbox.setMessage("Do you want to Quit?");
        alertbox.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                        setServiceCall(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        arg0.dismiss();
                    }
                });
        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        // show it
        alertbox.create().show();
    }

    @Override
    public void removeProgressBar() {
        // The dialog is dismissed only while showing and the object is kept, so createProgressBar
        // reuses it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void createProgressBar() {
        // The progress dialog is built once and reused, and show is skipped while it is visible,
        // so repeated calls don't stack dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = AppDialogUtils.createProgressDialog(this);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Subscribe
    public void onLOcationChanged(FusedLocationServiceUtils.AppLocationListener event) {
        // Receives location events from the Otto bus and only logs the current location.
        Log.e("NTLTaxi", "Location value is --> " + event.mCurrentLocation);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The GoogleApiClient callbacks here and below only log.
        Log.e("CONNECTED", "CONNECTE");
    }

    @Override
    public void onConnectionSuspended(int i) {

        Log.e("SUSPENDED", "CONNECTE");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("FAILED", "CONNECTE");
    }
}
