/*
 * Lists Shift entries in a ListView, one text per row built from the shift name and its in and out
 * times. getView reuses rows through a ViewHolder, replaces missing fields with empty strings, and
 * leaves out the time part when both times are "0".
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

public class CorporateShiftAdapter extends BaseAdapter {

    // Context
    private Context mContext;

    // List of shifts
    private List<Shift> mProductsList;

    /**
     * @param context      - Context
     * @param productsList - List of shifts
     */
    public CorporateShiftAdapter(Context context, List<Shift> productsList) {
        mContext = context;
        mProductsList = productsList;
    }

    @Override
    public int getCount() {
        // The count follows ValidateUtils.isNotEmptyList being true, and is 0 otherwise.
        return ValidateUtils.isNotEmptyList(mProductsList) ? mProductsList.size() : 0;
    }

    @Override
    public Shift getItem(int position) {
        // Null only for an empty or missing list, when getCount is 0 and no row is requested.
        return ValidateUtils.isNotEmptyList(mProductsList) ? mProductsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_details_view, parent, false);
            viewHolder.mDetailsView = (TextView) convertView.findViewById(R.id.adapter_product_details_view_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Shift shiftDetails = getItem(position);

        // A null item only arises for an empty list, which produces no rows, so no visible row
        // skips this block.
        if (shiftDetails != null) {
            String shiftDetailsName = !TextUtils.isEmpty(shiftDetails.getShiftName()) ? shiftDetails.getShiftName() : "";
            String shiftDetailsInTime = !TextUtils.isEmpty(shiftDetails.getInTime()) ? shiftDetails.getInTime() : "";
            String shiftDetailsOutTime = !TextUtils.isEmpty(shiftDetails.getOutTime()) ? shiftDetails.getOutTime() : "";

            // In and out time "0" means the shift has no timing to show
            if("0".equalsIgnoreCase(shiftDetailsInTime) && "0".equalsIgnoreCase(shiftDetailsOutTime)){
                 // Example: name "General" with in and out times both "0" shows just "General".
                 viewHolder.mDetailsView.setText(shiftDetailsName);
            }else{
                 // Example: "Morning", "09:00", "18:00" shows "Morning(09:00-18:00)"; an empty in
                 // time becomes "" and does not count as "0", giving "Morning(-18:00)".
                 viewHolder.mDetailsView.setText(shiftDetailsName + "(" + shiftDetailsInTime + "-" + shiftDetailsOutTime + ")");
            }

        }


        return convertView;
    }

    private class ViewHolder {
        public TextView mDetailsView;
    }
}
