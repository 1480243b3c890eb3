/*
 * Lets the user pick a city and one of its supported areas, then hands that choice back over the
 * SBus event bus and closes. onCreate hides the inputs, shows a progress dialog and requests the
 * city list. The CityListResponse that comes back on the bus fills the city spinner. Picking a
 * city loads its areas into the autocomplete field, and tapping an area row records it. The go
 * button checks the typed text and the tapped area, then posts a SelectedAddress; when the search
 * mode is "FROM" it also moves the shared fused location to the area and starts an address lookup.
 */
package taxi.sixcrore.customer.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.GetCityListParam;
import taxi.sixcrore.customer.transaction.params.GetPlaceParam;
import taxi.sixcrore.customer.transaction.response.booking.Area;
import taxi.sixcrore.customer.transaction.response.booking.City;
import taxi.sixcrore.customer.transaction.response.booking.CityListResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.widgets.AddressSearchDialogWidget;

public class SearchAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private AutoCompleteTextView mAutoCompleteTextView;
    private Spinner mCityNameSpinner;
    private ImageView mImageGo;
    private Button mBookingInformationTextView;
    /**
     * Position of the chosen city in mCityArrayAdapter; it starts at 0 and is read when go is
     * pressed.
     */
    private int mSelectedCityIndex = 0;
    /**
     * -1 means no area row has been tapped for the current city, and the go button refuses to
     * continue in that state.
     */
    private int mSelectedAreaIndex = -1;
    private Area mSelectedArea;
    private ArrayAdapter<City> mCityArrayAdapter;
    private ArrayAdapter<Area> mSupportedAreaAdapter;
    /**
     * Set only through init(); when it is non-null, the close button dismisses this dialog instead
     * of finishing the activity.
     */
    private Dialog mDialog;
    private Dialog mDialogProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        // Registering before the request is sent lets the CityListResponse posted on the bus reach
        // onAreaResponse.
        SBus.INST.register(this);
        mBookingInformationTextView = (Button) findViewById(R.id.search_close_button);
        mBookingInformationTextView.setOnClickListener(this);
        mCityNameSpinner = (Spinner) findViewById(R.id.search_city_spinner);
        mCityNameSpinner.setOnItemSelectedListener(this);
        mImageGo = (ImageView) findViewById(R.id.search_go_img);
        mImageGo.setOnClickListener(this);
        mDialogProgress = AppDialogUtils.createProgressDialog(SearchAddressActivity.this);
        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.search_auto_address);
        mAutoCompleteTextView.setOnItemClickListener(this);
        mAutoCompleteTextView.setTypeface(TypefaceUtil.robotoFont(this));
        // The inputs stay hidden until the city list arrives, so nothing can be searched before
        // there are cities to choose from.
        mCityNameSpinner.setVisibility(View.GONE);
        mAutoCompleteTextView.setVisibility(View.GONE);
        mImageGo.setVisibility(View.GONE);
        mDialogProgress.show();
        // Offline, no request is sent and so no response comes back; the inputs stay hidden and
        // only the close button remains usable.
        if (ConnectionUtils.isNetworkAvailable(SearchAddressActivity.this)) {
            mDialogProgress.show();
            // The result is not returned here; it arrives later as a CityListResponse on SBus.
            NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.GET_CITY_LIST, new GetCityListParam(null));
        } else {
            mDialogProgress.dismiss();
            Toast.makeText(this, this.getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onAreaResponse(CityListResponse cityListResponse) {
        mDialogProgress.dismiss();
        mCityNameSpinner.setVisibility(View.VISIBLE);
        mAutoCompleteTextView.setVisibility(View.VISIBLE);
        mImageGo.setVisibility(View.VISIBLE);
        try {
            // A null or empty response gives an empty spinner: no city gets selected, no areas
            // load, and go always fails with the area error.
            if (cityListResponse == null || !cityListResponse.hasRecords()) {
                mCityArrayAdapter = new ArrayAdapter<City>(this, android.R.layout.simple_list_item_1, new ArrayList<City>());
                mCityNameSpinner.setAdapter(mCityArrayAdapter);
            } else {


                mCityArrayAdapter = new ArrayAdapter<City>(this, android.R.layout.simple_list_item_1, cityListResponse.getCityList());
                Log.i("NTLTaxi", "mCityArrayAdapter->name->" + cityListResponse.getCityList() + "->nearest cabs server - > ");
                // The spinner reports its first selection through onItemSelected, which loads that
                // city's areas into the autocomplete field.
                mCityNameSpinner.setAdapter(mCityArrayAdapter);


            }
        } catch (Exception e) {
            // Any failure is only logged; the views have already been made visible above.
            e.printStackTrace();
        }
    }

    public void init(View.OnClickListener mGoBackListener, Dialog mdialog, final int arriveTime) {
        this.mDialog = mdialog;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the handler branches on the view id.
        switch (v.getId()) {
            case R.id.search_close_button: {
                if (mDialog != null) {
                    mDialog.dismiss();
                } else {
                    finish();
                }
            }
            break;
            case R.id.search_go_img: {
                String address = mAutoCompleteTextView.getText().toString();
                // Text that passes validation still fails unless an area row was tapped, so free
                // typing that never picks a suggestion is rejected.
                boolean isValidSearchAddress = ValidateUtils.validateAddress(address, mAutoCompleteTextView);
                if (mSelectedAreaIndex == -1) {
                    ValidateUtils.setErrorMessage(R.string.error_msg_invalid_add_area, mAutoCompleteTextView);
                    isValidSearchAddress = false;
                }
                if (isValidSearchAddress) {
                    Log.v("SEARCH ADDRESS", NtlTaxiApplicaiton.getSearchAddress());
                    // The search mode is compared case-insensitively; "FROM" takes the pickup
                    // branch, and every other value takes the drop branch below.
                    if (NtlTaxiApplicaiton.getSearchAddress().equalsIgnoreCase("FROM")) {
                        AddressSearchDialogWidget.SelectedAddress selectedAddress = new AddressSearchDialogWidget.SelectedAddress();
                        selectedAddress.selectedCity = mCityArrayAdapter.getItem(mSelectedCityIndex);
                        // mSelectedArea is the area of the tapped autocomplete row, taken when it
                        // was tapped, so later filtering of the dropdown does not change it.
                        selectedAddress.selectedArea = mSelectedArea;
                        selectedAddress.searchAddress = NtlTaxiApplicaiton.getSearchAddress();

                        Log.i("NTLTaxi", "selectedAddress.selectedCity->selectedAddress.selectedCity->" + selectedAddress.selectedCity + "->selectedAddress.selectedArea - > " + selectedAddress.selectedArea + "--->LAT" + selectedAddress.selectedArea.getLatitude() + "--->LONG" + selectedAddress.selectedArea.getLongitude());

                        // Pickup address: move the current location to the chosen area and resolve its address
                        Location lastLocation = new Location("gps");
                        lastLocation.setLatitude(selectedAddress.selectedArea.getLatitude());
                        lastLocation.setLongitude(selectedAddress.selectedArea.getLongitude());
                        LatLng address1 = new LatLng(selectedAddress.selectedArea.getLatitude(), selectedAddress.selectedArea.getLongitude());
                        FusedLocationServiceUtils.getInstance().setLocation(lastLocation);
                        // The lookup runs on the area's coordinates; its result is handled by
                        // whatever listens for GET_USER_ADDRESS.
                        TransactionManager.getInstance(this).startTransaction(TransactionManager.DataType.GET_USER_ADDRESS, new GetPlaceParam(address1));
                        Log.v("CONVERT ", "fgfg");
                        // Posting the SelectedAddress is how the choice reaches other screens;
                        // subscribers receive the city, the area and the mode string.
                        SBus.INST.post(selectedAddress);
                        try {
                            // getCurrentFocus() returns null when no view has focus; the empty
                            // catch keeps that case from stopping finish() below.
                            InputMethodManager imgr=  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        catch (Exception e) {

                        }

                        finish();
                    } else {
                        // The drop branch builds the same SelectedAddress but leaves the device
                        // location alone and starts no address lookup.
                        AddressSearchDialogWidget.SelectedAddress selectedAddress = new AddressSearchDialogWidget.SelectedAddress();
                        selectedAddress.selectedCity = mCityArrayAdapter.getItem(mSelectedCityIndex);
                        selectedAddress.selectedArea = mSelectedArea;
                        selectedAddress.searchAddress = NtlTaxiApplicaiton.getSearchAddress();
                        Log.i(" !! DROPNTLTaxi", "selectedAddress.selectedCity->selectedAddress.selectedCity->" + selectedAddress.selectedCity + "->selectedAddress.selectedArea - > " + selectedAddress.selectedArea + "--->LAT" + selectedAddress.selectedArea.getLatitude() + "--->LONG" + selectedAddress.selectedArea.getLongitude());
                        Log.v("CONVERT ", "fgfg");
                        SBus.INST.post(selectedAddress);
                        try {
                            InputMethodManager imgr=  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        catch (Exception e) {

                        }

                        finish();

                    }
                }
            }
            break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selection events that arrive before the city list is loaded are ignored, because there
        // is no adapter to read from yet.
        if (mCityArrayAdapter == null) {
            return;
        }
        // A city change rebuilds the area list; any other AdapterView reporting a selection is
        // treated as the area list.
        if (parent.equals(mCityNameSpinner)) {
            mSelectedCityIndex = position;
            updateArea(mCityArrayAdapter.getItem(mSelectedCityIndex));
        } else {
            mSelectedAreaIndex = position;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        mSelectedAreaIndex = position;
        // getItem reads the adapter's current filtered list, which is the list the dropdown shows,
        // so position maps to the tapped row.
        mSelectedArea = mSupportedAreaAdapter.getItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void updateArea(City city) {
        // Resetting the index forces a fresh tap after the city changes; mSelectedArea keeps the
        // old area until that tap replaces it.
        mSelectedAreaIndex = -1;
        // A new adapter is built for each city, so the autocomplete suggests only that city's
        // supported areas.
        mSupportedAreaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, city.getSupportedAreaList());
        Log.i("NTLTaxi", "mSupportedAreaAdapter->name->" + city.getSupportedAreaList() + "->nearest cabs server - > ");
        mAutoCompleteTextView.setAdapter(mSupportedAreaAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering responses to an activity that has been
        // destroyed.
        SBus.INST.unRegister(this);
    }
}
