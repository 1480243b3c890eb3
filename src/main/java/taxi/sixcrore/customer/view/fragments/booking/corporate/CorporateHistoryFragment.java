/*
 * Lists the user's corporate bookings for one page, either current orders (1) or completed orders
 * (2). getInstance puts the page number into the arguments bundle, and the overridden setArguments
 * copies it into mCurrentPageValue. onViewCreated then sets up the RecyclerView and fills it from
 * CorporateProvider for that page, or shows an empty-state text instead. The dialog click handler
 * leads back to MainActivity, and the view click handler starts the host WaterHistoryActivity's
 * progress bar.
 */
package taxi.sixcrore.customer.view.fragments.booking.corporate;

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
import taxi.sixcrore.customer.transaction.database.CorporateProvider;
import taxi.sixcrore.customer.transaction.response.corporate.CorporateHistoryResponse;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.adapter.corporate.CorporateHistoryAdapter;
import taxi.sixcrore.customer.view.activity.water.WaterHistoryActivity;

public class CorporateHistoryFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener
{

    /**
     * Page numbers stored in the arguments bundle and compared in setAdapterValues. Any other
     * value, including the default -1, gets neither an adapter nor an empty-state message.
     */
    public static final int CURRENT_ORDER_PAGE=1;
    public static final int COMPLETED_ORDER_PAGE=2;
    /**
     * Compared with a clicked view's id in onClick(View), not with a dialog button.
     */
    public static final int DIALOG_TOKEN_CANCEL_CONFIRMATION = 2;
    /**
     * Compared with the which argument of the dialog click; it is the only value handled there.
     */
    public static final int DIALOG_TOKEN_NO_CANCEL_BOOKING = 1;
    /**
     * Tag to pass context info to the fragment.
     */
    public static final String EXTRA_ARGUMENTS_PAGE_NUMBER = "extra_arguments_page_number";
    /**
     * Variable to hold the current page number of the pager.
     */
    private int mCurrentPageValue = -1;
    private RecyclerView mRecyclerView;
    private RecyclerView mHomeRecyclerView;
    /**
     * Empty-state text shown in place of the list.
     */
    private TextView txtPendingBooking;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered on SBus from onCreate until onDestroy.
        SBus.INST.register(this);
    }

    /**
     * Returns a fragment whose page number is already set, since the setArguments override reads
     * it straight away.
     */
    public static Fragment getInstance(int pageValue)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ARGUMENTS_PAGE_NUMBER, pageValue);
        CorporateHistoryFragment mCorporateHistoryFragment = new CorporateHistoryFragment();
        mCorporateHistoryFragment.setArguments(bundle);
        return mCorporateHistoryFragment;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        SBus.INST.unRegister(this);
    }

    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);
        // Reading the page here fills mCurrentPageValue as soon as the arguments are set; a null
        // bundle leaves it at -1.
        if (getArguments() != null)
        {
            // A bundle without the key yields 0, which matches no page.
            mCurrentPageValue = getArguments().getInt(EXTRA_ARGUMENTS_PAGE_NUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Reuses the water booking layout, so the ids looked up below are the water_ ones.
        View mView = inflater.inflate(R.layout.fragment_water, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.water_mybooking_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        txtPendingBooking = (TextView) view.findViewById(R.id.water_txtPendingNoBooking);
        // Runs after both views are found, since setAdapterValues touches each of them.
        setAdapterValues();
    }

    private void setAdapterValues()
    {
        try
        {
            List<CorporateHistoryResponse> bookingDetailsList = CorporateProvider.getBookingDetails(mCurrentPageValue);
            // Queries the provider a second time only to log the result.
            Log.v("GET CORPORATE",""+CorporateProvider.getBookingDetails(mCurrentPageValue));
            // This branch fills the list view, so isNotEmptyList has to return true for a list that
            // has items; the comment below says the list is not empty.
            if (ValidateUtils.isNotEmptyList(bookingDetailsList))
            {
                // list is not empty
                txtPendingBooking.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Both pages build the same CorporateHistoryAdapter over the list; the page only
                // changes the log tag.
                if(mCurrentPageValue==CURRENT_ORDER_PAGE)
                {
                    Log.v("CUREENT", "CURRENT");
                    RecyclerView.Adapter<CorporateHistoryAdapter.ViewHolder> mCororateHistoryAdapter = new CorporateHistoryAdapter(bookingDetailsList, getActivity());
                    mRecyclerView.setAdapter(mCororateHistoryAdapter);
                }
                else if(mCurrentPageValue==COMPLETED_ORDER_PAGE)
                {
                    Log.v("COMPLETE", "COMPLETE");
                    RecyclerView.Adapter<CorporateHistoryAdapter.ViewHolder> mCororateHistoryAdapter = new CorporateHistoryAdapter(bookingDetailsList, getActivity());
                    mRecyclerView.setAdapter(mCororateHistoryAdapter);
                }
            }
            else
            {
                // The empty message depends on the page: NO PENDING for current orders and NO
                // DELIVERED for completed ones.
                if(mCurrentPageValue==CURRENT_ORDER_PAGE)
                {
                    txtPendingBooking.setVisibility(View.VISIBLE);
                    txtPendingBooking.setText("NO PENDING");
                    mRecyclerView.setVisibility(View.GONE);
                    Log.v("FAILURE", "FAILYURE");
                }
                else if(mCurrentPageValue==COMPLETED_ORDER_PAGE)
                {
                    txtPendingBooking.setVisibility(View.VISIBLE);
                    txtPendingBooking.setText("NO DELIVERED");
                    mRecyclerView.setVisibility(View.GONE);
                    Log.v("FAILURE", "FAILYURE");
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, on either page, falls back to the NO PENDING message with the list
            // hidden.
            e.printStackTrace();
            txtPendingBooking.setVisibility(View.VISIBLE);
            txtPendingBooking.setText("NO PENDING");
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DIALOG_TOKEN_NO_CANCEL_BOOKING:
                // Only which == 1 acts: it sets the water status to "0", opens MainActivity,
                // applies a fade transition and finishes the host. The transition call follows
                // startActivity so that it applies to that switch.
                NtlTaxiApplicaiton.setWaterStatus("0");
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                getActivity().finish();
                break;
        }


    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Matches when the clicked view's id equals 2. It logs an analytics event and calls
            // createProgressBar on the host, which must be a WaterHistoryActivity or the cast
            // throws ClassCastException.
            case DIALOG_TOKEN_CANCEL_CONFIRMATION:
                ExternalAppUtils.googgleAnalytics(getActivity(), "Conform Cancel Button");
                ((WaterHistoryActivity) getActivity()).createProgressBar();
                break;
        }
    }
}
