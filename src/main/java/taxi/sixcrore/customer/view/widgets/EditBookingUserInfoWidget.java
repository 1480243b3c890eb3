/*
 * Edit form for an existing booking, showing an editable user name, the mobile number and the
 * booked date. onEditBooking fills it from a history record and converts the server timestamp to
 * the app's display format. Tapping the date sets the app-wide mode string to EDIT and opens a
 * date-time picker dialog. The getters return the current field text for the caller to submit, and
 * the widget unregisters from SBus when detached.
 */
package taxi.sixcrore.customer.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.utils.AppConstants;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;

public class EditBookingUserInfoWidget extends LinearLayout implements View.OnClickListener {
    /**
     * Passed to the dialog helper. onClick treats a view with this id as the dialog's result
     * rather than a normal click.
     */
    private static final int DIALOG_TOKEN_DATE_TIMEPICKER = 1;
    String sEditNum;
    private EditText mUserName;
    private TextView mUserNumber;
    private TextView mBookedDate;
    /**
     * Server timestamp pattern with 24-hour hours, used only to parse the booking date.
     */
    private final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public EditBookingUserInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_edit_booking_user_info, this, true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mUserName = (EditText) findViewById(R.id.widget_edit_booking_username);
        mUserNumber = (TextView) findViewById(R.id.widget_edit_booking_usernumber);
        mBookedDate = (TextView) findViewById(R.id.widget_edit_booking_time);

        mBookedDate.setTypeface(TypefaceUtil.robotoFont(getContext()));
        mUserName.setTypeface(TypefaceUtil.robotoFont(getContext()));
        mUserNumber.setTypeface(TypefaceUtil.robotoFont(getContext()));

        mBookedDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.widget_edit_booking_time:
                // EDIT matches none of the named branches in
                // DateTimePickerLater_Booking.updateDate, so that method uses its default 3-day
                // window.
                NtlTaxiApplicaiton.setDateformatString("EDIT");
                AppDialogUtils.showDateTimePicker(getContext(), this, DIALOG_TOKEN_DATE_TIMEPICKER);
                break;
            case DIALOG_TOKEN_DATE_TIMEPICKER:
                // the picker dialog reports back with the chosen time in millis as the tag
                Date selectedDate = new Date(((Long) v.getTag()).longValue());
                mBookedDate.setText(AppConstants.APP_DATE_FORMATTER.format(selectedDate));
                break;
        }

    }

    public void onEditBooking(TaxiHistoryBooking editBooking) {


        // A null or empty name becomes a single space.
        mUserName.setText(!TextUtils.isEmpty(editBooking.getUserName()) ? editBooking.getUserName() : " ");
        mUserNumber.setText(editBooking.getMobile());
        // The raw server string is shown first, so the field keeps it if parsing fails; a
        // successful parse then replaces it with the app format.
        mBookedDate.setText(editBooking.getDate());
        try {
            Date serverDate = serverDateFormat.parse(editBooking.getDate());
            mBookedDate.setText(AppConstants.APP_DATE_FORMATTER.format(serverDate));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public String getUserName() {
        return mUserName.getText().toString();
    }

    /**
     * Returns the same text as getUserNumber, because the number view is not editable.
     */
    public String getUserUpdateNumber() {

        return mUserNumber.getText().toString();
    }

    public String getUserNumber() {
        return mUserNumber.getText().toString();
    }

    /**
     * Returns the displayed text: the app format after a parse or pick, or else the raw server
     * string.
     */
    public String getDate() {
        System.out.println("DATE FORMAT " + mBookedDate.getText().toString());
        return mBookedDate.getText().toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SBus.INST.unRegister(this);
    }
}
