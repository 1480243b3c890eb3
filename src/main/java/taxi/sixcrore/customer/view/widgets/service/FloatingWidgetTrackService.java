/*
 * onCreate inflates the card once and adds it to the window manager as an overlay at the top left,
 * 100 px down. onStartCommand fills the card from each start's extras, and onDestroy removes it. A
 * touch listener on the card keeps the press position and time: moves shift the window by the
 * finger's travel, and a quick release opens MainActivity. The call text dials mDriverNumber,
 * which the latest start set. The service cannot be bound.
 */
package taxi.sixcrore.customer.view.widgets.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.view.activity.BaseActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;

/**
 * Floating overlay shown while a ride is tracked: the driver's name, vehicle number and a call
 * button, from the KeyDriver* extras of each start. A tap brings the app back, a drag moves the
 * overlay, and stopping the service removes it.
 */
public class FloatingWidgetTrackService extends Service implements View.OnClickListener {

    /**
     * Extra keys that callers must use when starting the service; all three values are read as
     * strings.
     */
    private static final String KEY_DRIVER_NAME = "KeyDriverName";
    private static final String KEY_DRIVER_NUMBER = "KeyDriverNumber";
    private static final String KEY_DRIVER_VEHICLE_NUMBER = "KeyDriverVehicleNumber";

    private WindowManager mWindowManager;
    private LinearLayout mWidgetLinearLayout;
    private TextView mDriverNameTextView, mDriverVehicleTextView, mCallDriverTextView;
    private String mDriverNumber;
    /**
     * Press time stored on ACTION_DOWN and compared on ACTION_UP to tell a tap from a drag.
     */
    private long mTouchTriggeredTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent, because the window manager, not a view hierarchy, becomes its
        // parent below.
        mWidgetLinearLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.widget_track_service, null);
        mDriverNameTextView = (TextView) mWidgetLinearLayout.findViewById(R.id.widget_track_driver_name);
        mDriverVehicleTextView = (TextView) mWidgetLinearLayout.findViewById(R.id.widget_track_vehicle_number);
        mCallDriverTextView = (TextView) mWidgetLinearLayout.findViewById(R.id.widget_track_call_driver);
        mDriverNameTextView.setTypeface(TypefaceUtil.robotoFont(this));
        mDriverVehicleTextView.setTypeface(TypefaceUtil.robotoFont(this));
        mCallDriverTextView.setTypeface(TypefaceUtil.robotoFont(this));
        mCallDriverTextView.setOnClickListener(this);

        // Overlay windows need the overlay type from API 26; earlier ones use the phone type as
        // FloatingWidgetService does.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath; TRANSLUCENT lets the card's
        // transparent parts show through.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;
        // The touch listener captures this same params object and edits it on each move, so it
        // always holds the window's current position.
        mWindowManager.addView(mWidgetLinearLayout, params);

        mWidgetLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each gesture starts by recording the window and finger positions; moves
                        // are measured from these, not from the previous event.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        mTouchTriggeredTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 300 ms of the press is a tap; a longer one was a drag.
                        if (System.currentTimeMillis() - mTouchTriggeredTime < 300) {
                            openApplication();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: window at x 0, press at raw x 200, finger now at 260 gives x
                        // 60; y works the same way from its own start.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        mWindowManager.updateViewLayout(mWidgetLinearLayout, params);
                        break;
                }
                // The call button consumes its own touches, so only the card's touches land here.
                return true;
            }
        });
        Log.i("Floating Track Service", "Created");
    }

    /**
     * Each start refreshes the driver details. Without them (driver not yet on duty) the overlay
     * shows the waiting text and no call button.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives null extras and so the waiting state.
        String driverName = intent != null ? intent.getStringExtra(KEY_DRIVER_NAME) : null;
        mDriverNumber = intent != null ? intent.getStringExtra(KEY_DRIVER_NUMBER) : null;
        String vehicleNumber = intent != null ? intent.getStringExtra(KEY_DRIVER_VEHICLE_NUMBER) : null;
        if (TextUtils.isEmpty(driverName) && TextUtils.isEmpty(vehicleNumber)) {
            mDriverNameTextView.setText(R.string.widget_track_waiting_driver);
            mDriverVehicleTextView.setVisibility(View.GONE);
        } else {
            mDriverNameTextView.setText(driverName);
            mDriverVehicleTextView.setText(vehicleNumber);
            mDriverVehicleTextView.setVisibility(View.VISIBLE);
        }
        // Hidden when no number came, so a click only arrives when mDriverNumber has text.
        mCallDriverTextView.setVisibility(TextUtils.isEmpty(mDriverNumber) ? View.GONE : View.VISIBLE);
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the card is filled again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widget_track_call_driver) {
            // From API 23 the call is placed only when the phone permission is held.
            if (Build.VERSION.SDK_INT < 23 || BaseActivity.checkPhonestate(getApplicationContext())) {
                ExternalAppUtils.makeCall(getApplicationContext(), mDriverNumber);
            } else {
                Toast.makeText(getApplicationContext(), "Enable Phone Permisstion", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * NEW_TASK is required from a service; CLEAR_TOP with SINGLE_TOP reuses a running MainActivity.
     */
    private void openApplication() {
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the view here is what takes the overlay off the screen; stopping the service
        // alone does not.
        if (mWidgetLinearLayout != null) {
            mWindowManager.removeView(mWidgetLinearLayout);
            Log.i("Floating Track Service", "Destroyed");
        }
    }
}
