/*
 * Shows taxi history bookings in a RecyclerView, one row per booking with its id, pickup, drop,
 * date, status and vehicle type, plus a secondary panel that opens and closes when the main row is
 * tapped. The constructor keeps the caller's list and puts the activity in a static field, which
 * the holder constructor reads for typefaces, so an adapter must be built before any holder is
 * created. Binding fills the texts and collapses the panel each time. A selected position is only
 * stored and returned here.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.view.activity.MainActivity;

@SuppressWarnings("unused")
public class AllrideAdapter extends RecyclerView.Adapter<AllrideAdapter.ViewHolder>
{

	private final List<TaxiHistoryBooking> mRideBooking;
	private int mSelectedPosition;
	private final MainActivity mMainActivity;
	/**
	 * Static, so every instance shares it and the activity of the most recently constructed
	 * adapter is the one holders use for fonts.
	 */
	private static Activity mActivity;

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		TextView rideBookingid, ridePickup, rideDrop, rideDate, rideVehicle,
				rideStatus;
		ImageView rideModelimg;
		LinearLayout linearMain,linearSecond;
		/**
		 * Expansion state belongs to the holder, not the booking, and is reset to collapsed each
		 * time the holder is bound to a row.
		 */
		boolean isExtend;

		public ViewHolder(View v)
		{
			super(v);
			rideBookingid = (TextView) v.findViewById(R.id.myride_idBooking_txt1);
			ridePickup = (TextView) v.findViewById(R.id.myride_pickUpBooking_txt1);
			rideDrop = (TextView) v.findViewById(R.id.myride_dropUpBooking_txt1);
			rideDate = (TextView) v.findViewById(R.id.myride_dateBooking_txt1);
			rideStatus = (TextView) v.findViewById(R.id.myride_statusBooking_txt1);
			rideVehicle = (TextView) v.findViewById(R.id.myride_vehicleModeBooking_txt1);
			rideModelimg = (ImageView) v.findViewById(R.id.myride_icon_vehicle_img1);

			// mActivity is already set here, because RecyclerView only calls onCreateViewHolder
			// after the adapter has been constructed.
			rideBookingid.setTypeface(TypefaceUtil.robotoFont(mActivity));
			ridePickup.setTypeface(TypefaceUtil.robotoFont(mActivity));
			rideDrop.setTypeface(TypefaceUtil.robotoFont(mActivity));
			rideStatus.setTypeface(TypefaceUtil.robotoFont(mActivity));
			rideVehicle.setTypeface(TypefaceUtil.robotoFont(mActivity));
			rideDate.setTypeface(TypefaceUtil.robotoFont(mActivity));

			linearMain= (LinearLayout) v.findViewById(R.id.linear_main);
			linearSecond = (LinearLayout) v.findViewById(R.id.linear_secondary);

			// Tapping the main row expands or collapses the secondary details
			linearMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag, not the panel's current visibility, decides the toggle, so it must
					// change together with linearSecond, as it does here and in onBindViewHolder.
					if(!isExtend)
					{
						Log.v("1","1");
						linearSecond.setVisibility(View.VISIBLE);
						isExtend = true;
					}
					else
					{
						Log.v("2","2");
						linearSecond.setVisibility(View.GONE);
						isExtend = false;
					}
				}
			});

		}
	}

	public AllrideAdapter(List<TaxiHistoryBooking> feedbackbooking, Activity activity,
			MainActivity mainActivity)
	{
		this.mRideBooking = feedbackbooking;
		this.mMainActivity = mainActivity;
		mActivity = activity;
		// -1 means no row is selected, and only the setter and getter below read or change the
		// value.
		this.setSelectedPosition(-1);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_allride, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position)
	{
		TaxiHistoryBooking dItem = mRideBooking.get(position);
		holder.rideBookingid.setText(dItem.getBookingid());
		holder.rideStatus.setText( dItem.getStatus());
		holder.ridePickup.setText( dItem.getPickup());
		holder.rideDrop.setText( dItem.getDrop());
		holder.rideDate.setText( dItem.getDate());
		holder.rideVehicle.setText( dItem.getVehicleType());
		// Holders are recycled, so without this reset a holder left expanded would show another
		// booking's row already open.
		holder.isExtend = false;
		holder.linearSecond.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount()
	{
		// The list must not be null, because the constructor accepts it without checking.
		return mRideBooking.size();
	}

	public void setSelectedPosition(int position)
	{
		mSelectedPosition = position;
	}

	public void removeItemAtPosition(int position)
	{
		// The guard only covers a null or empty list, so position must still be within 0 to size
		// minus 1 or List.remove throws.
		if (mRideBooking != null && mRideBooking.size() > 0)
		{
			mRideBooking.remove(position);
			// The full refresh rebinds every visible row, which also collapses any expanded panel.
			notifyDataSetChanged();
		}
	}

	public int getSelectedPosition()
	{
		return mSelectedPosition;
	}
}
