/*
 * Loads the user's shifts and lists them against the next seven calendar days for selection.
 * onViewCreated registers on SBus, starts a CORPORATE_SHIFT transaction and builds the seven date
 * strings into mTime. ShiftResponse then attaches mTime to every Shift, wraps the list in a
 * DateAdapter and only then wires the list and submit clicks. The submit button collects the rows
 * that the adapter marks selected and shows them in a toast, pairing row i with date i.
 */
package taxi.sixcrore.customer.view.fragments.booking.corporate;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.CorporateParams;
import taxi.sixcrore.customer.transaction.response.corporate.Shift;
import taxi.sixcrore.customer.transaction.response.corporate.ShiftListResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.activity.adapter.corporate.DateAdapter;

public class ShiftChangeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView mListView;
    /**
     * Shifts from the last successful response, handed to the DateAdapter.
     */
    List<Shift> mShiftList;
    DateAdapter dateAdapter;
    private Dialog mProgressDialog;
    /**
     * Shift of the most recently clicked row.
     */
    Shift mShiftDateList;
    private final static int DIALOG_CANCEL_RESPONSE = 2;
    Button mSubmitButton;
    /**
     * Seven yyyy-MM-dd strings with tomorrow first; mTime is a fixed-size list view of this array.
     */
    String[] dateStringArray;
    ArrayList<String> checkedValue;
    List<String> mTime;
    /**
     * Number of shifts in the last successful response; zero before one arrives.
     */
    int shiftCount;
    public static ShiftChangeFragment newInstance() {
        return new ShiftChangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.corporate_new_shift, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.listDate);
        mSubmitButton = (Button) view.findViewById(R.id.dateOk);
        // Registered in onViewCreated and unregistered in onDestroyView, so every recreated view
        // receives its own response.
        SBus.INST.register(this);
        // When offline, no request is sent, the list stays empty and the submit button never gets
        // its listener.
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            sendRequestValue();
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
        }
        // mTime is built here, after the request has started; ShiftResponse reads it, so it relies
        // on the response arriving after this method returns.
        setDate();
    }

    private void sendRequestValue() {
        if (mProgressDialog == null) {
            mProgressDialog = AppDialogUtils.createProgressDialog(getActivity());
        }

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        String userNumber = PrefUtils.getUserNumber();
        // Sends type "shift" with the stored user number; ShiftResponse handles the reply.
        NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CORPORATE_SHIFT, new CorporateParams("shift", userNumber));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // dateAdapter is non-null here, because this listener is attached only after the
            // adapter has been created.
            case R.id.dateOk:
                StringBuffer responseText = new StringBuffer();
                responseText.append("The following were selected...\n");
                List<Shift> countryList = dateAdapter.mDateList;
                for (int i = 0; i < countryList.size(); i++) {
                    Shift country = countryList.get(i);
                    if (country.isSelected()) {
                        // One index i serves the shift row, its date list and its selected-name
                        // list, so row i is paired with date i, which needs no more shifts than
                        // the seven dates. For example, with rows 0 and 2 selected, the toast
                        // lists date 0 with row 0's first name and date 2 with row 2's third name.
                        responseText.append("\n" + country.getmDate().get(i) + "coun " + country.getSelectedShiftName().get(i));
                    }
                    System.out.println("GET LIST " + countryList.get(i).getSelectedShiftName());
                }
                System.out.println("CLICKED POSITION " + responseText);
                // The selection is only shown and logged; nothing is sent to the server here.
                Toast.makeText(getActivity(), responseText, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Subscribe
    public void ShiftResponse(ShiftListResponse shiftListResponse) {
        // The dialog is dismissed before the result is checked, so it clears on every outcome.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (shiftListResponse != null)
            switch (shiftListResponse.getFetcherResult()) {
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    // A success without records leaves the list, the adapter and the click
                    // listeners unset.
                    if (shiftListResponse.hasRecord()) {
                        mShiftList = shiftListResponse.getShift();
                        System.out.println("SHIFT " + mShiftList);
                        shiftCount = mShiftList.size();
                        System.out.println("SIZE" + shiftCount);
                        for (Shift e : mShiftList) {
                            // Every Shift receives the same mTime list object, so all rows hold
                            // the same seven dates.
                            e.setmDate(mTime);
                            System.out.println("TIME LOOP " + e);
                        }
                        dateAdapter = new DateAdapter(getActivity(), mShiftList);
                        dateAdapter.notifyDataSetChanged();
                        mListView.setAdapter(dateAdapter);
                        // Clicks are wired only now, so neither the list nor the submit button
                        // reacts before the data has loaded.
                        setActionClick();
                    }
                    break;
            }
    }

    private void setDate() {
        Log.v("I VALUE ", shiftCount + "");
        SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // Starting one day ahead makes the first entry tomorrow. The loop formats the date and
        // then advances it, so with today as day D the array holds D+1 through D+7.
        c.add(Calendar.DATE, 1);
        String tomorrow = formattedDate.format(c.getTime());
        System.out.println("Tomorrows date is " + tomorrow);
        dateStringArray = new String[7];
        for (int day = 0; day < 7; day++) {
            dateStringArray[day] = formattedDate.format(c.getTime());
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        System.out.println("TIME " + dateStringArray.toString());
        // Arrays.asList wraps the array, so mTime has a fixed size of seven.
        mTime = Arrays.asList(dateStringArray);
        for (String e : mTime) {
            System.out.println("TIME LOOP " + e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view does not leave a
        // stale registration behind.
        SBus.INST.unRegister(this);
    }

    private void setActionClick() {
        //Item Click
        mListView.setOnItemClickListener(this);
        //Submit Click
        mSubmitButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        CheckBox box = (CheckBox) v.findViewById(R.id.checkBox1);
        TextView view = (TextView) v.findViewById(R.id.txtDate);
        // The clicked row's Shift is looked up through the adapter, and its date at the same
        // position is shown, matching the row-to-date pairing used on submit.
        mShiftDateList = (Shift) parent.getItemAtPosition(position);
        Toast.makeText(getActivity(), "Clicked item:\n" + mShiftDateList.getmDate().get(position) + ": " + mShiftDateList.getShiftName(), Toast.LENGTH_LONG).show();
        Log.v("ONITEMCLICK", "onItemClick");
    }
}
