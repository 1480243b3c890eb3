/*
 * Shows the corporate booking history in a tabbed pager and keeps it fresh by polling. onCreate
 * registers with the SBus event bus, builds the pager, then calls sendRequestValues, which shows a
 * progress dialog and posts this activity, a Runnable, to the application handler. run starts a
 * CORPORATE_HISTORY transaction, and its result comes back as a CorporateHistoryResponseList
 * event. Each history response schedules run again three minutes later, so the list refreshes for
 * as long as the activity lives, and onDestroy unregisters and clears the handler. Cancel and
 * shift responses show a confirmation dialog, and its success button leads through onClick to a
 * reload.
 */
package taxi.sixcrore.customer.view.activity.corporate;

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
import taxi.sixcrore.customer.transaction.database.CorporateProvider;
import taxi.sixcrore.customer.transaction.params.CorporateParams;
import taxi.sixcrore.customer.transaction.response.corporate.CorporateHistoryResponseList;
import taxi.sixcrore.customer.transaction.response.corporate.ShiftSubmitResponse;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterCancelResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.NtlBaseActivity;
import taxi.sixcrore.customer.view.activity.adapter.corporate.TabPagerCorporateAdapter;

/**
 * The activity is itself the polling task, so removeCallbacks(this) and postDelayed(this, ...) on
 * the shared handler all refer to the same Runnable.
 */
public class CorporateHistoryActivity extends NtlBaseActivity implements Runnable, DialogInterface.OnClickListener {
    /**
     * Both tokens are handed to AppDialogUtils.showConfirmationDialog, and onClick acts only when
     * the value it receives equals DIALOG_TOKEN_BOOKING_SUCCESS_CONF.
     */
    public static final int DIALOG_TOKEN_NO_CANCEL_BOOKING = 0x01;
    public static final int DIALOG_TOKEN_BOOKING_SUCCESS_CONF = 0x02;
    public static final String EXTRA_FLAG = "0";
    static final String LOG_TAG = "SlidingTabsBasicFragment";
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";
    public static final String EXTRA_ARGUMENT_LAT = "lat";
    public static final String EXTRA_ARGUMENT_LONG = "long";

