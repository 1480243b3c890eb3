/*
 * A view that loads the vehicle types offered at the user's location, shows them in a grid (or a
 * message when loading fails), and keeps asking for free cabs of the chosen type. Events arrive on
 * the SBus bus. A successful UserAddress leads to a VEHICLE_TYPE transaction. The VehicleTypeList
 * reply goes to displaySuccesResponse, which picks an index and calls onVehicleTypeChanges. That
 * starts a FREE_CABS transaction through a static Handler. Each non-empty FreeCabListResponse
 * reaches displayFreeCabs, which queues the same request again after ten seconds. The result is a
 * repeating poll until removeHandler clears the queue.
 */
package taxi.sixcrore.customer.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.FreeCabParam;
import taxi.sixcrore.customer.transaction.params.VehicleTypeParam;
import taxi.sixcrore.customer.transaction.response.booking.FreeCabListResponse;
import taxi.sixcrore.customer.transaction.response.booking.FreeCabResponse;
import taxi.sixcrore.customer.transaction.response.booking.UserAddress;
import taxi.sixcrore.customer.transaction.response.booking.VehicleType;
import taxi.sixcrore.customer.transaction.response.booking.VehicleTypeList;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.transaction.response.getpostalcode.PostalCodeResponse;
import taxi.sixcrore.customer.utils.AppConstants;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConfigUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.adapter.VehicleTypeAdapter;

/**
 * Both a tap and a long press select an item and restart the free-cab request. A long press also
 * opens the fare dialog.
 */
