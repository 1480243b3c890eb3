/*
 * Shows a list of shift rows, each with a date label, a checkbox and a spinner of shift names.
 * getView fills a recycled row from the Shift at its position, takes the label from that Shift's
 * own date list at the same index, and gives each row a new spinner adapter over the whole list.
 * The checkbox writes its state back into the tagged Shift's selected flag. The spinner inserts
 * the chosen shift name into a shared list, which is then handed to every Shift.
 */
package taxi.sixcrore.customer.view.activity.adapter.corporate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.corporate.Shift;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class DateAdapter extends BaseAdapter {
    /**
     * Backs both the rows and the spinner choices, so a spinner position indexes into this same
     * list.
     */
    public List<Shift> mDateList;
    /**
     * Holds the shift name last picked in any row's spinner.
     */
    public String mValue;
    /**
     * Collects shift names from spinner picks. getView replaces it with a new empty list on each
     * call, and a row's listener reads the field only when it fires, so picks go into the list
     * made by the latest getView.
     */
    List<String> list;
    boolean[] itemChecked;
    private Context mContext;

    /**
     * The date list must be non-null, because its size is read here.
     */
    public DateAdapter(Context context, List<Shift> dateList) {
        this.mContext = context;
        this.mDateList = dateList;
        itemChecked = new boolean[dateList.size()];
    }

    @Override
    public int getCount() {
        // Returns the list size only when ValidateUtils.isNotEmptyList returns true, and 0 otherwise.
        // getItem uses the same test, so the two always agree.
        return ValidateUtils.isNotEmptyList(mDateList) ? mDateList.size() : 0;
    }

    @Override
    public Shift getItem(int position) {
        return ValidateUtils.isNotEmptyList(mDateList) ? mDateList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.multi_date, parent, false);
            viewHolder.mDetailsView = (TextView) view.findViewById(R.id.txtDate);
            viewHolder.mSpinner = (Spinner) view.findViewById(R.id.rostMultiShift);
            viewHolder.mCheckBox = (CheckBox) view.findViewById(R.id.checkBox1);
            view.setTag(viewHolder);
            // The listener is attached only once, when the row is inflated. It still works for
            // recycled rows because it reads the Shift from the checkbox tag rather than capturing
            // one.
            viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // The tag is reset at the end of every getView, so it holds the Shift now
                    // shown in this row.
                    Shift country = (Shift) cb.getTag();
                    int current = mDateList.indexOf(country);
                    // The message ends with the length of the collected name at this Shift's index
                    // in the list, or 0 when that index is past the collected names. For example,
                    // a Shift at index 1 with two names collected shows the length of the second
                    // name.
                    Toast.makeText(
                            mContext,
                            "Clicked on Checkbox: " + cb.getText() + " is " + cb.isChecked()
                                    + (current >= 0 && current < list.size() ? list.get(current).length() : 0)
                            , Toast.LENGTH_LONG)
                            .show();
                    // Stores the checkbox state in the model, so a rebound row restores it.
                    country.setSelected(cb.isChecked());
                }
            });
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getItem returns null only for an empty list, and getCount is 0 in that case, so no row
        // is requested.
        final Shift shiftDetails = getItem(pos);
        CorporateShiftAdapter shiftAdapter = new CorporateShiftAdapter(mContext, mDateList);
        viewHolder.mSpinner.setAdapter(shiftAdapter);
        // The row label is the Shift's date entry at the row's own position, so row 2 shows the
        // third date of the third Shift. That date list must have more than pos entries.
        String shiftDetailsName = shiftDetails.getmDate().get(pos);
        viewHolder.mDetailsView.setText(shiftDetailsName);
        list = new ArrayList<String>();
        System.out.println("String Normal value" + mValue);

        // A new listener is set on every bind and replaces the one captured for an earlier
        // position of a recycled row.
        viewHolder.mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes mDateList, because the spinner adapter was built
                // over that same list.
                mValue = mDateList.get(position).getShiftName();
                System.out.println("String SELECTED value" + mValue);

                // The selected shift name is inserted at this row's position. When the list
                // holds fewer than pos entries, the name is appended at the end instead.
                list.add(Math.min(pos, list.size()), mValue);

                System.out.println("ADD LIST " + list.toString());

                // Every Shift receives the same list object, so later picks show up in all of
                // them.
                for (Shift f : mDateList) {
                    f.setSelectedShiftName(list);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        // The state set here is replaced two lines below by the Shift's own selected flag.
        viewHolder.mCheckBox.setChecked(true);//BY Default checked all checkbox
        viewHolder.mDetailsView.setText(shiftDetails.getmDate().get(pos));
        viewHolder.mCheckBox.setText(shiftDetails.getmDate().get(pos));
        viewHolder.mCheckBox.setChecked(shiftDetails.isSelected());
        // Must follow the bind so that the click listener finds the Shift shown in this row.
        viewHolder.mCheckBox.setTag(shiftDetails);

        return view;
    }

    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public TextView mDetailsView;
        public Spinner mSpinner;
        public CheckBox mCheckBox;
    }
}
