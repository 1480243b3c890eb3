/*
 * Shows the user's water-service bookings in a tabbed pager and keeps them current by polling.
 * onCreate registers the activity on the SBus event bus, binds the pager to the tab strip and
 * calls sendRequestValues. That method shows a progress dialog and posts this Runnable to the
 * application's shared handler. run() starts a WATER_HISTORY transaction, and the bus later
 * delivers a WaterPlantHistoryListResponse, whose handler schedules the next run() three minutes
 * later and stores the returned bookings. WaterCancelResponse results open a confirmation dialog,
 * and its button triggers a fresh fetch. Back navigation relaunches WaterServiceActivity in a
 * cleared task and passes the location and data extras through.
 */
package taxi.sixcrore.customer.view.activity.water;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.database.WaterHistoryProvider;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterCancelResponse;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterPlantHistoryListResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.NtlBaseActivity;
import taxi.sixcrore.customer.view.activity.adapter.water.TabPagerWaterAdapter;

/**
 * The activity is itself the repeating task posted to the shared handler, and it also receives the
 * confirmation dialog callbacks, where `which` is compared with the DIALOG_TOKEN values given to
 * showConfirmationDialog.
 */
public class WaterHistoryActivity extends NtlBaseActivity implements Runnable, DialogInterface.OnClickListener {


    public static final String EXTRA_ARGUMENT_LAT = "lat";
    public static final String EXTRA_ARGUMENT_LONG = "long";
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";
    /**
     * The extra key is the literal string "0", and setBackOption also stores the value "0" under
     * it.
     */
    public static final String EXTRA_FLAG = "0";

    static final String LOG_TAG = "SlidingTabsBasicFragment";
    private ViewPager mViewPager;
    private TabLayout mSlidingTabLayout;
    private TabPagerWaterAdapter mTabPagerWaterAdapter;
    /**
     * Both tokens lead to the same action in onClick: reset the water status and fetch again.
     */
    public final static int DIALOG_TOKEN_NO_CANCEL_BOOKING = 1;
    public final static int DIALOG_TOKEN_BOOKING_SUCCESS_CONF = 2;

