/*
 * Runs a water-order form. onCreate wires the views, fills name, mobile, door and street from
 * PrefUtils, sets the delivery time to one hour from now and requests the product list. The
 * product reply arrives on the event bus in onProductsResponseHandler, which stores the list as
 * the submit button's tag and the first product's price in mPrice. The quantity spinner then
 * recomputes the total from mPrice. Submitting reads that tag, validates the fields and starts a
 * WATER_BOOKING transaction, whose reply opens a dialog that the DialogInterface onClick handles.
 * Back and cancel clear the saved address fields and return to MainActivity in a fresh task.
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
import taxi.sixcrore.customer.transaction.params.WaterBookingParams;
import taxi.sixcrore.customer.transaction.response.waterplant.ProductResponse;
import taxi.sixcrore.customer.transaction.response.waterplant.Products;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingResponse;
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
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.MyWalletPaytm;
import taxi.sixcrore.customer.view.activity.NtlBaseActivity;
import taxi.sixcrore.customer.view.activity.adapter.water.CustomSpinnerAdapter;
import taxi.sixcrore.customer.view.widgets.water.ProductsWidget;

/**
 * Acts as its own view-click, dialog-button and spinner listener, so each of the two onClick
 * methods and onItemSelected switches on a view id, a button value or a spinner id.
 */
public class WaterServiceActivity extends NtlBaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Carries the address text, either a single value or "door ,street ,location" joined with "
     * ,".
     */
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";
    public static final String WATER_XTRA_ARGUMENT_DATA = "water_extra_argument_data";
    /**
     * These tokens are handed to AppDialogUtils and come back as the which value in the dialog
     * onClick; DIALOG_TOKEN_DATE_TIMEPICKER is also matched against a view id in the view onClick.
     */
    private static final int DIALOG_TOKEN_BOOK_WATER_CONFORMATION = 0;
    private static final int DIALOG_TOKEN_DATE_TIMEPICKER = 1;
    private static final int DIALOG_PAYTM = 2;
    private static final int DIALOG_TOKEN_BOOK_WATER_FAIL = 3;
    public static final String EXTRA_ARGUMENT_LAT = "lat";
    public static final String EXTRA_ARGUMENT_LONG = "long";
    /**
     * The key string of this extra is "0"; its value is "1" when opening WaterAddressActivity and
     * "0" when opening WaterHistoryActivity.
     */
    public static final String EXTRA_FLAG = "0";
    private Spinner mSpinner;
    private Spinner mFloorSpinner;
    private TextView mSubmitButton;
    private TextView mWaterProductNameView;

    private TextView mWaterProductPrice;
    private TextView mLocationValue;
    private EditText mWaterDoorNo;
    private EditText mWaterStreetAddress;
    private EditText mWaterUserNameEditText;
    private EditText mWaterMobileNumEditText;
    private Dialog mProgressDialog;
    private ImageView mWaterEditButton;
   private TextView mWaterDateText;
    private TextView mWaterCancelButton;
    /**
     * Price text of the first product. It stays null until a successful product reply, and the
     * spinner only recomputes the total once it is set.
     */
    private  String mPrice;
    /**
     * Text of the last quantity chosen in mSpinner.
     */
    private String item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterserice);
        prepareActionBar();
        // Registration happens before InItInitializer starts the product request, so this object
        // is already subscribed when the ProductResponse is posted.
        SBus.INST.register(this);
        setTitle("WATER BOOKING");
        ExternalAppUtils.googgleAnalytics(this, "Main Screen");
