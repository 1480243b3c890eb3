/*
 * Shows the user's taxi bookings in a RecyclerView, one row per booking, and decides which action
 * buttons each row shows from the booking's status and its feedback and e-bill flags. A click
 * passes the row's booking to a private action method, which builds a request params object.
 * Cancel, feedback and invoice open an AppDialogUtils dialog aimed at the history fragment, track
 * calls the fragment's onClick, and edit asks MainActivity to navigate. Feedback, invoice and
 * cancel clicks first store the row position, which callers read back through getSelectedPosition.
 * The activity sits in a static field that the ViewHolder constructor reads for fonts, so an
 * adapter must be built before any holder is created.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.params.CancelBookingReasonParams;
import taxi.sixcrore.customer.transaction.params.FeedbackSubmissionParam;
import taxi.sixcrore.customer.transaction.params.InvoiceParams;
import taxi.sixcrore.customer.transaction.params.TrackBookingParams;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.fragments.booking.TaxiHistoryFragment;

public class MyRideAdapter extends RecyclerView.Adapter<MyRideAdapter.ViewHolder> {

    /**
     * Static so the static nested ViewHolder can reach it when setting typefaces; each new adapter
     * overwrites it for every existing instance.
     */
    private static Activity mActivity;
    private final TaxiHistoryFragment myRideFragment;
    private final List<TaxiHistoryBooking> mRideBooking;
    private final MainActivity mMainActivity;
    /**
     * Holds -1 until a feedback, invoice or cancel click stores the clicked adapter position.
     */
    private int mSelectedPosition;

    /**
     * The booking list is kept by reference, so removeItemAtPosition changes the caller's own
     * list.
     */
    public MyRideAdapter(List<TaxiHistoryBooking> feedbackbooking, Activity activity, MainActivity mMainActivity, TaxiHistoryFragment myRideFragment) {

        this.mRideBooking = feedbackbooking;
        this.mMainActivity = mMainActivity;
        this.mActivity = activity;
        this.myRideFragment = myRideFragment;
        // Starts with no row selected.
        setSelectedPosition(-1);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_ride_row, parent, false);
        MyRideAdapter.ViewHolder vh = new MyRideAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Every listener below captures this booking and position, so a click acts on the data
        // from the latest bind of this holder.
        final TaxiHistoryBooking dItem = mRideBooking.get(position);
        holder.rideBookingid.setText(dItem.getBookingid());
        holder.rideStatus.setText(dItem.getStatus());
        holder.ridePickup.setText(dItem.getPickup());
        holder.rideDrop.setText(dItem.getDrop());
        holder.rideDate.setText(dItem.getDate());
        holder.rideVehicle.setText(dItem.getVehicleType());
        // Cleared first because holders are recycled and only completed rows set an amount, so a
        // reused row could otherwise keep another booking's amount. For example, a holder that
        // showed "Rs 250" and is rebound to a CANCELLED booking ends up blank.
        holder.rideAmt.setText("");

        // Status is compared case-insensitively and must be non-null, or equalsIgnoreCase is
        // called on null and throws.
        if(dItem.getStatus().equalsIgnoreCase("COMPLETED")){
            // A tripamount of "250" shows as "Rs 250"; an empty or null amount leaves the field
            // blank, since TextUtils.isEmpty accepts null.
            holder.rideAmt.setText(!TextUtils.isEmpty(dItem.getTripamount()) ? "Rs "+dItem.getTripamount() : "");
            holder.viewTracking.setVisibility(View.GONE);
            holder.viewEdit.setVisibility(View.GONE);
            holder.viewFeedback.setVisibility(View.VISIBLE);
            holder.viewInvoice.setVisibility(View.VISIBLE);
            holder.linearViewTracking.setVisibility(View.GONE);
            holder.linearViewEdit.setVisibility(View.GONE);
            holder.linearViewCancel.setVisibility(View.GONE);
            holder.linearViewInvoice.setVisibility(View.VISIBLE);
            holder.linearViewFeedback.setVisibility(View.VISIBLE);
            // The feedback flag must be non-null. With "Y" the feedback row stays and the
            // viewInvoice divider is hidden; any other value hides the feedback row.
            if(dItem.getFeedbackStaus().equalsIgnoreCase("Y")){
                holder.viewInvoice.setVisibility(View.GONE);
                holder.linearViewFeedback.setVisibility(View.VISIBLE);
            }else{
                holder.linearViewFeedback.setVisibility(View.GONE);
            }
            // The invoice row follows the e-bill flag alone: shown for "Y", in any case, and
            // hidden otherwise.
            if(dItem.getEbillStatus().equalsIgnoreCase("Y")){
                holder.linearViewInvoice.setVisibility(View.VISIBLE);
            }else{
                holder.linearViewInvoice.setVisibility(View.GONE);
            }


        }else if(dItem.getStatus().equalsIgnoreCase("CANCELLED")){
            // A cancelled booking offers no actions, so every action row and divider is hidden.
            holder.viewTracking.setVisibility(View.GONE);
            holder.viewEdit.setVisibility(View.GONE);
            holder.viewFeedback.setVisibility(View.GONE);
            holder.viewInvoice.setVisibility(View.GONE);
            holder.linearViewTracking.setVisibility(View.GONE);
            holder.linearViewEdit.setVisibility(View.GONE);
            holder.linearViewCancel.setVisibility(View.GONE);
            holder.linearViewInvoice.setVisibility(View.GONE);
            holder.linearViewFeedback.setVisibility(View.GONE);
        }else if(dItem.getStatus().equalsIgnoreCase("ASSIGNED")){
            // An assigned booking offers track, edit and cancel; feedback and invoice stay hidden.
            holder.viewTracking.setVisibility(View.VISIBLE);
            holder.viewEdit.setVisibility(View.VISIBLE);
            holder.viewFeedback.setVisibility(View.GONE);
            holder.viewInvoice.setVisibility(View.GONE);
            holder.linearViewTracking.setVisibility(View.VISIBLE);
            holder.linearViewEdit.setVisibility(View.VISIBLE);
            holder.linearViewCancel.setVisibility(View.VISIBLE);
            holder.linearViewInvoice.setVisibility(View.GONE);
            holder.linearViewFeedback.setVisibility(View.GONE);
        }else{

            // Any other status gets the same layout as ASSIGNED, so, for example, a pending
            // booking also shows track, edit and cancel.
            holder.viewTracking.setVisibility(View.VISIBLE);
            holder.viewEdit.setVisibility(View.VISIBLE);
            holder.viewFeedback.setVisibility(View.GONE);
            holder.viewInvoice.setVisibility(View.GONE);
            holder.linearViewTracking.setVisibility(View.VISIBLE);
            holder.linearViewEdit.setVisibility(View.VISIBLE);
            holder.linearViewCancel.setVisibility(View.VISIBLE);
            holder.linearViewInvoice.setVisibility(View.GONE);
            holder.linearViewFeedback.setVisibility(View.GONE);
        }


        // The vehicle type must be non-null. Both branches set ic_car, so every vehicle type shows
        // that icon.
        if (dItem.getVehicleType().equalsIgnoreCase("Auto")) {
            holder.rideModelimg.setImageResource(R.drawable.ic_car);
        } else {
            holder.rideModelimg.setImageResource(R.drawable.ic_car);
        }

        // Each action has two click targets, a row-level LinearLayout and an ImageView button,
        // wired to the same action method. Listeners are replaced on every bind, so a recycled
        // holder never acts on an older booking.
        holder.linearViewFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" HISTORY VALUES "+dItem.getBookingid() + position );
                setSelectedPosition(position);
                setFeedbackAction(dItem);
            }
        });

        holder.linearViewInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" HISTORY VALUES "+dItem.getBookingid() + position );
                setSelectedPosition(position);
                setInvoiceAction(dItem);
            }
        });

        holder.linearViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("CANCEL VALUES "+dItem.getBookingid() + position);
                setSelectedPosition(position);
                setCancelAction(dItem);
            }
        });


        // Track and edit clicks leave the selected position unchanged, unlike feedback, invoice
        // and cancel.
        holder.linearViewTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTrackAction(dItem);
            }
        });


        holder.linearViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" HISTORY VALUES "+dItem.getBookingid() + position );
                setEditAction(dItem);
            }
        });

        // The ImageView buttons repeat the handlers of the matching row layouts.
        holder.rideFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" HISTORY VALUES "+dItem.getBookingid() + position );
                setSelectedPosition(position);
                setFeedbackAction(dItem);
            }
        });

        holder.rideCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("CANCEL VALUES "+dItem.getBookingid() + position);
                setSelectedPosition(position);
                setCancelAction(dItem);
            }
        });


        holder.rideTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" HISTORY VALUES "+dItem.getBookingid() + position );
               setTrackAction(dItem);
            }
        });


        holder.rideEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" HISTORY VALUES "+dItem.getBookingid() + position );
                setEditAction(dItem);
            }
        });

        holder.rideInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" HISTORY VALUES "+dItem.getBookingid() + position );
                setSelectedPosition(position);
                setInvoiceAction(dItem);
            }
        });
    }

    /**
     * Passes the whole booking as a Serializable under extra_argument_data, with the integer keys
     * shown, and asks MainActivity to open navigation item 6 with that bundle.
     */
    private void setEditAction(TaxiHistoryBooking dItem) {
        Bundle arguments = new Bundle();
        arguments.putInt("extra_argument_title_activity", 1);
        arguments.putInt("extra_argument_title", 9);
        arguments.putSerializable("extra_argument_data", dItem);
        arguments.putInt("KeyValue", 9);
        mMainActivity.onNavigationItemClick(6, arguments);
    }

    private void setCancelAction(TaxiHistoryBooking dItem) {
        // Cancel needs the booking's mobile number, booking id and prime code; the dialog gets the
        // fragment and the value 1 along with these params.
        CancelBookingReasonParams bookingReasonParams = new CancelBookingReasonParams(dItem.getMobile(), dItem.getBookingid(),dItem.getPrimeCode());
        AppDialogUtils.showCancelBookingDialog(mActivity, myRideFragment, 1, bookingReasonParams);
    }

    private void setTrackAction(TaxiHistoryBooking dItem) {

        // The booking's mobile number is saved to preferences before the fragment is called.
        TrackBookingParams trackBookingParams = new TrackBookingParams(dItem.getBookingid(), dItem.getMobile(),dItem.getPrimeCode());
        PrefUtils.setTrackingMobileNumber(dItem.getMobile());
        // hands the tracking request to the fragment's click handler through a stand-in view
        View view = new View(mActivity);
        // The fragment's onClick receives a fresh view whose id is 2 and whose tag carries the
        // tracking params, so the request reaches the fragment only through that tag.
        view.setId(2);
        view.setTag(trackBookingParams);
        myRideFragment.onClick(view);

    }

    private void setFeedbackAction(TaxiHistoryBooking dItem) {

        // Feedback params combine the user id from preferences, two empty strings and the booking
        // id; the dialog is opened with the value 3.
        FeedbackSubmissionParam feedbackSubmissionParams = new FeedbackSubmissionParam(PrefUtils.getUserId(),"","",dItem.getBookingid());
        AppDialogUtils.showFeedbackDialog(mActivity, myRideFragment, feedbackSubmissionParams, 3);
    }

    private void setInvoiceAction(TaxiHistoryBooking dItem) {

        // Invoice params need only the mobile number and booking id; the dialog is opened with the
        // value 4.
        InvoiceParams invoiceParams = new InvoiceParams(dItem.getMobile(),dItem.getBookingid());
        AppDialogUtils.showInvoice(mActivity, myRideFragment, 4, invoiceParams);
    }



    @Override
    public int getItemCount() {
        // Reads the shared list live, so removals show once the adapter is notified.
        return mRideBooking.size();
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    // remove the item at the specified position
    public void removeItemAtPosition(int position) {
        // Only a null or empty list is guarded. An out-of-range position makes List.remove throw
        // IndexOutOfBoundsException. notifyDataSetChanged rebinds every row, which refreshes the
        // positions the listeners captured: removing position 1 of three rows leaves two rows
        // bound at 0 and 1.
        if (mRideBooking != null && mRideBooking.size() > 0) {
            mRideBooking.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 until a feedback, invoice or cancel click has stored a position.
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }


    /**
     * Looks up every row view once per inflated row. Fonts come from the adapter's static
     * activity, so that field must already be set.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView CancelLable, TrackLable, FeedbackLable, EditLable;
        TextView rideBookingid, ridePickup, rideDrop, rideDate, rideStatus, rideVehicle, rideAmt;
        TextView rideBookingLable;
        ImageView rideModelimg, rideTracking, rideEdit, rideCancel, rideFeedback,rideInvoice;
        View viewTracking, viewEdit, viewFeedback,viewInvoice,viewCancel;
        LinearLayout linearViewTracking, linearViewEdit, linearViewFeedback, linearViewCancel,linearViewInvoice;

        public ViewHolder(View v) {
            super(v);


            CancelLable = (TextView) v.findViewById(R.id.lableCancel);
            TrackLable = (TextView) v.findViewById(R.id.lableTrack);
            FeedbackLable = (TextView) v.findViewById(R.id.lableFeedback);
            EditLable = (TextView) v.findViewById(R.id.lableEdit);

            rideBookingLable = (TextView) v.findViewById(R.id.myRide_BookingId);
            rideBookingid = (TextView) v.findViewById(R.id.myride_idBooking_txt);
            ridePickup = (TextView) v.findViewById(R.id.myride_pickUpBooking_txt);
            rideDrop = (TextView) v.findViewById(R.id.myride_dropUpBooking_txt);
            rideDate = (TextView) v.findViewById(R.id.myride_dateBooking_txt);
            rideStatus = (TextView) v.findViewById(R.id.myride_statusBooking_txt);
            rideVehicle = (TextView) v.findViewById(R.id.myride_vehicleModeBooking_txt);
            rideModelimg = (ImageView) v.findViewById(R.id.myride_icon_vehicle_img);
            rideTracking = (ImageView) v.findViewById(R.id.myride_trackBooking_button);
            rideEdit = (ImageView) v.findViewById(R.id.myride_edtBooking_button);
            rideCancel = (ImageView) v.findViewById(R.id.myride_cancelBooking_button);
            rideFeedback = (ImageView) v.findViewById(R.id.myride_feedbackBooking_button);
            rideInvoice = (ImageView) v.findViewById(R.id.myride_invoice_button);
            rideAmt = (TextView) v.findViewById(R.id.myride_tripAmt);

            // Typefaces are applied once when the holder is created, not on every bind, because
            // recycled rows keep them.
            rideAmt.setTypeface(TypefaceUtil.robotoFont(mActivity));
            rideBookingLable.setTypeface(TypefaceUtil.robotoFont(mActivity));
            rideBookingid.setTypeface(TypefaceUtil.robotoFont(mActivity));
            ridePickup.setTypeface(TypefaceUtil.robotoFont(mActivity));
            rideDrop.setTypeface(TypefaceUtil.robotoFont(mActivity));
            rideStatus.setTypeface(TypefaceUtil.robotoFont(mActivity));
            rideVehicle.setTypeface(TypefaceUtil.robotoFont(mActivity));
            rideDate.setTypeface(TypefaceUtil.robotoFont(mActivity));
            CancelLable.setTypeface(TypefaceUtil.robotoFont(mActivity));
            TrackLable.setTypeface(TypefaceUtil.robotoFont(mActivity));
            EditLable.setTypeface(TypefaceUtil.robotoFont(mActivity));
            FeedbackLable.setTypeface(TypefaceUtil.robotoFont(mActivity));

            viewTracking = (View) v.findViewById(R.id.viewTrack);
            viewEdit = (View) v.findViewById(R.id.viewEdit);
            viewFeedback = (View) v.findViewById(R.id.viewFeedback);
            viewInvoice = (View) v.findViewById(R.id.viewInvoice);

            // These row layouts are the click targets and visibility units that onBindViewHolder
            // toggles per status.
            linearViewTracking = (LinearLayout) v.findViewById(R.id.linearTrack);
            linearViewEdit = (LinearLayout) v.findViewById(R.id.linearEdit);
            linearViewFeedback = (LinearLayout) v.findViewById(R.id.linearFeedback);
            linearViewCancel = (LinearLayout) v.findViewById(R.id.linearCancel);
            linearViewInvoice = (LinearLayout) v.findViewById(R.id.linearInvoice);

        }

    }



}
