/*
 * Shows the rider's trips as tabs and fetches them from the server. onCreateView binds a
 * TabPagerAdapter to a ViewPager and a TabLayout, then sendRequestValues shows MainActivity's
 * progress bar and starts an AllRIDES transaction for the stored user id. Results arrive over the
 * SBus event bus in the @Subscribe handlers. Each handler hides the progress bar and then either
 * stores the fetched rides through TaxiHistoryProvider and rebuilds the pages, or shows a toast.
 * Cancel and feedback successes open a confirmation dialog with a token, and
 * onClick(DialogInterface, int) compares which with those tokens to re-fetch rides or navigate
 * away.
 */
package taxi.sixcrore.customer.view.fragments.booking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.database.DBUtils;
import taxi.sixcrore.customer.transaction.database.TaxiHistoryProvider;
import taxi.sixcrore.customer.transaction.params.FeedbackParam;
import taxi.sixcrore.customer.transaction.response.cancel.CancelBookingResponse;
import taxi.sixcrore.customer.transaction.response.feedback.FeedbackSubmitResponse;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBookingList;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.adapter.TabPagerAdapter;
import taxi.sixcrore.customer.view.widgets.service.FloatingWidgetTrackService;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link MyRideFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyRideFragment extends Fragment implements View.OnClickListener,
        DialogInterface.OnClickListener {
    /**
     * Created in onCreateView and reused by onMyBookingListResponse, which refreshes it after new
     * rows are stored.
     */
    TabPagerAdapter mTabPagerAdapter;
    static final String LOG_TAG = "SlidingTabsBasicFragment";
    /**
     * Token passed to showConfirmationDialog after a cancel succeeds; onClick re-runs
     * sendRequestValues when which equals it.
     */
    public static final int DIALOG_TOKEN_BOOKING_SUCCESS_CONF = 1;
    /**
     * Token for the feedback confirmation dialog; onClick maps it to MainActivity navigation index
     * 6.
     */
    public static final int DIALOG_TOKEN_FEEDBACK_SUCCESS_CONF = 2;
    private TabLayout mSlidingTabLayout;
    /**
     * A {@link ViewPager} which will be used in conjunction with the {@link TabLayout} above.
     */
    private ViewPager mViewPager;
    public MyRideFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MyRideFragment.
     */
    public static MyRideFragment newInstance() {
        MyRideFragment fragment = new MyRideFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroyView, so each rebuilt view registers again.
        SBus.INST.register(this);
        View mViewHolder = inflater.inflate(R.layout.fragment_myride_main, container, false);
        mViewPager = (ViewPager) mViewHolder.findViewById(R.id.viewpager);
        mSlidingTabLayout = (TabLayout) mViewHolder.findViewById(R.id.sliding_tabs);
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        mTabPagerAdapter = new TabPagerAdapter(((MainActivity) getActivity()).getSupportFragmentManager());

        mViewPager.setAdapter(mTabPagerAdapter);
        // setupWithViewPager runs after setAdapter so the TabLayout can build its tabs from the
        // adapter's pages.
        mSlidingTabLayout.setupWithViewPager(mViewPager);

        sendRequestValues();
        sendRequestValues();
        return mViewHolder;
    }

    private void sendRequestValues(){
        // Without a network the request is skipped and only a toast is shown, so no progress bar
        // is left waiting for a response.
        if(ConnectionUtils.isNetworkAvailable(getActivity())){
            ((MainActivity)getActivity()).createProgressBar();

            Log.v("@@ALLRIDE", "ALL");

            // The progress bar shown above stays up until one of the @Subscribe handlers below
            // calls removeProgressBar.
            TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance()).
                    startTransaction(TransactionManager.DataType.AllRIDES, new FeedbackParam(PrefUtils.getUserId()));
        }else {
            Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onMyBookingListResponse(TaxiHistoryBookingList myBookinglist){

        Log.v("SUBS", "SUDJSN");
        // Any exception in this handler is logged and swallowed, including a NullPointerException
        // when getActivity() returns null after the fragment detaches.
        try {
            ((MainActivity)getActivity()).removeProgressBar();

            switch (myBookinglist.getFetcherResult()){
                case SUCCESS:
                    // size() is called before the emptiness check, so a null list throws here and
                    // goes to the catch instead of reaching the else branch.
                    String s =  String.valueOf(myBookinglist.getFeedBackList().size());
                    Log.v("FINAL)", s);
                    // The result of isNotEmptyList picks the branch: true stores the fetched list and
                    // refreshes the tabs, false calls removeBookingInformation(1).
                    if(ValidateUtils.isNotEmptyList(myBookinglist.getFeedBackList())){
                        Log.v("MAIN","MAIN");
                        // The rows are written to the database first, because each
                        // TaxiHistoryFragment page reads TaxiHistoryProvider.getBookingDetails
                        // when it builds its view.
                        TaxiHistoryProvider.storeBookingDetails(myBookinglist.getFeedBackList());
                        mTabPagerAdapter.notifyDataSetChanged();
                        // Setting the same adapter again makes the ViewPager drop and rebuild its
                        // pages, so they reload the rows just stored.
                        mViewPager.setAdapter(mTabPagerAdapter);
                        // Prints the row count of taxi_history_table as a check after storing.
                        System.out.println("COUNT VALUE" + DBUtils.getCountValue("taxi_history_table", null));
                    }else {
                        Log.v("SEC","SEC");
                        TaxiHistoryProvider.removeBookingInformation(1);
                    }

                    break;
                // FAIL and NO_NETWORK_CONNECTION only show a toast; any other result value matches
                // no case and does nothing beyond hiding the progress bar.
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response),
                            Toast.LENGTH_SHORT).show();
                    break;

                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }catch (Exception e){
            Log.v("EXCEPTION",""+ e);
            e.printStackTrace();
        }
    }

    /**
     * removeProgressBar runs before the try, unlike in onMyBookingListResponse, so an exception
     * from it is not caught in this method.
     */
    @Subscribe
    public void onCancelBookingResponse(CancelBookingResponse mCancelBookingResponse) {
        ((MainActivity) getActivity()).removeProgressBar();

        try {
            switch (mCancelBookingResponse.getFetcherResult()) {
                case SUCCESS:
                    try {
                        // Only a non-null server message stops the floating tracking service and
                        // opens the dialog; with a null message nothing is shown.
                        if (mCancelBookingResponse.getMessage() != null) {
                            getActivity().stopService(new Intent(getActivity(), FloatingWidgetTrackService.class));
                            AppDialogUtils.showConfirmationDialog(
                                    getActivity(),
                                    mCancelBookingResponse.getMessage(),
                                    this,
                                    DIALOG_TOKEN_BOOKING_SUCCESS_CONF);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response),
                            Toast.LENGTH_SHORT).show();
                    break;

                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe
    public void onFeedbackResponse(FeedbackSubmitResponse feedbackResponse){
        ((MainActivity)getActivity()).removeProgressBar();
        try {
            switch (feedbackResponse.getFetcherResult()){
                case SUCCESS:
                    try {
                        // When confirmed, this dialog's token 2 sends onClick to navigation index
                        // 6.
                        AppDialogUtils.showConfirmationDialog(getActivity(), getString(R.string.msg_feedback_Submit), this, DIALOG_TOKEN_FEEDBACK_SUCCESS_CONF);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response),
                            Toast.LENGTH_SHORT).show();
                    break;

                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events are handled only while the view
        // exists.
        SBus.INST.unRegister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Standard dialog button codes such as BUTTON_POSITIVE (-1) match neither token and are
        // ignored.
        switch (which) {

            case DIALOG_TOKEN_BOOKING_SUCCESS_CONF:
                // Re-fetches all rides after a cancellation so the stored history and the tabs
                // show the cancelled booking.
                sendRequestValues();
                break;
            case DIALOG_TOKEN_FEEDBACK_SUCCESS_CONF:
                ((MainActivity)getActivity()).onNavigationItemClick(6, null);
                break;
        }
    }
}
