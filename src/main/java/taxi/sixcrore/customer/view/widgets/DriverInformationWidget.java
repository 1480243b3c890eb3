/*
 * Shows the assigned driver's name, vehicle, photo and a status caption on a tracking screen,
 * filled by whichever update method matches the response type at hand. Each update method stores a
 * phone number in sCall, and a tap on the mobile field dials the most recently stored one.
 * onFinishInflate looks up the views and must run before any update. The distance and caption
 * views are public, so callers can also set them directly.
 */
package taxi.sixcrore.customer.view.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.cache.CacheManager;
import taxi.sixcrore.customer.transaction.VolleySingleton;
import taxi.sixcrore.customer.transaction.response.corporate.CorporateDriverDetail;
import taxi.sixcrore.customer.transaction.response.track.CorporateResponse;
import taxi.sixcrore.customer.transaction.response.track.TrackingResponse;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterOrderDetail;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.view.activity.BaseActivity;

public class DriverInformationWidget extends RelativeLayout implements View.OnClickListener {

    private TextView mDriverNameTextView;
    private TextView mDriverVehicleTextView;
    private TextView mDriverNumberTextView;
    public TextView mDriverDistanceTextView;
    public TextView mDriverCaptionTextView;
    private NetworkImageView mNetworkImageView;
    /**
     * Number dialed on tap. It is null until an update method runs, and each update replaces it.
     */
    private String sCall;

    public DriverInformationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_track_driver_info, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //get View reference
        mDriverNameTextView = (TextView) findViewById(R.id.track_booking_driver_name);
        mDriverVehicleTextView = (TextView) findViewById(R.id.track_booking_driver_vehicle);
        mDriverNumberTextView = (TextView) findViewById(R.id.track_booking_driver_mobile);
        // The mobile field is the tap target for calling, so it is forced visible whatever the
        // layout says.
        mDriverNumberTextView.setVisibility(View.VISIBLE);
        mDriverDistanceTextView = (TextView) findViewById(R.id.track_booking_driver_distance);
        mDriverCaptionTextView = (TextView) findViewById(R.id.track_booking_driver_caption);
        mNetworkImageView = (NetworkImageView) findViewById(R.id.track_booking_driver_photo);

        mDriverNumberTextView.setOnClickListener(this);
    }

    public void updateDriverDetails(TrackingResponse trackingResponse) {
        //update values
        mDriverNameTextView.setText(trackingResponse.getName());
        mDriverVehicleTextView.setText(trackingResponse.getVehicle());
        String url = trackingResponse.getDriverProfileImage();
        // Stores the photo URL in the shared CacheManager under key 4100 before loading it.
        CacheManager.getInstance().putValue(4100, url);
        System.out.println("IMAGE URL " + url);
        // The photo loads through the app-wide Volley image loader, with the app icon as the
        // default and error image.
        mNetworkImageView.setImageUrl(url, VolleySingleton.getInstance().getImageLoader());
        mNetworkImageView.setDefaultImageResId(R.drawable.ic_sixicon);
        mNetworkImageView.setErrorImageResId(R.drawable.ic_sixicon);
        sCall = trackingResponse.getMobileNumer();
        // Distance is cleared on each tracking update, and callers refill it through the public
        // field.
        mDriverDistanceTextView.setText("");
        Log.i("NTLTaxi", "Mobile Number " + sCall);
        // ONDUTY shows the on-the-way caption and HIRED the arrived caption. Any other status
        // leaves the previous caption, and a null status throws.
        if (trackingResponse.getStatus().equalsIgnoreCase("ONDUTY")) {
            mDriverCaptionTextView.setText("Driver is on the way.");
        } else if (trackingResponse.getStatus().equalsIgnoreCase("HIRED")) {
            mDriverCaptionTextView.setText("Cab arrived at your location.");
        }

    }

    /**
     * Corporate tracking variant: it sets no image URL and never touches the caption, so those
     * keep whatever they showed before.
     */
    public void updatecorporateDriverDetails(CorporateResponse corporateResponse) {
        //update values
        mDriverNameTextView.setText(corporateResponse.getdriverName());
        mDriverVehicleTextView.setText(corporateResponse.getcabNo());
        mNetworkImageView.setDefaultImageResId(R.drawable.ic_sixicon);
        mNetworkImageView.setErrorImageResId(R.drawable.ic_sixicon);
        sCall = corporateResponse.getdriverMobile();
        mDriverDistanceTextView.setText("");
        Log.i("NTLTaxi", "Mobile Number " + sCall);

    }

    /**
     * Sets only name, vehicle and number, leaving distance, caption and photo from any earlier
     * update.
     */
    public void updateCorporateDriverDetails(CorporateDriverDetail trackingResponse) {
        //update values
        mDriverNameTextView.setText(trackingResponse.getDriverName());
        mDriverVehicleTextView.setText(trackingResponse.getCabNo());
        sCall = trackingResponse.getDriverMobile();

    }

    /**
     * Water delivery variant: the photo is hidden, and the number stored is a fixed string rather
     * than one taken from the order.
     */
    public void updateDeliveryDetails(WaterOrderDetail trackingResponse) {
        //update values
        mDriverNameTextView.setText(trackingResponse.getDeliveryBoyName());
        mDriverVehicleTextView.setText(trackingResponse.getVehicleNumber());
        mNetworkImageView.setVisibility(View.GONE);
        sCall = "04400000000";
        Log.i("NTLTaxi", "Mobile Number " + sCall);
        // Status 2 selects the on-the-way caption and 3 the arrived caption. Other values leave
        // the caption unchanged.
        if (trackingResponse.getWatertatus() == 2) {
            mDriverCaptionTextView.setText("Driver is on the way.");
        } else if (trackingResponse.getWatertatus() == 3) {
            mDriverCaptionTextView.setText("Cab arrived at your location.");
        }

    }

    @Override
    public void onClick(View v) {

        // Only the mobile field registers this listener, so the single case covers every click.
        switch (v.getId()) {

            case R.id.track_booking_driver_mobile:
                // From API 23 calling needs a runtime permission, so the call goes ahead only when
                // BaseActivity.checkPhonestate returns true. Older versions dial directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean status = BaseActivity.checkPhonestate(getContext());
                    if (status) {
                        ExternalAppUtils.makeCall(getContext(), sCall);
                    }
                } else {

                    ExternalAppUtils.makeCall(getContext(), sCall);

                }

                break;

        }

    }
}
