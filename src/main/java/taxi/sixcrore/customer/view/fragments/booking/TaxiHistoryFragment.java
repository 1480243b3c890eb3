/*
 * Shows one page of stored ride history in a RecyclerView. getInstance puts a page number in the
 * arguments, and setArguments copies it into mCurrentPageValue. onCreateView then loads that
 * page's rows from TaxiHistoryProvider and chooses an adapter by page, or shows "NO BOOKING" when
 * the list is empty or loading fails. Adapters for pages 1 and 2 receive this fragment.
 * onClick(View) reads a params object from the clicked view's tag and either starts a cancel,
 * feedback or invoice transaction or navigates to tracking with the params in a Bundle.
 */
package taxi.sixcrore.customer.view.fragments.booking;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.database.TaxiHistoryProvider;
import taxi.sixcrore.customer.transaction.params.CancelBookingReasonParams;
import taxi.sixcrore.customer.transaction.params.FeedbackSubmissionParam;
import taxi.sixcrore.customer.transaction.params.InvoiceParams;
import taxi.sixcrore.customer.transaction.params.TrackBookingParams;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.adapter.AllrideAdapter;
import taxi.sixcrore.customer.view.activity.adapter.MyRideAdapter;

/**
 * Simple Fragment used to display the booking history for each page
 * in the {@link android.support.v4.view.ViewPager}.
 */