public class VechicleTypeWidgetService extends LinearLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private VehicleTypeAdapter mVehicleTypeAdapter;

    private GridView mVehicleTypeHorizontalView;

    private TextView mErrorResponseTextView;

    private FusedLocationServiceUtils mFusedLocationService;

    /**
     * True only after a vehicle-type list is shown. displayErrorResponse sets it to false, and
     * that includes the loading message shown for every new request.
     */
    private boolean isAvailable;

    private Dialog mProgressFreeDialog;

    /**
     * Assigned before the one-time reload check in displaySuccesResponse. It holds the newest list
     * even when the grid was not rebuilt from it.
     */
    private VehicleTypeList mVehicleTypeListResponse;

    /**
     * Used once. When a list entry's description equals this booking's vehicle type, that entry is
     * preselected and the field is cleared, so later lists keep the user's own choice.
     */
    private TaxiHistoryBooking mFeedbackBooking;

    /**
     * Only adapters built after this is set receive it, because it is read only while a new
     * VehicleTypeAdapter is created.
     */
    private OnClickListener mOnClickListener;

    /**
     * Used as the message's what for the delayed refresh. handleMessage ignores what, so immediate
     * and delayed messages make the same request.
     */
    private final int HANDLER_WHAT_FREE_CABS_REFRESH = 1;

    private UserAddress mUserAddress;

    /**
     * One-shot guard so that a list with a missing nearest cab time triggers only one extra
     * request before the list is shown anyway. It resets to false after any list that gets past
     * the check.
     */
    private boolean mNearestCabTimeReloaded;

    /**
     * The Handler is static, so all widgets share one instance and one message queue. Being built
     * without a Looper, it binds to the looper of the thread that loads this class. A message
     * carries the prime code in arg1, the vehicle code in arg2 and a LatLng in obj.
     */
    private static final Handler mFreeCabsMonitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FreeCabParam freeCabParam = null;
            // Logged-in users send their stored id; everyone else is sent as "Guest".
            if (PrefUtils.isUserLoggedIn()) {
                String sUserId = PrefUtils.getUserId();
                freeCabParam = new FreeCabParam(msg.arg1, msg.arg2, (LatLng) msg.obj, sUserId);
            } else {
                String sUserId = "Guest";
                freeCabParam = new FreeCabParam(msg.arg1, msg.arg2, (LatLng) msg.obj, sUserId);
            }
            NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.FREE_CABS, freeCabParam);
        }
    };

    /**
     * Delay in milliseconds (10 s) between one free-cab response and the next request.
     */
    private static final int FREE_CABS_REFRESH_TIME_OUT = 10000;

    /**
     * Starts at 1, so the second vehicle type is selected by default. displaySuccesResponse lowers
     * it when the list is shorter, for example a one-item list gives index 0.
     */
    private int selectedVehicleTypeIndex = 1;

    public VechicleTypeWidgetService(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering here lets the @Subscribe methods receive events; onDetachedFromWindow
        // removes the registration.
        SBus.INST.register(this);
        // Attaching to this view lets onFinishInflate find the inflated children by id.
        LayoutInflater.from(context).inflate(R.layout.vechicle_type_widget_service, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        /**
         * Location service
         */
        mFusedLocationService = FusedLocationServiceUtils.getInstance();
        /**
         * Create vehicle type list view.
         */
        mVehicleTypeHorizontalView = (GridView) findViewById(R.id.widget_mVehicleTypeListView);
        mVehicleTypeHorizontalView.setOnItemClickListener(this);
        mVehicleTypeHorizontalView.setOnItemLongClickListener(this);

        /**
         * Error message
         */
        mErrorResponseTextView = (TextView) findViewById(R.id.widget_vehicle_type_errorTextView);
        // Without a network at inflate time, the grid starts hidden, the network message shows,
        // and isAvailable is false.
        if (!ConnectionUtils.isNetworkAvailable(getContext())) {
            displayErrorResponse(getContext().getString(R.string.error_msg_network_problem));
        }

        /*
         * Hard-coded location, used only when no location is known yet
         */
        if (mFusedLocationService.getLocation() == null) {
            // A new Location has latitude and longitude 0.0. It keeps getLocation from returning
            // null for the coordinate reads in startGetVehicleType and onVehicleTypeChanges.
            Location location = new Location("gps");
            mFusedLocationService.setLocation(location);
        }
    }

    /**
     * Stores a past booking whose vehicle type displaySuccesResponse uses to preselect an entry in
     * the next list.
     */
    public void onFeedbackBooking(TaxiHistoryBooking mFeedback) {
        this.mFeedbackBooking = mFeedback;
    }

    public void startGetVehicleType(Location newLocation) {
        startGetVehicleType(new LatLng(newLocation.getLatitude(), newLocation.getLongitude()));
    }

    @Subscribe
    public void onUserLocationUpdate(UserAddress userAddress) {
        // Only SUCCESS starts a request. FAIL and NO_NETWORK_CONNECTION just show a message, and
        // any other result does nothing.
        switch (userAddress.getFetcherResult()) {
            case FAIL:
                displayErrorResponse(getContext().getString(R.string.error_msg_invalid_server_response));
                break;

            case NO_NETWORK_CONNECTION:
                displayErrorResponse(getContext().getString(R.string.error_msg_network_problem));
                break;

            case SUCCESS:
                System.out.println("LOCATION ADDRESS "+userAddress.getFormattedAddress());
                // Must be stored before the request, because setPostalCodeTransaction reads the
                // postal code or long name from this address.
                mUserAddress = userAddress;
                startGetVehicleType(FusedLocationServiceUtils.getInstance().getLocation());
                break;
        }
    }

    /**
     * Sends the postal code when ConfigUtils.GEO_CODE_LOGIC is true, otherwise the long name. If
     * no address has arrived yet, the exception is caught and printed, no request is sent, and the
     * loading message stays.
     */
    public void setPostalCodeTransaction(LatLng newLocation) {
        try {
            NtlTaxiApplicaiton.getInstance().getTransactionManager()
                    .startTransaction(TransactionManager.DataType.VEHICLE_TYPE, new VehicleTypeParam(newLocation, ConfigUtils.GEO_CODE_LOGIC ? mUserAddress.getPostalCode() : mUserAddress.getLongName(), PrefUtils.getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startGetVehicleType(LatLng newLocation) {
        try {
            if (!ConnectionUtils.isNetworkAvailable(getContext())) {
                displayErrorResponse(getContext().getString(R.string.error_msg_network_problem));
            } else {
                // The loading text goes through displayErrorResponse, so the old grid is hidden
                // and isAvailable is false while the request runs.
                displayErrorResponse(getContext().getString(R.string.msg_loading));
                setPostalCodeTransaction(newLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On SUCCESS with status "OK", it scans every result for an address component whose first type
     * is "postal_code". The break leaves only the inner loop, so a later result with a postal code
     * overwrites an earlier one. For example, results [A with "111", B with "222"] give "222". A
     * missing postal code or user id is sent as a single space.
     */
    @Subscribe
    public void onPostalCodeResponse(PostalCodeResponse postalCodeResponse) {
        try {
            if (postalCodeResponse != null) {
                switch (postalCodeResponse.getFetcherResult()) {
                    case FAIL:
                        displayErrorResponse(getContext().getString(R.string.error_msg_invalid_server_response));
                        break;

                    case NO_NETWORK_CONNECTION:
                        displayErrorResponse(getContext().getString(R.string.error_msg_network_problem));
                        break;

                    case SUCCESS:
                        String mPostalcode = null;
                        if (postalCodeResponse != null && postalCodeResponse.getStatus().equalsIgnoreCase("OK")) {
                            for (PostalCodeResponse.Results results : postalCodeResponse.getResults()) {
                                for (PostalCodeResponse.AddressComponents addressComponents : results.getAddressComponents()) {
                                    if (addressComponents.getTypes().length > 0 && addressComponents.getTypes()[0].equalsIgnoreCase("postal_code")) {
                                        mPostalcode = addressComponents.getLongName();
                                        break;
                                    }
                                }
                            }

                            String sUserId = PrefUtils.getUserId();
                            NtlTaxiApplicaiton
                                    .getInstance()
                                    .getTransactionManager()
                                    .startTransaction(
                                            TransactionManager.DataType.VEHICLE_TYPE,
                                            new VehicleTypeParam(postalCodeResponse.getNewLocation(), mPostalcode == null ? " " : mPostalcode, sUserId == null ? " "
                                                    : sUserId));

                        } else {
                            // This branch runs when the status is not "OK". mPostalcode is still
                            // null here, so the postal code is always sent as a single space.
                            String sUserId = PrefUtils.getUserId();
                            NtlTaxiApplicaiton
                                    .getInstance()
                                    .getTransactionManager()
                                    .startTransaction(
                                            TransactionManager.DataType.VEHICLE_TYPE,
                                            new VehicleTypeParam(postalCodeResponse.getNewLocation(), mPostalcode == null ? " " : mPostalcode, sUserId == null ? " "
                                                    : sUserId));
                        }
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onVehicleTypeResponse(VehicleTypeList vehicleTypeList) {
        // A null event is ignored. A successful reply with no records shows the no_vehicle_type
        // message instead of the grid.
        if (vehicleTypeList != null) {
            switch (vehicleTypeList.getFetcherResult()) {
                case FAIL:
                    displayErrorResponse(getContext().getString(R.string.error_msg_invalid_server_response));
                    break;

                case NO_NETWORK_CONNECTION:
                    displayErrorResponse(getContext().getString(R.string.error_msg_network_problem));
                    break;

                case SUCCESS:
                    if (vehicleTypeList.hasRecord()) {
                        displaySuccesResponse(vehicleTypeList);
                    } else {
                        displayErrorResponse(getContext().getString(R.string.no_vehicle_type));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedVehicleTypeIndex = position;
        setItemClickAction(selectedVehicleTypeIndex);
    }

    /**
     * Setting the app-wide count to 1 makes onVehicleTypeChanges show the progress dialog. Before
     * the first list the adapter is null, and the resulting exception is caught and printed.
     */
    public void setItemClickAction(int position) {
        try {
            selectedVehicleTypeIndex = position;
            VehicleType vehicleType = mVehicleTypeAdapter.getItem(position);
            mVehicleTypeAdapter.setSelectedPosition(position);
            mVehicleTypeAdapter.notifyDataSetChanged();
            NtlTaxiApplicaiton.setCount(1);
            onVehicleTypeChanges(vehicleType);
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
     * Null until the first adapter is built; the index is not checked against the adapter here.
     */
    public VehicleType getSelectedVehicleType() {
        return mVehicleTypeAdapter != null ? mVehicleTypeAdapter.getItem(selectedVehicleTypeIndex) : null;
    }

    /**
     * Returns the selected type only when its nearest-cab count text does not start with '0'. For
     * example, "0" gives null, while "3" and "10" return the type.
     */
    public VehicleType getCurrentSelectedVehicleType() {
        return mVehicleTypeAdapter != null ? ((mVehicleTypeAdapter.getItem(selectedVehicleTypeIndex).getNearestCabsCount().charAt(0) != '0') ? mVehicleTypeAdapter
                .getItem(selectedVehicleTypeIndex) : null)
                : null;
    }

    private void displaySuccesResponse(VehicleTypeList vehicleTypeList) {

        mVehicleTypeListResponse = vehicleTypeList;
        // The match is by description. If no entry matches, the index is unchanged and the booking
        // is kept for the next list.
        if (mFeedbackBooking != null) {
            int index = 0;
            for (VehicleType vehicleType : vehicleTypeList.getVehicleTypes()) {
                if (vehicleType.getDescription().equals(mFeedbackBooking.getVehicleType())) {
                    selectedVehicleTypeIndex = index;
                    mFeedbackBooking = null;
                    break;
                }
                index++;
            }
        }

        // Clamps to the last entry. For example, index 1 with a one-item list becomes 0.
        if (selectedVehicleTypeIndex >= vehicleTypeList.getVehicleTypes().size()) {
            selectedVehicleTypeIndex = vehicleTypeList.getVehicleTypes().size() - 1;
        }

        // The free-cab request starts before the reload check below, so it runs even when this
        // list is about to be replaced.
        onVehicleTypeChanges(vehicleTypeList.getVehicleTypes().get(selectedVehicleTypeIndex));

        /**
         * Display vehicle types
         */
        mVehicleTypeHorizontalView.setVisibility(View.VISIBLE);
        mErrorResponseTextView.setVisibility(View.GONE);

        /**
         * Hack to check nearest time. If the vehicle type nearest time is null, then reload once.
         */
        for (VehicleType vehicleType : vehicleTypeList.getVehicleTypes()) {
            // The first entry with a null nearest cab time triggers one new request. The adapter
            // is not rebuilt and isAvailable stays false until that reply arrives.
            if (vehicleType.getNearestCabTime() == null && !mNearestCabTimeReloaded) {
                mNearestCabTimeReloaded = true;
                startGetVehicleType(FusedLocationServiceUtils.getInstance().getLocation());
                return;
            }
        }
        mNearestCabTimeReloaded = false;

        // The adapter is rebuilt from each accepted list, so any earlier selection lives only in
        // selectedVehicleTypeIndex.
        if (mOnClickListener == null) {
            mVehicleTypeAdapter = new VehicleTypeAdapter(vehicleTypeList.getVehicleTypes(), getContext());
        } else {
            mVehicleTypeAdapter = new VehicleTypeAdapter(vehicleTypeList.getVehicleTypes(), getContext(), mOnClickListener);
        }
        mVehicleTypeAdapter.setSelectedPosition(selectedVehicleTypeIndex);

        int sSize = vehicleTypeList.getVehicleTypes().size();
        System.out.println("@@ SIZE "+sSize);

        // Three or four types get exactly that many columns. Any other count, including 1, 2 or 5,
        // gets 6 columns.
        if (sSize == 3) {
            mVehicleTypeHorizontalView.setNumColumns(3);
        } else if (sSize == 4) {
            mVehicleTypeHorizontalView.setNumColumns(4);
        } else {
            mVehicleTypeHorizontalView.setNumColumns(6);
        }
        mVehicleTypeHorizontalView.setAdapter(mVehicleTypeAdapter);
        // Repeated after setAdapter so the highlighted item matches the index on the adapter the
        // grid now uses.
        mVehicleTypeAdapter.setSelectedPosition(selectedVehicleTypeIndex);
        mVehicleTypeHorizontalView.setSelection(selectedVehicleTypeIndex);

        /**
         * Flags
         */
        setAvailable(true);
    }

    /**
     * Used both for errors and for the loading text. In every case the grid is hidden and
     * isAvailable is cleared.
     */
    private void displayErrorResponse(String errorMessage) {
        mVehicleTypeHorizontalView.setVisibility(View.GONE);

        mErrorResponseTextView.setText(errorMessage);
        mErrorResponseTextView.setVisibility(View.VISIBLE);

        /**
         * Flags
         */
        setAvailable(false);
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public VehicleTypeList getVehicleTypeListResponse() {
        return mVehicleTypeListResponse;
    }

    public void setVehicleTypeListResponse(VehicleTypeList mVehicleTypeListResponse) {
        this.mVehicleTypeListResponse = mVehicleTypeListResponse;
    }

    /**
     * Unlike setItemClickAction, this does not set the app-wide count, so the progress dialog
     * shows only if the count is already 1.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        selectedVehicleTypeIndex = position;
        VehicleType vehicleType = mVehicleTypeAdapter.getItem(selectedVehicleTypeIndex);
        mVehicleTypeAdapter.setSelectedPosition(position);
        mVehicleTypeAdapter.notifyDataSetChanged();
        onVehicleTypeChanges(vehicleType);
        Log.v("LONG CLICK", "LONG CLICK");
        AppDialogUtils.showFareInformation(getContext(), vehicleType);
        // Returning false tells the AdapterView that the long press was not consumed.
        return false;
    }

    /**
     * A null listener is ignored, so an earlier listener stays in place.
     */
    public void setServiceonClickListner(OnClickListener clickListener) {
        if (clickListener != null) {
            this.mOnClickListener = clickListener;
        }
    }

    /**
     * Any pending refresh on the shared handler is dropped first, so only the newly selected type
     * is polled. The location comes from the fused service, not from the list. A null type shows a
     * toast and sends nothing.
     */
    public void onVehicleTypeChanges(VehicleType selectedVehicleType) {
        try {
            if (selectedVehicleType != null) {
                Location mCurrentLocation = mFusedLocationService.getLocation();
                LatLng latLing = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());

                /**
                 * Reload free cab icons.
                 */
                removeHandler();
                if (NtlTaxiApplicaiton.getCount() == 1) {
                    Log.v("CHANGE CLICK COUNT 1", "" + NtlTaxiApplicaiton.getCount());
                    // Built with the application context rather than this view's context;
                    // onFreeCabsResponse dismisses it.
                    mProgressFreeDialog = AppDialogUtils.createProgressDialogWidgets(NtlTaxiApplicaiton.getAppContext());
                    mProgressFreeDialog.show();
                }
                Log.v("VEHICLE_CLIP", "CLIP");

                // dispatchMessage runs handleMessage right away on the calling thread instead of
                // queueing it, so the FREE_CABS request starts before this method returns.
                Message message = Message.obtain(mFreeCabsMonitorHandler);
                message.arg1 = selectedVehicleType.getPrimeCode();
                message.arg2 = selectedVehicleType.getVehicleCode();
                message.obj = latLing;
                mFreeCabsMonitorHandler.dispatchMessage(message);
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onFreeCabsResponse(FreeCabListResponse freeCabListResponse) {
        try {
            // The dialog is dismissed for every response, including null or empty ones, before any
            // check.
            if (mProgressFreeDialog != null && mProgressFreeDialog.isShowing()) {
                mProgressFreeDialog.dismiss();
            }
            // Goes on only when ValidateUtils.isNotEmptyList returns true for the free-cab list.
            if (freeCabListResponse != null && ValidateUtils.isNotEmptyList(freeCabListResponse.getFreeCabs())) {

                Log.e("COUNT ", "" + freeCabListResponse.getFreeCabParam().getCount());
                Log.e("count of the free cabs", "" + freeCabListResponse.getFreeCabs().size());
                // Only a SUCCESS reply with records reaches displayFreeCabs. Every other path
                // queues no new message, so polling stops until the next onVehicleTypeChanges.
                switch (freeCabListResponse.getFetcherResult()) {
                    case SUCCESS:
                        if (freeCabListResponse.hasRecord()) {
                            displayFreeCabs(freeCabListResponse);
                        }
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayFreeCabs(FreeCabListResponse freeCabListResponse) {

        try {
            // Stays 0 when nothing is selected, and the free-cab icon is then looked up for code
            // 0.
            int selectedVehicleCode = 0;
            if (getSelectedVehicleType() != null) {
                selectedVehicleCode = getSelectedVehicleType().getVehicleCode();
            }

            System.out.println("VEHICLE CODE " + selectedVehicleCode);
            int imgResourceId = AppConstants.getImageResourceIdForFreecab(selectedVehicleCode);

            /**
             * Create Markers
             */
            for (FreeCabResponse freeCabResponse : freeCabListResponse.getFreeCabs()) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(freeCabResponse.getLatitude(), freeCabResponse.getLongitude()));
                markerOptions.icon(BitmapDescriptorFactory.fromResource(imgResourceId));
            }

            /**
             * Start monitor timer
             */
            removeHandler();

            // The refresh repeats the codes and location stored in the reply's request parameters.
            // It keeps polling the location captured when the cycle began, not the latest fused
            // location.
            Message message = Message.obtain(mFreeCabsMonitorHandler, HANDLER_WHAT_FREE_CABS_REFRESH);
            message.arg1 = freeCabListResponse.getFreeCabParam().getSelectedPrimeCode();
            message.arg2 = freeCabListResponse.getFreeCabParam().getSelectedVehicleCode();
            message.obj = freeCabListResponse.getFreeCabParam().getCurrrentLocation();

            // The delayed message runs handleMessage on the handler's looper ten seconds later.
            // Its reply comes back through onFreeCabsResponse, which forms the loop.
            mFreeCabsMonitorHandler.sendMessageDelayed(message, FREE_CABS_REFRESH_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeHandler() {
        // A null token removes every pending callback and message on the shared handler, including
        // those queued by other instances of this widget.
        mFreeCabsMonitorHandler.removeCallbacksAndMessages(null);
    }
}
