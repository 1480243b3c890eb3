/*
 * Fills a ListView with taxi history bookings, showing booking id, mobile number, pickup, drop,
 * date and vehicle for each. The trip amount panel is shown only for bookings whose status is
 * COMPLETED, in any letter case, and hidden otherwise. Rows are inflated only when no recycled
 * view is given, with their views cached in a holder kept as the view's tag. The context must be
 * an Activity, because the inflater is taken from it by a cast.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;

public class FeedBackAdapter extends BaseAdapter
{
    private final Context mContext;
    private final List<TaxiHistoryBooking> mFeedBackBooking;
    public FeedBackAdapter (List<TaxiHistoryBooking> feedbackbooking, Context context)
    {
        mFeedBackBooking = feedbackbooking;
        mContext = context;
    }

    @Override
    public int getCount()
    {
        return mFeedBackBooking.size();
    }

    @Override
    public TaxiHistoryBooking getItem(int i)
    {
        return mFeedBackBooking.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The id is the position, so it does not follow a booking when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        View view = convertView;
        if (view == null)
        {
            // A Context that is not an Activity throws ClassCastException here when the first row
            // is inflated.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            viewHolder = new ViewHolder();

            view = inflater.inflate(R.layout.fragment_feedback_row, viewGroup, false);

            viewHolder.feedbackBookingid = (TextView) view.findViewById(R.id.feedback_bookingidTextview);
            viewHolder.feedbackMobileno = (TextView) view.findViewById(R.id.feedback_mobilenumberTextview);
            viewHolder.feedbackPickup = (TextView) view.findViewById(R.id.feedback_pickupTextview);
            viewHolder.feedbackDrop = (TextView) view.findViewById(R.id.feedback_dropTextview);
            viewHolder.feedbackDate = (TextView) view.findViewById(R.id.feedback_dateTextview);
            viewHolder.feedbackTripamount = (TextView) view.findViewById(R.id.feedback_tripamountTextview);
            viewHolder.feedbackVehicle = (TextView) view.findViewById(R.id.feedback_vehicleTextview);
            viewHolder.feedBackButton = (Button) view.findViewById(R.id.feedback_feedbackButton);
            viewHolder.linearTripAmount = (LinearLayout) view.findViewById(R.id.feedback_linearlayout_tripamount);

            // The holder travels with the view so that recycled rows skip the findViewById
            // lookups.
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        TaxiHistoryBooking dItem = this.getItem(position);

        // getStatus must not be null or this throws; "completed" and "Completed" both match, while
        // a value such as "CANCELLED" takes the else branch.
        if(dItem.getStatus().equalsIgnoreCase("COMPLETED"))
        {
            viewHolder.linearTripAmount.setVisibility(View.VISIBLE);
            String tripAmount =dItem.getTripamount();
            viewHolder.feedbackTripamount.setText( tripAmount);
        }
        else
        {
            // Hiding is needed because a view last used for a completed booking would otherwise
            // keep its amount panel visible; the old amount text stays set but is not shown.
            viewHolder.linearTripAmount.setVisibility(View.GONE);
        }

        viewHolder.feedbackBookingid.setText( dItem.getBookingid());
        viewHolder.feedbackMobileno.setText( dItem.getMobile());
        viewHolder.feedbackPickup.setText( dItem.getPickup());
        viewHolder.feedbackDrop.setText( dItem.getDrop());
        viewHolder.feedbackDate.setText(dItem.getDate());
        viewHolder.feedbackVehicle.setText(dItem.getVehicle());
        // A new listener is set on every bind and replaces the earlier one, so it always refers to
        // the position passed to this call, even on a recycled view.
        viewHolder.feedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaxiHistoryBooking taxiHistoryBooking = mFeedBackBooking.get(position);
            }
        });
        return view;
    }

    private static class ViewHolder
    {
        TextView feedbackBookingid,feedbackMobileno,feedbackPickup,feedbackDrop,feedbackDate,feedbackTripamount,
                feedbackVehicle;
        Button feedBackButton;
        LinearLayout linearTripAmount;
    }

}
