/*
 * Binds water delivery bookings to RecyclerView rows. Each row shows a status text, address,
 * amount, date, product name, count and order number, taken mostly from the booking's first
 * ordered product. Rows with status 1, 2 or 3 show edit, cancel and track actions. Tapping cancel
 * records the row position and opens a reason dialog. Edit and track start another activity with
 * the booking, set a global water status and finish the host activity. The host activity sits in a
 * static field set by the constructor, which the view holders also read for their font, so an
 * adapter must be built before any holder is created.
 */
package taxi.sixcrore.customer.view.activity.adapter.water;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import taxi.sixcrore.customer.transaction.response.waterplant.Products;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingDetail;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.view.activity.water.WaterEditActivity;
import taxi.sixcrore.customer.view.activity.water.WaterTrackActivity;

public class WaterHistoryAdapter extends RecyclerView.Adapter<WaterHistoryAdapter.ViewHolder> {

    /**
     * Intent key for a value copied from the host activity's extras when tracking is opened.
     */
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";
    /**
     * Keys for the coordinates passed to the edit and track screens.
     */
    public static final String EXTRA_ARGUMENT_LAT = "lat";
    public static final String EXTRA_ARGUMENT_LONG = "long";
    /**
     * Used as an extra key, not as a value; edit and track both put the string 0 under it.
     */
    public static final String EXTRA_FLAG = "0";
    public static int mReasonsIndex = -1;
    /**
     * Static so that the static ViewHolder class can read it. Building another adapter replaces it
     * for every instance.
     */
    private static Activity mActivity;
    private final List<WaterBookingDetail> mWaterPlantHistoryResponses;
    /**
     * Row whose cancel action was last tapped, or -1 when there is none.
     */
    private int mSelectedPosition;

