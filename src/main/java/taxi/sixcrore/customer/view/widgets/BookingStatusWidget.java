/*
 * Shows the booking tracking status panel with a car image that slides across it in a loop. The
 * views are looked up once inflation finishes, and the animation starts right away.
 */
package taxi.sixcrore.customer.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import taxi.sixcrore.customer.R;

public class BookingStatusWidget extends RelativeLayout {

    public ImageView mAnimateStaticImageView;
    public ImageView mAnimateCardImageview;
    public TextView mStatusTextView;

    public BookingStatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_tracking_information, this, true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAnimateStaticImageView = (ImageView) findViewById(R.id.normal_animation_car);
        mAnimateCardImageview = (ImageView) findViewById(R.id.animation_car);
        mStatusTextView = (TextView) findViewById(R.id.booking_status_info);
        animateCar();
    }

    /**
     * Slides the car 530 pixels to the right of its laid-out position over five seconds and
     * repeats without end. fillAfter keeps the final transform applied if the animation stops.
     */
    private void animateCar(){
        TranslateAnimation animation = new TranslateAnimation(
                0.0f,530.0f,0.0f,0.0f);
        animation.setDuration(5000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.INFINITE);
        animation.setFillAfter(true);
        mAnimateCardImageview.startAnimation(animation);
    }

}