public class TaxiHistoryFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener {
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter myRideAdapter;
    /**
     * Bundle key for the page number, written by getInstance and read back in setArguments.
     */
    public static final String EXTRA_ARGUMENTS_PAGE_NUMBER = "extra_arguments_page_number";
    /**
     * Bundle key under which the TrackBookingParams are handed to MainActivity for navigation
     * index 11.
     */
    public static final String EXTRA_TRACKING_INPUT_DATA = "extra_tracking_input_data";
    /**
     * Tokens 1 to 4 are matched against clicked view ids in onClick, not against dialog button
     * codes.
     */
    public static final int DIALOG_TOKEN_CANCEL_CONFIRMATION = 1;
    public static final int DIALOG_TOKEN_TRACK_CONFIRMATION = 2;
    public static final int DIALOG_TOKEN_FEEDBACKREASON_CONFIRMATION = 3;
    public static final int DIALOG_TOKEN_INVOICE_CONFORMATION = 4;
    /**
     * Page numbers 1, 2 and 3 are passed to getBookingDetails and choose the adapter in
     * setAdapterValues.
     */
    public static final int COMPLETED_ORDER_PAGE = 2;
    public static final int CURRENT_ORDER_PAGE = 1;
    public static final int CANCELLED_ORDER_PAGE = 3;
    private TextView txtPendingBooking;
    /**
     * Stays -1 when no arguments are set. -1 matches no page constant, so a non-empty list then
     * leaves the RecyclerView visible with no adapter.
     */
    private int mCurrentPageValue = -1;
    private int localvalue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SBus.INST.register(this);
    }

    public static Fragment getInstance(int pageNumber) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_ARGUMENTS_PAGE_NUMBER, pageNumber);
        TaxiHistoryFragment taxiHistoryFragment = new TaxiHistoryFragment();
        taxiHistoryFragment.setArguments(arguments);
        return taxiHistoryFragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, and 0 matches no page constant.
            mCurrentPageValue = getArguments().getInt(EXTRA_ARGUMENTS_PAGE_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {

        View myReferView = inflater.inflate(R.layout.fragment_ride, parent, false);
        mRecyclerView = (RecyclerView) myReferView.findViewById(R.id.mybooking_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        txtPendingBooking = (TextView) myReferView.findViewById(R.id.txtPendingNoBooking);
        setAdapterValues();

        return myReferView;
    }

    private void setAdapterValues() {
        try {
            // Reads the rows that MyRideFragment stored with storeBookingDetails after its
            // AllRIDES response.
            List<TaxiHistoryBooking> mBookingInformationList = TaxiHistoryProvider.getBookingDetails(mCurrentPageValue);

            // isNotEmptyList returning true is the branch that shows the list, the same reading as in
            // MyRideFragment.
            if (ValidateUtils.isNotEmptyList(mBookingInformationList)) {
                txtPendingBooking.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Pages 1 and 2 both use MyRideAdapter with this fragment, so their row clicks can
                // come back to onClick(View).
                if (mCurrentPageValue == CURRENT_ORDER_PAGE) {
                    Log.v("CUREENT", "CURRENT");
                    myRideAdapter = new MyRideAdapter(mBookingInformationList, getActivity(), (MainActivity)getActivity(), this);
                    mRecyclerView.setAdapter(myRideAdapter);

                } else if (mCurrentPageValue == COMPLETED_ORDER_PAGE) {
                    Log.v("COMPLETE", "COMPLETE");
                    myRideAdapter = new MyRideAdapter(mBookingInformationList, getActivity(),(MainActivity) getActivity(), this);
                    mRecyclerView.setAdapter(myRideAdapter);
                } else if (mCurrentPageValue == CANCELLED_ORDER_PAGE) {
                    Log.v("CANCELLED", "CANCELLED");
                    // The cancelled page passes null where the other pages pass this fragment.
                    myRideAdapter = new AllrideAdapter(mBookingInformationList, getActivity(), null);
                    mRecyclerView.setAdapter(myRideAdapter);
                }
            } else {
                txtPendingBooking.setVisibility(View.VISIBLE);
                txtPendingBooking.setText("NO BOOKING");
                mRecyclerView.setVisibility(View.GONE);
                Log.v("FAILURE", "FAILYURE");
            }
        } catch (Exception e) {
            txtPendingBooking.setVisibility(View.VISIBLE);
            txtPendingBooking.setText("NO BOOKING");
            mRecyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onClick(View v) {

        // Switches on the view id, but compares it with the small dialog token constants, so the
        // clicked views must use 1 to 4 as their ids; the view tag carries the params.
        switch (v.getId()) {

            case DIALOG_TOKEN_CANCEL_CONFIRMATION:
                ((MainActivity) getActivity()).createProgressBar();
                CancelBookingReasonParams cancelBookingParam = (CancelBookingReasonParams) v.getTag();
                // With no params on the tag, the progress bar just shown is removed again so it
                // does not stay up.
                if (cancelBookingParam != null) {
                    NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CANCEL_BOOKING, cancelBookingParam);
                } else {
                    ((MainActivity) getActivity()).removeProgressBar();
                }

                break;

            case DIALOG_TOKEN_TRACK_CONFIRMATION:
                ExternalAppUtils.googgleAnalytics(getActivity(), "Track click Button");
                // Marks the tracking status as "Later" on the application object before
                // navigating.
                NtlTaxiApplicaiton.getInstance().setBookingTrackStatus("Later");
                TrackBookingParams trackBookingParams = (TrackBookingParams) v.getTag();

                Bundle sentTrackingInputData = new Bundle();
                // The tag is not null-checked; putSerializable accepts null, so the tracking
                // screen can receive null params.
                sentTrackingInputData.putSerializable(EXTRA_TRACKING_INPUT_DATA, trackBookingParams);
                ((MainActivity) getActivity()).onNavigationItemClick(11, sentTrackingInputData);
                break;
            case DIALOG_TOKEN_FEEDBACKREASON_CONFIRMATION:
                ExternalAppUtils.googgleAnalytics(getActivity(), "Feedback Reason Button");
                ((MainActivity) getActivity()).createProgressBar();
                FeedbackSubmissionParam feedbackSubmissionParam = (FeedbackSubmissionParam) v.getTag();
                Log.v("Complete fragment", "complete");
                // The tag's params go to the transaction without a null check, unlike the cancel
                // case.
                NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.FEEDBACK_SUBMISSION,
                        feedbackSubmissionParam);
                break;
            case DIALOG_TOKEN_INVOICE_CONFORMATION:
                ((MainActivity) getActivity()).createProgressBar();
                // The invoice params are cast straight from the tag; a tag of another type throws
                // ClassCastException here.
                NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.INVOICE,
                        (InvoiceParams) v.getTag());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SBus.INST.unRegister(this);
    }
}
