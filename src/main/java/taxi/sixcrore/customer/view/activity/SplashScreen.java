/*
 * Shows a splash image and, after a fixed delay, sends the user on: a stored logged-in flag leads
 * to MainActivity, otherwise a four-page onboarding pager appears whose Skip and Complete buttons
 * lead to LoginActivity. onStart begins the delay only when a network is available and a location
 * provider is enabled, and onStop cancels any pending delay, so each return to the screen starts a
 * fresh wait. On API 23 and above, every forward move first runs OVerLeyMethod and a permission
 * check, and goes ahead only when both pass. The overlay result is kept in PrefUtils as the string
 * "true" or "false". While alive, the activity listens on SBus for location events and saves each
 * one as the last user location.
 */
package taxi.sixcrore.customer.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.AppConstants;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.view.activity.adapter.SplashViewPagerAdapter;

/**
 * Suppresses the lint check for inner Handler classes, which applies to mSplashHandler below.
 */
@SuppressLint("HandlerLeak")
public class SplashScreen extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener {

    Context context;
    private ImageView mSplashImageView;
    /**
     * Delay of 5000 ms, that is 5 s, before mSplashHandler calls setIntentAction; onStart
     * schedules it only when a network and a location provider are both available.
     */
    private final static int SPLASH_TIME_OUT_NOT_CONNECTED = 5000;
    /**
     * Set to true when the handler first enters setIntentAction, and reset to false when a
     * logged-in user on API 23+ fails the checks, so the next delayed message from onStart can try
     * again.
     */
    private boolean isStarted = false;
    /**
     * Shown only when onStart finds no network, and hidden again on the next start that has one.
     */
    private LinearLayout mLinearNetworkChecking;
    /**
     * Holds the onboarding pager, its indicator buttons and texts; it starts hidden and only
     * setIntentAction's logged-out branch makes it visible.
     */
    private LinearLayout mLinearPager;
    private FusedLocationServiceUtils mFusedLocationServiceUtils;
    /**
     * Page indicators for pages 0 to 3, one each; setActionPageNavigation gives the current page's
     * button the circle background and the others the rounded_cell background.
     */
    private Button mImageView1;
    private Button mImageView2;
    private Button mImageView3;
    private Button mImageView4;
    Button mSkipButton;
    ImageButton mNextButton;
    Button mCompleteButton;
    TextView mTextViewTile;
    TextView mTextViewSubTile;

