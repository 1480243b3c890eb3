/*
 * A dialog view that lets the user pick a city from a spinner and an area from an autocomplete
 * list, then turns the chosen area into a location. Picking a city rebuilds the area adapter from
 * that city's supported areas and clears the area choice. A tap on the go image validates the
 * typed text and the area choice, stores the area's coordinates with the fused location utility,
 * posts a SelectedAddress on the SBus event bus and dismisses the owning dialog. It starts with
 * the spinner, text field and go image hidden and the progress bar showing, and it unregisters
 * from the bus when detached.
 */
package taxi.sixcrore.customer.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.booking.Area;
import taxi.sixcrore.customer.transaction.response.booking.City;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class AddressSearchDialogWidget extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {

    private Button mBookingInformationTextView;

    private Spinner mCityNameSpinner;

    private ArrayAdapter<City> mCityArrayAdapter;

    private ArrayAdapter<Area> mSupportedAreaAdapter;

    /**
     * Index into mCityArrayAdapter; starts at the first city.
     */
    private int mSelectedCityIndex = 0;

    /**
     * Index into mSupportedAreaAdapter; -1 means no area has been chosen and blocks the go action.
     */
    private int mSelectedAreaIndex = -1;

    private AutoCompleteTextView mAutoCompleteTextView;

    private Dialog mDialog;

    private ImageView mImageGo;

    private ProgressBar mProgressBar;

    /**
     * Passes no attributes and, unlike the two-argument constructor, neither registers on the bus
     * nor inflates the layout.
     */
    public AddressSearchDialogWidget(Context context) {
        super(context, null);
    }

    public AddressSearchDialogWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        SBus.INST.register(this);
        LayoutInflater.from(context).inflate(R.layout.dialog_search_address, this, true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        mBookingInformationTextView = (Button) findViewById(R.id.search_close_button);
        mBookingInformationTextView.setOnClickListener(this);

        mCityNameSpinner = (Spinner) findViewById(R.id.search_city_spinner);
        mCityNameSpinner.setOnItemSelectedListener(this);

        mImageGo = (ImageView) findViewById(R.id.search_go_img);
        mImageGo.setOnClickListener(this);

        mProgressBar = (ProgressBar) findViewById(R.id.dialog_serach_progress);

        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.search_auto_address);
        mAutoCompleteTextView.setOnItemClickListener(this);

        mCityNameSpinner.setVisibility(View.GONE);
        mAutoCompleteTextView.setVisibility(View.GONE);
        mImageGo.setVisibility(View.GONE);

        // The input controls stay hidden and only the progress bar shows until something makes
        // them visible.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the bus registration made in the two-argument constructor.
        SBus.INST.unRegister(this);
    }

    /**
     * Only the dialog is kept; it must be set before either button is clicked, since both click
     * paths dismiss it.
     */
    public void init(OnClickListener mGoBackListener, Dialog parent, int success) {
        this.mDialog = parent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_go_img:
                String address = mAutoCompleteTextView.getText().toString();
                // Address text and area choice are checked separately so each can show its own
                // error on the text field.
                boolean isValidSearchAddress = ValidateUtils.validateAddress(address, mAutoCompleteTextView);
                // Even valid text is rejected when no area was picked from the list, e.g. after a
                // city change has reset the index to -1.
                if (mSelectedAreaIndex == -1) {
                    ValidateUtils.setErrorMessage(R.string.error_msg_invalid_add_area, mAutoCompleteTextView);
                    isValidSearchAddress = false;
                }
                if (isValidSearchAddress) {
                    SelectedAddress selectedAddress = new SelectedAddress();
                    selectedAddress.selectedCity = mCityArrayAdapter.getItem(mSelectedCityIndex);
                    selectedAddress.selectedArea = mSupportedAreaAdapter.getItem(mSelectedAreaIndex);

                    Log.i("NTLTaxi", "selectedAddress.selectedCity->selectedAddress.selectedCity->" + selectedAddress.selectedCity
                            + "->selectedAddress.selectedArea - > " + selectedAddress.selectedArea);
                    // The provider name only labels the Location; its coordinates come from the
                    // chosen area.
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(selectedAddress.selectedArea.getLatitude());
                    location.setLongitude(selectedAddress.selectedArea.getLongitude());
                    // The coordinates are stored before the event is posted, so the location
                    // utility already holds them when subscribers receive the event.
                    FusedLocationServiceUtils.getInstance().setLocation(location);
                    SBus.INST.post(selectedAddress);
                    mDialog.dismiss();
                }
                break;
            case R.id.search_close_button:
                mDialog.dismiss();
                break;
            default:
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections are ignored until a city adapter exists.
        if (mCityArrayAdapter == null)
            return;
        // Any view other than the city spinner is treated as the area selector.
        if (parent.equals(mCityNameSpinner)) {
            mSelectedCityIndex = position;
            updateArea(mCityArrayAdapter.getItem(mSelectedCityIndex));
        } else {
            mSelectedAreaIndex = position;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped suggestion's position becomes the area index used by the go action.
        mSelectedAreaIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void updateArea(City selectedCity) {
        // The old index points into the previous city's area list, so it is cleared and a new area
        // must be picked.
        mSelectedAreaIndex = -1;
        mSupportedAreaAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, selectedCity.getSupportedAreaList());

        Log.i("NTLTaxi", "mSupportedAreaAdapter->name->" + selectedCity.getSupportedAreaList() + "->nearest cabs server - > ");

        mAutoCompleteTextView.setAdapter(mSupportedAreaAdapter);
    }


    /**
     * Event posted on the bus after a valid go action; onClick fills in the city and the area.
     */
    public static class SelectedAddress {
        public City selectedCity;
        public Area selectedArea;
        public String searchAddress;
    }

}
