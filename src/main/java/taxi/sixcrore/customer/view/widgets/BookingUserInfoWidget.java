/*
 * Holds the name, mobile number and promo code fields of the booking form. After inflation, the
 * name and number are prefilled from PrefUtils. The getters return the entered values, giving an
 * empty name or number when validation rejects it.
 */
package taxi.sixcrore.customer.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class BookingUserInfoWidget extends LinearLayout {

    public EditText mUserName;
    public EditText mUserNumber;
    public EditText mPromoCode;


    public BookingUserInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_booking_user_info, this, true);


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Any failure while finding the views or reading preferences is printed, and the fields
        // are left as they are.
        try {


            mUserName = (EditText) findViewById(R.id.widget_booking_user_name);
            mUserNumber = (EditText) findViewById(R.id.widget_booking_user_number);
            mPromoCode = (EditText) findViewById(R.id.widget_booking_promo_code);


            System.out.println("USER NAME " + PrefUtils.getCheckUserLogin() + PrefUtils.getUserName() +
                    PrefUtils.getBookingName() +
                    PrefUtils.getUserNumber());


            mUserName.setTypeface(TypefaceUtil.robotoFont(getContext()));
            mUserNumber.setTypeface(TypefaceUtil.robotoFont(getContext()));
            mPromoCode.setTypeface(TypefaceUtil.robotoFont(getContext()));


            // A null login flag leaves both fields empty. Flag "0" uses the stored user name and
            // number. Any other flag prefers the booking name and number when both are non-null,
            // and otherwise falls back to the user's.
            if (PrefUtils.getCheckUserLogin() != null) {
                if (PrefUtils.getCheckUserLogin().equalsIgnoreCase("0")) {

                    mUserName.setText(PrefUtils.getUserName());
                    mUserNumber.setText(PrefUtils.getUserNumber());
                } else {

                    if (PrefUtils.getBookingName() != null && PrefUtils.getBookingNumber() != null) {
                        mUserName.setText(PrefUtils.getBookingName());
                        mUserNumber.setText(PrefUtils.getBookingNumber());
                    } else {
                        mUserName.setText(PrefUtils.getUserName());
                        mUserNumber.setText(PrefUtils.getUserNumber());
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text only when ValidateUtils accepts it, and an empty string otherwise. The
     * EditText itself is also passed to the validator, and callers should treat "" as rejected
     * input.
     */
    public String getUserName() {
        return ValidateUtils.validateUsename(mUserName.getText().toString(), mUserName ) ? mUserName.getText().toString() : "";
    }

    public String getUserNumber() {
        return ValidateUtils.validateMobileNumber(mUserNumber.getText().toString(),mUserNumber) ? mUserNumber.getText().toString() : "";
    }

    /**
     * The promo code is returned without validation and may be empty.
     */
    public String getUserPromocode() {
        return mPromoCode.getText().toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SBus.INST.unRegister(this);
    }
}
