/*
 * Lets the user change an existing water delivery booking and send the change to the server.
 * onCreate builds the form, fills it from the WaterBookingDetail passed in the intent through
 * setEditValues, and asks the transaction manager for the product list. The ProductResponse
 * handler stores that list as the submit button's tag, and doOnEditProcess needs it before it
 * builds WaterBookingEditParams and starts the WATER_EDIT_BOOKING transaction. The edit response
 * opens a confirmation dialog whose button leads to WaterHistoryActivity. The same intent extras
 * (address text, latitude, longitude, flag) are read here and passed on to the address and history
 * screens.
 */
package taxi.sixcrore.customer.view.activity.water;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.WaterBookingEditParams;
import taxi.sixcrore.customer.transaction.response.waterplant.ProductResponse;
import taxi.sixcrore.customer.transaction.response.waterplant.Products;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingDetail;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterEditBookingResponse;
import taxi.sixcrore.customer.utils.AppConstants;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.NtlBaseActivity;
import taxi.sixcrore.customer.view.activity.adapter.water.CustomSpinnerAdapter;

/**
 * Acts as the click listener for its own views and dialogs and as the selection listener for both
 * spinners; each callback branches on a view id or a dialog token.
 */
public class WaterEditActivity extends NtlBaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Intent extra keys shared with the address and history screens. EXTRA_FLAG is itself used as
     * a key, and the value "5" under it makes setEditValues take the address from the intent.
     */
    public static final String EXTRA_ARGUMENT_LONG = "long";
    public static final String WATER_XTRA_ARGUMENT_DATA = "water_extra_argument_data";
    /**
     * Tokens handed to AppDialogUtils. The picker token is matched as a view id in onClick(View),
     * and the others are matched as the which argument in onClick(DialogInterface).
     */
    private static final int DIALOG_TOKEN_DATE_TIMEPICKER = 1;
    private static final int DIALOG_TOKEN_BOOK_WATER_CONFORMATION = 0;
    private static final int DIALOG_TOKEN_BOOK_WATER_FAIL = 3;
    public static final String EXTRA_ARGUMENT_LAT = "lat";
    /**
     * Order id of the booking being edited, sent back unchanged so the server edits that order.
     */
    private String mOrderId;
    private TextView mWaterDateText, mWaterProductPrice;
    private TextView mWaterProductNameView;
    private Button mSubmitButton, mWaterCancelButton;
    private TextView mLocationValue;
    private Dialog mProgressDialog;
    private EditText mWaterDoorNo, mWaterStreetAddress;
    private EditText mWaterUserNameEditText;
    private EditText mWaterMobileNumEditText;
    /**
     * Unit price of the booking's first product, as text; onItemSelected multiplies it by the
     * chosen count.
     */
    private String mPrice;
    private LinearLayout mNameLinearLayout, mMobileLinearLayout;
    private LinearLayout mLinearFloor, mLinearDoor;
    private Spinner mSpinner, mFloorSpinner;
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";
    public static final String EXTRA_FLAG = "0";
    /**
     * Count the booking had before this edit, kept as text and parsed only when submitting.
     */
    private String mOldQuantity;
    private String item;
    private ImageView mWaterEditButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editservice);
        prepareActionBar();
        // Registration comes before sendRequestDetails so this object is already subscribed when
        // the product response is posted; onDestroy undoes it.
        SBus.INST.register(this);
        setTitle("WATER BOOKING");
        ExternalAppUtils.googgleAnalytics(WaterEditActivity.this, "Main Screen");
        // The views must be bound and filled before setActionToViews attaches the listeners.
        InItInitializer();
        setActionToViews();
        sendRequestDetails();
    }

    /**
     * Binds every view, sets fonts and defaults, and finally applies the booking from the intent.
     * The defaults set here for date, count and address are overwritten by setEditValues when it
     * completes.
     */
    private void InItInitializer() {
        mWaterDateText = (TextView) findViewById(R.id.editwaterDateText);
        mWaterProductPrice = (TextView) findViewById(R.id.editwaterProductPrice);

        mWaterProductNameView = (TextView) findViewById(R.id.editwaterProductName);

        mLocationValue = (TextView) findViewById(R.id.editactivity_booking_page_location_value);
        mLocationValue.setOnClickListener(this);

        mWaterUserNameEditText = (EditText) findViewById(R.id.editactivity_waterUserNameEdt);
        mWaterMobileNumEditText = (EditText) findViewById(R.id.editactivity_waterUserMobileEdt);
        mWaterDoorNo = (EditText) findViewById(R.id.editactivity_booking_door_no);
        mWaterStreetAddress = (EditText) findViewById(R.id.editactivity_water_booking_street_address);

        mSubmitButton = (Button) findViewById(R.id.editactivity_booking_page_submit_view);
        mWaterCancelButton = (Button) findViewById(R.id.editwaterBookingCancel);
        mWaterEditButton = (ImageView) findViewById(R.id.editactivity_water_booking_edit);
        mNameLinearLayout = (LinearLayout) findViewById(R.id.editlinearName);
        mMobileLinearLayout = (LinearLayout) findViewById(R.id.editlinearMobile);
        LinearLayout mDateLinearLayout = (LinearLayout) findViewById(R.id.editlinearDate);
        LinearLayout mNumberLinearLayout = (LinearLayout) findViewById(R.id.editlinearWaterPrice);
        mLinearFloor = (LinearLayout) findViewById(R.id.editlinearWaterServiceFloor);
        mLinearDoor = (LinearLayout) findViewById(R.id.editlinearDoorNo);
        mDateLinearLayout.setVisibility(View.VISIBLE);
        mSpinner = (Spinner) findViewById(R.id.editnumber_spinner);
        mFloorSpinner = (Spinner) findViewById(R.id.editfloor_spinner);
        mWaterCancelButton.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterDateText.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterProductPrice.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterProductNameView.setTypeface(TypefaceUtil.robotoFont(this));
        mLocationValue.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterUserNameEditText.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterMobileNumEditText.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterDoorNo.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterStreetAddress.setTypeface(TypefaceUtil.robotoFont(this));
        mSubmitButton.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterCancelButton.setTypeface(TypefaceUtil.robotoFont(this));
        System.out.println("WATER NAEM "+PrefUtils.getWaterUserName());
        // A water-specific name saved earlier wins over the account name. Only the name is
        // null-checked, and the mobile number always comes from the same source as the name.
        if (PrefUtils.getWaterUserName()!=null) {
            mWaterUserNameEditText.setText(PrefUtils.getWaterUserName());
            mWaterMobileNumEditText.setText(PrefUtils.getWaterUserMobile());
        }else{
            mWaterUserNameEditText.setText(PrefUtils.getUserName());
            mWaterMobileNumEditText.setText(PrefUtils.getUserNumber());
        }
        // The action-bar back button follows the same path as the hardware back key.
        mBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExternalAppUtils.googgleAnalytics(WaterEditActivity.this, "Back button click");
                setBackAction();
            }
        });

        // Default delivery time is one hour from now in the pattern below, e.g. 14:05:00 becomes
        // 15:05:00. setEditValues replaces it with the booked date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.HOUR_OF_DAY, 1);

        cal.getTime();

         SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         String formattedDate = df.format(cal.getTime());
         mWaterDateText.setText(formattedDate);
        ArrayAdapter<CharSequence> adapterFloor = CustomSpinnerAdapter.createFromResource(this, R.array.floor_array, android.R.layout.simple_spinner_item);
        adapterFloor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mFloorSpinner.setAdapter(adapterFloor);
        ArrayAdapter<CharSequence> adapter = CustomSpinnerAdapter.createFromResource(this, R.array.number_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        // Index 1 is the default count; setEditValues moves it to match the booked count when that
        // count is between 2 and 10.
        mSpinner.setSelection(1);

        Log.v("Edit", "Edit");
        // setEditValues reads this booking detail without a null check, and it catches its own
        // exceptions, so a failure leaves the form only partly filled.
        WaterBookingDetail waterplantHistory = (WaterBookingDetail) getIntent().getSerializableExtra(WATER_XTRA_ARGUMENT_DATA);
        Log.e("@@ EDIT WA", getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT) + "LADADF" + getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG) + "ADDRESS " + getIntent().getExtras().getString(EXTRA_ARGUMENT_DATA) + getIntent().getExtras().getString(EXTRA_FLAG));
        mSubmitButton.setText("OK");
        setEditValues(waterplantHistory);

    }


    /**
     * Listeners are attached only after the form is filled, so mPrice is already set when the
     * count spinner reports its selection.
     */
    private void setActionToViews() {
        mSubmitButton.setOnClickListener(this);
        mWaterCancelButton.setOnClickListener(this);
        mWaterEditButton.setOnClickListener(this);
        mWaterDateText.setOnClickListener(this);
        mSpinner.setOnItemSelectedListener(this);
        mFloorSpinner.setOnItemSelectedListener(this);

    }

    //send request
    private void sendRequestDetails() {
        // Asks for the product list with no parameters; the result arrives as a ProductResponse in
        // onProductsResponseHandler.
        NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.WATER_PRODUCT, null);
    }


    /**
     * Only a SUCCESS result with a non-empty list changes state. The first product's text is
     * shown, and the list replaces the booking detail as the submit tag, which unlocks
     * doOnEditProcess. A null result or an empty list leaves the tag as it was, so submit keeps
     * answering "Please Wait".
     */
    @Subscribe
    public void onProductsResponseHandler(ProductResponse productResponse) {
        try {
            if (productResponse.getFetcherResult() != null) {
                switch (productResponse.getFetcherResult()) {
                    case SUCCESS:
                        if (ValidateUtils.isNotEmptyList(productResponse.getProductsList())) {
                            setDetailsToView(productResponse.getProductsList());
                            mSubmitButton.setTag(productResponse.getProductsList());
                        }
                        break;
                    case FAIL:
                        Toast.makeText(WaterEditActivity.this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                        break;
                    case NO_NETWORK_CONNECTION:
                        Toast.makeText(WaterEditActivity.this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                        break;

                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches on the view id. The first case matches the date-time picker token instead of a
     * layout id, and it reads the picked time from the view's tag as epoch milliseconds.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case DIALOG_TOKEN_DATE_TIMEPICKER:

                Date selectedDate = new Date((Long) v.getTag());
                Calendar c = Calendar.getInstance();
                System.out.println("Current time => " + c.getTime());
                c.setTime(new Date());
                c.add(Calendar.HOUR_OF_DAY, 1);
                c.getTime();
                Date start = null;
                try {
                    // Both the picked time and the threshold, now plus one hour, are formatted and
                    // parsed again with the same formatter. They are therefore compared only to
                    // that formatter's precision.
                    start = AppConstants.APP_DATE_WATER_FORMATER.parse(AppConstants.APP_DATE_WATER_FORMATER.format(selectedDate));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                Date end = null;
                try {
                    end = AppConstants.APP_DATE_WATER_FORMATER.parse(AppConstants.APP_DATE_WATER_FORMATER.format(c.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println(start);
                System.out.println(end);
                // A time after the threshold is kept. An earlier time gets a toast and is replaced
                // by the threshold, and an exact tie is replaced without the toast. Example: at
                // 10:00 the threshold is 11:00, so picking 10:30 shows 11:00.
                if (start.compareTo(end) > 0) {
                    System.out.println("start is after end");
                    mWaterDateText.setText(AppConstants.APP_DATE_WATER_FORMATER.format(selectedDate));
                } else if (start.compareTo(end) < 0) {
                    Toast.makeText(WaterEditActivity.this, "You are selecting wrong time", Toast.LENGTH_SHORT).show();
                    mWaterDateText.setText(AppConstants.APP_DATE_WATER_FORMATER.format(c.getTime()));
                    System.out.println("start is before end");
                } else {

                    mWaterDateText.setText(AppConstants.APP_DATE_WATER_FORMATER.format(c.getTime()));

                }
                break;
            // Opens WaterAddressActivity with the shown address, the original coordinates and
            // booking, and flag "0". The saved door and street values are cleared first.
            case R.id.editactivity_booking_page_location_value:
                Log.v("BOOKING", "BOOKING");
                Intent myIntent1 = new Intent(WaterEditActivity.this, WaterAddressActivity.class);
                myIntent1.putExtra(EXTRA_ARGUMENT_DATA, mLocationValue.getText().toString());
                myIntent1.putExtra(EXTRA_ARGUMENT_LAT, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT));
                myIntent1.putExtra(EXTRA_ARGUMENT_LONG, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));

                myIntent1.putExtra(WATER_XTRA_ARGUMENT_DATA, getIntent().getSerializableExtra(WATER_XTRA_ARGUMENT_DATA));
                PrefUtils.setWaterDoor("");
                PrefUtils.setWaterStreet("");
                myIntent1.putExtra(EXTRA_FLAG, "0");
                startActivity(myIntent1);
                break;
            // The edit icon behaves exactly like tapping the address.
            case R.id.editactivity_water_booking_edit:
                Log.v("BOOKING", "BOOKING");
                Intent myIntent = new Intent(WaterEditActivity.this, WaterAddressActivity.class);
                myIntent.putExtra(EXTRA_ARGUMENT_DATA, mLocationValue.getText().toString());
                myIntent.putExtra(EXTRA_ARGUMENT_LAT, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT));
                myIntent.putExtra(EXTRA_ARGUMENT_LONG, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));

                myIntent.putExtra(WATER_XTRA_ARGUMENT_DATA, getIntent().getSerializableExtra(WATER_XTRA_ARGUMENT_DATA));
                PrefUtils.setWaterDoor("");
                PrefUtils.setWaterStreet("");
                myIntent.putExtra(EXTRA_FLAG, "0");
                startActivity(myIntent);
                break;
            case R.id.editwaterDateText:
                // Stores "WATER" as the application's date format string before the picker opens;
                // the picked time comes back through the picker-token case above.
                NtlTaxiApplicaiton.setDateformatString("WATER");
                ExternalAppUtils.googgleAnalytics(WaterEditActivity.this, "Date Time picker click");
                AppDialogUtils.showDateTimePicker(this, this, DIALOG_TOKEN_DATE_TIMEPICKER);
                break;
            case R.id.editwaterBookingCancel:
                ExternalAppUtils.googgleAnalytics(WaterEditActivity.this, "Cancel button click");
                setBackAction();
                break;
            case R.id.editactivity_booking_page_submit_view:
                Log.v("EDIT SUBMIT", "EDIT");
                ExternalAppUtils.googgleAnalytics(WaterEditActivity.this, "Edit button click");
                doOnEditProcess();

                break;
        }

    }

    // The process to edit a booking in Water plant screen.
    private void doOnEditProcess() {
        // Checks run in order, and the first failure stops the process: product list loaded,
        // address text present, a fused location fix, then door and street validation. When
        // validation fails, no toast is shown here. Parameters are built and the network is
        // checked only after every check passes.
        try {
            String locationValue = mLocationValue.getText().toString();
            Object submitTag = mSubmitButton.getTag();
            List<Products> productsList = submitTag instanceof List ? (List<Products>) submitTag : null;
            // The submit tag starts as the WaterBookingDetail set in setEditValues. It becomes the
            // product list only when onProductsResponseHandler stores it. Any other tag counts as
            // no list, and the result of ValidateUtils.isNotEmptyList decides whether to stop with
            // "Please Wait" or go on.
            if (!ValidateUtils.isNotEmptyList(productsList)) {
                Toast.makeText(WaterEditActivity.this, "Please Wait", Toast.LENGTH_SHORT).show();
                return;
            }
            // The fused location only gates the submit; the coordinates that are sent come from
            // the intent.
            Location location = FusedLocationServiceUtils.getInstance().getLocation();
            String dateTimeValue = mWaterDateText.getText().toString();
            System.out.println("DATE TIME VALUE " + dateTimeValue + "");
            String waterCustomerName = mWaterUserNameEditText.getText().toString();
            String waterMobileNumber = mWaterMobileNumEditText.getText().toString();
            String productCount = mSpinner.getSelectedItem().toString();
            String waterDoorNo = mWaterDoorNo.getText().toString();
            String waterStreetAddress = mWaterStreetAddress.getText().toString();
            // Both validators run before the branch, so each field is checked even when the other
            // is invalid.
            boolean isValidDoorNo = ValidateUtils.validateDoorno(waterDoorNo, mWaterDoorNo);
            boolean isValidStreetAddress = ValidateUtils.validateStreetAddress(waterStreetAddress, mWaterStreetAddress);
            if (TextUtils.isEmpty(locationValue))
                UIUtils.displayToast("Please enter a address", WaterEditActivity.this);
            else if (location == null)
                UIUtils.displayToast("Please be patient to get a location", WaterEditActivity.this);
            else if (!isValidDoorNo || !isValidStreetAddress) {

            } else {
                WaterBookingEditParams bookingParams = new WaterBookingEditParams();
                // Only the first product carries the edit: its new count comes from the spinner
                // and its old count from the booking, e.g. spinner "4" and booked "3". A
                // non-numeric value throws NumberFormatException, which is caught below, and
                // nothing is sent.
                productsList.get(0).setProductQuantity(Integer.parseInt(productCount));
                productsList.get(0).setProductOldQuantity(Integer.parseInt(mOldQuantity));
                bookingParams.setProductsList(productsList);
                // Joined with " ," so setEditValues can split it back. Door 12, street Main St and
                // area X give "12 ,Main St ,X".
                bookingParams.setLocationValue(waterDoorNo + " ," + waterStreetAddress + " ," + locationValue);
                bookingParams.setUserId(PrefUtils.getUserId());
                // The mobile field is hidden and read-only in edit mode, but its text from
                // preferences is still sent as the delivery number below.
                bookingParams.setUserLocation(new LatLng(getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT), getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG)));
                bookingParams.setDeliveryDateTime(dateTimeValue);
                bookingParams.setDeliveryName(waterCustomerName);
                bookingParams.setDeliveryMobileNumber(waterMobileNumber);
                bookingParams.setWaterOrderId(mOrderId);

                // The progress dialog appears only when a request really starts;
                // onWaterEditBookingResponse dismisses it.
                if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                    createProgressBar();
                    getDataManager().startTransaction(TransactionManager.DataType.WATER_EDIT_BOOKING, bookingParams);
                } else {
                    Toast.makeText(WaterEditActivity.this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }
            }


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Booking response will be handle from this method.
     */
    @Subscribe
    public void onWaterEditBookingResponse(WaterEditBookingResponse editBookingResponse) {
         // The progress dialog is removed first, so every outcome, including an exception below,
         // closes it.
         removeProgressBar();
        try {
            switch (editBookingResponse.getFetcherResult()) {
                case SUCCESS:
                    String confirmationMessage;
                    // Statuses 1 and 3 show different messages in a confirmation dialog with the
                    // same token, so either one leads to the history screen. Any other status
                    // shows the authentication error toast.
                    if (editBookingResponse.getResponseStatus() == 1) {
                        confirmationMessage = getString(R.string.booking_edit_confirmation);
                        AppDialogUtils.showConfirmationDialog(WaterEditActivity.this, confirmationMessage, this, DIALOG_TOKEN_BOOK_WATER_CONFORMATION);
                    } else if (editBookingResponse.getResponseStatus() == 3) {
                        confirmationMessage = getString(R.string.water_editbooking_notupdate_status);
                        AppDialogUtils.showConfirmationDialog(WaterEditActivity.this, confirmationMessage, this, DIALOG_TOKEN_BOOK_WATER_CONFORMATION);
                    } else {
                        Toast.makeText(WaterEditActivity.this, getString(R.string.error_msg_invalid_authentication), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case FAIL:
                    Toast.makeText(WaterEditActivity.this, getString(R.string.error_msg_invalid_authentication), Toast.LENGTH_SHORT).show();

                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(WaterEditActivity.this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setEditValues(WaterBookingDetail mWaterPlantHistoryResponse) {
        // Switches the form to edit mode and copies the booking into it, using only the first
        // ordered product. It stores the order id, old count and unit price that onItemSelected
        // and doOnEditProcess use later. Any exception stops the copy at that point and is only
        // printed.
        try {
            Log.v("EDIT WATER", "EDIT");
            String sEditLocation, dEditTime;
            setTitle("EDIT WATER BOOKING");
            mNameLinearLayout.setVisibility(View.GONE);
            mMobileLinearLayout.setVisibility(View.GONE);
            mWaterMobileNumEditText.setVisibility(View.GONE);
            mLinearDoor.setVisibility(View.VISIBLE);
            // The mobile field is hidden and can't be typed into, focused or given a cursor.
            mWaterMobileNumEditText.setKeyListener(null);
            mWaterMobileNumEditText.setCursorVisible(false);
            mWaterMobileNumEditText.setPressed(false);
            mWaterMobileNumEditText.setFocusable(false);
            mLinearFloor.setVisibility(View.GONE);
            mWaterProductNameView.setText(mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getProductName() + " " + mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getProductCapacity() + " " + mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getProductUnit() + " = Rs " + mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getProductPrice());
            mPrice = mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getProductPrice();
            dEditTime = mWaterPlantHistoryResponse.getWaterOrderDetail().getDeliveryDate();
            mWaterDateText.setText(dEditTime);
           sEditLocation = mWaterPlantHistoryResponse.getWaterOrderDetail().getWaterAddress();
            // Flag "5" takes the address text from the intent as it is and leaves door and street
            // untouched. Any other flag splits the stored booking address.
            if(getIntent().getExtras().getString(EXTRA_FLAG).equals("5")){

                mLocationValue.setText(getIntent().getExtras().getString(EXTRA_ARGUMENT_DATA));
            }else {
                assert sEditLocation != null;
                System.out.println("BOOKING EDIT VALUR "+sEditLocation+" "+sEditLocation.length());
                String sEditStreetname, sEditDoorNo;
                // Splits the address format written by doOnEditProcess on " ,". A single part
                // leaves door and street empty and shows the whole address. Otherwise the first
                // three parts become door, street and area, e.g. "12 ,Main St ,X".
                String[] parts = sEditLocation.split(" ,");
                System.out.println("PARTS " + parts.length);

                if (parts.length == 1) {
                    sEditDoorNo = "";
                    sEditStreetname = "";
                    System.out.println("BOOKING VALUR " + sEditLocation + " " + sEditLocation.length());
                } else {
                    sEditDoorNo = parts[0];
                    sEditStreetname = parts[1];
                    sEditLocation = parts[2];
                    System.out.println("@@@ BOOKING ADDRESS VALUE" + sEditDoorNo + " " + sEditStreetname + " PART 3" + sEditLocation);
                }

                mWaterDoorNo.setText(sEditDoorNo);
                mWaterStreetAddress.setText(sEditStreetname);
                mLocationValue.setText(sEditLocation);
            }
            mOrderId = mWaterPlantHistoryResponse.getWaterOrderDetail().getWaterOrderId();
            // The booking detail stays the submit tag until the product list arrives, and
            // doOnEditProcess treats it as "not loaded".
            mSubmitButton.setTag(mWaterPlantHistoryResponse);
             mOldQuantity = mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount();
            // Maps the booked count to the spinner index as count minus two, so "2" gives 0 and
            // "10" gives 8. Any other value keeps the default index 1.
            if (mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount().equals("2")) {
                mSpinner.setSelection(0);
            }
            if (mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount().equals("3")) {
                mSpinner.setSelection(1);
            } else if (mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount().equals("4")) {
                mSpinner.setSelection(2);
            } else if (mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount().equals("5")) {
                mSpinner.setSelection(3);
            } else if (mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount().equals("6")) {
                mSpinner.setSelection(4);
            } else if (mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount().equals("7")) {
                mSpinner.setSelection(5);
            } else if (mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount().equals("8")) {
                mSpinner.setSelection(6);
            } else if (mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount().equals("9")) {
                mSpinner.setSelection(7);
            }
            if (mWaterPlantHistoryResponse.getWaterHistoryOrderProduct().get(0).getWaterCount().equals("10")) {
                mSpinner.setSelection(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void createProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = AppDialogUtils.createProgressDialog(this);
        }
        if ((mProgressDialog != null) && (!mProgressDialog.isShowing())) {
            mProgressDialog.show();
        }
    }

    @Override
    public void removeProgressBar() {
        if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DIALOG_TOKEN_BOOK_WATER_CONFORMATION:
                ExternalAppUtils.googgleAnalytics(WaterEditActivity.this, "Water Conformation click");
                dialog.dismiss();
                setHistoryMethod();

                break;
            case DIALOG_TOKEN_BOOK_WATER_FAIL:
                dialog.dismiss();
                Log.v("FAIL", "FAIL");

                break;
        }
    }


    /**
     * Shows the first product of the fetched list in place of the booked product text; mPrice is
     * not changed here.
     */
    public void setDetailsToView(List<Products> productsList) {
        mWaterProductNameView.setText(productsList.get(0).getProductName() + " " + productsList.get(0).getProductCapacity() + " " + productsList.get(0).getProductUnit() + " =  Rs " + productsList.get(0).getProductPrice() + " ");


    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long arg3) {

        switch (parent.getId()) {
            case R.id.editnumber_spinner:
                 item = parent.getItemAtPosition(position).toString();
                if (mPrice != null && !mPrice.equals("")) {
                    double multiplied = Double.parseDouble(item) * Double.parseDouble(mPrice);
                    mWaterProductPrice.setText("Total Price : Rs " + String.valueOf(multiplied));

                }


                break;
            case R.id.editfloor_spinner:
                parent.getItemAtPosition(position).toString();

        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Runs after a confirmation. It saves the door and street text to preferences, as empty
     * strings when blank, and opens the history screen with the shown address, original
     * coordinates and flag "0". Unlike setBackAction, it does not finish this activity.
     */
    private void setHistoryMethod() {
        Intent myIntent = new Intent(WaterEditActivity.this, WaterHistoryActivity.class);
        String s = mLocationValue.getText().toString();
        PrefUtils.setWaterDoor(!TextUtils.isEmpty(mWaterDoorNo.getText().toString()) ? mWaterDoorNo.getText().toString() : "");
        PrefUtils.setWaterStreet(!TextUtils.isEmpty(mWaterStreetAddress.getText().toString()) ? mWaterStreetAddress.getText().toString() : "");
        System.out.println("@@@ ADDRESS VALUE" + s + " ");
        myIntent.putExtra(EXTRA_ARGUMENT_DATA, mLocationValue.getText().toString());
        myIntent.putExtra(EXTRA_ARGUMENT_LAT, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT));
        myIntent.putExtra(EXTRA_ARGUMENT_LONG, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));
        myIntent.putExtra(EXTRA_FLAG, "0");
        startActivity(myIntent);

    }


    @Override
    protected void onHomePressed() {

    }

    @Override
    public void onBackPressed() {
        setBackAction();
    }

    /**
     * Clears the saved door and street, opens the history screen with the shown address and
     * original coordinates, and finishes this screen.
     */
    public void setBackAction() {
        Intent myIntent = new Intent(WaterEditActivity.this, WaterHistoryActivity.class);
        PrefUtils.setWaterDoor("");
        PrefUtils.setWaterStreet("");
        myIntent.putExtra(EXTRA_ARGUMENT_DATA, mLocationValue.getText().toString());
        myIntent.putExtra(EXTRA_ARGUMENT_LAT, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT));
        myIntent.putExtra(EXTRA_ARGUMENT_LONG, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));
        myIntent.putExtra(EXTRA_FLAG, "0");
        startActivity(myIntent);
        finish();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so responses no longer reach this activity once it is
        // destroyed.
        SBus.INST.unRegister(this);
    }


}