    /**
     * Request code that OVerLeyMethod passes to startActivityForResult and that onActivityResult
     * matches.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    /**
     * Stays null until setAdpaterValues runs, which is why the Next handler checks it before
     * paging.
     */
    ViewPager myPager;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    // Runs the splash action only once, after the splash delay
    private final Handler mSplashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isStarted) {
                // The guard is set before routing, so a second queued message does nothing unless
                // setIntentAction clears it again.
                isStarted = true;
                setIntentAction();
            }

        }
    };

    /**
     * Logged-in users go on to MainActivity at once on API below 23. On 23 and up they go only
     * when checkAndRequestPermissions returns true and the stored overlay flag reads "true", and
     * otherwise the overlay permission is requested and navigation is tried again on the next
     * start. Logged-out users get the onboarding pager instead.
     */
    public void setIntentAction() {
        System.out.println("USED LOGIN "+PrefUtils.isUserLoggedIn());
        PrefUtils.setRefreshHandler(false);
        if (PrefUtils.isUserLoggedIn()) {
            if (Build.VERSION.SDK_INT >= 23) {
                OVerLeyMethod();
                boolean status=checkAndRequestPermissions(this);
                // OVerLeyMethod has just written the flag, so this reads the current overlay
                // state; equalsIgnoreCase makes "TRUE" pass as well.
                if (status&&PrefUtils.getoverley().equalsIgnoreCase("true")){
                    mSplashImageView.setVisibility(View.VISIBLE);
                    mLinearPager.setVisibility(View.GONE);
                    Intent intent = new Intent(SplashScreen.this,
                            MainActivity.class);
                    // Both the API 23+ branch and the older branch send the same extras: title
                    // argument 2 and Key "Splash".
                    intent.putExtra("extra_argument_title_activity", 2);
                    intent.putExtra("Key","Splash");
                    startActivity(intent);
                    // finish takes the splash off the back stack, so Back in MainActivity does not
                    // return here.
                    finish();
                } else {
                    // Clearing the guard is what lets the next delayed message from onStart run
                    // this method again.
                    isStarted = false;
                }
            } else {
                mSplashImageView.setVisibility(View.VISIBLE);
                mLinearPager.setVisibility(View.GONE);
                Intent intent = new Intent(SplashScreen.this,
                        MainActivity.class);
                intent.putExtra("extra_argument_title_activity", 2);
                intent.putExtra("Key","Splash");
                startActivity(intent);
                finish();
            }

        } else {
            // The returned status is ignored here: the pager is shown whether or not the
            // permissions are granted.
            BaseActivity.checkAndRequestPermissions(this);
            mLinearPager.setVisibility(View.VISIBLE);
            mSplashImageView.setVisibility(View.GONE);
            // For logged-out users this runs a second time after onCreate; it builds a new adapter
            // and resets the pager to page 0.
            setAdpaterValues();
        }
    }

    /**
     * Builds the onboarding pager from AppConstants.SplashImageArrays, puts it on page 0 and
     * routes page selection to setPageChangeAction. Any exception, such as a missing view, is
     * printed and swallowed, leaving the pager unconfigured.
     */
    public void setAdpaterValues(){
        try {

            SplashViewPagerAdapter adapte = new SplashViewPagerAdapter(SplashScreen.this, AppConstants.SplashImageArrays);
            myPager = (ViewPager) findViewById(R.id.splashpager);
            myPager.setAdapter(adapte);
            myPager.setCurrentItem(0);

            // The page listener is attached after setCurrentItem(0), so page 0's indicator is set
            // by hand here and its texts come from onCreate.
            setActionPageNavigation(mImageView1, true);
            myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }


                // Only selection changes the screen; the scroll callbacks are left empty.
                public void onPageSelected(int position) {
                    setPageChangeAction(position);
                }


                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Applies the state for each page from 0 to 3: one indicator highlighted, a title and
     * subtitle, and Next swapped for Complete on the last page. Positions outside 0..3 match no
     * case and change nothing. Example: swiping to position 2 highlights mImageView3 and shows
     * "RIDE CASHLESS".
     */
    private void setPageChangeAction(int position) {
        try {
            switch (position) {
                case 0:
                    try {
                        mCompleteButton.setVisibility(View.GONE);
                        mNextButton.setVisibility(View.VISIBLE);
                        setActionPageNavigation(mImageView1, true);
                        setActionPageNavigation(mImageView2, false);
                        setActionPageNavigation(mImageView3, false);
                        setActionPageNavigation(mImageView4, false);

                        mLinearPager.setBackgroundColor(getResources().getColor(R.color.text_normal_blue_color));
                        mTextViewTile.setText("CHOICE IS YOURS");
                        mTextViewSubTile.setText("Book a taxi or water in a click");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 1:
                    try {
                        mCompleteButton.setVisibility(View.GONE);
                        mNextButton.setVisibility(View.VISIBLE);
                        setActionPageNavigation(mImageView1, false);
                        setActionPageNavigation(mImageView2, true);
                        setActionPageNavigation(mImageView3, false);
                        setActionPageNavigation(mImageView4, false);

                        mLinearPager.setBackgroundColor(getResources().getColor(R.color.text_normal_blue_color));
                        mTextViewTile.setText("CHOOSE YOUR SERVICE");
                        mTextViewSubTile.setText("Get a taxi or water at your doorstep");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        mCompleteButton.setVisibility(View.GONE);
                        mNextButton.setVisibility(View.VISIBLE);
                        setActionPageNavigation(mImageView1, false);
                        setActionPageNavigation(mImageView2, false);
                        setActionPageNavigation(mImageView3, true);
                        setActionPageNavigation(mImageView4, false);

                        mLinearPager.setBackgroundColor(getResources().getColor(R.color.text_normal_blue_color));
                        mTextViewTile.setText("RIDE CASHLESS");
                        mTextViewSubTile.setText("Get 10% bonus on every wallet recharge ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    try {
                        // On page 3 Complete replaces Next, so the user leaves through Complete or
                        // Skip.
                        mCompleteButton.setVisibility(View.VISIBLE);
                        mNextButton.setVisibility(View.GONE);
                        setActionPageNavigation(mImageView1, false);
                        setActionPageNavigation(mImageView2, false);
                        setActionPageNavigation(mImageView3, false);
                        setActionPageNavigation(mImageView4, true);

                        mLinearPager.setBackgroundColor(getResources().getColor(R.color.text_normal_blue_color));
                        mTextViewTile.setText("SHARE AND EARN");
                        mTextViewSubTile.setText("Refer friends and earn money on their first ride ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A true value marks the button as the current page with the circle drawable, and false
     * restores rounded_cell. A null button throws, and the exception is caught and printed.
     */
    public void setActionPageNavigation(Button v, boolean value) {
        try {
            if (value) {
                v.setBackgroundResource(R.drawable.circle);
            } else {
                v.setBackgroundResource(R.drawable.rounded_cell);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the views, sets the click listeners and applies the Roboto typeface. It does not route
     * the user; that waits for the delayed message from onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onLocationChanged receives events for
        // the activity's whole life.
        SBus.INST.register(this);
        context = this;
        setContentView(R.layout.activity_splash);
        try {
            mLinearNetworkChecking = (LinearLayout) findViewById(R.id.linear_netChecking);
            mLinearPager = (LinearLayout) findViewById(R.id.mLinearPager);
            Button mButtonCall = (Button) findViewById(R.id.btn_NetCall);
            mButtonCall.setOnClickListener(this);
            mFusedLocationServiceUtils = FusedLocationServiceUtils.getInstance();

            mImageView1 = (Button) findViewById(R.id.activity_page_navigation_imageView1);
            mImageView2 = (Button) findViewById(R.id.activity_page_navigation_imageView2);
            mImageView3 = (Button) findViewById(R.id.activity_page_navigation_imageView3);
            mImageView4 = (Button) findViewById(R.id.activity_page_navigation_imageView4);
            mSkipButton = (Button) findViewById(R.id.activity_skip_button);
            // The pager container starts hidden; only setIntentAction's logged-out branch reveals
            // it.
            mLinearPager.setVisibility(View.GONE);
            mTextViewTile = (TextView) findViewById(R.id.activity_page_navigation_Title);
            mTextViewSubTile = (TextView) findViewById(R.id.activity_page_navigation_subTitle);
            mSkipButton.setOnClickListener(this);



            mNextButton = (ImageButton) findViewById(R.id.activity_Next_button);
            mNextButton.setOnClickListener(this);

            mCompleteButton = (Button) findViewById(R.id.activity_complete_button);
            mCompleteButton.setOnClickListener(this);

            mCompleteButton.setTypeface(TypefaceUtil.robotoFont(this));
            mTextViewTile.setTypeface(TypefaceUtil.robotoFont(this));
            mTextViewSubTile.setTypeface(TypefaceUtil.robotoFont(this));
            mSkipButton.setTypeface(TypefaceUtil.robotoFont(this));


            mSplashImageView = (ImageView) findViewById(R.id.img_splash);
            mSplashImageView.setVisibility(View.VISIBLE);

            // Page 0's texts are set here because the page listener fires only on later
            // selections.
            mTextViewTile.setText("CHOICE IS YOURS");
            mTextViewSubTile.setText("Book a taxi or water in a click");


            mLinearPager.setBackgroundColor(getResources().getColor(R.color.text_normal_blue_color));
            ExternalAppUtils.startGcmServiceForLollipop(getApplicationContext());

            // For logged-out users the adapter is prepared now, before setIntentAction reveals the
            // pager and builds it once more.
            if (PrefUtils.isUserLoggedIn()) {

                mLinearPager.setVisibility(View.GONE);
                mSplashImageView.setVisibility(View.VISIBLE);

            } else {
                setAdpaterValues();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Three outcomes: with a network and a location provider, location is connected and
     * setIntentAction is scheduled after 5 s. With a network but no provider, the GPS dialog is
     * shown and nothing is scheduled. With no network, the network-checking layout appears and the
     * adapter is built. Since this runs on every start, coming back from location settings repeats
     * the check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (ConnectionUtils.isNetworkAvailable(this)) {

            mLinearNetworkChecking.setVisibility(View.GONE);
            if (mFusedLocationServiceUtils.hasProviderEnabled()) {
                mFusedLocationServiceUtils.connect();
                final int HANDLER_WHAT_SPLASH = 1;
                // handleMessage ignores the what value, so any message from this handler triggers
                // routing, once per guard.
                mSplashHandler.sendEmptyMessageDelayed(HANDLER_WHAT_SPLASH,
                        SPLASH_TIME_OUT_NOT_CONNECTED);
            } else {
                AppDialogUtils.showGpsEnableDialog(this, this, this);
            }

        } else {
            mLinearNetworkChecking.setVisibility(View.VISIBLE);
            // setIntentAction is not scheduled on this path, so the pager container stays hidden
            // and only the network-checking layout shows.
            setAdpaterValues();
        }
    }

    @Override
    protected void onStop() {
        // Dropping the pending message keeps setIntentAction from running while the activity is
        // stopped; onStart schedules a fresh one.
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it first asks for confirmation.
        createAlertBox();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Positive opens the system location settings; when the user returns, onStart runs again
        // and rechecks the provider.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent gpsOptionIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(gpsOptionIntent);
                break;

            case DialogInterface.BUTTON_NEGATIVE:

                // Dismissing schedules nothing, so the splash waits until the activity is started
                // again.
                dialog.dismiss();

                break;
        }

    }

    /**
     * Skip and Complete lead to LoginActivity. On API 23+ they go only when the permission check
     * passes and the overlay flag is "true"; otherwise the tap only sends the requests, and the
     * user must tap again after granting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_skip_button:
                if(Build.VERSION.SDK_INT >= 23){
                    OVerLeyMethod();
                    boolean status=checkAndRequestPermissions(this);
                    if (status&&PrefUtils.getoverley().equalsIgnoreCase("true")){

                        ExternalAppUtils.googgleAnalytics(SplashScreen.this, "SKIP BUTTON");
                        startActivity(new Intent(SplashScreen.this, LoginActivity.class));
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        finish();
                    }

                }
                else{
                    ExternalAppUtils.googgleAnalytics(SplashScreen.this, "SKIP BUTTON");
                    startActivity(new Intent(SplashScreen.this, LoginActivity.class));
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    finish();
                }

                break;
            case R.id.activity_Next_button:
                ExternalAppUtils.googgleAnalytics(SplashScreen.this, "NEXT BUTTON");
                if (myPager != null) {
                    // Next wraps from the last page, 3, back to 0, and otherwise moves forward by
                    // one. Example: from page 1 it moves to 2, which fires onPageSelected(2).
                    if (myPager.getCurrentItem() == 3) {
                        myPager.setCurrentItem(0);
                    } else
                        myPager.setCurrentItem(myPager.getCurrentItem() == -1 ? 0 : myPager.getCurrentItem() + 1);
                }
                break;
            case R.id.activity_complete_button:
                if(Build.VERSION.SDK_INT >= 23){
                    OVerLeyMethod();
                    boolean status=checkAndRequestPermissions(this);
                    if (status&&PrefUtils.getoverley().equalsIgnoreCase("true")){

                        ExternalAppUtils.googgleAnalytics(SplashScreen.this, "SKIP BUTTON");
                        startActivity(new Intent(SplashScreen.this, LoginActivity.class));
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        finish();
                    }

                }
                else{
                    ExternalAppUtils.googgleAnalytics(SplashScreen.this, "COMPLETE BUTTON");
                    startActivity(new Intent(SplashScreen.this, LoginActivity.class));
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    finish();
                }

                break;
            // The call button uses checkPhonestate instead of the general permission check before
            // it shows the call dialog.
            case R.id.btn_NetCall:
                ExternalAppUtils.googgleAnalytics(SplashScreen.this, "Splash NETWORK CALL BUTTON");
                if(Build.VERSION.SDK_INT >= 23){
                    OVerLeyMethod();
                    boolean status=checkPhonestate(this);
                    if (status&&PrefUtils.getoverley().equalsIgnoreCase("true")){
                        AppDialogUtils.showBranchesCallDialog(this, this);
                    }

                }
                else{
                    AppDialogUtils.showBranchesCallDialog(this, this);
                }

                break;
            default:
                break;

        }
    }

    /**
     * Callers reach this only on API 23+, where Settings.canDrawOverlays exists. Without the
     * permission it opens the system overlay screen and stores "false", and onActivityResult later
     * stores the final state. With the permission it stores "true".
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void OVerLeyMethod() {
        if(!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            // The flag reads "false" at once, so the caller's check on the same tap fails even if
            // the user grants access on the screen just opened.
            PrefUtils.setoverley("false");
        }
        else{
            PrefUtils.setoverley("true");
        }
    }
    /**
     * On Yes, the confirmation dialog finishes the activity, moves the task to the background and
     * ends the process with System.exit(0). On No, it only closes the dialog.
     */
    public void createAlertBox(){


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Message");
        builder.setMessage("Do you want to Quit?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                moveTaskToBack(true);
                System.exit(0);
                dialog.dismiss();

            }
        }

        );
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }


    /**
     * SBus calls this for each location event while the activity is registered, and the reported
     * location is stored as the last user location.
     */
    @Subscribe
    public void onLocationChanged(FusedLocationServiceUtils.AppLocationListener appLocationListener) {

        PrefUtils.setLastUserLocation(appLocationListener.mCurrentLocation);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        SBus.INST.unRegister(this);
        super.onDestroy();
    }

    /**
     * The overlay state is read from Settings.canDrawOverlays rather than from resultCode, and
     * other request codes are ignored. The stored flag is read on the next Skip, Complete or
     * call-button tap, or at the next delayed routing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Settings.canDrawOverlays(this)) {
                PrefUtils.setoverley("true");
            }
            else{
                PrefUtils.setoverley("false");
            }
        }
    }


    public static int NOTIFICATION_ID = 1;


}
