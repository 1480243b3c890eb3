/*
 * Shows the pickup address and opens the address search screen when tapped. startGetAddress checks
 * a LatLng, shows loading text, stores the point in FusedLocationServiceUtils and posts this
 * widget on the application handler; run() then starts a GET_USER_ADDRESS transaction, and the
 * UserAddress event that returns is written into the address text view. Every text shown, whether
 * address, loading or error message, goes through displaySuccessAddress, which also stores it as
 * the address location. The widget is registered on SBus from construction until it is detached.
 */
package taxi.sixcrore.customer.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.GetPlaceParam;
import taxi.sixcrore.customer.transaction.response.booking.UserAddress;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.SearchAddressActivity;

public class WaterPlaceSearchWidget extends LinearLayout implements
        View.OnClickListener, Runnable {
	Dialog mProgressDialog;
	String mSelectedAddressArea;
	private TextView mUserAddressTextView;
	private LatLng mUserLatLng;

	public WaterPlaceSearchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		SBus.INST.register(this);
		LayoutInflater.from(context).inflate(
				R.layout.widget_water_place_search, this, true);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		TextView mUserAddressHintTextView = (TextView) findViewById(R.id.water_booking_myplace_textview);
		mUserAddressTextView = (TextView) findViewById(R.id.water_booking_address_textview);
		ImageView mSearchView = (ImageView) findViewById(R.id.water_available_imageView);

		mUserAddressHintTextView.setTypeface(TypefaceUtil
				.robotoFont(getContext()));
		mUserAddressTextView.setTypeface(TypefaceUtil
				.robotoFont(getContext()));

		mSearchView.setOnClickListener(this);
		mUserAddressTextView.setOnClickListener(this);
		mUserAddressHintTextView.setOnClickListener(this);
		// Offline at inflation, the network message takes the place of an address.
		if (!ConnectionUtils.isNetworkAvailable(getContext())) {
			displaySuccessAddress(getContext().getString(
					R.string.error_msg_network_problem));
		}

	}

	/**
	 * An edited booking's pickup is shown in place of a fetched address.
	 */
	public void onEditBooking(TaxiHistoryBooking editBooking) {
		displaySuccessAddress(editBooking.getPickup());
	}



	public void startGetAddress(LatLng newLatLng) {
		try {
			if (!ConnectionUtils.isNetworkAvailable(getContext())) {
				displaySuccessAddress(getContext().getString(
						R.string.error_msg_network_problem));
			} else if (newLatLng != null && newLatLng.latitude != 0
					&& newLatLng.longitude != 0) {

				displaySuccessAddress(getContext().getString(
						R.string.msg_loading_user_address));
				mUserLatLng = newLatLng;
				// Only the latest request is kept; run() fetches the address
				NtlTaxiApplicaiton.getHandler().removeCallbacksAndMessages(null);
				// removeCallbacksAndMessages(null) clears every pending callback on the shared
				// handler; with the 100 ms delay, calls that come closer together than that start
				// only one transaction, for the last point.
				NtlTaxiApplicaiton.getHandler().postDelayed(this, 100);

				// The new point is saved to the fused location service right away, before its
				// address is known.
				Location location=new Location("gps");
				location.setLatitude(newLatLng.latitude);
				location.setLongitude(newLatLng.longitude);
				FusedLocationServiceUtils.getInstance().setLocation(location);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public void openSearchAddressDialog() {
        // "FROM" marks the search as being for the pickup field; NEW_TASK is set because the
        // context here may not be an Activity.
        NtlTaxiApplicaiton.setSearchAddress("FROM");
		Intent intent = new Intent(getContext(), SearchAddressActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);

	}

	@Override
	public void onClick(View view) {
		// The image, the hint and the address text each open the same search screen.
		switch (view.getId()) {
		case R.id.water_available_imageView:
			openSearchAddressDialog();
			break;
		case R.id.water_booking_myplace_textview:
			openSearchAddressDialog();
			break;
		case R.id.water_booking_address_textview:
			openSearchAddressDialog();
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Subscribe
	public void onUserLocationUpdate(UserAddress userAddress) {
		try {
			// A null event would throw here, and the catch block only prints it.
			switch (userAddress.getFetcherResult()) {
			case FAIL:
				displaySuccessAddress(getContext().getString(
						R.string.error_msg_invalid_server_response));
				break;

			case NO_NETWORK_CONNECTION:
				displaySuccessAddress(getContext().getString(
						R.string.error_msg_network_problem));
				break;

			case SUCCESS:
				System.out
						.println("LOCATION ADDRESS " + userAddress
								.getFormattedAddress());
				displaySuccessAddress(userAddress.getFormattedAddress());

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		SBus.INST.unRegister(this);
	}

	/**
	 * Any open progress dialog is dismissed; a null or empty message leaves the shown address
	 * unchanged.
	 */
	public void onSearchAddressResult(String errorMessage) {

		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
		if (!TextUtils.isEmpty(errorMessage)) {
			displaySuccessAddress(errorMessage);
		}

	}

	/**
	 * Every branch returns the text view's current content and differs only in what it prints;
	 * null comes back only if an exception is thrown.
	 */
	public String getPresentAddress() {

		String address = null;

		try {

			if (!TextUtils.isEmpty(mSelectedAddressArea)) {
				address = mUserAddressTextView.getText().toString();
				System.out.println("SEARCH ADDRESS VALUE "
						+ mSelectedAddressArea);

				address = mUserAddressTextView.getText().toString();
			} else {
				if (ValidateUtils.validateUserAddress(getContext(),
						mUserAddressTextView.getText().toString())) {
					System.out.println("PRESENT ADDRESS VALUE "
							+ mUserAddressTextView.getText().toString());
					address = mUserAddressTextView.getText().toString();
				} else {
					System.out.println("SEARCH ADDRESS VALUE "
							+ mSelectedAddressArea);
					address = mUserAddressTextView.getText().toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return address;
	}



	public void displaySuccessAddress(String address) {
		try {
			// Error and loading texts are stored as the address location too, not only real
			// addresses.
			FusedLocationServiceUtils.getInstance().setAddressLocation(address);
			mUserAddressTextView.setText(address);
			System.out.println("ADDRESS "
					+ mUserAddressTextView.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void run() {
		// Reads mUserLatLng when it runs, so the request uses the latest point given to
		// startGetAddress.
		TransactionManager
				.getInstance(getContext())
				.startTransaction(TransactionManager.DataType.GET_USER_ADDRESS,
						new GetPlaceParam(mUserLatLng));
	}
}
