/*
 * Shows the pickup address in a one-line row and keeps it in step with the map position.
 * startGetAddress shows a loading message, stores the coordinate and posts this widget on the app
 * handler; run then starts a GET_USER_ADDRESS transaction, whose result arrives over the SBus
 * event bus at onUserLocationUpdate. Every text placed in the address view, including loading and
 * error messages, passes through displaySuccessAddress, which also hands it to
 * FusedLocationServiceUtils. A tap on any of the three views opens SearchAddressActivity, and a
 * chosen address comes back through onSearchAddressResult. The widget joins the bus when
 * constructed and leaves it when detached from the window.
 */
package taxi.sixcrore.customer.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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

public class PlaceSearchWidget extends LinearLayout implements View.OnClickListener, Runnable {
    private TextView mUserAddressTextView;
    private ImageView mSearchView;
    private TextView mUserAddressHintTextView;
    private LatLng mUserLatLng;
    private Dialog mProgressDialog;
    private String mSelectedAddressArea;

    public PlaceSearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered here so address events can reach onUserLocationUpdate; the matching
        // unregister is in onDetachedFromWindow.
        SBus.INST.register(this);
        LayoutInflater.from(context).inflate(R.layout.widget_place_search, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mUserAddressHintTextView = (TextView) findViewById(R.id.booking_myplace_textview);
        mUserAddressTextView = (TextView) findViewById(R.id.booking_address_textview);
        mSearchView = (ImageView) findViewById(R.id.available_imageView);
        mUserAddressHintTextView.setTypeface(TypefaceUtil.robotoFont(getContext()));
        mUserAddressTextView.setTypeface(TypefaceUtil.robotoFont(getContext()));

        mSearchView.setOnClickListener(this);
        mUserAddressTextView.setOnClickListener(this);
        mUserAddressHintTextView.setOnClickListener(this);

        // When offline at inflate time, the address field shows the network error text instead of
        // staying blank.
        if (!ConnectionUtils.isNetworkAvailable(getContext())) {
            displaySuccessAddress(getContext().getString(R.string.error_msg_network_problem));
        }
    }

    public void onEditBooking(TaxiHistoryBooking editBooking) {
        displaySuccessAddress(editBooking.getPickup());
    }

    public void startGetAddress(LatLng newLatLng) {
        try {
            if (!ConnectionUtils.isNetworkAvailable(getContext())) {
                displaySuccessAddress(getContext().getString(R.string.error_msg_network_problem));
            } else if (newLatLng != null && newLatLng.latitude != 0 && newLatLng.longitude != 0) {
                displaySuccessAddress(getContext().getString(R.string.msg_loading_user_address));
                mUserLatLng = newLatLng;
                // Clearing every pending callback on the shared handler before reposting means
                // several calls within 100 ms produce a single lookup, made for the last
                // coordinate stored.
                NtlTaxiApplicaiton.getHandler().removeCallbacksAndMessages(null);
                NtlTaxiApplicaiton.getHandler().postDelayed(this, 100);

                // The coordinate is wrapped in a GPS-tagged Location so FusedLocationServiceUtils
                // holds the same position that is being looked up.
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(newLatLng.latitude);
                location.setLongitude(newLatLng.longitude);
                FusedLocationServiceUtils.getInstance().setLocation(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openSearchAddressDialog() {
        // Records "FROM" in application state before the search screen opens.
        NtlTaxiApplicaiton.setSearchAddress("FROM");
        Intent intent = new Intent(getContext(), SearchAddressActivity.class);
        // The widget's context need not be an Activity, and starting an activity from a
        // non-Activity context requires the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.booking_address_textview:
                openSearchAddressDialog();
                break;
            case R.id.booking_myplace_textview:
                openSearchAddressDialog();
                break;
            case R.id.available_imageView:
                openSearchAddressDialog();
                break;
        }
    }

    @Subscribe
    public void onUserLocationUpdate(UserAddress placeFetchEvent) {
        try {
            switch (placeFetchEvent.getFetcherResult()) {
                case SUCCESS:
                    System.out.println("LOCATION ADDRESS " + placeFetchEvent.getFormattedAddress());
                    displaySuccessAddress(placeFetchEvent.getFormattedAddress());
                    break;

                case FAIL:
                    displaySuccessAddress(getContext().getString(R.string.error_msg_invalid_server_response));
                    break;

                case NO_NETWORK_CONNECTION:
                    displaySuccessAddress(getContext().getString(R.string.error_msg_network_problem));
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

    public void onSearchAddressResult(String addresArea) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // dismiss progress dialog
            mProgressDialog.dismiss();
        }
        // A null or empty result keeps whatever address is already shown.
        if (!TextUtils.isEmpty(addresArea)) {
            // fill selected address area
            displaySuccessAddress(addresArea);
        }
    }

    public String getPresentAddress() {
        try {
            // Both branches return the text currently shown; the condition only chooses which log
            // line is printed.
            if (!TextUtils.isEmpty(mSelectedAddressArea) && !ValidateUtils.validateUserAddress(getContext(), mUserAddressTextView.getText().toString())) {
                System.out.println("SEARCH ADDRESS VALUE " + mSelectedAddressArea);
                return mUserAddressTextView.getText().toString();
            } else {
                System.out.println("PRESENT ADDRESS VALUE " + mUserAddressTextView.getText().toString());
                return mUserAddressTextView.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was thrown, for example if the text view is not yet
        // bound.
        return null;
    }

    public void displaySuccessAddress(String addressText) {
        try {
            // Loading and error messages are stored here as well, so the address held by
            // FusedLocationServiceUtils can be one of those strings.
            FusedLocationServiceUtils.getInstance().setAddressLocation(addressText);
            mUserAddressTextView.setText(addressText);
            System.out.println("ADDRESS " + mUserAddressTextView.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // mUserLatLng is read when the delayed post fires, not when it was scheduled, so the
        // newest coordinate wins.
        TransactionManager.getInstance(getContext()).startTransaction(TransactionManager.DataType.GET_USER_ADDRESS, new GetPlaceParam(mUserLatLng));
    }
}
