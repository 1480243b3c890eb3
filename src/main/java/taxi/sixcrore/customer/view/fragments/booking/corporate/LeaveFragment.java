/*
 * Shows a leave request form with three inputs: a spinner of leave types loaded from the server, a
 * date field that starts at today and can be changed through a dialog, and a remarks box. When the
 * view is created it registers on the SBus event bus and starts a CORPORATE_LEAVE transaction, and
 * the LeaveResponse handler fills mLeaveList and the spinner. Selecting a spinner item maps its
 * name to a short code in selectedShiftName. Submit sends the date, remarks and that code as a
 * CORPORATE_SHIFT_SUBMIT transaction, and the ShiftSubmitResponse handler shows the server's
 * message. One progress dialog serves both requests and is dismissed by whichever response handler
 * runs.
 */
package taxi.sixcrore.customer.view.fragments.booking.corporate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.CorporateParams;
import taxi.sixcrore.customer.transaction.response.corporate.LeaveResponse;
import taxi.sixcrore.customer.transaction.response.corporate.ShiftSubmitResponse;
import taxi.sixcrore.customer.utils.AppConstants;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.adapter.corporate.CorporateLeaveAdapter;

public class LeaveFragment extends Fragment implements View.OnClickListener,
        DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener {
    private TextView mDateTextView;
    private EditText mRemarksEditText;
    /**
     * Token handed to the date dialog and also matched as a view id in onClick(View), where the
     * chosen date is read from the clicked view's tag.
     */
    private final static int DIALOG_TOKEN_DATE = 1;
    /**
     * Token passed with the success confirmation dialog; this fragment's dialog click handler
     * ignores every click, so the token is never acted on here.
     */
    private final static int DIALOG_CANCEL_RESPONSE = 2;
    Button mSubmitView;
    /**
     * Created on the first request and reused by both load and submit; each response handler
     * dismisses it if it is showing.
     */
    private Dialog mProgressDialog;
    private Spinner mShiftSpinnner;
    /**
     * Leave type names from the last successful load. The field stays null until then, and the
     * submit check uses that null to refuse early taps.
     */
    List<String> mLeaveList;
    /**
     * Code sent on submit: CL, SL or LOP for the three known names, otherwise the raw name as
     * listed.
     */
    private String selectedShiftName;
    public static LeaveFragment newInstance() {
        return new LeaveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration happens in onCreateView and unregistration in onDestroyView, so a view
        // recreated from the back stack registers again.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering before sendRequestValue runs lets the bus deliver this view's LeaveResponse
        // to this instance.
        SBus.INST.register(this);
        View rootView = inflater.inflate(R.layout.corporate_shiftchange, container, false);
        mShiftSpinnner = (Spinner) rootView.findViewById(R.id.shift_spinner);
        mDateTextView = (TextView) rootView.findViewById(R.id.shiftDateView);
        mRemarksEditText = (EditText) rootView.findViewById(R.id.shift_remarks);
        LinearLayout mTimeLayout = (LinearLayout) rootView.findViewById(R.id.Time);
        // The layout's time row and option row are hidden, since a leave request sends only date,
        // remarks and type.
        mTimeLayout.setVisibility(View.GONE);
        mSubmitView = (Button) rootView.findViewById(R.id.shift_submit);
        LinearLayout mRadioLayout = (LinearLayout) rootView.findViewById(R.id.shiftOption);
        mRadioLayout.setVisibility(View.GONE);
        setDate();
        setActionClick();
        // When offline, no request is made, so mLeaveList stays null and submit keeps answering
        // with the wait toast until the view is created again.
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            sendRequestValue();
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    //Set Date Text
    private void setDate() {
        // Prefills today's date in the app's shared format, the same format the picker branch uses
        // and the text that submit sends.
        Calendar c = Calendar.getInstance();
        mDateTextView.setText(AppConstants.APPDATE_FORARMAT.format(c.getTime()));
    }

    private void setActionClick(){
        //Date Click
        mDateTextView.setOnClickListener(this);
        //Submit Click
        mSubmitView.setOnClickListener(this);
        //Spinner Click
        mShiftSpinnner.setOnItemSelectedListener(this);
    }

    private void sendRequestValue(){
        if (mProgressDialog == null) {
            mProgressDialog = AppDialogUtils.createProgressDialog(getActivity());
        }

        // The isShowing check keeps a submit that follows a still-pending load from showing the
        // same dialog twice.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        String userNumber = PrefUtils.getUserNumber();
        // The request carries the fixed type "leave" and the stored user number; LeaveResponse
        // below handles the reply event.
        NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CORPORATE_LEAVE,new CorporateParams("leave",userNumber));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case DIALOG_TOKEN_DATE:
                // The cast unboxes the tag, so the clicked view must carry a Long of epoch
                // milliseconds; a missing tag would throw here.
                Date selectedDate = new Date((long) v.getTag());
                mDateTextView.setText(AppConstants.APPDATE_FORARMAT.format(selectedDate));
                break;
            case R.id.shiftDateView:
                // This static setter is called before the picker dialog is shown.
                NtlTaxiApplicaiton.setDateformatString("CORPORATE");
                AppDialogUtils.showShiftDetail(
                        getActivity(),
                        this, DIALOG_TOKEN_DATE
                );break;
            case R.id.shift_submit:
                // The date is sent exactly as displayed, so its format always comes from setDate
                // or the picker branch.
                String sRemarks = mRemarksEditText.getText().toString();
               String sDate =  mDateTextView.getText().toString();
                // Leave types not loaded yet
                if (!ValidateUtils.isNotEmptyList(mLeaveList)) {
                    UIUtils.displayToast("Please Wait", getActivity());
                    return;
                }
                String sValue = sRemarks + sDate + "  "+ selectedShiftName;
                System.out.println("VALUE " + sValue);
                if (mProgressDialog == null) {
                    mProgressDialog = AppDialogUtils.createProgressDialog(getActivity());
                }
                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
                String userNumber = PrefUtils.getUserNumber();
                // The progress dialog is shown before this network check. When offline, it is
                // dismissed here since no response event arrives.
                if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                    // Reuses CorporateParams with type "leave" plus the date, remarks, the label
                    // Leave and the mapped code; the trailing values are passed as given.
                    NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CORPORATE_SHIFT_SUBMIT,
                            new CorporateParams("leave", userNumber, sDate, sRemarks, "Leave", selectedShiftName, "1", "1"));
                }else {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Listener for the dialogs opened here; it takes no action, so closing a dialog leaves the
     * form as it is.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) { /*ignored*/ }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mLeaveList directly, which holds because the spinner's adapter is
        // built from that same list. Matching ignores case. For example, picking "Sick Leave"
        // stores SL, while a name such as "Comp Off" is stored unchanged.
        String sValue = mLeaveList.get(position);
        if(sValue.equalsIgnoreCase("Casual Leave"))
        {
            selectedShiftName ="CL";
        }
        else if(sValue.equalsIgnoreCase("Sick Leave"))
        {
            selectedShiftName ="SL";
        }
        else if(sValue.equalsIgnoreCase("Loss of Pay"))
        {
            selectedShiftName ="LOP";
        }
        else
        {
            selectedShiftName = sValue;
        }
        System.out.println("ITEM "+ selectedShiftName);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Subscribe
    public void LeaveResponse(LeaveResponse leaveResponse) {
        // The dialog is dismissed before the result is checked, so it clears on every outcome,
        // including a null event.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (leaveResponse != null)
            switch (leaveResponse.getFetcherResult()) {
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    // A success without records keeps the earlier list and adapter; on a first
                    // load mLeaveList stays null.
                    if (leaveResponse.hasRecord()) {
                        mLeaveList = leaveResponse.getLeavename();
                        System.out.println("SHIFT "+ mLeaveList);
                        CorporateLeaveAdapter shiftAdapter = new CorporateLeaveAdapter(getActivity(), mLeaveList);
                        // Once the adapter is set, spinner selections go through onItemSelected,
                        // which reads the same mLeaveList.
                        mShiftSpinnner.setAdapter(shiftAdapter);
                }
                break;
        }
    }

    @Subscribe
    public void onLeaveSubmitResponse(ShiftSubmitResponse mShiftSubmitResponse) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The try block also covers a null event: its NullPointerException is printed and no toast
        // appears.
        try {
            switch (mShiftSubmitResponse.getFetcherResult()) {
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    // On success the server's message is shown in a confirmation dialog with this
                    // fragment as listener, whose click handler does nothing.
                    AppDialogUtils.showConfirmationDialog(getActivity(), mShiftSubmitResponse.getMessage(), this, DIALOG_CANCEL_RESPONSE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so the bus stops delivering to this
        // instance once its view is torn down.
        SBus.INST.unRegister(this);
    }
}
