/*
 * Corporate ad hoc trip request screen. It shows today's date, a spinner of 24 hourly time slots,
 * a pick-up or drop choice and a remarks field. On submit it sends a CORPORATE_SHIFT_SUBMIT
 * request. State shared between callbacks: the radio listener sets sOption (default "Drop"), the
 * time spinner sets mTimeString, and one lazily created progress dialog is shown before a request
 * and dismissed by the response handlers. The fragment registers with SBus in onCreateView and
 * unregisters in onDestroyView, so responses are handled only while its view exists.
 */
package taxi.sixcrore.customer.view.fragments.booking.corporate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.CorporateParams;
import taxi.sixcrore.customer.transaction.response.corporate.Shift;
import taxi.sixcrore.customer.transaction.response.corporate.ShiftListResponse;
import taxi.sixcrore.customer.transaction.response.corporate.ShiftSubmitResponse;
import taxi.sixcrore.customer.utils.AppConstants;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.activity.adapter.corporate.AdocAdapter;

/**
 * Shift Fragment
 */
public class AdocFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener {
    private TextView mDateTextView;
    /**
     * Dialog tokens passed to AppDialogUtils. The same numbers also appear as case labels in
     * onClick(View).
     */
    private static final int DIALOG_TOKEN_DATE = 1;
    private static final int DIALOG_CANCEL_RESPONSE = 2;
    private Dialog mProgressDialog;
    private Spinner mShiftSpinnner,mTimeSpinner;
    Button mSubmitView;
    private TextView mTimeTextView;
    /**
     * Holds the text of the selected time slot. It is set only by onItemSelected and sent as the
     * last submit parameter.
     */
    private String mTimeString;

    EditText mRemarksEditText;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton;
    List<Shift> mShiftList;
    LinearLayout mTimeLayout;
    /**
     * The pick-up or drop label. It starts as "Drop" and is replaced by the text of whichever
     * radio button is checked.
     */
    private String sOption;
    private String selectedShiftName;
    private String sRadioInTime;
    private String sRadioOutTime;
    private String sSpinnerTime;
    private static final int DIALOG_TOKEN_TIME = 3;
    public static AdocFragment newInstance() {
        AdocFragment fragment = new AdocFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.corporate_shiftchange, container, false);

