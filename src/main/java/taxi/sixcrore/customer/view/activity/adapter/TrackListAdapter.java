/*
 * Feeds a ListView with rows for a list of CancelBooking records. getView inflates
 * fragment_tracking_row only when no recycled row is offered, caches its five text views and
 * button in a ViewHolder stored as the view tag, and on every call copies the booking id, mobile
 * number, pickup, drop and date of the item at that position into those views. The list and an
 * Activity context must both be supplied before the ListView asks for rows.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.cancel.CancelBooking;

/**
 * Adapter class for cancel booking, implementing list view adapter
 */
public class TrackListAdapter extends BaseAdapter {

    // Context
    private final Context mContext;

    // List of CancelBooking
    private final List<CancelBooking> mCancelBooking;

    /**
     * Constructs the adapter
     *
     * @param cancelbooking - List of CancelBooking
     * @param context       - Context
     */
    public TrackListAdapter(List<CancelBooking> cancelbooking, Context context) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear when
        // the ListView next asks for rows.
        mCancelBooking = cancelbooking;
        // Must be an Activity: getView casts it to Activity to get its LayoutInflater, so any
        // other Context type throws ClassCastException on the first new row.
        mContext = context;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return mCancelBooking.size();
    }

    @Override
    public CancelBooking getItem(int position) {
        return mCancelBooking.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available; only then is the layout inflated
        // and its views looked up, and later calls reuse the holder from the tag.
        if (gridView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            viewHolder = new ViewHolder();
            gridView = inflater.inflate(R.layout.fragment_tracking_row, parent, false);
            viewHolder.trackBookingid = (TextView) gridView.findViewById(R.id.fragment_track_bookingidTextView);
            viewHolder.trackBookingMobileno = (TextView) gridView.findViewById(R.id.fragment_track_mobilnoTextView);
            viewHolder.trackBooingPickup = (TextView) gridView.findViewById(R.id.fragment_track_pickupTextView);
            viewHolder.trackBookingDrop = (TextView) gridView.findViewById(R.id.fragment_track_dropTextView);
            viewHolder.trackBookingDate = (TextView) gridView.findViewById(R.id.fragment_track_dateTextView);
            viewHolder.track_btn = (Button) gridView.findViewById(R.id.fragment_track_btn);
            gridView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) gridView.getTag();
        }
        // Set the content of the view
        CancelBooking cancelItem = getItem(position);
        viewHolder.trackBookingid.setText(cancelItem.getBookingId());
        viewHolder.trackBookingMobileno.setText(cancelItem.getMobileNumer());
        viewHolder.trackBooingPickup.setText(cancelItem.getPickUp());
        viewHolder.trackBookingDrop.setText(cancelItem.getDrop());
        viewHolder.trackBookingDate.setText(cancelItem.getDate());
        viewHolder.track_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return gridView;
    }

    // Class containing the view components of a list row
    private static class ViewHolder {
        TextView trackBookingid;
        TextView trackBookingMobileno;
        TextView trackBooingPickup;
        TextView trackBookingDrop;
        TextView trackBookingDate;
        Button track_btn;
    }
}
