/*
 * Shows a list of leave-entry strings in a ListView, each as the text of an
 * adapter_product_details_view row that is reused through a ViewHolder kept in the view tag.
 */
package taxi.sixcrore.customer.view.activity.adapter.corporate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class CorporateLeaveAdapter extends BaseAdapter {


    // Context
    private Context mContext;

    // List of leave entries
    private List<String> mProductsList;

    /**
     * @param context      - Context
     * @param productsList - List of leave entries
     */
    public CorporateLeaveAdapter(Context context, List<String> productsList) {
        mContext = context;
        mProductsList = productsList;
    }

    @Override
    public int getCount() {
        // The count follows ValidateUtils.isNotEmptyList being true, and is 0 otherwise.
        return ValidateUtils.isNotEmptyList(mProductsList) ? mProductsList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Null only for an empty or missing list, when getCount is already 0 and no row is
        // requested.
        return ValidateUtils.isNotEmptyList(mProductsList) ? mProductsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated only when there is no convertView; otherwise the holder comes back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_details_view, parent, false);
            viewHolder.mDetailsView = (TextView) convertView.findViewById(R.id.adapter_product_details_view_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly instead of through getItem; the result is the same because
        // getView is only called for positions below getCount, which is 0 unless the list has
        // entries.
        String corporateLeaveString=mProductsList.get(position);

            viewHolder.mDetailsView.setText(corporateLeaveString);
        return convertView;
    }

    private class ViewHolder {
        public TextView mDetailsView;
    }
}
