/*
 * A tariff panel that inflates widget_tariff into itself, caches its child views once inflation
 * finishes, and fills five label/value rows from a VehicleType when setVehicleInfo is called. The
 * constructor registers the view with SBus.INST, and onDetachedFromWindow unregisters it.
 * setVehicleInfo dereferences fields that are only assigned in onFinishInflate, so it must not run
 * before that callback. The vehicle's prime code picks the layout: codes 1, 3, 5 and 6 give the
 * full tariff, and code 4 gives a single meter-tariff line.
 */
package taxi.sixcrore.customer.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.booking.VehicleType;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;

public class VehicleFareWidget extends LinearLayout {

	private TextView mVehicleTypeTextview;
	private TextView mFareTitleTextView;
	/**
	 * Row containers whose visibility setVehicleInfo toggles; hiding a row hides its label and
	 * value together.
	 */
	private ViewGroup mFareFirstRow;
	private ViewGroup mFareSecondRow;
	private ViewGroup mFareThirdRow;
	private ViewGroup mFareFourthRow;
	private ViewGroup mFareFifthRow;
	/**
	 * Each row has a left label and a right value; only the first and second rows also have a
	 * Right1 view, which holds the kilometre threshold text.
	 */
	private TextView mFareFirstRowLeft;
	private TextView mFareFirstRowRight;
	private TextView mFareFirstRowRight1;
	private TextView mFareSecondRowLeft;
	private TextView mFareSecondRowRight;
	private TextView mFareSecondRowRight1;
	private TextView mFareThirdRowLeft;
	private TextView mFareThirdRowRight;
	private TextView mFareFourthRowLeft;
	private TextView mFareFourthRowRight;
	private TextView mFareFifthRowLeft;
	private TextView mFareFifthRowRight;
	private ImageView mVehicleModel_Image;

