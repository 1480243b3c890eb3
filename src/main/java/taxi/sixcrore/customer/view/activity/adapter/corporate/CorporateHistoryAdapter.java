/*
 * Binds corporate history entries to a RecyclerView, one adapter_corporate_row per entry showing
 * date, shift, pickup time and remarks, with "--" for any empty field. Tapping the date or the
 * cancel area records that row as the selected position and opens the corporate delete dialog from
 * AppDialogUtils for that entry. The cancel area is visible only for entries whose status is 1.
 * removeItemAtPosition lets the caller drop an entry and rebind every row.
 */
package taxi.sixcrore.customer.view.activity.adapter.corporate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.corporate.CorporateHistoryResponse;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingDetail;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.view.activity.water.WaterEditActivity;
import taxi.sixcrore.customer.view.activity.water.WaterTrackActivity;

public class CorporateHistoryAdapter extends RecyclerView.Adapter<CorporateHistoryAdapter.ViewHolder> {
    /**
     * Static, so every instance shares it: constructing a new adapter replaces the Activity that
     * the dialogs of all existing adapters use.
     */
    private static Activity mActivity;
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";
    public static final String EXTRA_FLAG = "0";
    public static final String EXTRA_ARGUMENT_LAT = "lat";
    public static final String EXTRA_ARGUMENT_LONG = "long";
    public static int mReasonsIndex = -1;
    private final List<CorporateHistoryResponse> mWaterPlantHistoryResponses;
    /**
     * The constructor sets this to -1, meaning no row is chosen; each tap sets it to the tapped
     * row's index before the delete dialog opens, so it can be read through getSelectedPosition
     * while the dialog is showing.
     */
    private int mSelectedPosition;

    public CorporateHistoryAdapter(List<CorporateHistoryResponse> waterPlantHistoryResponses, Activity activity) {
        mWaterPlantHistoryResponses = waterPlantHistoryResponses;
        mActivity = activity;
        setSelectedPosition(-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not used.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_corporate_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,

                                 final int position) {
        // Each text falls back to "--" when TextUtils.isEmpty reports the value null or empty, so
        // none of the four fields is left empty.
        final CorporateHistoryResponse dItem = mWaterPlantHistoryResponses.get(position);
        String corDate, corShift, corPickup, corRemark;
        if (!TextUtils.isEmpty(dItem.getHistoryDate())) {
            corDate = dItem.getHistoryDate();
        } else {
            corDate = "--";
        }
        if (!TextUtils.isEmpty(dItem.getHistoryName())) {
            corShift = dItem.getHistoryName();
        } else {
            corShift = "--";
        }
        if (!TextUtils.isEmpty(dItem.getHistoryTime())) {
            corPickup = dItem.getHistoryTime();
        } else {
            corPickup = "--";
        }
        if (!TextUtils.isEmpty(dItem.getHistoryRemarks())) {
            corRemark = dItem.getHistoryRemarks();
        } else {
            corRemark = "--";
        }
        holder.mCorporateDate.setText(corDate);
        holder.mCorporateShift.setText(corShift);
        holder.mCorporatePickup.setText(corPickup);
        holder.mCorporateRemark.setText(corRemark);

        // The listeners capture position and dItem at bind time; they stay in step with the list
        // because removeItemAtPosition calls notifyDataSetChanged, which rebinds every visible
        // row.
        holder.mCorporateDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                setCancelValues(dItem);
            }
        });
        holder.mLinearCorporateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                setCancelValues(dItem);
            }
        });

        // Visibility is set in both branches because holders are recycled; without the else, a
        // reused row would keep the cancel area of an earlier entry.
        if (dItem.getHistoryStatus() == 1) {
            holder.mLinearCorporateCancel.setVisibility(View.VISIBLE);
        } else {
            holder.mLinearCorporateCancel.setVisibility(View.GONE);
        }

    }

    private void setCancelValues(CorporateHistoryResponse dItem) {
        // Hands the confirm-and-delete dialog to AppDialogUtils, passing the host Activity and the
        // tapped entry.
        AppDialogUtils.AlertDialogCorporateDelete(mActivity,dItem);

    }

    private void setBundleValues(WaterBookingDetail mWaterPlantHistoryResponse) {
        try {
            Intent intent = new Intent(mActivity, WaterEditActivity.class);
            intent.putExtra("water_extra_argument_data", mWaterPlantHistoryResponse);
            Log.v("@@@@@ ORDER ID ", mWaterPlantHistoryResponse.getWaterOrderDetail().getWaterOrderId());
            intent.putExtra(EXTRA_ARGUMENT_LAT, mWaterPlantHistoryResponse.getWaterOrderDetail().getWaterLatitude());
            intent.putExtra(EXTRA_ARGUMENT_LONG, mWaterPlantHistoryResponse.getWaterOrderDetail().getWaterLongitude());
            intent.putExtra(EXTRA_FLAG, EXTRA_FLAG);
            NtlTaxiApplicaiton.setWaterStatus("1");
            mActivity.startActivity(intent);
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setTrackValues(WaterBookingDetail mWaterPlantHistoryResponse) {
        try {
            Intent intent = new Intent(mActivity, WaterTrackActivity.class);
            intent.putExtra("water_track_argument_data", mWaterPlantHistoryResponse);
            intent.putExtra(EXTRA_ARGUMENT_DATA, mActivity.getIntent().getExtras().getString(EXTRA_ARGUMENT_DATA));
            intent.putExtra(EXTRA_ARGUMENT_LAT, mActivity.getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT));
            intent.putExtra(EXTRA_ARGUMENT_LONG, mActivity.getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));
            intent.putExtra(EXTRA_FLAG, EXTRA_FLAG);
            Log.v("@@@@@ ORDER ID ", mWaterPlantHistoryResponse.getWaterOrderDetail().getWaterOrderId());
            NtlTaxiApplicaiton.setWaterStatus("2");
            mActivity.startActivity(intent);
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // The list must be non-null here; this method does not check it.
        return mWaterPlantHistoryResponses.size();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;

    }

    public void removeItemAtPosition(int position) {

        // Null and empty lists are ignored, but an out-of-range position on a non-empty list makes
        // List.remove throw IndexOutOfBoundsException. Example: with 3 entries, removing index 1
        // leaves indices 0 and 1, and the full refresh rebinds both.
        if (mWaterPlantHistoryResponses != null) {
            if (mWaterPlantHistoryResponses.size() > 0) {
                mWaterPlantHistoryResponses.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mCorporateDeleteImage;
        TextView mCorporateDate;
        TextView mCorporateShift;
        TextView mCorporatePickup;
        TextView mCorporateRemark;
        LinearLayout mLinearCorporateCancel;

        public ViewHolder(View v) {
            super(v);
            mCorporateDate = (TextView) v.findViewById(R.id.corporate_date);
            mCorporateShift = (TextView) v.findViewById(R.id.corporate_shift_leave);
            mCorporatePickup = (TextView) v.findViewById(R.id.corporate_Pickup_drop);
            mCorporateRemark = (TextView) v.findViewById(R.id.corporate_remarks);
            mLinearCorporateCancel = (LinearLayout) v.findViewById(R.id.lineaCorporate_cancel);
            mCorporateDeleteImage=(ImageView) v.findViewById(R.id.corporate_delete);
        }
    }

}
