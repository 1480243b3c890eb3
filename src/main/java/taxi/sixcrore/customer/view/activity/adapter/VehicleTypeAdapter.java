/*
 * Supplies a ListView with one row per vehicle type, showing its description, an icon and how soon
 * the nearest cab is. getView builds or reuses a row through a ViewHolder and picks the selected
 * or plain icon from AppConstants, depending on whether the row matches mSelectedPosition. It then
 * chooses between a cab-time text, a loading bar or a no-cab message from the item's nearest-cab
 * count and time. When a listener was given, tapping a row forwards the icon view to it with the
 * row position stored as the icon's tag.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.booking.VehicleType;
import taxi.sixcrore.customer.utils.AppConstants;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.ValidateUtils;

/**
 * Adapter class for vehicle type list, implementing list view adapter
 *
 */
public class VehicleTypeAdapter extends BaseAdapter {

    // List of vehicle types
    private final List<VehicleType> mVehicleTypeList;

    // Context
    private final Context mContext;

    // onclick listener for icon
    private View.OnClickListener mOnClickListener;

    /**
     * Index of the highlighted row; as an int field it starts at 0, so the first row uses the
     * selected icon until setSelectedPosition is called.
     */
    private int mSelectedPosition;

    /**
     * Constructs the adapter
     *
     * @param context     - Context
     * @param vehicleType - List of vehicle types
     */
    public VehicleTypeAdapter(List<VehicleType> vehicleType, Context context) {
        mVehicleTypeList = vehicleType;
        mContext = context;
    }

    /**
     * Constructs the adapter
     *
     * @param context     - Context
     * @param vehicleType - List of vehicle types
     * @param listener    - On click listener
     */
    public VehicleTypeAdapter(List<VehicleType> vehicleType, Context context,
                              View.OnClickListener listener) {
        mVehicleTypeList = vehicleType;
        mContext = context;
        // Only this constructor sets the listener; rows built by an adapter from the two-argument
        // constructor get no click handler.
        mOnClickListener = listener;
    }

    @Override
    public int getCount() {
        // The count is the list size only when ValidateUtils.isNotEmptyList returns true, and 0
        // otherwise; the adapter depends on that method's exact meaning.
        return ValidateUtils.isNotEmptyList(mVehicleTypeList) ? mVehicleTypeList.size() : 0;
    }

    @Override
    public VehicleType getItem(int position) {
        // Guarded by the same isNotEmptyList check as getCount, and null is returned when that check
        // fails.
        return ValidateUtils.isNotEmptyList(mVehicleTypeList) ? mVehicleTypeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.adapter_vehicle_type_row, viewGroup, false);
            viewHolder.vehicleTypeIcon = (ImageView) view.findViewById(R.id.vehicle_type_icon);
            viewHolder.vehicleTypeName = (TextView) view.findViewById(R.id.vehicle_type_description);
            viewHolder.nearestCabDetails = (TextView) view.findViewById(R.id.nearestCabDetails);
            viewHolder.nearestCabDetailsLoadingBar = (ProgressBar) view
                    .findViewById(R.id.nearestCabDetailsLoadingBar);
            viewHolder.vehicleTypeName.setTypeface(TypefaceUtil.robotoFont(mContext));
            viewHolder.nearestCabDetails.setTypeface(TypefaceUtil.robotoFont(mContext));

            // This runs only when a fresh row is inflated while binding index 1; a recycled view
            // bound to index 1 skips this branch.
            if (position == 1) {
                viewHolder.vehicleTypeIcon.setPressed(true);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getItem returns null only when getCount is 0, and then the ListView requests no rows, so
        // vehicleType is non-null here.
        final VehicleType vehicleType = getItem(position);
        Log.i("NTLTaxi", "VehicleType->name->" + vehicleType);
        viewHolder.vehicleTypeName.setText(vehicleType.getDescription());
        // Both branches set the icon because a recycled row may still carry the other state's
        // image; setSelectedPosition alone does not redraw rows, which change only when getView
        // runs again.
        if (getSelectedPosition() == position){
            viewHolder.vehicleTypeIcon
                    .setImageResource(AppConstants.getImageResourceIdForVehicleType(position, true));
        }else {
            viewHolder.vehicleTypeIcon
                    .setImageResource(AppConstants.getImageResourceIdForVehicleType(position, false));
        }


        // Reads the character code of the first character, not the number: "0" gives 48, "3" gives
        // 51, and "12" gives 49 from its leading '1'. An empty string throws
        // StringIndexOutOfBoundsException here, so the count needs at least one character.
        int nearestCabCount = vehicleType.getNearestCabsCount().charAt(0);
        Log.i("NTLTaxi",
                "VehicleTypeAdapter->name->" + vehicleType.getDescription()
                        + "->nearest cabs server - > "
                        + vehicleType.getNearestCabsCount() + "->nearest cabs count - > "
                        + nearestCabCount);

        // 48 is the character '0', i.e. no cabs nearby
        if (nearestCabCount != 48) {
            Log.e("NTLTaxi", "cab response time value is --> " + vehicleType.getNearestCabTime());
            // Cabs exist but no time has arrived yet, so the text is hidden and the loading bar is
            // shown in its place.
            if (TextUtils.isEmpty(vehicleType.getNearestCabTime())) {
                viewHolder.nearestCabDetails.setVisibility(View.GONE);
                viewHolder.nearestCabDetailsLoadingBar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nearestCabDetails.setText(vehicleType.getNearestCabTime());
                viewHolder.nearestCabDetails.setVisibility(View.VISIBLE);
                viewHolder.nearestCabDetailsLoadingBar.setVisibility(View.GONE);
            }
        } else {
            viewHolder.nearestCabDetails.setVisibility(View.VISIBLE);
            viewHolder.nearestCabDetailsLoadingBar.setVisibility(View.GONE);
            // Both visibilities are set in each branch so a recycled row does not keep the text or
            // bar state of the item it showed before. The row at index 5 says "No auto"; every
            // other row says "No cab".
            viewHolder.nearestCabDetails.setText(position == 5 ? "No auto" : "No cab");
        }
        if (mOnClickListener != null) {
            final ViewHolder holder=viewHolder;
            // A new listener is attached on every bind, so a recycled row reports its current
            // position, not the one it was created for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position goes into the icon's tag and the icon is passed as the clicked
                    // view, so the listener reads the row index from view.getTag() rather than
                    // from the row itself.
                    holder.vehicleTypeIcon.setTag(position);
                    mOnClickListener.onClick(holder.vehicleTypeIcon);
                    Log.i("Position", ":" + position);
                }
            });

        }
        return view;
    }

    /**
     * Gets the selected position
     *
     * @return - Selected position
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Sets the selected position
     *
     * @param selectedPosition - Selected position
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    // Class containing the view components of a list row
    private static class ViewHolder {
        ImageView vehicleTypeIcon;
        TextView vehicleTypeName;
        TextView nearestCabDetails;
        ProgressBar nearestCabDetailsLoadingBar;
    }

}
