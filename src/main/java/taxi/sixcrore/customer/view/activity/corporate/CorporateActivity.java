/*
 * Hosts the corporate booking screen. Four tab-like TextViews choose which fragment fills
 * R.id.frame, and two other controls leave for the main screen or the corporate history. Each tab
 * click restyles all four tabs, giving the chosen one the highlight background, the highlight
 * colour and 16sp text while the rest return to the normal style at 14sp. The click then stores
 * the matching fragment class in fragmentClass, and frag() swaps in a fresh instance of that
 * class. The activity registers with SBus in onCreate and unregisters in onDestroy, where it also
 * clears every pending message on the application handler.
 */
package taxi.sixcrore.customer.view.activity.corporate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.fragments.booking.corporate.AdocFragment;
import taxi.sixcrore.customer.view.fragments.booking.corporate.CorporateFragment;
import taxi.sixcrore.customer.view.fragments.booking.corporate.LeaveFragment;
import taxi.sixcrore.customer.view.fragments.booking.corporate.ShiftChangeFragment;

/**
 * This is for Corporate booking Process
 */

public class CorporateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The tabs are kept as fields so each click can reset the styling of all four, not just the
     * clicked one.
     */
    TextView mTrack, mShift, mLeave, mAdhoc;
    /**
     * Holds the fragment class chosen by the last tab click. frag() reads it, so it must be set
     * before frag() first runs.
     */
    Class<? extends Fragment> fragmentClass = null;

    @Override
    public void onCreate(Bundle instaceState) {
        super.onCreate(instaceState);
        // Registration happens before the layout is inflated, and the only matching unregister is
        // in onDestroy.
        SBus.INST.register(this);
        setContentView(R.layout.activity_corporate);
        initialize();
    }

    private void initialize() {
        ImageView imgback = (ImageView) findViewById(R.id.corporate_back_img);
        TextView mHistory = (TextView) findViewById(R.id.corporate_history_txt);
        mHistory.setOnClickListener(this);
        imgback.setOnClickListener(this);
        mTrack = (TextView) findViewById(R.id.txtTrack);
        // Track starts as the selected tab, and the styling below repeats the txtTrack branch of
        // onClick. Here, though, Track is left clickable.
        mTrack.setClickable(true);
        mTrack.setFocusable(true);
        mShift = (TextView) findViewById(R.id.txtShift);
        mLeave = (TextView) findViewById(R.id.txtLeave);
        mAdhoc = (TextView) findViewById(R.id.txtAdoc);
        mTrack.setOnClickListener(this);
        mShift.setOnClickListener(this);
        mLeave.setOnClickListener(this);
        mAdhoc.setOnClickListener(this);

        // The first fragment is committed during onCreate, so the screen opens showing
        // CorporateFragment.
        fragmentClass = CorporateFragment.class;
        frag();

        mTrack.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottomcolor));
        mShift.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
        mLeave.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
        mAdhoc.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));

        mTrack.setTextColor(getResources().getColor(R.color.text_new_normal_color));
        mLeave.setTextColor(getResources().getColor(R.color.black_text_color));
        mShift.setTextColor(getResources().getColor(R.color.black_text_color));
        mAdhoc.setTextColor(getResources().getColor(R.color.black_text_color));

        mTrack.setTextSize(16);
        mLeave.setTextSize(14);
        mShift.setTextSize(14);
        mAdhoc.setTextSize(14);
    }


    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            // Back and history both clear the stack above their target activity, play a fade and
            // finish this activity.
            case R.id.corporate_back_img:
                mIntent = new Intent(this, MainActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                finish();
                break;
            case R.id.corporate_history_txt:
                mIntent = new Intent(this, CorporateHistoryActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                finish();
                break;
            case R.id.txtTrack:
                // The selected tab is made non-clickable, so tapping it again does not rebuild its
                // fragment. The other three are made clickable again.
                mTrack.setClickable(false);
                mTrack.setFocusable(false);
                mShift.setClickable(true);
                mLeave.setClickable(true);
                mAdhoc.setClickable(true);
                mTrack.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottomcolor));
                mShift.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
                mLeave.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
                mAdhoc.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));

                mTrack.setTextColor(getResources().getColor(R.color.text_new_normal_color));
                mLeave.setTextColor(getResources().getColor(R.color.black_text_color));
                mShift.setTextColor(getResources().getColor(R.color.black_text_color));
                mAdhoc.setTextColor(getResources().getColor(R.color.black_text_color));

                mTrack.setTextSize(16);
                mLeave.setTextSize(14);
                mShift.setTextSize(14);
                mAdhoc.setTextSize(14);

                fragmentClass = CorporateFragment.class;
                break;
            case R.id.txtShift:
                mTrack.setClickable(true);
                // Only the newly selected tab's focusable flag is touched here. The other tabs
                // keep whatever focusable state earlier clicks left them in.
                mShift.setFocusable(true);
                mShift.setClickable(false);
                mLeave.setClickable(true);
                mAdhoc.setClickable(true);

                mShift.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottomcolor));
                mLeave.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
                mTrack.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
                mAdhoc.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));

                mShift.setTextColor(getResources().getColor(R.color.text_new_normal_color));
                mTrack.setTextColor(getResources().getColor(R.color.black_text_color));
                mLeave.setTextColor(getResources().getColor(R.color.black_text_color));
                mAdhoc.setTextColor(getResources().getColor(R.color.black_text_color));

                mShift.setTextSize(16);
                mTrack.setTextSize(14);
                mLeave.setTextSize(14);
                mAdhoc.setTextSize(14);

                fragmentClass = ShiftChangeFragment.class;
                break;

            case R.id.txtLeave:
                mTrack.setClickable(true);
                mLeave.setFocusable(true);
                mShift.setClickable(true);
                mLeave.setClickable(false);
                mAdhoc.setClickable(true);

                mLeave.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottomcolor));
                mShift.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
                mTrack.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
                mAdhoc.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));

                mLeave.setTextColor(getResources().getColor(R.color.text_new_normal_color));
                mShift.setTextColor(getResources().getColor(R.color.black_text_color));
                mTrack.setTextColor(getResources().getColor(R.color.black_text_color));
                mAdhoc.setTextColor(getResources().getColor(R.color.black_text_color));

                mLeave.setTextSize(16);
                mTrack.setTextSize(14);
                mShift.setTextSize(14);
                mAdhoc.setTextSize(14);

                fragmentClass = LeaveFragment.class;
                break;

            case R.id.txtAdoc:
                mTrack.setClickable(true);
                mAdhoc.setFocusable(true);
                mShift.setClickable(true);
                mLeave.setClickable(true);
                mAdhoc.setClickable(false);

                // The same styling pattern as the other tabs is applied here, with the text size
                // set first.
                mAdhoc.setTextSize(16);
                mTrack.setTextSize(14);
                mShift.setTextSize(14);
                mLeave.setTextSize(14);

                mAdhoc.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottomcolor));
                mLeave.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
                mShift.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));
                mTrack.setBackgroundDrawable(getResources().getDrawable(R.drawable.textbox_normal_color));

                mAdhoc.setTextColor(getResources().getColor(R.color.text_new_normal_color));
                mLeave.setTextColor(getResources().getColor(R.color.black_text_color));
                mShift.setTextColor(getResources().getColor(R.color.black_text_color));
                mTrack.setTextColor(getResources().getColor(R.color.black_text_color));

                fragmentClass = AdocFragment.class;
                break;
            // Any other view id leaves fragmentClass unchanged, so the frag() call below
            // re-creates the current fragment.
            default:
                break;
        }

        // Runs after every click, including back and history, and commits a new instance of
        // fragmentClass. Any state held by the previous fragment instance is discarded.
        frag();

    }


    /**
     * Shows a new instance of the selected fragment class in the frame.
     */

    private void frag() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        try {
            // Java assertions are off by default on Android. A null fragmentClass would instead
            // throw a NullPointerException on newInstance, which the catch below only prints.
            assert fragmentClass != null;
            // newInstance needs an accessible no-argument constructor. Without one, the exception
            // is printed and the frame keeps its current fragment.
            Fragment fragment = fragmentClass.newInstance();
            fragmentTransaction.replace(R.id.frame, fragment);
            // commit() throws IllegalStateException once the activity's state has been saved. That
            // exception is also caught here and only printed.
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
        // Passing null removes all callbacks and messages queued on the application-wide handler,
        // not only the ones this activity posted.
        NtlTaxiApplicaiton.getHandler().removeCallbacksAndMessages(null);
    }

}