    /**
     * Created lazily once by createProgressBar and reused afterwards; removeProgressBar only
     * dismisses it and never clears the field.
     */
    private Dialog mProgressDialog;


    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterhistory);
        prepareActionBar();


        // Registering before sendRequestValues ensures the bus can deliver the history response to
        // this instance.
        SBus.INST.register(this);
        InItInitializer();
    }

    /**
     * InItInitializer
     */
    private void InItInitializer() {

        setTitle(R.string.title_waterservice_history);

        // Assiging the Sliding Tab Layout View
        mViewPager = (ViewPager) findViewById(R.id.activity_water_pager);
        mSlidingTabLayout = (TabLayout) findViewById(R.id.activity_water_layout);
        mTabPagerWaterAdapter = new TabPagerWaterAdapter(getSupportFragmentManager());


        mViewPager.setAdapter(mTabPagerWaterAdapter);


        // Runs after setAdapter so the tab strip builds its tabs from the adapter's pages.
        mSlidingTabLayout.setupWithViewPager(mViewPager);

        mBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackOption();

            }
        });


        sendRequestValues();


    }

    /**
     * Starts fetching the booking history; the response handler reschedules it every 3 mins
     */
    private void sendRequestValues() {

        if (ConnectionUtils.isNetworkAvailable(this)) {
            createProgressBar();
            // A delay of 0 queues run() on the shared handler instead of calling it inline, so the
            // request starts after onCreate finishes.
            NtlTaxiApplicaiton.getHandler().postDelayed(this, 0);
        } else {
            Toast.makeText(this, getString(R.string.error_msg_network_problem),
                    Toast.LENGTH_SHORT).show();
        }


    }

    @Subscribe
    public void onMyBookingListResponse(WaterPlantHistoryListResponse mWaterPlantHistoryListResponse) {

        // Removing first leaves at most one pending poll. 3 * 60000 = 180000 ms, so the next fetch
        // is three minutes later, and it is scheduled for every result, including FAIL and no
        // network. Polled fetches don't call createProgressBar, so only the first fetch shows the
        // dialog.
        NtlTaxiApplicaiton.getHandler().removeCallbacks(this);
        NtlTaxiApplicaiton.getHandler().postDelayed(this, 3 * 60000);

        removeProgressBar();


        switch (mWaterPlantHistoryListResponse.getFetcherResult()) {


            case SUCCESS:
                String list = String.valueOf(mWaterPlantHistoryListResponse.getBookingDetail().size());

                // The result of isNotEmptyList picks the branch. One result stores the details and
                // refreshes the pager, the other removes stored booking information with argument
                // 1.
                if (ValidateUtils.isNotEmptyList(mWaterPlantHistoryListResponse.getBookingDetail())) {
                    WaterHistoryProvider.storeBookingDetails(mWaterPlantHistoryListResponse.getBookingDetail());

                    // Setting the same adapter again makes the pager discard and re-request its
                    // pages, so the newly stored details show up.
                    mTabPagerWaterAdapter.notifyDataSetChanged();
                    mViewPager.setAdapter(mTabPagerWaterAdapter);
                    break;
                } else {
                    WaterHistoryProvider.removeBookingInformation(1);

                }


                break;

            case FAIL:
                Toast.makeText(this, this.getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;

            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, this.getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();

                break;
            default:
                break;

        }

    }

    /**
     * Cancel Booking Alert Dialog
     */
    @Subscribe
    public void onCancelWaterResponse(WaterCancelResponse mWaterPlatStatusResponse) {

        removeProgressBar();

        switch (mWaterPlatStatusResponse.getFetcherResult()) {


            case SUCCESS:

                try {
                    // Any exception in this block, such as a null status, is caught and logged,
                    // and then no dialog appears.
                    if (mWaterPlatStatusResponse.getResponseStatus().equalsIgnoreCase("True")) {

                        AppDialogUtils.showConfirmationDialog(this,
                                getString(R.string.booking_water_cancel_conformation),
                                this, DIALOG_TOKEN_BOOKING_SUCCESS_CONF);

                    } else {
                        AppDialogUtils.showConfirmationDialog(this,
                                getString(R.string.error_msg_water_cancel),
                                this, DIALOG_TOKEN_NO_CANCEL_BOOKING);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case FAIL:
                Toast.makeText(this, this.getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;

            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, this.getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * Get booking Deatils from server
     */
    @Override
    public void run() {

        try {

            // Only the bus response reschedules polling. If the network is down here, or the
            // transaction throws, nothing new is posted, and polling resumes only when
            // sendRequestValues runs again.
            if (ConnectionUtils.isNetworkAvailable(this)) {
                TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance())
                        .startTransaction(TransactionManager.DataType.WATER_HISTORY, null);
            } else {
                Toast.makeText(this, this.getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the user confirms a cancel result dialog, the history is requested again.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {

            case DIALOG_TOKEN_NO_CANCEL_BOOKING:
                // The fetch started here shows the progress dialog again, unlike a timed poll.
                NtlTaxiApplicaiton.setWaterStatus("0");
                sendRequestValues();
                break;
            case DIALOG_TOKEN_BOOKING_SUCCESS_CONF:
                NtlTaxiApplicaiton.setWaterStatus("0");
                sendRequestValues();
                break;
            default:
                break;
        }

    }

    /**
     * onDestroy Acitivity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
        // Passing null removes every pending callback and message on the shared application
        // handler, including ones this activity did not post, which ends the three-minute polling.
        NtlTaxiApplicaiton.getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * OnResume Activity
     */

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * OnPause Activity
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * OnBack Pressed Action
     */
    @Override
    public void onBackPressed() {
        setBackOption();
    }

    /**
     * Set Back Option Implimentation
     */
    private void setBackOption() {

        Intent i = new Intent(this, WaterServiceActivity.class);
        NtlTaxiApplicaiton.setWaterStatus("0");

        // Requires the launching intent to carry extras. A missing string comes back as null and a
        // missing double as 0.0.
        i.putExtra(EXTRA_ARGUMENT_DATA, getIntent().getExtras()
                .getString(EXTRA_ARGUMENT_DATA));
        i.putExtra(EXTRA_ARGUMENT_LAT, getIntent().getExtras()
                .getDouble(EXTRA_ARGUMENT_LAT));
        i.putExtra(EXTRA_ARGUMENT_LONG, getIntent().getExtras()
                .getDouble(EXTRA_ARGUMENT_LONG));
        i.putExtra(EXTRA_FLAG, "0");

        // CLEAR_TASK together with NEW_TASK empties the task before WaterServiceActivity starts,
        // so no earlier screens remain under it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();


    }

    @Override
    protected void onHomePressed() {


    }

    @Override
    public void createProgressBar() {
        // Checked again below because createProgressDialog could return null, in which case
        // nothing is shown.
        if (mProgressDialog == null) {
            mProgressDialog = AppDialogUtils.createProgressDialog(this);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void removeProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