    public WaterHistoryAdapter(List<WaterBookingDetail> mWaterPlantHistoryResponse, Activity activity) {
        this.mWaterPlantHistoryResponses = mWaterPlantHistoryResponse;
        this.mActivity = activity;
        setSelectedPosition(-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.water_adapter_history_row, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every status read below uses the first ordered product, so each booking needs at least
        // one product.
        final WaterBookingDetail dItem = mWaterPlantHistoryResponses.get(position);
        String mStatus = "";

        /*
        1. Order Confirmed
        2. Assigned
        3. Trip Started
        4. Delivered
        5. Returned
        6. Cancelled
        7. Delivered
        10, 20. Reached
          */
        if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 1) {

            mStatus = "BOOKING CONFIRMED";

        } else if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 2) {

            mStatus = "ASSIGNED";

        } else if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 3) {

            mStatus = "TRIP STARTED";

        } else if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 4 || dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 7) {

            mStatus = "DELIVERED";

        } else if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 5) {

            mStatus = "RETURNED";

        } else if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 6) {

            mStatus = "CANCELLED";

        } else if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 10 ||
                dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 20) {

            mStatus = "BOOKING REACHED ";

        }
        // Codes 4 and 7 both read DELIVERED, and codes 10 and 20 both read BOOKING REACHED. Any
        // code not matched above, such as 8, leaves the text empty.
        holder.waterStatus.setText(mStatus);
        holder.waterPickup.setText(dItem.getWaterOrderDetail().getWaterAddress());

        holder.waterTotalAmount.setText("TOTAL AMOUNT :" + dItem.getWaterHistoryOrderProduct().get(0).getWaterProductCost());
        // Only status 4 shows the product's delivery time. Every other status, including 7, shows
        // the order's delivery date.
        if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 4) {
            holder.waterDate.setText(dItem.getWaterHistoryOrderProduct().get(0).getWaterDeliveryTime());
        } else {
            holder.waterDate.setText(dItem.getWaterOrderDetail().getDeliveryDate());
        }
        holder.waterType.setText(dItem.getWaterHistoryOrderProduct().get(0).getProductName());
        holder.waterProductcount.setText("ORDERED COUNT : " + dItem.getWaterHistoryOrderProduct().get(0).getWaterCount());
        holder.waterOrderId.setText(dItem.getWaterOrderDetail().getWaterOrderNumber());


        // Statuses 1, 2 and 3 show the edit, cancel and track containers, and all other statuses
        // hide them. The separator view stays hidden in every case.
        if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 1) {
            holder.mViewEdit.setVisibility(View.GONE);
            holder.linearViewEdit.setVisibility(View.VISIBLE);
            holder.linearViewCancel.setVisibility(View.VISIBLE);
            holder.LinearViewTrack.setVisibility(View.VISIBLE);
        } else if (dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 2 ||
                dItem.getWaterHistoryOrderProduct().get(0).getStatus() == 3) {

            holder.mViewEdit.setVisibility(View.GONE);
            holder.linearViewEdit.setVisibility(View.VISIBLE);
            holder.linearViewCancel.setVisibility(View.VISIBLE);
            holder.LinearViewTrack.setVisibility(View.VISIBLE);

        } else {
            //Transaction completed..No action required
            // 1 - Make  Edit  option to invisible
            // 2 - Make Cancel option to invisible
            // 3 - Make Track option to invisible

            holder.mViewEdit.setVisibility(View.GONE);
            holder.linearViewEdit.setVisibility(View.GONE);
            holder.linearViewCancel.setVisibility(View.GONE);
            holder.LinearViewTrack.setVisibility(View.GONE);

        }

        // Listeners are set again on each bind and capture this bind's booking and position, so a
        // row recycled for another booking acts on the new one.
        holder.linearViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the dialog opens, so the caller can later remove this row by its
                // position.
                setSelectedPosition(position);
                setCancelValues(dItem);
            }
        });
        holder.linearViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBundleValues(dItem);
            }
        });
        holder.LinearViewTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTrackValues(dItem);
            }
        });


        // The icon buttons call the same handlers as their containers, so tapping either one does
        // the same thing.
        holder.mWaterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                setCancelValues(dItem);


            }
        });

        holder.mWaterEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBundleValues(dItem);
            }
        });

        holder.mWaterTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTrackValues(dItem);
            }
        });
    }

    /**
     * Shows the reason dialog over the host activity for this booking.
     */
    private void setCancelValues(WaterBookingDetail dItem) {

        AppDialogUtils.AlertDialogNoShowReason(mActivity, dItem);

    }

    /**
     * Opens the edit screen with the booking, its coordinates and the flag extra, sets the global
     * water status to 1, then finishes the host activity. Any exception is caught and printed, so
     * a failure leaves the user on the current screen.
     */
    private void setBundleValues(WaterBookingDetail mWaterPlantHistoryResponse) {

        try {

            Intent intent = new Intent(mActivity, WaterEditActivity.class);
            intent.putExtra("water_extra_argument_data", mWaterPlantHistoryResponse);
            Log.v("@@@@@ ORDER ID ", mWaterPlantHistoryResponse.getWaterOrderDetail().getWaterOrderId());
            intent.putExtra(EXTRA_ARGUMENT_LAT, mWaterPlantHistoryResponse.getWaterOrderDetail().getWaterLatitude());
            intent.putExtra(EXTRA_ARGUMENT_LONG, mWaterPlantHistoryResponse.getWaterOrderDetail().getWaterLongitude());
            intent.putExtra(EXTRA_FLAG, "0");
            NtlTaxiApplicaiton.setWaterStatus("1");
            mActivity.startActivity(intent);
            mActivity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tracking screen with the booking, plus the data string and coordinates copied from
     * the host activity's own intent extras. It then sets the global water status to 2 and
     * finishes the host.
     */
    private void setTrackValues(WaterBookingDetail mWaterPlantHistoryResponse) {
        try {

            Intent intent = new Intent(mActivity, WaterTrackActivity.class);
            intent.putExtra("water_track_argument_data", mWaterPlantHistoryResponse);
            // getExtras returns null when the host's intent has no extras; the resulting exception
            // is caught below and no screen opens. A missing coordinate key reads as 0.0.
            intent.putExtra(EXTRA_ARGUMENT_DATA, mActivity.getIntent().getExtras().getString(EXTRA_ARGUMENT_DATA));
            intent.putExtra(EXTRA_ARGUMENT_LAT, mActivity.getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT));
            intent.putExtra(EXTRA_ARGUMENT_LONG, mActivity.getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));
            intent.putExtra(EXTRA_FLAG, "0");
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
        // The list is final and set once, so it must be non-null when the adapter is built.
        return mWaterPlantHistoryResponses.size();
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    /**
     * Does nothing on a null or empty list, and a position outside the list throws. The full
     * refresh rebinds every row, so the click listeners capture their new positions.
     */
    public void removeItemAtPosition(int position) {
        if (mWaterPlantHistoryResponses != null && mWaterPlantHistoryResponses.size() > 0) {
            mWaterPlantHistoryResponses.remove(position);
            notifyDataSetChanged();
        }

    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Looks up each child view once per inflated row and applies the font from
     * TypefaceUtil.robotoFont, using the shared static activity.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView waterBookingid;
        TextView waterPickup;
        TextView waterDate;
        TextView waterStatus;
        TextView waterType;
        ImageView rideModelimg;
        ImageView mWaterEdit;
        ImageView mWaterCancel;
        ImageView mWaterTrack;
        View mViewEdit;
        TextView waterOrderId;
        /**
         * Containers around the edit, cancel and track icons; each one also gets its own click
         * listener.
         */
        LinearLayout linearViewEdit, linearViewCancel, LinearViewTrack;
        TextView mWaterCancelLable, mWaterTrackLable, mWaterEditLable;
        TextView waterProductcount;
        TextView waterTotalAmount;

        public ViewHolder(View v) {

            super(v);
            waterBookingid = (TextView) v.findViewById(R.id.water_order_lable);
            waterPickup = (TextView) v.findViewById(R.id.water_pickUpBooking_txt);
            waterDate = (TextView) v.findViewById(R.id.water_dateBooking_txt);
            waterStatus = (TextView) v.findViewById(R.id.water_statusBooking_txt);
            waterType = (TextView) v.findViewById(R.id.water_vehicleModeBooking_txt);
            rideModelimg = (ImageView) v.findViewById(R.id.water_icon_water_img);
            mWaterEdit = (ImageView) v.findViewById(R.id.water_edtBooking_button);
            mWaterCancel = (ImageView) v.findViewById(R.id.water_cancelBooking_button);
            mWaterTrack = (ImageView) v.findViewById(R.id.water_trackBooking_button);
            mViewEdit = (View) v.findViewById(R.id.viewEdit);
            waterOrderId = (TextView) v.findViewById(R.id.water_BookingId_txt);
            linearViewEdit = (LinearLayout) v.findViewById(R.id.linearEdit);
            linearViewCancel = (LinearLayout) v.findViewById(R.id.linearCancel);
            LinearViewTrack = (LinearLayout) v.findViewById(R.id.linearTrack);
            mWaterCancelLable = (TextView) v.findViewById(R.id.water_cancel_lable);
            mWaterTrackLable = (TextView) v.findViewById(R.id.water_track_lable);
            mWaterEditLable = (TextView) v.findViewById(R.id.water_edit_lable);
            waterProductcount = (TextView) v.findViewById(R.id.water_ProductCount);
            waterTotalAmount = (TextView) v.findViewById(R.id.water_ProductAmount);


            // Reads the static activity, so it uses whichever activity the latest adapter was
            // built with.
            waterProductcount.setTypeface(TypefaceUtil.robotoFont(mActivity));
            waterTotalAmount.setTypeface(TypefaceUtil.robotoFont(mActivity));
            mWaterEditLable.setTypeface(TypefaceUtil.robotoFont(mActivity));
            mWaterTrackLable.setTypeface(TypefaceUtil.robotoFont(mActivity));
            mWaterCancelLable.setTypeface(TypefaceUtil.robotoFont(mActivity));
            waterOrderId.setTypeface(TypefaceUtil.robotoFont(mActivity));
            waterType.setTypeface(TypefaceUtil.robotoFont(mActivity));
            waterStatus.setTypeface(TypefaceUtil.robotoFont(mActivity));
            waterDate.setTypeface(TypefaceUtil.robotoFont(mActivity));
            waterPickup.setTypeface(TypefaceUtil.robotoFont(mActivity));
            waterBookingid.setTypeface(TypefaceUtil.robotoFont(mActivity));

        }
    }


}