    private ViewPager mViewPager;
    private TabPagerCorporateAdapter mTabPagerCorporateAdapter;
    /**
     * Created lazily by the first createProgressBar and reused afterwards, so it stays null until
     * a request has been sent.
     */
    private Dialog mProgressDialog;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterhistory);
        prepareActionBar();
        // Registration comes before the first request, so the response event has a subscriber when
        // it arrives; onDestroy undoes it.
        SBus.INST.register(this);

        InItInitializer();
    }

    private void InItInitializer() {
        setTitle(R.string.title_corporate);
        mViewPager = (ViewPager) findViewById(R.id.activity_water_pager);
        // setupWithViewPager builds the tabs from the adapter's pages, so it must come after
        // setAdapter.
        final TabLayout mSlidingTabLayout = (TabLayout) findViewById(R.id.activity_water_layout);
        mTabPagerCorporateAdapter = new TabPagerCorporateAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mTabPagerCorporateAdapter);
        mSlidingTabLayout.setupWithViewPager(mViewPager);

		/* Set an OnClickListener on the back button.*/
        mBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackOption();
            }
        });
        // Starts the first fetch as soon as the pager and adapter exist, because a SUCCESS
        // response notifies mTabPagerCorporateAdapter.
        sendRequestValues();
    }


    private void sendRequestValues() {
        if (ConnectionUtils.isNetworkAvailable(CorporateHistoryActivity.this)) {
            createProgressBar();
            // A delay of 0 runs run on a later turn of the handler rather than inline, and run
            // checks the network again before it sends anything.
            NtlTaxiApplicaiton.getHandler().postDelayed(this, 0);
        } else
            Toast.makeText(CorporateHistoryActivity.this, getString(R.string.error_msg_network_problem),
                    Toast.LENGTH_SHORT).show();

    }

    // Obtain the response from booking hisotry list
    @SuppressWarnings("unused")
    @Subscribe
    public void onMyBookingListResponse(CorporateHistoryResponseList mCorporateHistoryResponseList) {
        // Clearing any queued run before posting keeps a single refresh pending; the delay is 3 *
        // 60000 = 180000 ms, which is three minutes.
        NtlTaxiApplicaiton.getHandler().removeCallbacks(this);
        NtlTaxiApplicaiton.getHandler().postDelayed(this, 3 * 60000);
        // The dialog is dismissed on every outcome, including FAIL and NO_NETWORK_CONNECTION, and
        // the next poll is already scheduled by then.
        removeProgressBar();
        switch (mCorporateHistoryResponseList.getFetcherResult()) {

            case FAIL:
                Toast.makeText(CorporateHistoryActivity.this, getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(CorporateHistoryActivity.this, getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                String sizeText = String.valueOf(mCorporateHistoryResponseList.getCorporateHistory().size());
                System.out.println("SIZE " + sizeText);

                // Only a non-empty list is stored and shown; the adapter is notified and then
                // attached again so the pager rebuilds its pages.
                if (ValidateUtils.isNotEmptyList(mCorporateHistoryResponseList.getCorporateHistory())) {
                    CorporateProvider.storeBookingDetails(mCorporateHistoryResponseList.getCorporateHistory());
                    System.out.println("AFTEWR SIZE "
                            + mCorporateHistoryResponseList.getCorporateHistory().size());
                    mTabPagerCorporateAdapter.notifyDataSetChanged();
                    mViewPager.setAdapter(mTabPagerCorporateAdapter);
                } else {
                    // With an empty list the stored booking information is removed instead, and
                    // the pager is not refreshed.
                    CorporateProvider.removeBookingInformation(1);
                }
                break;
            default:
                break;
        }
    }

    // Obtain the response from Cancellation response list
    @SuppressWarnings("unused")
    @Subscribe
    public void onCancelWaterResponse(WaterCancelResponse mWaterPlatStatusResponse) {
        removeProgressBar();
        switch (mWaterPlatStatusResponse.getFetcherResult()) {

            case FAIL:
                Toast.makeText(CorporateHistoryActivity.this, getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(CorporateHistoryActivity.this, getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                try {
                    // Only the status "True", in any letter case, counts as accepted. The success
                    // dialog passes this activity as listener so its button reaches onClick and
                    // reloads the list. The failure dialog has no listener and shows the server's
                    // message. A null status throws inside the try, the exception is printed, and
                    // no dialog appears.
                    if (mWaterPlatStatusResponse.getResponseStatus().equalsIgnoreCase("True")) {
                        AppDialogUtils.showConfirmationDialog(CorporateHistoryActivity.this, getString(R.string.booking_water_cancel_conformation), CorporateHistoryActivity.this,
                                DIALOG_TOKEN_BOOKING_SUCCESS_CONF);
                    } else {
                        AppDialogUtils.showConfirmationDialog(CorporateHistoryActivity.this, mWaterPlatStatusResponse.getMessage(), null,
                                DIALOG_TOKEN_NO_CANCEL_BOOKING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    // Obtain the response from Cancellation response list
    @SuppressWarnings("unused")
    @Subscribe
    public void onCancelWaterResponse(ShiftSubmitResponse mWaterPlatStatusResponse) {
        removeProgressBar();
        switch (mWaterPlatStatusResponse.getFetcherResult()) {

            case FAIL:
                Toast.makeText(CorporateHistoryActivity.this, getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(CorporateHistoryActivity.this, getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                try {
                    if (mWaterPlatStatusResponse.getResponseStatus().equalsIgnoreCase("True")) {
                        AppDialogUtils.showConfirmationDialog(CorporateHistoryActivity.this, getString(R.string.booking_water_cancel_conformation), CorporateHistoryActivity.this,
                                DIALOG_TOKEN_BOOKING_SUCCESS_CONF);
                    } else {
                        AppDialogUtils.showConfirmationDialog(CorporateHistoryActivity.this, mWaterPlatStatusResponse.getMessage(), null,
                                DIALOG_TOKEN_NO_CANCEL_BOOKING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        try {
        if (ConnectionUtils.isNetworkAvailable(CorporateHistoryActivity.this)) {
            String sMob = PrefUtils.getUserNumber();
            TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance())
                    .startTransaction(TransactionManager.DataType.CORPORATE_HISTORY, new CorporateParams(sMob));
        } else
            Toast.makeText(CorporateHistoryActivity.this, getString(R.string.error_msg_network_problem),
                    Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
        e.printStackTrace();
    }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the success-confirmation token is handled: the water status is reset to "0" and the
        // history is fetched again. Any other value is ignored.
        switch (which) {
            case DIALOG_TOKEN_BOOKING_SUCCESS_CONF:
                NtlTaxiApplicaiton.setWaterStatus("0");
                sendRequestValues();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
        // removeCallbacksAndMessages(null) drops every pending callback and message on the
        // application handler, which ends the polling loop so run is not called after the activity
        // is destroyed.
        NtlTaxiApplicaiton.getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    protected void onHomePressed() {
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // on pressing back or navigating back
    @Override
    public void onBackPressed() {
        // The back key goes through the same path as the toolbar back button.
        setBackOption();
    }

    // Returns to the corporate screen
    private void setBackOption() {

        // NEW_TASK together with CLEAR_TASK starts CorporateActivity in a fresh task, so back from
        // there does not return to this screen; finish also closes this instance.
        Intent myIntent = new Intent(CorporateHistoryActivity.this, CorporateActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    //[START]-Creating the progress bar
    @Override
    public void createProgressBar() {
        // The dialog is created only once and shown only when it is hidden, so repeated requests
        // do not stack dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = AppDialogUtils.createProgressDialog(this);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    //[START]-Removing the progress bar
    @Override
    public void removeProgressBar() {
        // Checks that the dialog exists and is showing, so it can be called from any response
        // handler even when no dialog was opened.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
