/*
 * Lists shifts in a ListView, one single-text row per Shift showing its in and out times joined as
 * "in - out". getView reuses rows through a ViewHolder kept in the view tag and substitutes an
 * empty string for any missing time.
 */
package taxi.sixcrore.customer.view.activity.adapter.corporate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.corporate.Shift;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class AdocAdapter extends BaseAdapter {

    // Context
    private Context mContext;
    // List of shifts
    private List<Shift> mProductsList;
    private String mOption;


    public AdocAdapter(Context context, List<Shift> productsList, String option) {
        mContext = context;
        mProductsList = productsList;
        mOption = option;
    }

    @Override
    public int getCount() {
        // The count follows ValidateUtils.isNotEmptyList being true; when it is false the adapter
        // shows no rows.
        return ValidateUtils.isNotEmptyList(mProductsList) ? mProductsList.size() : 0;
    }

    @Override
    public Shift getItem(int position) {
        // Returns null for an empty or missing list, but getView is not reached then because
        // getCount is already 0.
        return ValidateUtils.isNotEmptyList(mProductsList) ? mProductsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a missing convertView triggers inflation; recycled rows bring their holder back
        // through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_details_view, parent, false);
            viewHolder.mDetailsView = (TextView) convertView.findViewById(R.id.adapter_product_details_view_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Shift shiftDetails = getItem(position);

        // Example: in time "09:00" with an empty out time renders as "09:00 - ", since the
        // separator is added whether or not the times are present.
        if (shiftDetails != null) {
            String shiftDetailsName = !TextUtils.isEmpty(shiftDetails.getShiftName()) ? shiftDetails.getShiftName() : "";
            String shiftDetailsInTime = !TextUtils.isEmpty(shiftDetails.getInTime()) ? shiftDetails.getInTime() : "";
            String shiftDetailsOutTime = !TextUtils.isEmpty(shiftDetails.getOutTime()) ? shiftDetails.getOutTime() : "";

            viewHolder.mDetailsView.setText(shiftDetailsInTime + " - " + shiftDetailsOutTime);
        }


        return convertView;
    }

    private class ViewHolder {
        public TextView mDetailsView;
    }
}