        mDateTextView = (TextView) view.findViewById(R.id.shiftDateView);
        mRemarksEditText = (EditText) view.findViewById(R.id.shift_remarks);
        mRadioGroup = (RadioGroup)view.findViewById(R.id.radioShift);
        mSubmitView = (Button) view.findViewById(R.id.shift_submit);
        mTimeLayout = (LinearLayout)view.findViewById(R.id.Time);
        mTimeLayout.setVisibility(View.VISIBLE);
        mTimeSpinner = (Spinner)view.findViewById(R.id.corporate_time);
        int selectedId = mRadioGroup.getCheckedRadioButtonId();
        mRadioButton =((RadioButton) getActivity().findViewById(selectedId));
        // The listener below fires only on a change, so the button checked in the layout is not
        // read. The default covers the case where the user never touches the group.
        sOption ="Drop";
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // A checkedId of -1 means the group was cleared. That case, or an id not found in
                // the group, leaves sOption unchanged.
                if (null != rb && checkedId > -1) {
                    sOption = rb.getText().toString();
                    System.out.println("SHIFT "+mShiftList);
                    AdocAdapter adapter = new AdocAdapter(getActivity(), mShiftList, sOption);
                }

            }
        });

        // Must run before setActionClick so the spinner already has its slots when the selection
        // listener is attached.
        setDate();

        setActionClick();
        SBus.INST.register(this);
        return view;
    }

    private void setDate() {
        Calendar c = Calendar.getInstance();
        String formattedDate = AppConstants.APPDATE_FORARMAT.format(c.getTime());
        mDateTextView.setText(formattedDate);

        // 24 hourly time slots starting one hour from now
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Example: at 14:20 the first slot is 15:20.
        calendar.add(Calendar.HOUR,1);
        String tomorrowsDate = AppConstants.APPTIME_FORARMAT.format(calendar.getTime());
        System.out.println("Tomorrows date is "+tomorrowsDate);
        String[] array=new String[24];
        for(int i=0;i<24 ; i++){
            array[i] = AppConstants.APPTIME_FORARMAT.format(calendar.getTime());
            // roll moves only the hour field and wraps 23 to 0 without changing the day.
            // Continuing the example: 15:20, 16:20 … 23:20, 00:20 … 14:20, which covers each hour
            // of the day exactly once.
            calendar.roll(Calendar.HOUR_OF_DAY, true);
        }
        mTimeSpinner.setAdapter(new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1,array));
        // The array, its list view and the loop are used only for console logging.
        System.out.println("TIME "+array.toString());
        List<String> timeList = Arrays.asList(array);
        for (String times : timeList){
            System.out.println("TIME LOOP "+times);
        }
    }

    private void setActionClick() {

        mDateTextView.setOnClickListener(this);
        mSubmitView.setOnClickListener(this);
        mTimeSpinner.setOnItemSelectedListener(this);
    }


    private void sendRequestValue() {
        if (mProgressDialog == null) {
            mProgressDialog = AppDialogUtils.createProgressDialog(getActivity());
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        String userNumber = PrefUtils.getUserNumber();

        NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CORPORATE_SHIFT, new CorporateParams("shift", userNumber));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shiftDateView:
                NtlTaxiApplicaiton.setDateformatString("CORPORATE");
                // The application-wide date-format flag is set to "CORPORATE" before the date
                // dialog opens.
                AppDialogUtils.showShiftDetail(getActivity(), this, DIALOG_TOKEN_DATE);
                break;
            // A view whose id equals DIALOG_TOKEN_DATE carries the picked moment as a long tag in
            // milliseconds. It is formatted into the date field.
            case DIALOG_TOKEN_DATE:
                Date selectedDate = new Date(((long) view.getTag()));
                mDateTextView.setText(AppConstants.APPDATE_FORARMAT.format(selectedDate));
                break;
            case DIALOG_TOKEN_TIME:
                new Date(((long) view.getTag()));
                break;
            case R.id.shift_submit:

                String sRemarks = mRemarksEditText.getText().toString();
                String sDate = mDateTextView.getText().toString();
                // The joined summary is built only to be printed.
                String sValue = sRemarks+""+sDate+" "+sOption+" "+selectedShiftName+" "+mTimeString;
                System.out.println("VALUE "+sValue);

                // The progress dialog is shown before the network check. When offline it is
                // dismissed before the toast, because no response will dismiss it.
                if (mProgressDialog == null) {
                    mProgressDialog = AppDialogUtils.createProgressDialog(getActivity());
                }
                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
                String userNumber = PrefUtils.getUserNumber();

                Log.v("SELECTED OPTION ",mTimeString);

                if (ConnectionUtils.isNetworkAvailable(getActivity())) {

                    // The request sends the kind "adoc", the user number, the date text as
                    // displayed, remarks, the option label, "adoc", "1" and the chosen slot text.
                    // The response arrives as a ShiftSubmitResponse event.
                    NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CORPORATE_SHIFT_SUBMIT, new CorporateParams("adoc", userNumber, sDate, sRemarks, sOption, "adoc", "1",mTimeString));

                } else {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }

        }
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            case R.id.corporate_time:
                // The selected item is one of the formatted strings built in setDate, so the
                // submit sends exactly the text the user saw.
                mTimeString = parent.getSelectedItem().toString();

                // The calendar and formatted time below are used only for logging.
                Calendar calendar = Calendar.getInstance();
                System.out.println("Current time => " + calendar.getTime());
                calendar.setTime(new Date());
                calendar.getTime();

                String tomorrowsDate = AppConstants.APPTIME_FORARMAT.format(calendar.getTime());
                System.out.println("TIME "+tomorrowsDate);
                System.out.println("VALUES" + mTimeString);
                break;
        }
    }

    @Override
    public void onNothingSelected (AdapterView < ? > parent){

    }




    @Subscribe
    public void ShiftResponse (ShiftListResponse shiftListResponse){
        // The dialog is dismissed before the result is checked, so it closes on every outcome,
        // including a null response.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }


        if (shiftListResponse != null) {
            switch (shiftListResponse.getFetcherResult()) {

                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    // A successful response without records leaves the previous list and adapter
                    // in place.
                    if (shiftListResponse.hasRecord()) {
                        mShiftList = shiftListResponse.getShift();
                        System.out.println("SHIFT "+mShiftList);
                        AdocAdapter shiftAdapter = new AdocAdapter(getActivity(), mShiftList, sOption);
                        mShiftSpinnner.setAdapter(shiftAdapter);
                    }

                    break;
            }
        }
    }

    @Subscribe
    public void onShiftSubmitResponse (final ShiftSubmitResponse mShiftSubmitResponse){
        // Dismissed ahead of the try block so the dialog closes even when reading the response
        // throws, for example on a null event.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        try {
            switch (mShiftSubmitResponse.getFetcherResult()) {


                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    // The server's message is shown in a confirmation dialog tagged
                    // DIALOG_CANCEL_RESPONSE, with this fragment as its button listener.
                    AppDialogUtils.showConfirmationDialog(getActivity(), mShiftSubmitResponse.getMessage(), this, DIALOG_CANCEL_RESPONSE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Unregistration happens in onDestroyView, matching registration in onCreateView.
        SBus.INST.unRegister(this);

    }

}
