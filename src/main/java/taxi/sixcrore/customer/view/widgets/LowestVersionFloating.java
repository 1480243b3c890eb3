/*
 * Holds four service shortcut rows (bus ticket, business, other services, water), each with an
 * image button, plus a transparent layout. All are exposed as public fields so the host can attach
 * handlers. Each row's visibility is set once at inflation from stored enable flags. All four
 * checks are guarded by the water-plant flag being non-empty, so when it is empty every row keeps
 * its layout-defined visibility.
 */
package taxi.sixcrore.customer.view.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PrefUtils;

/**
 * Silences the lint check that warns about passing a color resource id where a color value is
 * expected.
 */
@SuppressLint("ResourceAsColor")
public class LowestVersionFloating extends android.widget.LinearLayout {

    //UI references
    public ImageButton mBusImageButton;
    public ImageButton mBusinessImageButton;
    public ImageButton mOtherServiceImageButton;
    public ImageButton mWaterServiceImageButton;

    public LinearLayout mBusLinearLayout;
    public LinearLayout mBusinessLinearLayout;
    public LinearLayout mOtherServiceLinearLayout;
    public LinearLayout mWaterServiceLinearLayout;
    public LinearLayout mTransparentlinearLayout;


    public LowestVersionFloating(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_lowest_floating, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //get View reference
        mBusLinearLayout = (LinearLayout) findViewById(R.id.widget_floating_linear_Busticket);
        mBusinessLinearLayout = (LinearLayout) findViewById(R.id.widget_floating_linear_business);
        mOtherServiceLinearLayout = (LinearLayout) findViewById(R.id.widget_floating_linear_otherservices);
        mWaterServiceLinearLayout = (LinearLayout) findViewById(R.id.widget_floating_linear_WaterServices);
        mTransparentlinearLayout = (LinearLayout) findViewById(R.id.transparent_Linearlayout);

        mBusImageButton = (ImageButton) findViewById(R.id.floating_busticket);
        mBusinessImageButton = (ImageButton) findViewById(R.id.floating_business);
        mOtherServiceImageButton = (ImageButton) findViewById(R.id.floating_otherservices);
        mWaterServiceImageButton = (ImageButton) findViewById(R.id.floating_WaterServices);


        // The guard reads the water-plant flag even for the bus row. With water "Y" and bus "N"
        // the bus row is GONE, and with water empty nothing changes. Only "Y", in any case, shows
        // a row.
        if (!TextUtils.isEmpty(PrefUtils.getWaterPlantEnableStatus())) {
            if (PrefUtils.getBusticketEnableStatus().equalsIgnoreCase("Y")) {
                mBusLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mBusLinearLayout.setVisibility(View.GONE);
            }
        }
        // Same guard, deciding the business row from its registration flag.
        if (!TextUtils.isEmpty(PrefUtils.getWaterPlantEnableStatus())) {
            if (PrefUtils.getBusinessRegisterationEnableStatus().equalsIgnoreCase("Y")) {
                mBusinessLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mBusinessLinearLayout.setVisibility(View.GONE);
            }
        }


        // Same guard, deciding the other-services row from its own flag.
        if (!TextUtils.isEmpty(PrefUtils.getWaterPlantEnableStatus())) {
            if (PrefUtils.getOtherServiceEnableStatus().equalsIgnoreCase("Y")) {
                mOtherServiceLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mOtherServiceLinearLayout.setVisibility(View.GONE);
            }
        }

        // For the water row one flag serves as both the guard and the decision, so the row is
        // hidden only by a non-empty value other than "Y".
        if (!TextUtils.isEmpty(PrefUtils.getWaterPlantEnableStatus())) {
            if (PrefUtils.getWaterPlantEnableStatus().equalsIgnoreCase("Y")) {
                mWaterServiceLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mWaterServiceLinearLayout.setVisibility(View.GONE);
            }
        }

    }

}
