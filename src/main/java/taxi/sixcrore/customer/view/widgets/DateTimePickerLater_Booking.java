/*
 * Combines a date picker and a time picker into one view and mirrors every change the user makes
 * into a single Calendar, which get and getDateTimeMillis read back. The class registers itself as
 * listener on both pickers in onFinishInflate, which also creates the calendar, so that callback
 * must have run before any other method is used. updateDate moves the date picker and sets a
 * selectable window whose length depends on a mode string read from NtlTaxiApplicaiton. reset
 * pushes the current clock time into both pickers.
 */
package taxi.sixcrore.customer.view.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;

public class DateTimePickerLater_Booking extends LinearLayout implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    public DatePicker datePicker;
    public TimePicker timePicker;
    /**
     * Holds the combined selection. Date callbacks keep its hour and minute, and time callbacks
     * keep its day, so neither half overwrites the other.
     */
    private Calendar mCalendar;

    public DateTimePickerLater_Booking(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.datepickerbooking_later, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //init data
        mCalendar = Calendar.getInstance();

        //init views
        datePicker = (DatePicker) findViewById(R.id.DatePicker);
        // init both seeds the picker with today's date and registers this view as its date
        // listener.
        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), this);

        timePicker = (TimePicker) findViewById(R.id.TimePicker);
        timePicker.setOnTimeChangedListener(this);

        // Blocking descendant focus stops the pickers' inner text fields from taking focus, so
        // values change only through the spinners.
        timePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, so January is 0. The five-argument set
        // leaves SECOND and MILLISECOND as they were at getInstance, so getDateTimeMillis carries
        // the seconds from when the view was built.
        mCalendar.set(year, monthOfYear, dayOfMonth, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE));
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
    }

    /**
     * field is a Calendar constant such as Calendar.HOUR_OF_DAY, read from the mirrored selection.
     */
    public int get(int field) {
        return mCalendar.get(field);
    }

    /**
     * Goes through updateDate, so the min and max window is also reapplied around today.
     */
    public void reset() {
        Calendar c = Calendar.getInstance();
        updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public long getDateTimeMillis() {
        return mCalendar.getTimeInMillis();
    }

    public void setIs24HourView(boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }

    public boolean is24HourView() {
        return timePicker.is24HourView();
    }

    /**
     * The window runs from one second before now to the given day plus 7 for WATER and CORPORATE,
     * and plus 3 otherwise. Calendar is lenient, so day 28 plus 7 in a 31-day month rolls over to
     * day 4 of the next month. A null mode string makes the first equalsIgnoreCase throw, and the
     * catch then leaves the picker unchanged.
     */
    @SuppressLint("NewApi")
    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        try {
            if (NtlTaxiApplicaiton.getDateformatString().equalsIgnoreCase("WATER")) {
                datePicker.updateDate(year, monthOfYear, dayOfMonth);
                // setMinDate and setMaxDate exist only from HONEYCOMB, so older devices get the
                // date but no bounds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);

                    Calendar maxDate = Calendar.getInstance();
                    // The three-argument set keeps the current hour and minute from getInstance,
                    // so the max bound falls at the present time of day on that later date.
                    maxDate.set(year, monthOfYear, dayOfMonth + 7);
                    datePicker.setMaxDate(maxDate.getTimeInMillis());
                }
            } else if (NtlTaxiApplicaiton.getDateformatString().equalsIgnoreCase("CORPORATE")) {
                datePicker.updateDate(year, monthOfYear, dayOfMonth);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);
                    Calendar maxDate = Calendar.getInstance();
                    maxDate.set(year, monthOfYear, dayOfMonth + 7);
                    datePicker.setMaxDate(maxDate.getTimeInMillis());
                }
            } else if (NtlTaxiApplicaiton.getDateformatString().equalsIgnoreCase("WIDGETBOOK")) {
                System.out.println("DATE FORMAT" + NtlTaxiApplicaiton.getDateformatString());
                // WIDGETBOOK also gives both pickers a semi-transparent black background before
                // applying its 3-day window.
                datePicker.setBackgroundColor(Color.parseColor("#95000000"));

                datePicker.updateDate(year, monthOfYear, dayOfMonth);

                timePicker.setBackgroundColor(Color.parseColor("#95000000"));

                datePicker.updateDate(year, monthOfYear, dayOfMonth);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);

                    Calendar maxDate = Calendar.getInstance();
                    maxDate.set(year, monthOfYear, dayOfMonth + 3);
                    datePicker.setMaxDate(maxDate.getTimeInMillis());
                }
            } else {

                // Every other mode string, including EDIT, takes this plain 3-day window.
                datePicker.updateDate(year, monthOfYear, dayOfMonth);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);

                    Calendar maxDate = Calendar.getInstance();
                    maxDate.set(year, monthOfYear, dayOfMonth + 3);
                    datePicker.setMaxDate(maxDate.getTimeInMillis());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the hour and minute reach the picker; the seconds argument is not applied.
     * setCurrentHour takes 0 to 23 even when the picker shows 12-hour time.
     */
    public void updateTime(int currentHour, int currentMinute, int currentSeconds) {
        timePicker.setCurrentHour(currentHour);
        timePicker.setCurrentMinute(currentMinute);
        Calendar c = Calendar.getInstance();
    }

}
