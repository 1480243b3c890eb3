/*
 * Shows the fare-estimate panel for the chosen vehicle type on the booking confirmation screen.
 * The profile, promo and fare-estimate icons open dialogs through AppDialogUtils. A click carrying
 * a Place in its tag sets the drop address and starts a GET_DISTANCE_API transaction from the
 * current fused location to that place, with a progress dialog showing. The widget is registered
 * on SBus from construction until it is detached, and onDistanceGooglePathResponse turns the
 * returned distance and duration text into a fare range and a travel time. setVehicle must be
 * called before either step, because both read the vehicle's rates.
 */
package taxi.sixcrore.customer.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.GetMapPathParam;
import taxi.sixcrore.customer.transaction.response.booking.GoogleRateResponse;
import taxi.sixcrore.customer.transaction.response.booking.VehicleType;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.SBus;

public class BookingConformationWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Passed to the fare dialog as a token and matched against v.getId() in onClick, so a view
     * whose id is 1 is handled as the chosen drop location.
     */
    private static final int DIALOG_TOKEN_TOADDRESS = 1;

    public TextView mToAddressTextView;
    public TextView mApproximateTime;

    public TextView mVehicleModelName;
    public TextView mVehicleTime;
    public TextView mAmountTextView;

    /**
     * Created lazily by createProgressBar and reused afterwards; dismissed when the distance
     * response arrives.
     */
    private Dialog mProgressDialog;


    public LinearLayout mLayout;


    public BookingConformationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        SBus.INST.register(this);

        LayoutInflater.from(context).inflate(R.layout.widget_booking_conformation_info, this, true);
    }

    /**
     * Returns the field unchanged, so it is null until setVehicle is called; the fare click and
     * the response handler both dereference it without a check.
     */
    public VehicleType getVehicle() {
        return mVehicle != null ? mVehicle : null;
    }

    public void setVehicle(VehicleType vehicle) {
        this.mVehicle = vehicle;
    }

    private VehicleType mVehicle;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // All three icons share this widget as their listener; onClick tells them apart by view
        // id.
        ImageView img_Profile = (ImageView) findViewById(R.id.confirm_Profile);
        ImageView img_promocode = (ImageView) findViewById(R.id.confirm_PromoCode);
        ImageView image_destination = (ImageView) findViewById(R.id.confirm_FareEstimate);

        img_Profile.setOnClickListener(this);
        img_promocode.setOnClickListener(this);
        image_destination.setOnClickListener(this);

        mVehicleModelName = (TextView) findViewById(R.id.cab_Name);
        mVehicleTime = (TextView) findViewById(R.id.cab_Mins);

        Log.v("ATTACH", "ATTACH");

        // The fare panel stays hidden until a successful distance response makes it visible.
        mLayout = (LinearLayout) findViewById(R.id.fareEstimateLayout);
        mLayout.setVisibility(GONE);

        mAmountTextView = (TextView) findViewById(R.id.tariff_amt);
        mToAddressTextView = (TextView) findViewById(R.id.dropAddress);
        mApproximateTime = (TextView) findViewById(R.id.tariff_mins);

        mAmountTextView.setText("");

        mToAddressTextView.setText("");

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.confirm_Profile:
                AppDialogUtils.showBookingProfileDialog(getContext());
                break;

            case R.id.confirm_PromoCode:
                AppDialogUtils.showBookingPromoDialog(getContext());
                break;


            case R.id.confirm_FareEstimate:
                // Both calls dereference the vehicle, so setVehicle must already have been called
                // when the fare-estimate icon is clicked.
                getVehicle().getCity();
                System.out.println("VEHICLE TYPRE " + getVehicle().getRideAmt());
                // The dialog receives this widget as its click listener together with the token.
                AppDialogUtils.showBookingGetFareDetail(getContext(), this, DIALOG_TOKEN_TOADDRESS);
                break;

            case DIALOG_TOKEN_TOADDRESS:
                // The tag is expected to hold the picked Place; a null tag leaves the address and
                // the fare untouched.
                Place place = (Place) v.getTag();
                if (place != null) {
                    // An empty place name falls back to the fixed default city name in the
                    // literal.
                    mToAddressTextView.setText(
                            !TextUtils.isEmpty(place.getName()) ? place.getName() : "Chennai");
                    // The source point is the location held by FusedLocationServiceUtils at the
                    // moment of the click.
                    LatLng sourceLatlng = new LatLng(FusedLocationServiceUtils.getInstance().getLocation().getLatitude(), FusedLocationServiceUtils.getInstance().getLocation().getLongitude());
                    LatLng destinationLatlang = new LatLng(place.getLatLng().latitude, place.getLatLng().longitude);
                    // The progress dialog is shown before the request; removeProgressBar in the
                    // response handler closes it whatever the result.
                    createProgressBar();
                    NtlTaxiApplicaiton.getInstance().getTransactionManager()
                            .startTransaction(TransactionManager.DataType.GET_DISTANCE_API,
                                    new GetMapPathParam(sourceLatlng, destinationLatlang));
                }
                break;


            default:
                break;
        }


    }


    @Subscribe
    public void onDistanceGooglePathResponse(GoogleRateResponse googleMapPathResponse) {

        String sAmount;
        int iMins = 0;
        removeProgressBar();


        switch (googleMapPathResponse.getFetcherResult()) {
            case SUCCESS:
                mLayout.setVisibility(VISIBLE);
                String kilometer = googleMapPathResponse.getKiloMeter();
                // Drops the last two characters of the distance text, so "12.5 km" becomes "12.5
                // ". Commas are stripped later, and Float.parseFloat ignores the trailing space.
                String sub = kilometer.substring(0, kilometer.length() - 2);
                String duration = googleMapPathResponse.getDuration();

                Log.v("DURATION ", duration);

                // Converts the duration text to whole minutes. For "1 hour 20 mins", removing
                // "hour" gives "1  20 mins", which splits on single spaces into [1, "", 20, mins].
                // Index 0 then holds the hours and index 2 the minutes: 60 + 20 = 80. A plural "2
                // hours 5 mins" splits into [2, s, 5, mins] and still lands on index 2.
                if (duration.contains("hour") && duration.contains("min")) {

                    String hourRemove = duration.replace("hour", "");
                    Log.v("HOUR REMOVE", hourRemove);

                    String[] splitHour = hourRemove.split(" ");

                    Log.v("SPLIT VALUE", Arrays.toString(splitHour));

                    String splitHourValue = splitHour[0];
                    String splitMinValue = splitHour[2];

                    Log.v("SPLIT HOUR  ", splitHourValue + "MIN VALUE" + splitMinValue);

                    float fMin = Float.parseFloat(splitHourValue);

                    // The hours are rounded to a whole number before being multiplied by 60.
                    int hrtoMConvetion = Math.round(fMin) * 60;

                    iMins = hrtoMConvetion + Integer.parseInt(splitMinValue);

                    Log.v("WITHIN HOUR CHECKING", iMins + "");
                } else if (duration.contains("min")) {
                    // "mins" is removed before "min" so the plural leaves no stray "s"; "25 mins"
                    // becomes "25 " and parses to 25.
                    String remove = duration.replace("mins", "").replace("min", "");

                    float fMins = Float.parseFloat(remove);

                    iMins = Math.round(fMins);

                    Log.v("WITHIN HOUR CHECKING", iMins + "");
                } else if (duration.contains("hour")) {
                    // Hour-only text such as "2 hours" takes the first token: 2 * 60 = 120.
                    iMins = Math.round(Float.parseFloat(duration.split(" ")[0])) * 60;
                }


                String kiloMeterAmount = sub.replace(",", "");


                float fKilo = Float.parseFloat(kiloMeterAmount);
                float fMinimumKiloMeter = Float.parseFloat(getVehicle().getMinimumKm());

                System.out.println("KILOMETER " + fKilo);
                System.out.println("MINIMUM KILOMETER " + fMinimumKiloMeter);

                // Trips up to the vehicle's minimum distance are priced from the minimum amount
                // alone.
                if (fKilo <= fMinimumKiloMeter) {
                    System.out.println("LESSTHAN " + fKilo + fMinimumKiloMeter);


                    String sMiniAmount = getVehicle().getMinimumAmt();


                    // Minutes are added to the fare one for one, then 10% goes on top for the
                    // upper bound. With a minimum of 50 and 25 minutes this gives 75. Integer
                    // division turns 750 / 100 into 7, so the range reads "50 - 82".
                    int addAmount = Integer.parseInt(sMiniAmount) + iMins;

                    System.out.println("ADD AMOUNT" + addAmount);


                    int getPercentageAmt = addAmount * 10;
                    System.out.println("PERCENTAGE AMOUNT" + getPercentageAmt);

                    float value = getPercentageAmt / 100;
                    System.out.println("VALUE AMOUNT" + value);

                    int approximateAmt = addAmount + Math.round(value);


                    String sMaxAmount = String.valueOf(approximateAmt);


                    // The lower bound here is the raw minimum amount, without the minutes.
                    sAmount = sMiniAmount + " - " + sMaxAmount;

                    System.out.println("AMOUNT  " + sAmount);


                } else {
                    System.out.println("GREATER THAN " + fKilo);
                    // Longer trips pay the per-km rate only on the distance beyond the minimum,
                    // plus the minimum amount.
                    Float a = fKilo - fMinimumKiloMeter;
                    Float kiloMetrAmt = Float.parseFloat(getVehicle().getKilometerAmt());

                    System.out.println("VALUE  THAN " + a + "kiloMetrAmt" + kiloMetrAmt);


                    Float minimumAmtCalculation = a * kiloMetrAmt;

                    System.out.println("MINUM AMOUNT CALCULATION " + minimumAmtCalculation);

                    // Example: 12.5 km against a 4 km minimum at 12 per km, with a minimum amount
                    // of 50. Then 8.5 * 12 = 102, and adding 50 gives 152.
                    int totalOriginalAmount = Math.round(minimumAmtCalculation) + Integer.parseInt(getVehicle().getMinimumAmt());

                    System.out.println("TOTAL AMOUNT " + totalOriginalAmount);

                    String sNormalAmount = String.valueOf(Math.round(totalOriginalAmount));

                    int addAmount = Integer.parseInt(sNormalAmount) + iMins;

                    System.out.println("ADD AMOUNT" + addAmount);


                    // Continuing the example with 25 minutes: 152 + 25 = 177, and 1770 / 100
                    // truncates to 17. The range is therefore 160 - 194, the base minus and plus
                    // about 10%.
                    int getPercentageAmt = addAmount * 10;
                    System.out.println("PERCENTAGE AMOUNT" + getPercentageAmt);

                    float value = getPercentageAmt / 100;
                    System.out.println("VALUE AMOUNT" + value);

                    int approximateAmt = addAmount + Math.round(value);


                    String sMaxAmount = String.valueOf(approximateAmt);
                    int approximateNormalAmt = addAmount - Math.round(value);
                    String sMinimumAmount = String.valueOf(approximateNormalAmt);

                    System.out.println("MINIMUM AMOUNT " + sNormalAmount);

                    System.out.println("MAXIMIUM AMOUNT " + sMaxAmount);

                    sAmount = sMinimumAmount + " - " + sMaxAmount;

                }

                // Ten minutes are added to the route duration for display only; the fare above
                // used iMins without them.
                int iApproximateMins = iMins + 10;

                System.out.println("FINAL " + iApproximateMins + sAmount + getVehicle().getNearestCabTime());


                mAmountTextView.setText(getResources().getString(R.string.rs) + " " + sAmount);


                // Totals of an hour or more are shown as hours and minutes, so 80 + 10 = 90
                // becomes "1 hour 30 Mins". The break inside leaves the switch, which skips the
                // minutes-only text below.
                if (iApproximateMins >= 60) {
                    int h = iApproximateMins / 60;
                    int m = iApproximateMins % 60;

                    String newtime = h + " hour " + m + " Mins";

                    System.out.println("NEW TIME " + newtime);


                    Log.v("MINS TO HOUR", newtime + "");

                    mApproximateTime.setText("Approximate travelling time:" + newtime);

                    break;
                }

                mApproximateTime.setText("Approximate travelling time:" + String.valueOf(iApproximateMins) + " Mins");

                break;

            // FAIL and no-network show the same network error toast, and the fare panel keeps its
            // previous visibility.
            case FAIL:
            case NO_NETWORK_CONNECTION:
                Toast.makeText(getContext()
                        , getContext().getString(R.string.error_msg_network_problem)
                        , Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

    }

    /**
     * Returns the displayed drop address, or the same default city name when the field is empty,
     * as it is after onFinishInflate clears it.
     */
    public String getDropAddress() {
        return !TextUtils.isEmpty(mToAddressTextView.getText().toString())
                ? mToAddressTextView.getText().toString() : "Chennai";
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops bus events from reaching a widget that is no longer on
        // screen; registration happened in the constructor.
        SBus.INST.unRegister(this);
    }

    /**
     * Shows the shared progress dialog, creating it on first use; if the dialog is already
     * showing, the call does nothing.
     */
    public void createProgressBar() {
        //Create Progress Bar
        if (null == mProgressDialog) {
            mProgressDialog = AppDialogUtils.createProgressDialog(getContext());
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void removeProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }
}
