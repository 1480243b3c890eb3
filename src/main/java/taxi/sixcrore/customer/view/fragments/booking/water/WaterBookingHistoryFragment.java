/*
 * Shows one tab of the water-booking history: the page number given to getInstance picks which
 * list WaterHistoryProvider returns. The fragment fills a RecyclerView with that list, or shows a
 * message when the list is empty. The page number travels in the argument Bundle and is copied
 * into mCurrentPageValue by the overridden setArguments, so it is in place before onViewCreated
 * runs setAdapterValues. The fragment stays registered with SBus from onCreate to onDestroy. It
 * also listens for a dialog button that returns to MainActivity and for views whose tag carries
 * WaterPlantParams for a cancel request.
 */
package taxi.sixcrore.customer.view.fragments.booking.water;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import taxi.sixcrore.customer.transaction.database.WaterHistoryProvider;
import taxi.sixcrore.customer.transaction.params.WaterPlantParams;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingDetail;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.adapter.water.WaterHistoryAdapter;
import taxi.sixcrore.customer.view.activity.water.WaterHistoryActivity;

public class WaterBookingHistoryFragment extends Fragment implements View.OnClickListener,DialogInterface.OnClickListener {

    public static final String EXTRA_ARGUMENTS_PAGE_NUMBER = "extra_arguments_page_number";
    /**
     * Page numbers accepted by getInstance; each one selects a history list and its empty-list
     * message in setAdapterValues.
     */
    public static final int CURRENT_ORDER_PAGE = 1, COMPLETED_ORDER_PAGE = 2, CANCELLED_ORDER_PAGE = 3;
    private int localvalue = 0;
    /**
     * Stays -1 until arguments arrive; -1 matches no page constant, so setAdapterValues then
     * neither sets an adapter nor changes visibility unless the load throws.
     */
    private int mCurrentPageValue = -1;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mWaterHistoryAdapter;
    private RecyclerView mHomeRecyclerView;
    private TextView txtPendingBooking;
    public static final int DIALOG_TOKEN_NO_CANCEL_BOOKING = 1;
    public static final int DIALOG_TOKEN_CANCEL_CONFIRMATION = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unRegister call in onDestroy, so the registration spans the fragment's
        // whole life, not just the life of its view.
        SBus.INST.register(this);
    }

    /**
     * Builds a fragment for one page; passing the value through setArguments keeps it in the
     * argument Bundle and fills mCurrentPageValue through the override below.
     */
    public static Fragment getInstance(int pageValue) {
        Bundle bundalArguements = new Bundle();
        bundalArguements.putInt(EXTRA_ARGUMENTS_PAGE_NUMBER, pageValue);
        WaterBookingHistoryFragment deliveryViewFragment = new WaterBookingHistoryFragment();
        deliveryViewFragment.setArguments(bundalArguements);
        return deliveryViewFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // getInt returns 0 when the key is missing, and 0 also matches no page constant.
        if (getArguments() != null) {
            mCurrentPageValue = getArguments().getInt(EXTRA_ARGUMENTS_PAGE_NUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_water, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.water_mybooking_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        txtPendingBooking = (TextView) view.findViewById(R.id.water_txtPendingNoBooking);
        // Runs only after both views are found, because every branch of setAdapterValues touches
        // txtPendingBooking and mRecyclerView.
        setAdapterValues();
    }

    /**
     * Loads the list for mCurrentPageValue once and gives each page a new WaterHistoryAdapter, so
     * the three non-empty branches differ only in their log tag. Example: page 2 with three
     * bookings hides the message and shows three rows, while page 2 with none shows "NO
     * DELIVERED".
     */
    private void setAdapterValues() {
        try {
            List<WaterBookingDetail> bookingDetailsList = WaterHistoryProvider.getBookingDetails(mCurrentPageValue);
            if (ValidateUtils.isNotEmptyList(bookingDetailsList)) {
                txtPendingBooking.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                if (mCurrentPageValue == CURRENT_ORDER_PAGE) {
                    Log.v("CUREENT","CURRENT");
                    mWaterHistoryAdapter=new WaterHistoryAdapter(bookingDetailsList,getActivity());
                    mRecyclerView.setAdapter(mWaterHistoryAdapter);

                } else if (mCurrentPageValue == COMPLETED_ORDER_PAGE) {
                    Log.v("COMPLETE","COMPLETE");
                    mWaterHistoryAdapter=new WaterHistoryAdapter(bookingDetailsList,getActivity());
                    mRecyclerView.setAdapter(mWaterHistoryAdapter);
                } else if (mCurrentPageValue == CANCELLED_ORDER_PAGE) {
                    Log.v("CANCELLED","CANCELLED");
                    mWaterHistoryAdapter=new WaterHistoryAdapter(bookingDetailsList,getActivity());
                    mRecyclerView.setAdapter(mWaterHistoryAdapter);

                }

            } else {
                if (mCurrentPageValue == CURRENT_ORDER_PAGE) {
                    txtPendingBooking.setVisibility(View.VISIBLE);
                    txtPendingBooking.setText("NO PENDING");
                    mRecyclerView.setVisibility(View.GONE);
                    Log.v("FAILURE","FAILYURE");
                } else if (mCurrentPageValue == COMPLETED_ORDER_PAGE) {
                    txtPendingBooking.setVisibility(View.VISIBLE);
                    txtPendingBooking.setText("NO DELIVERED");
                    mRecyclerView.setVisibility(View.GONE);
                    Log.v("FAILURE","FAILYURE");
                } else if (mCurrentPageValue == CANCELLED_ORDER_PAGE) {
                    txtPendingBooking.setVisibility(View.VISIBLE);
                    txtPendingBooking.setText("NO CANCELLED");
                    mRecyclerView.setVisibility(View.GONE);
                    Log.v("FAILURE","FAILYURE");
                }

            }
        } catch (Exception e) {
            // Any failure while loading or binding falls back to the current-page message,
            // whichever page this is.
            e.printStackTrace();
            txtPendingBooking.setVisibility(View.VISIBLE);
            txtPendingBooking.setText("NO PENDING");
            mRecyclerView.setVisibility(View.GONE);

        }

    }

    /**
     * Handles only DIALOG_TOKEN_NO_CANCEL_BOOKING: it resets the stored water status to "0", opens
     * MainActivity with a fade and finishes the host activity. Other button values do nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DIALOG_TOKEN_NO_CANCEL_BOOKING:
                NtlTaxiApplicaiton.setWaterStatus("0");
                localvalue=0;
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                getActivity().finish();
                break;

        }
    }

    /**
     * Acts when the clicked view's id equals DIALOG_TOKEN_CANCEL_CONFIRMATION: it logs an
     * analytics event, shows the host's progress bar and starts a WATER_EDIT_CANCEL transaction
     * with the WaterPlantParams from the view's tag. The host must be a WaterHistoryActivity, or
     * the cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case DIALOG_TOKEN_CANCEL_CONFIRMATION:
                ExternalAppUtils.googgleAnalytics(getActivity(), "Conform Cancel Button");
                ((WaterHistoryActivity) getActivity()).createProgressBar();
                WaterPlantParams mWaterPlantParams = (WaterPlantParams) v.getTag();
                NtlTaxiApplicaiton.getInstance().getTransactionManager()
                        .startTransaction(TransactionManager.DataType.WATER_EDIT_CANCEL, mWaterPlantParams);
                break;
        }
    }
}