	/**
	 * The constructor registers with SBus before anything else. That registration is undone only
	 * when the view is detached. Inflating with attachToRoot true adds the layout's views as
	 * children of this LinearLayout, which the lookups in onFinishInflate depend on.
	 */
	public VehicleFareWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		SBus.INST.register(this);
		LayoutInflater.from(context).inflate(R.layout.widget_tariff, this, true);
	}

	/**
	 * The findViewById lookups below succeed only because the constructor has already inflated
	 * widget_tariff into this view; the casts assume each id names a view of the matching type.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mVehicleTypeTextview = (TextView) findViewById(R.id.dialog_tariff_vehicle_type);
		mFareTitleTextView = (TextView) findViewById(R.id.txt_tariff_title);
		mFareFirstRow = (ViewGroup) findViewById(R.id.tariff_first_row);
		mFareSecondRow = (ViewGroup) findViewById(R.id.tariff_second_row);
		mFareThirdRow = (ViewGroup) findViewById(R.id.tariff_third_row);
		mFareFourthRow = (ViewGroup) findViewById(R.id.tariff_fourth_row);
		mFareFifthRow = (ViewGroup) findViewById(R.id.tariff_fifth_row);
		mFareFirstRowLeft = (TextView) findViewById(R.id.tariff_first_row_left);
		mFareSecondRowLeft = (TextView) findViewById(R.id.tariff_second_row_left);
		mFareThirdRowLeft = (TextView) findViewById(R.id.tariff_third_row_left);
		mFareFourthRowLeft = (TextView) findViewById(R.id.tariff_fourth_row_left);
		mFareFifthRowLeft = (TextView) findViewById(R.id.tariff_fifth_row_left);
		mFareFirstRowRight = (TextView) findViewById(R.id.tariff_first_row_right);
		mFareSecondRowRight = (TextView) findViewById(R.id.tariff_second_row_right);
		mFareThirdRowRight = (TextView) findViewById(R.id.tariff_third_row_right);
		mFareFourthRowRight = (TextView) findViewById(R.id.tariff_fourth_row_right);
		mFareFifthRowRight = (TextView) findViewById(R.id.tariff_fifth_row_right);

		mFareFirstRowRight1 = (TextView) findViewById(R.id.tariff_first_row_right1);
		mFareSecondRowRight1 = (TextView) findViewById(R.id.tariff_second_row_right1);
		mVehicleModel_Image = (ImageView) findViewById(R.id.widgettaxi_tariff_imageView);
		// All fourteen text views get the same Roboto typeface from TypefaceUtil; the image view
		// is left as inflated.
		mVehicleTypeTextview.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareTitleTextView.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareFirstRowLeft.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareSecondRowLeft.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareThirdRowLeft.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareFourthRowLeft.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareFifthRowLeft.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareFirstRowRight.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareSecondRowRight.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareThirdRowRight.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareFourthRowRight.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareFifthRowRight.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareFirstRowRight1.setTypeface(TypefaceUtil.robotoFont(getContext()));
		mFareSecondRowRight1.setTypeface(TypefaceUtil.robotoFont(getContext()));
	}

	/**
	 * The argument and every string its getters return for equals or equalsIgnoreCase must be
	 * non-null, or a NullPointerException is thrown. The title, the description and the row
	 * contents are overwritten on each call, but texts in rows that a case hides keep whatever
	 * they held before.
	 */
	public void setVehicleInfo(VehicleType selectedVehicleType) {

		mVehicleTypeTextview.setText(selectedVehicleType.getDescription());

		// The currency symbol comes from string resources and prefixes every amount shown, mostly
		// followed by a space.
		String currencySymbal = getContext().getString(R.string.currency_symbal);

		// Codes 1, 3, 5 and 6 end in the same visible result and differ only in the order of
		// checks and in logging. For any other code, rows and title stay as the previous call left
		// them, and only the description changes.
		switch (selectedVehicleType.getPrimeCode()) {
		case 1:
			mFareTitleTextView.setText("TARIFF");
			mFareFirstRow.setVisibility(View.VISIBLE);
			mFareSecondRow.setVisibility(View.VISIBLE);
			mFareThirdRow.setVisibility(View.VISIBLE);
			mFareFourthRow.setVisibility(View.VISIBLE);
			mFareFifthRow.setVisibility(View.VISIBLE);

			mFareFirstRowLeft.setText("Base fare  ");
			mFareSecondRowLeft.setText("After fare ");
			mFareThirdRowLeft.setText("Waiting time cost");
			mFareFourthRowLeft.setText("Ride Cost");
			// Worked example: minimum amount "50", kilometer amount "12" and minimum km "2" give
			// "<symbol> 50" with "First 2 km", then "<symbol> 12/km" with "After 2 km". Both
			// threshold texts use getMinimumKm.
			mFareFirstRowRight.setText(currencySymbal + " " + selectedVehicleType.getMinimumAmt());
			mFareSecondRowRight.setText(currencySymbal + " " + selectedVehicleType.getKilometerAmt() + "/km");
			mFareFirstRowRight1.setText("First " + selectedVehicleType.getMinimumKm() + " km");
			mFareSecondRowRight1.setText("After " + selectedVehicleType.getMinimumKm() + " km");
			// The ride row is hidden only when the ride amount is textually one of these four zero
			// forms. The check is a string comparison, so "0.000" or " 0" would still show the
			// row.
			if (selectedVehicleType.getRideAmt().equals("0") || selectedVehicleType.getRideAmt().equals("0.00 / Per Min") || selectedVehicleType.getRideAmt().equals("0.0")
					|| selectedVehicleType.getRideAmt().equals("0.00")) {
				mFareFourthRow.setVisibility(View.GONE);
			} else {
				mFareFourthRow.setVisibility(View.VISIBLE);
				mFareFourthRowRight.setText(currencySymbal + " " + selectedVehicleType.getRideAmt());
			}

			// The waiting row is hidden when either the amount or the time is exactly "0".
			// Otherwise both are joined with spaces: amount "2" and time "5" give "<symbol> 2 5".
			if (selectedVehicleType.getWaitingAmt().equals("0") || selectedVehicleType.getWaitingTime().equals("0")) {
				mFareThirdRowRight.setText(currencySymbal + "0");
				mFareThirdRow.setVisibility(View.GONE);
			} else {
				mFareThirdRow.setVisibility(View.VISIBLE);
				mFareThirdRowRight.setText(currencySymbal + " " + selectedVehicleType.getWaitingAmt() + " " + selectedVehicleType.getWaitingTime());
			}
			// The peak row shows only when the option is "YES" in any letter case and the amount
			// is not exactly "0". Its label comes from getPeakHour rather than a fixed string.
			if (selectedVehicleType.getPeakHourOption().equalsIgnoreCase("YES")) {
				if (selectedVehicleType.getPeakHourAmt().equals("0")) {
					mFareFifthRow.setVisibility(View.GONE);
				} else {
					mFareFifthRow.setVisibility(View.VISIBLE);
					mFareFifthRowLeft.setText(selectedVehicleType.getPeakHour());
					mFareFifthRowRight.setText(currencySymbal + " " + selectedVehicleType.getPeakHourAmt());
				}
			} else {
				mFareFifthRow.setVisibility(View.GONE);
			}
			break;
		// Unlike case 1, the fifth row is not made visible up front, but the peak-hour check below
		// sets its visibility on every path, so the end result matches case 1.
		case 3:
			mFareTitleTextView.setText("TARIFF");
			mFareFirstRow.setVisibility(View.VISIBLE);
			mFareSecondRow.setVisibility(View.VISIBLE);
			mFareThirdRow.setVisibility(View.VISIBLE);
			mFareFourthRow.setVisibility(View.VISIBLE);
			mFareFirstRowLeft.setText("Base fare  ");
			mFareSecondRowLeft.setText("After fare ");
			mFareThirdRowLeft.setText("Waiting time cost");
			mFareFourthRowLeft.setText("Ride Cost");
			mFareFirstRowRight.setText(currencySymbal + " " + selectedVehicleType.getMinimumAmt());
			mFareSecondRowRight.setText(currencySymbal + " " + selectedVehicleType.getKilometerAmt() + "/km");
			mFareFirstRowRight1.setText("First " + selectedVehicleType.getMinimumKm() + " km");
			mFareSecondRowRight1.setText("After " + selectedVehicleType.getMinimumKm() + " km");
			if (selectedVehicleType.getWaitingAmt().equals("0") || selectedVehicleType.getWaitingTime().equals("0")) {
				// This placeholder has a space after the symbol, unlike the other cases, but the
				// row is hidden so it is never seen.
				mFareThirdRowRight.setText(currencySymbal + " 0");
				mFareThirdRow.setVisibility(View.GONE);
			} else {
				mFareThirdRow.setVisibility(View.VISIBLE);
				mFareThirdRowRight.setText(currencySymbal + " " + selectedVehicleType.getWaitingAmt() + " " + selectedVehicleType.getWaitingTime());
			}
			if (selectedVehicleType.getRideAmt().equals("0") || selectedVehicleType.getRideAmt().equals("0.00 / Per Min") || selectedVehicleType.getRideAmt().equals("0.0")
					|| selectedVehicleType.getRideAmt().equals("0.00")) {
				mFareFourthRow.setVisibility(View.GONE);
			} else {
				mFareFourthRow.setVisibility(View.VISIBLE);
				mFareFourthRowRight.setText(currencySymbal + " " + selectedVehicleType.getRideAmt());
			}
			// Prints the raw ride amount to standard output each time this case runs.
			System.out.println("RIDEAMOUNT " + selectedVehicleType.getRideAmt());

			if (selectedVehicleType.getPeakHourOption().equalsIgnoreCase("YES")) {
				if (selectedVehicleType.getPeakHourAmt().equals("0")) {
					mFareFifthRow.setVisibility(View.GONE);
				} else {
					mFareFifthRow.setVisibility(View.VISIBLE);
					mFareFifthRowLeft.setText(selectedVehicleType.getPeakHour());
					mFareFifthRowRight.setText(currencySymbal + " " + selectedVehicleType.getPeakHourAmt());
				}
			} else {
				mFareFifthRow.setVisibility(View.GONE);
			}

			break;
		// The meter tariff hides the first four rows. It reuses the fifth row for a fixed message
		// and the amount from getAuto, without checking whether that amount is zero.
		case 4:

			mFareTitleTextView.setText("METER TARIFF");
			mFareFirstRow.setVisibility(View.GONE);
			mFareSecondRow.setVisibility(View.GONE);
			mFareThirdRow.setVisibility(View.GONE);
			mFareFourthRow.setVisibility(View.GONE);
			mFareFifthRow.setVisibility(View.VISIBLE);
			mFareFifthRowLeft.setText("Thanks for choosing us. Request to pay Service charge.");
			mFareFifthRowRight.setText(currencySymbal + " " + selectedVehicleType.getAuto());

			break;
		// Code 5 gives the same rows and texts as code 1, with an extra log line printed before
		// the ride-amount check.
		case 5:
			mFareTitleTextView.setText("TARIFF");
			mFareFirstRow.setVisibility(View.VISIBLE);
			mFareSecondRow.setVisibility(View.VISIBLE);
			mFareThirdRow.setVisibility(View.VISIBLE);
			mFareFourthRow.setVisibility(View.VISIBLE);
			mFareFifthRow.setVisibility(View.VISIBLE);
			mFareFirstRowLeft.setText("Base fare  ");
			mFareSecondRowLeft.setText("After fare ");
			mFareThirdRowLeft.setText("Waiting time cost");
			mFareFourthRowLeft.setText("Ride Cost");
			mFareFirstRowRight.setText(currencySymbal + " " + selectedVehicleType.getMinimumAmt());
			mFareSecondRowRight.setText(currencySymbal + " " + selectedVehicleType.getKilometerAmt() + "/km");
			mFareFirstRowRight1.setText("First " + selectedVehicleType.getMinimumKm() + " km");
			mFareSecondRowRight1.setText("After " + selectedVehicleType.getMinimumKm() + " km");
			System.out.println("RIDEAMOUNT " + selectedVehicleType.getRideAmt());
			if (selectedVehicleType.getRideAmt().equals("0") || selectedVehicleType.getRideAmt().equals("0.00 / Per Min") || selectedVehicleType.getRideAmt().equals("0.0")
					|| selectedVehicleType.getRideAmt().equals("0.00")) {
				mFareFourthRow.setVisibility(View.GONE);
			} else {
				mFareFourthRow.setVisibility(View.VISIBLE);
				mFareFourthRowRight.setText(currencySymbal + " " + selectedVehicleType.getRideAmt());
			}

			if (selectedVehicleType.getWaitingAmt().equals("0") || selectedVehicleType.getWaitingTime().equals("0")) {
				mFareThirdRowRight.setText(currencySymbal + "0");
				mFareThirdRow.setVisibility(View.GONE);
			} else {
				mFareThirdRow.setVisibility(View.VISIBLE);
				mFareThirdRowRight.setText(currencySymbal + " " + selectedVehicleType.getWaitingAmt() + " " + selectedVehicleType.getWaitingTime());
			}

			if (selectedVehicleType.getPeakHourOption().equalsIgnoreCase("YES")) {
				if (selectedVehicleType.getPeakHourAmt().equals("0")) {
					mFareFifthRow.setVisibility(View.GONE);
				} else {
					mFareFifthRow.setVisibility(View.VISIBLE);
					mFareFifthRowLeft.setText(selectedVehicleType.getPeakHour());
					mFareFifthRowRight.setText(currencySymbal + " " + selectedVehicleType.getPeakHourAmt());
				}
			} else {
				mFareFifthRow.setVisibility(View.GONE);
			}
			break;
		// Code 6 matches code 5. In the waiting check it hides the row before writing the
		// placeholder, an order that has no visible effect.
		case 6:
			mFareTitleTextView.setText("TARIFF");
			mFareFirstRow.setVisibility(View.VISIBLE);
			mFareSecondRow.setVisibility(View.VISIBLE);
			mFareThirdRow.setVisibility(View.VISIBLE);
			mFareFourthRow.setVisibility(View.VISIBLE);
			mFareFifthRow.setVisibility(View.VISIBLE);
			mFareFirstRowLeft.setText("Base fare  ");
			mFareSecondRowLeft.setText("After fare ");
			mFareThirdRowLeft.setText("Waiting time cost");
			mFareFourthRowLeft.setText("Ride Cost");
			mFareFirstRowRight.setText(currencySymbal + " " + selectedVehicleType.getMinimumAmt());
			mFareSecondRowRight.setText(currencySymbal + " " + selectedVehicleType.getKilometerAmt() + "/km");
			mFareFirstRowRight1.setText("First " + selectedVehicleType.getMinimumKm() + " km");
			mFareSecondRowRight1.setText("After " + selectedVehicleType.getMinimumKm() + " km");
			System.out.println("RIDEAMOUNT " + selectedVehicleType.getRideAmt());
			if (selectedVehicleType.getRideAmt().equals("0") || selectedVehicleType.getRideAmt().equals("0.00 / Per Min") || selectedVehicleType.getRideAmt().equals("0.0")
					|| selectedVehicleType.getRideAmt().equals("0.00")) {
				mFareFourthRow.setVisibility(View.GONE);
			} else {
				mFareFourthRow.setVisibility(View.VISIBLE);
				mFareFourthRowRight.setText(currencySymbal + " " + selectedVehicleType.getRideAmt());
			}
			if (selectedVehicleType.getWaitingAmt().equals("0") || selectedVehicleType.getWaitingTime().equals("0")) {
				mFareThirdRow.setVisibility(View.GONE);
				mFareThirdRowRight.setText(currencySymbal + "0");
			} else {
				mFareThirdRow.setVisibility(View.VISIBLE);
				mFareThirdRowRight.setText(currencySymbal + " " + selectedVehicleType.getWaitingAmt() + " " + selectedVehicleType.getWaitingTime());
			}

			if (selectedVehicleType.getPeakHourOption().equalsIgnoreCase("YES")) {
				if (selectedVehicleType.getPeakHourAmt().equals("0")) {
					mFareFifthRow.setVisibility(View.GONE);
				} else {
					mFareFifthRow.setVisibility(View.VISIBLE);
					mFareFifthRowLeft.setText(selectedVehicleType.getPeakHour());
					mFareFifthRowRight.setText(currencySymbal + " " + selectedVehicleType.getPeakHourAmt());
				}
			} else {
				mFareFifthRow.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * This undoes the constructor's SBus registration. A view that is reattached after detaching
	 * is not registered again, because registration happens only in the constructor.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		SBus.INST.unRegister(this);
	}

}