InItInitializer();
        setActionToViews();

    }

    /**
     * Looks up every view, applies the robotoFont typeface, fills the form from preferences and
     * intent extras, and ends by sending the product request.
     */
    private void InItInitializer() {
        ProductsWidget widget = (ProductsWidget) findViewById(R.id.activity_booking_page_products_widget);
        mWaterDateText=(TextView)findViewById(R.id.waterDateText);
        mWaterProductPrice=(TextView)findViewById(R.id.waterProductPrice);
        mWaterProductNameView=(TextView)findViewById(R.id.waterProductName);
        mLocationValue = (TextView) findViewById(R.id.activity_booking_page_location_value);
        mLocationValue.setOnClickListener(this);
        mWaterUserNameEditText=(EditText)findViewById(R.id.activity_waterUserNameEdt);
        mWaterMobileNumEditText=(EditText)findViewById(R.id.activity_waterUserMobileEdt);
        // The quantity field is hidden just below, and the quantity comes from mSpinner instead.
        EditText mWaterProductCount = (EditText) findViewById(R.id.waterQuantityEdt);
        mWaterDoorNo = (EditText) findViewById(R.id.activity_booking_door_no);
        mWaterStreetAddress = (EditText) findViewById(R.id.activity_water_booking_street_address);
        mSubmitButton = (TextView)
                findViewById(R.id.activity_booking_page_submit_view);
        mWaterCancelButton = (TextView) findViewById(R.id.waterBookingCancel);
        mWaterEditButton = (ImageView) findViewById(R.id.activity_water_booking_edit);
        final LinearLayout mDateLinearLayout = (LinearLayout) findViewById(R.id.linearDate);
        mDateLinearLayout.setVisibility(View.VISIBLE);
        mSpinner=(Spinner) findViewById(R.id.number_spinner);
        mFloorSpinner=(Spinner) findViewById(R.id.floor_spinner);
        mWaterProductCount.setVisibility(View.GONE);
        mWaterDateText.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterProductPrice.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterProductNameView.setTypeface(TypefaceUtil.robotoFont(this));
        mLocationValue.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterUserNameEditText.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterMobileNumEditText.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterProductCount.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterDoorNo.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterStreetAddress.setTypeface(TypefaceUtil.robotoFont(this));
        mSubmitButton.setTypeface(TypefaceUtil.robotoFont(this));
        mWaterCancelButton.setTypeface(TypefaceUtil.robotoFont(this));

       // The water-specific name and mobile take priority. The account name and number are used
       // only when getWaterUserName returns null, so an empty saved name still wins over the
       // account values.
       if(PrefUtils.getWaterUserName()!=null){
           mWaterUserNameEditText.setText(PrefUtils.getWaterUserName());
           mWaterMobileNumEditText.setText(PrefUtils.getWaterUserMobile());
       }else {
           mWaterUserNameEditText.setText(PrefUtils.getUserName());
           mWaterMobileNumEditText.setText(PrefUtils.getUserNumber());
       }

        // mHistoryTextView and mBackImageButton are inherited from NtlBaseActivity and are not
        // looked up in this class.
        mHistoryTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.v("HISTORY","BOOKING");
                setHistoryMethod();
            }
        });
        mBackImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ExternalAppUtils.googgleAnalytics(WaterServiceActivity.this,"Back button click");
                setBackAction();
            }
        });
        // The default delivery time is now plus one hour, so 23:30:00 on one day becomes 00:30:00
        // on the next. It is written in the same "yyyy-MM-dd HH:mm:ss" text form that submission
        // sends.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.HOUR_OF_DAY, 1);
        cal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(cal.getTime());

        mWaterDateText.setText(formattedDate);
        ArrayAdapter<CharSequence> adapterFloor = CustomSpinnerAdapter.createFromResource(this,
                R.array.floor_array, android.R.layout.simple_spinner_dropdown_item);
        mFloorSpinner.setAdapter(adapterFloor);
        ArrayAdapter<CharSequence> adapter = CustomSpinnerAdapter.createFromResource(this,
                R.array.number_array, android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        // Index 1 selects the second entry of number_array, which is the quantity the total price
        // and the booking use until the user changes it.
        mSpinner.setSelection(1);
        Log.v("BOOKING","BOOKING");
        // When the shared water status is "4", the same name and mobile prefill as above is
        // applied again.
        if (NtlTaxiApplicaiton.getWaterStatus().equalsIgnoreCase("4")) {
            if(PrefUtils.getWaterUserName()!=null){
                mWaterUserNameEditText.setText(PrefUtils.getWaterUserName());
                mWaterMobileNumEditText.setText(PrefUtils.getWaterUserMobile());
            }else{
                mWaterUserNameEditText.setText(PrefUtils.getUserName());
                mWaterMobileNumEditText.setText(PrefUtils.getUserNumber());
            }
        }

        // The launching intent must carry extras holding EXTRA_ARGUMENT_DATA; a missing value
        // fails at length() on the next line.
        final  String sValueLocation = getIntent().getExtras().getString(EXTRA_ARGUMENT_DATA);
        assert sValueLocation != null;
            System.out.println("BOOKING VALUR " + sValueLocation+" "+ sValueLocation.length());
        String locationValue ="";
        // Address is stored as "door ,street ,location"; only the last part is shown here
        String[] parts = sValueLocation.split(" ,");
        System.out.println("PARTS "+parts.length);
        // For example, "12 ,Main Road ,Sector 5" splits into three parts and only "Sector 5" is
        // shown, while text without " ," is shown whole.
        if (parts.length == 1) {
            locationValue = sValueLocation;
            System.out.println("BOOKING VALUR " + sValueLocation+" "+ sValueLocation.length());
        } else {
            String part1 = parts[0];
            String part2 = parts[1];
            locationValue = parts[2];
            System.out.println("@@@ BOOKING ADDRESS VALUE"+part1+" "+part2+" PART 3"+locationValue);
        }

        // Door and street come back from preferences that setHistoryMethod fills, and are empty
        // after setBackAction or a trip to the address screen clears them.
        mWaterDoorNo.setText(!TextUtils.isEmpty(PrefUtils.getWaterDoor())?PrefUtils.getWaterDoor():"");
        mWaterStreetAddress.setText(!TextUtils.isEmpty(PrefUtils.getWaterStreet())?PrefUtils.getWaterStreet():"");
mLocationValue.setText(locationValue);
        Log.e("@@ WATER ", "BOOKING "+locationValue+" "+getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT)+"LADADF"+getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG)+"ADDRESS"+getIntent().getExtras().getString(EXTRA_ARGUMENT_DATA));
        mSubmitButton.setText("Order");
        sendRequestDetails();



    }

    /**
     * Listeners are attached only after InItInitializer has bound every field, so no handler runs
     * against an unassigned view.
     */
    private void setActionToViews() {
        mSubmitButton.setOnClickListener(this);
        mWaterCancelButton.setOnClickListener(this);
        mWaterEditButton.setOnClickListener(this);
        mWaterDateText.setOnClickListener(this);
        mSpinner.setOnItemSelectedListener(this);
        mFloorSpinner.setOnItemSelectedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case DIALOG_TOKEN_DATE_TIMEPICKER:
                // The clicked view's tag is read as a Long holding the chosen time in epoch
                // milliseconds.
                Date selectedDate = new Date((Long) v.getTag());
                final Calendar c = Calendar.getInstance();
                System.out.println("Current time => " + c.getTime());
                Date currentDate = new Date();
                c.setTime(currentDate);
                c.add(Calendar.HOUR_OF_DAY, 1);
                c.getTime();

                Date start = null;
                Date end = null;
                try {
                    // Formatting and reparsing both times through APP_DATE_WATER_FORMATER drops
                    // any field its pattern does not hold, so the comparison below works at that
                    // formatter's precision.
                    start = AppConstants.APP_DATE_WATER_FORMATER.parse(AppConstants.APP_DATE_WATER_FORMATER.format(selectedDate));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                try {
                    end = AppConstants.APP_DATE_WATER_FORMATER.parse(AppConstants.APP_DATE_WATER_FORMATER.format(c.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println(start);
                System.out.println(end);
                assert start != null;

                // A choice earlier than now plus one hour shows a toast and is replaced by now
                // plus one hour. An equal choice is also written as now plus one hour. Only a
                // later choice is kept. At 10:00, choosing 10:30 yields 11:00 with a toast, and
                // choosing 12:00 keeps 12:00.
                if (!(start.compareTo(end) > 0)) {

                    if (start.compareTo(end) < 0) {

                        Toast.makeText(this, "You are selecting wrong time", Toast.LENGTH_SHORT).show();
                        mWaterDateText.setText(AppConstants.APP_DATE_WATER_FORMATER.format(c.getTime()));
                        System.out.println("start is before end");
                    }

                    if (start.compareTo(end) == 0) {
                        mWaterDateText.setText(AppConstants.APP_DATE_WATER_FORMATER.format(c.getTime()));
                    }

                } else {
                    System.out.println("start is after end");
                    mWaterDateText.setText(AppConstants.APP_DATE_WATER_FORMATER.format(selectedDate));
                }
                break;

            case R.id.activity_booking_page_location_value:
                Log.v("BOOKING","BOOKING");
                // Name and mobile are saved so that onCreate can restore them when this screen is
                // rebuilt. Door and street are cleared, so they start empty on return.
                PrefUtils.setWaterUserName(mWaterUserNameEditText.getText().toString());
                PrefUtils.setWaterUserMobile(mWaterMobileNumEditText.getText().toString());
                Intent myIntent = new Intent(WaterServiceActivity.this, WaterAddressActivity.class);
                myIntent.putExtra(EXTRA_ARGUMENT_DATA,mLocationValue.getText().toString());
                // The coordinates passed on are the ones this activity received, not a fresh
                // device fix.
                myIntent.putExtra(EXTRA_ARGUMENT_LAT,getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT));
                myIntent.putExtra(EXTRA_ARGUMENT_LONG,getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));
PrefUtils.setWaterDoor("");
                PrefUtils.setWaterStreet("");
                myIntent.putExtra(EXTRA_FLAG,"1");
                startActivity(myIntent);


                break;

            case R.id.waterDateText:
                // The shared date-format marker is set to "WATER" before the picker opens with
                // DIALOG_TOKEN_DATE_TIMEPICKER as its token.
                NtlTaxiApplicaiton.setDateformatString("WATER");
                ExternalAppUtils.googgleAnalytics(this, "Date Time picker click");
                AppDialogUtils.showDateTimePicker(this, this, DIALOG_TOKEN_DATE_TIMEPICKER);
                break;

            case R.id.waterBookingCancel:
                ExternalAppUtils.googgleAnalytics(this,"Cancel button click");
                setBackAction();
                break;

            case R.id.activity_booking_page_submit_view:
                Log.v("BOOKING SUBMIT","BOOKING");
                ExternalAppUtils.googgleAnalytics(this, "Water button click");
                doOnBookingProcess();

                break;
        }
    }

    /**
     * Reads the whole form and checks the product list, the location text, a device fix and the
     * four field validators, in that order, before building WaterBookingParams and starting the
     * WATER_BOOKING transaction.
     */
    private void doOnBookingProcess() {
        try {
            final String locationValue = mLocationValue.getText().toString();
            // The tag is set only by onProductsResponseHandler, so it is null until a successful
            // product reply arrives.
            final List<Products> productsList = (List<Products>) mSubmitButton.getTag();

            // The device fix is only checked for presence. The booking coordinates come from the
            // intent extras.
            final Location location = FusedLocationServiceUtils.getInstance().getLocation();

            final String dateTimeValue = mWaterDateText.getText().toString();
            System.out.println("DATE TIME VALUE " + dateTimeValue);
            String mSpinerSelectedValue=mSpinner.getSelectedItem().toString();
            // The floor is sent as the selected position index, not as the item text.
            int mFloorValue=mFloorSpinner.getSelectedItemPosition();
            final String waterCustomerName=mWaterUserNameEditText.getText().toString();
            final String waterMobileNumber=mWaterMobileNumEditText.getText().toString();
            // Name and mobile are saved before validation, so they persist even when the booking
            // is refused.
            PrefUtils.setWaterUserName(mWaterUserNameEditText.getText().toString());
            PrefUtils.setWaterUserMobile(mWaterMobileNumEditText.getText().toString());
            final String waterDoorNo=mWaterDoorNo.getText().toString();
            final String waterStreetAddress=mWaterStreetAddress.getText().toString();

           // Each validator is called before any result is checked, so all four run on every
           // submit whatever the others return.
           final boolean isValidName = ValidateUtils.validateUsename(waterCustomerName, mWaterUserNameEditText);
            final boolean isValidMobileNumber = ValidateUtils.validateMobileNumber(waterMobileNumber, mWaterMobileNumEditText);
           final boolean isValidDoorNo = ValidateUtils.validateDoorno(waterDoorNo, mWaterDoorNo);
           final boolean isValidStreetAddress = ValidateUtils.validateStreetAddress(waterStreetAddress, mWaterStreetAddress);



            // The toast shows when isNotEmptyList returns false for the list. The products handler
            // reads get(0) only when isNotEmptyList returns true, so the two checks must be kept in
            // step.
            if (!ValidateUtils.isNotEmptyList(productsList)) {
                UIUtils.displayToast("Please select any of the product", this);
            } else if (TextUtils.isEmpty(locationValue)) {
                UIUtils.displayToast("Please enter a address", this);
            } else if (location == null) {
                UIUtils.displayToast("Please be patient to get a location", this);
            } else {
                if (isValidName && isValidMobileNumber && isValidDoorNo && isValidStreetAddress) {
                    final WaterBookingParams bookingParams = new WaterBookingParams();
                    // The quantity overwrites the first product only. Spinner text that is not an
                    // integer throws NumberFormatException, which the outer catch swallows, so
                    // nothing is sent and no message is shown.
                    productsList.get(0).setProductQuantity(Integer.parseInt(mSpinerSelectedValue));

                    bookingParams.setProductsList(productsList);
                    bookingParams.setFloor(mFloorValue);
                    bookingParams.setUserId(PrefUtils.getUserId());
                    bookingParams.setUserEmail(PrefUtils.getUserEmail());
                    Log.e("Floor",mFloorValue+"");
                    // The address is rejoined with " ,", the separator that onCreate splits on, so
                    // a value passed back in can be taken apart again.
                    bookingParams.setLocationValue(waterDoorNo + " ," + waterStreetAddress + " ," + locationValue);
                    bookingParams.setUserLocation(new LatLng(getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT), getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG)));
                    bookingParams.setDeliveryDateTime(dateTimeValue);
                    bookingParams.setDeliveryName(waterCustomerName);
                    bookingParams.setDeliveryMobileNumber(waterMobileNumber);
                    NtlTaxiApplicaiton.setMyWaterMobile(waterMobileNumber);

                    if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                        // The progress dialog is shown only when a request is actually started,
                        // and onWaterBookingResponse dismisses it.
                        createProgressBar();
                        getDataManager().startTransaction(TransactionManager.DataType.WATER_BOOKING, bookingParams);
                    } else {
                        Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog first, whatever the result. On SUCCESS with success "true" it
     * stores the order number and price in NtlTaxiApplicaiton and shows a confirmation. That
     * dialog has the extra pay button only when the payment status is "Y". A success value other
     * than "true" opens the failure dialog, and a null success value shows nothing.
     */
    @Subscribe
    public void onWaterBookingResponse(final WaterBookingResponse bookingResponse) {
        removeProgressBar();
        try {
        if (bookingResponse != null) {
            switch (bookingResponse.getFetcherResult()) {
                case SUCCESS:
                    if (bookingResponse.getSuccess() != null) {
                        final String confirmationMessage;
                        if (bookingResponse.getSuccess().equalsIgnoreCase("true")) {
                            NtlTaxiApplicaiton.setMyWaterOrderNo(bookingResponse.getOrderNumber());
                            NtlTaxiApplicaiton.setMyWaterPrice(bookingResponse.getProductPrice());
                            confirmationMessage = getString(R.string.booking_water_confirmation);
                            if(PrefUtils.getWaterPlantPaymentEnableStatus().equalsIgnoreCase("Y")){
                                AppDialogUtils.showWaterConfirmationDialog(this, confirmationMessage, this, this, DIALOG_TOKEN_BOOK_WATER_CONFORMATION, DIALOG_PAYTM);
                            }else {
                                AppDialogUtils.showConfirmationDialog(this, confirmationMessage, this, DIALOG_TOKEN_BOOK_WATER_CONFORMATION);
                            }

                        } else {
                            confirmationMessage = getString(R.string.booking_fail_confirmation);
                            AppDialogUtils.showConfirmationDialog(this, confirmationMessage, this, DIALOG_TOKEN_BOOK_WATER_FAIL);
                        }
                    }
                    break;

                case NO_NETWORK_CONNECTION:
                    Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;

                case FAIL:
                    Toast.makeText(this, getString(R.string.error_msg_invalid_authentication), Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The dialog is created once and then reused, and it is only shown when not already showing,
     * so repeated calls never stack dialogs.
     */
    @Override
    public void createProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = AppDialogUtils.createProgressDialog(this);
        }

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void removeProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Matches which against the tokens given to AppDialogUtils. Confirmation moves to the history
     * screen, failure just dismisses, and the pay button marks the payment option as "WATER"
     * before opening the wallet screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DIALOG_TOKEN_BOOK_WATER_CONFORMATION:
                ExternalAppUtils.googgleAnalytics(this, "Water Conformation click");
                dialog.dismiss();
                setHistoryMethod();
                break;
            case DIALOG_PAYTM:
                NtlTaxiApplicaiton.setPaytmOption("WATER");
                ExternalAppUtils.googgleAnalytics(this, "Dialog paytm click");

                // Without a network the wallet screen is not opened, but the dialog is still
                // dismissed below.
                if(ConnectionUtils.isNetworkAvailable(this)){
                    startActivity(new Intent(this, MyWalletPaytm.class));
                } else {
                    Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();

                Log.v("PAYTM","PAYTM");
                break;
            case DIALOG_TOKEN_BOOK_WATER_FAIL:
                dialog.dismiss();
                Log.v("FAIL","FAIL");
                break;
        }
    }

    /**
     * A null fetcher result is ignored. On SUCCESS with a non-empty list, the first product fills
     * the label, the tag and mPrice, and the total is quantity times price. With quantity "2" and
     * price "35", the label reads "Total Price : Rs 70.0", since String.valueOf prints the double
     * with a decimal.
     */
    @Subscribe
    public void onProductsResponseHandler(ProductResponse productResponse) {
        try {
        if (productResponse.getFetcherResult() != null) {
            switch (productResponse.getFetcherResult()) {
                case SUCCESS:
                    try {
                        if (ValidateUtils.isNotEmptyList(productResponse.getProductsList())) {
                            setDetailsToView(productResponse.getProductsList());

                            mSubmitButton.setTag(productResponse.getProductsList());
                            // mPrice is assigned before parsing, so a non-numeric price still gets
                            // stored while the total text keeps its old value.
                            mPrice= productResponse.getProductsList().get(0).getProductPrice();
                            double input1 = Double.parseDouble(mSpinner.getSelectedItem().toString());
                            double input2 = Double.parseDouble(mPrice);

                            double multiplied = input1 * input2;
                            mWaterProductPrice.setText("Total Price : Rs "+String.valueOf(multiplied));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

                case NO_NETWORK_CONNECTION:
                    Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;

                case FAIL:
                    Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the label from the first product only, as "name capacity unit =  Rs price ". Any
     * exception, including one from an empty list, is caught and the label is left unchanged.
     */
    public void setDetailsToView(List<Products> productsList){
        try {
        mWaterProductNameView.setText(productsList.get(0).getProductName() +" " + productsList.get(0).getProductCapacity() + " " + productsList.get(0).getProductUnit()+" =  Rs "+ productsList.get(0).getProductPrice()+" ");

    }catch (Exception e){
            e.printStackTrace();
    }
    }
    /**
     * The reply comes back as a ProductResponse on the bus and is handled by
     * onProductsResponseHandler.
     */
    private  void sendRequestDetails(){
        NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.WATER_PRODUCT, null);
    }


    /**
     * The floor branch reads the item but keeps nothing. The floor is taken by position at submit
     * time instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        try {
        switch (parent.getId()) {
            case R.id.floor_spinner:
                parent.getItemAtPosition(position).toString();

                break;

            case R.id.number_spinner:
                item = parent.getItemAtPosition(position).toString();
                // Before the product reply, mPrice is null and the total is left untouched. After
                // it, quantity "3" at price "35" shows "Total Price : Rs 105.0".
                if (mPrice!=null&&mPrice!="") {
                    double input1 = Double.parseDouble(item);
                    double input2 = Double.parseDouble(mPrice);

                    double multiplied = input1 * input2;
                    mWaterProductPrice.setText("Total Price : Rs "+String.valueOf(multiplied));
                }
                break;
        }
    }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Door and street are saved to preferences so that onCreate can restore them when this screen
     * is reopened. The history screen gets the current location text, the original coordinates and
     * flag "0".
     */
    private  void setHistoryMethod(){
        try {
        final Intent myIntent = new Intent(WaterServiceActivity.this, WaterHistoryActivity.class);
            final String s = mLocationValue.getText().toString();
            PrefUtils.setWaterDoor(!TextUtils.isEmpty(mWaterDoorNo.getText().toString())?mWaterDoorNo.getText().toString():"");

            PrefUtils.setWaterStreet(!TextUtils.isEmpty(mWaterStreetAddress.getText().toString())?mWaterStreetAddress.getText().toString():"");
            System.out.println("@@@ ADDRESS VALUE"+s+" ");
        myIntent.putExtra(EXTRA_ARGUMENT_DATA,mLocationValue.getText().toString());
        myIntent.putExtra(EXTRA_ARGUMENT_LAT,getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT));
        myIntent.putExtra(EXTRA_ARGUMENT_LONG,getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));
        myIntent.putExtra(EXTRA_FLAG,"0");

        startActivity(myIntent);
        
    }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        setBackAction();

    }
/**
 * Resets the shared status flags and clears the saved door and street. MainActivity then starts
 * with NEW_TASK and CLEAR_TASK, so it replaces the whole activity stack, and this activity
 * finishes.
 */
public void setBackAction(){
    try {
    NtlTaxiApplicaiton.setOtherServiceStatus("1");
    NtlTaxiApplicaiton.setWaterStatus("0");
    final Intent intent = new Intent(WaterServiceActivity.this, MainActivity.class);
    PrefUtils.setWaterDoor("");

    PrefUtils.setWaterStreet("");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    finish();
    
}catch (Exception e){
    e.printStackTrace();
}
}

    /**
     * Left empty, so the base class's home action does nothing on this screen.
     */
    @Override
    protected void onHomePressed() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so bus events stop reaching this activity once it
        // is destroyed.
        SBus.INST.unRegister(this);
    }

}
