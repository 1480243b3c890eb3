/*
 * Shows the available vehicle types in a grid and tracks which one the rider has selected. The
 * widget registers on the SBus event bus when it is built. A successful UserAddress or
 * PostalCodeResponse event starts a VEHICLE_TYPE transaction, and the VehicleTypeList event that
 * comes back either fills the grid or puts a message in the error text view. The selection is kept
 * in mVehicleType and selectedVehicleTypeIndex, changed by responses and taps, and every change is
 * posted back on the bus; the widget unregisters when it is detached.
 */
package taxi.sixcrore.customer.view.widgets;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.VehicleTypeParam;
import taxi.sixcrore.customer.transaction.response.booking.UserAddress;
import taxi.sixcrore.customer.transaction.response.booking.VehicleType;
import taxi.sixcrore.customer.transaction.response.booking.VehicleTypeList;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.transaction.response.getpostalcode.PostalCodeResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConfigUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.view.activity.adapter.VehicleTypeAdapter;

public class VehicleTypeWidget extends LinearLayout implements
        AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	/**
	 * Becomes true only when displaySuccesResponse fills the grid; every message shown through
	 * displayErrorResponse, loading text included, sets it back to false.
	 */
	private boolean isAvailable;
	private TextView mErrorResponseTextView;
	private GridView mVehicleTypeHorizontalView;
	private UserAddress mUserAddress;
	private TaxiHistoryBooking mFeedbackBooking;
	VehicleTypeAdapter mVehicleTypeAdapter;
	int x=0;
	private VehicleType mVehicleType;
	/**
	 * Starts at 1, so with no feedback booking the second type is preselected;
	 * displaySuccesResponse clamps it to the last index, so a one-item list gives index 0.
	 */
	private int selectedVehicleTypeIndex = 1;
	int count=0;

	public VehicleTypeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registration happens before inflation, so bus events can arrive from construction
		// onward; onDetachedFromWindow undoes it.
		SBus.INST.register(this);
		LayoutInflater.from(context).inflate(R.layout.widget_vechicle_type,
				this, true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mVehicleTypeHorizontalView = (GridView) findViewById(R.id.mVehicleTypeListView);
		mVehicleTypeHorizontalView.setOnItemClickListener(this);
		mVehicleTypeHorizontalView.setOnItemLongClickListener(this);
		mErrorResponseTextView = (TextView) findViewById(R.id.vehicle_type_errorTextView);
		mErrorResponseTextView.setTypeface(TypefaceUtil
				.robotoFont(getContext()));
		// Offline at inflation, the grid is hidden and the network message shown at once.
		if (!ConnectionUtils.isNetworkAvailable(getContext())) {
			displayErrorResponse(getContext().getString(
					R.string.error_msg_network_problem));
		}
	}

	/**
	 * The stored booking is matched by description on the next successful vehicle type response
	 * and then cleared, so it preselects only once.
	 */
	public void onFeedbackBooking(TaxiHistoryBooking editBooking) {
		mFeedbackBooking = editBooking;
	}

	public void startGetVehicleType(Location newLocation) {

		startGetVehicleType(new LatLng(newLocation.getLatitude(),
				newLocation.getLongitude()));
	}

	@SuppressWarnings("incomplete-switch")
	@Subscribe
	public void onUserLocationUpdate(UserAddress userAddress) {
		// Only FAIL, NO_NETWORK_CONNECTION and SUCCESS are handled; other results are ignored. On
		// SUCCESS the address is stored before the request, because setPostalCodeTransaction reads
		// mUserAddress, and the request uses the fused location rather than the address
		// coordinates.
		switch (userAddress.getFetcherResult()) {
		case FAIL:
			displayErrorResponse(getContext().getString(
					R.string.error_msg_invalid_server_response));
			break;

		case NO_NETWORK_CONNECTION:
			displayErrorResponse(getContext().getString(
					R.string.error_msg_network_problem));
			break;

		case SUCCESS:
			System.out
					.println("LOCATION ADDRESS " + userAddress.getFormattedAddress());
			mUserAddress = userAddress;
			startGetVehicleType(FusedLocationServiceUtils.getInstance()
					.getLocation());
			break;
		}
	}

	/**
	 * ConfigUtils.GEO_CODE_LOGIC decides whether the postal code or the long name is sent as the
	 * area. If mUserAddress is still null, the exception is caught and printed and no request is
	 * sent.
	 */
	public void setPostalCodeTransaction(LatLng newLocation) {
		try {
			NtlTaxiApplicaiton
					.getInstance()
					.getTransactionManager()
					.startTransaction(
							TransactionManager.DataType.VEHICLE_TYPE,
							new VehicleTypeParam(newLocation, ConfigUtils.GEO_CODE_LOGIC ? mUserAddress.getPostalCode() : mUserAddress
									.getLongName(), PrefUtils.getUserId()));

			System.out.println("POSTAL CODE " + mUserAddress.getPostalCode()
					+ "LONG NAME" + mUserAddress.getLongName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startGetVehicleType(LatLng newLocation) {
		try {
			if (!ConnectionUtils.isNetworkAvailable(getContext())) {
				displayErrorResponse(getContext().getString(
						R.string.error_msg_network_problem));
			} else {
				// The loading text goes through displayErrorResponse, so the grid stays hidden and
				// isAvailable stays false until a response arrives.
				displayErrorResponse(getContext().getString(R.string.msg_loading));
				setPostalCodeTransaction(newLocation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Subscribe
	public void onPostalCodeResponse(
			PostalCodeResponse postalCodeResponse) {
		try {

			if (postalCodeResponse != null) {
				// A null response is skipped, and only three fetch results are handled.
				switch (postalCodeResponse.getFetcherResult()) {
				case FAIL:
					displayErrorResponse(getContext().getString(
							R.string.error_msg_invalid_server_response));
					break;

				case NO_NETWORK_CONNECTION:
					displayErrorResponse(getContext().getString(
							R.string.error_msg_network_problem));
					break;

				case SUCCESS:
					String postalCode = null;
					if (postalCodeResponse != null
							&& postalCodeResponse.getStatus()
									.equalsIgnoreCase("OK")) {
						for (PostalCodeResponse.Results results : postalCodeResponse
								.getResults()) {
							for (PostalCodeResponse.AddressComponents addressComponents : results
									.getAddressComponents()) {
								// The break leaves only the component loop; the outer loop keeps
								// going, so the last result with a postal_code component wins
								// (results A with X and B with Y give Y).
								if (addressComponents.getTypes().length > 0
										&& addressComponents.getTypes()[0]
												.equalsIgnoreCase("postal_code")) {
									postalCode = addressComponents
											.getLongName();
									break;
								}
							}

						}

						String sUserId=PrefUtils.getUserId();
					// An empty postal code or user id is sent as a single space.
					NtlTaxiApplicaiton
							.getInstance()
							.getTransactionManager()
							.startTransaction(
									TransactionManager.DataType.VEHICLE_TYPE,
									new VehicleTypeParam(postalCodeResponse
											.getNewLocation(),
											TextUtils.isEmpty(postalCode) ? " "
													: postalCode,
                                            TextUtils.isEmpty(sUserId) ? " "
                                                    : sUserId));
					}
					else{
						// With a status other than OK no results are scanned, so postalCode is
						// still null and a single space is sent as the area.
						String sUserId=PrefUtils.getUserId();
						NtlTaxiApplicaiton
								.getInstance()
								.getTransactionManager()
								.startTransaction(
										TransactionManager.DataType.VEHICLE_TYPE,
										new VehicleTypeParam(postalCodeResponse
												.getNewLocation(),
												TextUtils.isEmpty(postalCode) ? " "
														: postalCode,TextUtils.isEmpty(sUserId) ? " "
                                                        : sUserId));
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("incomplete-switch")
	@Subscribe
	public void onVehicleTypeResponse(VehicleTypeList vehicleTypeList) {
		if (vehicleTypeList != null) {
			switch (vehicleTypeList.getFetcherResult()) {
			case FAIL:
				displayErrorResponse(getContext().getString(
						R.string.error_msg_invalid_server_response));
				break;

			case NO_NETWORK_CONNECTION:
				displayErrorResponse(getContext().getString(
						R.string.error_msg_network_problem));
				break;

			case SUCCESS:
				// The app-wide flag is set to "YES" or "NO" before the grid or message is shown.
				if (vehicleTypeList.hasRecord()) {
                    NtlTaxiApplicaiton.setVehicleType("YES");
					displaySuccesResponse(vehicleTypeList);
				} else {
                    NtlTaxiApplicaiton.setVehicleType("NO");
					displayErrorResponse(getContext().getString(
							R.string.no_vehicle_type));
				}
				break;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		SBus.INST.unRegister(this);
	}

	public VehicleType getSelectedVehicleType() {
		return mVehicleType;
	}

	/**
	 * Returns null when nothing is selected or when the nearest-cab count text starts with '0';
	 * for example "0" gives null and "3" gives the type.
	 */
	public VehicleType getCurrentSelectedVehicleType() {
		return mVehicleType == null
				|| mVehicleType.getNearestCabsCount().charAt(0) == '0' ? null
				: mVehicleType;
	}

	private void displaySuccesResponse(VehicleTypeList vehicleTypeList) {

		// Finds the feedback booking's type by case-insensitive description; if none matches, the
		// booking stays stored and the current index is kept.
		if (mFeedbackBooking != null) {
			int index = 0;
			for (VehicleType vehicleType : vehicleTypeList.getVehicleTypes()) {
				if (vehicleType.getDescription().equalsIgnoreCase(
						mFeedbackBooking.getVehicleType())) {
					selectedVehicleTypeIndex = index;
					mFeedbackBooking = null;
					break;
				}
				index++;
			}
		}

		if (selectedVehicleTypeIndex >= vehicleTypeList.getVehicleTypes()
				.size()) {
			selectedVehicleTypeIndex = vehicleTypeList.getVehicleTypes()
					.size() - 1;
		}

		// The selection is posted even without a tap, so listeners learn the default or restored
		// type.
		mVehicleType = vehicleTypeList.getVehicleTypes().get(
				selectedVehicleTypeIndex);
		notifyVehicleTypeChanged(vehicleTypeList.getVehicleTypes().get(
				selectedVehicleTypeIndex));

		mVehicleTypeHorizontalView.setVisibility(View.VISIBLE);
		mErrorResponseTextView.setVisibility(View.GONE);
		mVehicleTypeAdapter = new VehicleTypeAdapter(
				vehicleTypeList.getVehicleTypes(), getContext());
		mVehicleTypeAdapter.setSelectedPosition(selectedVehicleTypeIndex);
		int sSize = vehicleTypeList.getVehicleTypes().size();
		// One column per type lays the grid out as a single row.
		mVehicleTypeHorizontalView.setNumColumns(sSize);

		mVehicleTypeHorizontalView.setAdapter(mVehicleTypeAdapter);
		mVehicleTypeHorizontalView.setSelection(selectedVehicleTypeIndex);

		mVehicleTypeAdapter.notifyDataSetChanged();
		setAvailable(true);

	}

	/**
	 * Used for loading text as well as errors; it hides the grid and marks the widget unavailable.
	 */
	private void displayErrorResponse(String errorMessage) {
		mVehicleTypeHorizontalView.setVisibility(View.GONE);
		mErrorResponseTextView.setText(errorMessage);
		mErrorResponseTextView.setVisibility(View.VISIBLE);
		setAvailable(false);
	}

	private void notifyVehicleTypeChanged(VehicleType selectedVehicleType) {
		SBus.INST.post(selectedVehicleType);

	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

			// A tap on the already selected type shows its fare information
			if (selectedVehicleTypeIndex == position){
				count++;
			}
			// count is raised only on a repeat tap and reset right after the dialog opens, so it
			// is 0 between calls and each tap on the selected item shows the fare.
			if (count==1){
				AppDialogUtils.showFareInformation(
						getContext(),
						(VehicleType) parent.getAdapter()
								.getItem(position));
				count=0;
			}
			// A tap on another item makes it the selection and sets the app-wide count to 1.
			if (selectedVehicleTypeIndex != position) {
				setCurrentVehicleType(parent, position);
				Log.v("item clcik","click");
					NtlTaxiApplicaiton.setCount(1);

		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
								   long id) {
		// A long press first selects the item if needed, then shows fare information for the
		// resulting mVehicleType; returning false leaves the event unconsumed.
		if (selectedVehicleTypeIndex != position) {
			setCurrentVehicleType(parent, position);
		}
		Log.v("LONG CLICK POSITION ",""+mVehicleType+position);
		AppDialogUtils.showFareInformation(
				getContext(),
				mVehicleType);
		return false;
	}

	/**
	 * Updates the index, reads the type from the adapter, moves the adapter's highlight and posts
	 * the new type; any exception, such as a failed cast of the adapter, is caught and printed.
	 */
	private void setCurrentVehicleType(AdapterView<?> parent, int position) {
		try {
			selectedVehicleTypeIndex = position;

			mVehicleType = (VehicleType) parent.getAdapter().getItem(position);
			System.out.println("VEHILE "+mVehicleType);
			((VehicleTypeAdapter) parent.getAdapter())
					.setSelectedPosition(selectedVehicleTypeIndex);
			((VehicleTypeAdapter) parent.getAdapter())
					.notifyDataSetChanged();

			notifyVehicleTypeChanged(mVehicleType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
