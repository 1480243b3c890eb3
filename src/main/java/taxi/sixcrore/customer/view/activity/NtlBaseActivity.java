/*
 * Abstract base for the app's screens: it installs a toolbar, fills it with a custom action bar
 * view, and decides which action bar controls each screen shows by testing the concrete subclass
 * type. onCreate sets the toolbar layout, then prepareActionBar inflates the custom view, and
 * prepareActionBarForActivity applies the visibility rules; every tap on those controls goes
 * through one shared click listener that dispatches on view id. onCreate also connects the
 * fused-location singleton, and the two favourite buttons later read the current address and fix
 * from that same singleton. A lazily built progress dialog and accessors for the application's
 * transaction manager complete the class.
 */
package taxi.sixcrore.customer.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.corporate.CorporateActivity;
import taxi.sixcrore.customer.view.activity.corporate.CorporateHistoryActivity;
import taxi.sixcrore.customer.view.activity.water.PaymentPageActivity;
import taxi.sixcrore.customer.view.activity.water.WaterAddressActivity;
import taxi.sixcrore.customer.view.activity.water.WaterEditActivity;
import taxi.sixcrore.customer.view.activity.water.WaterHistoryActivity;
import taxi.sixcrore.customer.view.activity.water.WaterServiceActivity;
import taxi.sixcrore.customer.view.activity.water.WaterTrackActivity;
import taxi.sixcrore.customer.view.assembler.Favorite;

public abstract class NtlBaseActivity extends AppCompatActivity {

	/**
	 * Static, so one slot is shared by every instance; each activity that builds its action bar
	 * overwrites it with its own back button.
	 */
	public static ImageView mBackImageButton;
	ActionBar mActionBar;
	private TextView mTitleTextView;
	private ImageView mPanicImageButton;
	private ImageView mCorporateImageButton;
	private ImageView mHomeActionImageButton;
	private ImageView mFavoriteImageButton;
    /**
     * Public so other code can toggle it; within this class it is made visible only in the
     * WaterServiceActivity block and otherwise keeps its state from the layout.
     */
    public  TextView mHistoryTextView;
    Toolbar mToolbar;
    private ImageView mWaterCall;
	private ImageView mWaterFavourite;
	private TextView mEaningTextView;
	/**
	 * Holds the singleton assigned in onCreate; the click handlers call getInstance() directly
	 * rather than reading this field.
	 */
	public FusedLocationServiceUtils mFusedLocationServiceUtils;
	/**
	 * progress Dialog
	 */
	private Dialog mProgressDialog;


	/**
	 * The layout must be set before prepareActionBar, because findViewById(R.id.toolbar) searches
	 * the current content view; without a toolbar no custom view is built and the view fields stay
	 * null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar);
		prepareActionBar();

		mFusedLocationServiceUtils = FusedLocationServiceUtils.getInstance();
		// Connects only when a provider is enabled; otherwise no address or location becomes
		// available and both favourite buttons ignore taps.
		if(mFusedLocationServiceUtils.hasProviderEnabled()) {
			mFusedLocationServiceUtils.connect();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Both setTitle overloads write into the custom title view, since the framework title is
	 * hidden in prepareActionBar; they throw NullPointerException if the custom view was never
	 * built.
	 */
	@Override
	public void setTitle(int titleId) {
		mTitleTextView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitleTextView.setText(title);
	}

    public void prepareActionBar() {
        mToolbar=(Toolbar) findViewById(R.id.toolbar);
        Log.i("TOOL MAIN","TOOL MAIN");
        // The toolbar becomes the support action bar only when the layout contains one.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            // Hiding the home icon and default title leaves the custom view as the only visible
            // content.
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            prepareCustomActionBar(mActionBar);

        }
    }





	/**
	 * The whole body runs inside one try: if any id is missing from custom_actionbar, the
	 * exception is printed and swallowed, leaving later fields null and the bar without its custom
	 * view.
	 */
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	private void prepareCustomActionBar(ActionBar mActionBar) {
		try
		{
			// Inflated with a null parent because the view is attached later through setCustomView
			// rather than to a parent in the hierarchy.
			View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
			mHomeActionImageButton = (ImageView) mCustomView.findViewById(R.id.action_bar_home);
			// Every clickable control gets the same listener, which tells them apart by view id.
			mHomeActionImageButton.setOnClickListener(mActionBarClickListener);
			mPanicImageButton = (ImageView) mCustomView.findViewById(R.id.action_bar_panic_icon);
			mPanicImageButton.setOnClickListener(mActionBarClickListener);
			mCorporateImageButton = (ImageView) mCustomView.findViewById(R.id.action_bar_corporate);
			mCorporateImageButton.setVisibility(View.GONE);
			mCorporateImageButton.setOnClickListener(mActionBarClickListener);
			if(PrefUtils.getCorporateEnableStatus() == null || !PrefUtils.getCorporateEnableStatus().equalsIgnoreCase("Y")) {
				mCorporateImageButton.setVisibility(View.GONE);
			} else {
				mCorporateImageButton.setVisibility(View.GONE);
			}
			mFavoriteImageButton = (ImageView) mCustomView.findViewById(R.id.booking_favorite_button);
			mFavoriteImageButton.setOnClickListener(mActionBarClickListener);
			mWaterFavourite=(ImageView) mCustomView.findViewById(R.id.water_booking_favorite_button);
			mWaterFavourite.setOnClickListener(mActionBarClickListener);

			mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
			mTitleTextView.setTypeface(TypefaceUtil.robotoFont(this));
			mTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			mEaningTextView=(TextView) mCustomView.findViewById(R.id.earning_txt);
            mHistoryTextView=(TextView) mCustomView.findViewById(R.id.waterhistory_txt);
			mBackImageButton = (ImageView) mCustomView.findViewById(R.id.action_bar_back);
			mWaterCall=(ImageView) mCustomView.findViewById(R.id.water_action_bar_call);
			mBackImageButton.setOnClickListener(mActionBarClickListener);
			mEaningTextView.setOnClickListener(mActionBarClickListener);
			mHistoryTextView.setOnClickListener(mActionBarClickListener);
			mWaterCall.setOnClickListener(mActionBarClickListener);
			mActionBar.setCustomView(mCustomView);
			mActionBar.setDisplayShowCustomEnabled(true);
			// Runs last because the visibility rules touch every view field assigned above.
			prepareActionBarForActivity();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The blocks run in sequence and later ones override earlier ones. Every subclass except
	 * MainActivity first has all controls hidden, and the type checks then re-show what that
	 * screen needs. For example, WaterServiceActivity has the back and call buttons hidden by the
	 * first block, then made visible again by the WaterServiceActivity block. INVISIBLE keeps a
	 * control's layout space while GONE removes it. MainActivity keeps the layout's defaults.
	 */
	private void prepareActionBarForActivity()
	{
		try
		{
			if (this instanceof MainActivity) {
			} else {
				Log.v("ACTION MAIN ","MAIN");
				mHomeActionImageButton.setVisibility(View.INVISIBLE);
				mBackImageButton.setVisibility(View.INVISIBLE);
				mEaningTextView.setVisibility(View.GONE);
				mPanicImageButton.setVisibility(View.GONE);
				mCorporateImageButton.setVisibility(View.GONE);
				mFavoriteImageButton.setVisibility(View.GONE);
				mWaterCall.setVisibility(View.GONE);
				mWaterFavourite.setVisibility(View.GONE);
				mTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			}

			if (this instanceof FavoriteActivity 
					|| this instanceof AddFavoriteActivity 
					|| this instanceof BusinessRegisterationActivity 
					|| this instanceof OtherServicesActivity
					) {
				Log.v("FAV MAIN ","MAIN");
				mTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				mHomeActionImageButton.setVisibility(View.INVISIBLE);
				mBackImageButton.setVisibility(View.VISIBLE);
				mEaningTextView.setVisibility(View.INVISIBLE);
				mPanicImageButton.setVisibility(View.INVISIBLE);
				mCorporateImageButton.setVisibility(View.INVISIBLE);
				mFavoriteImageButton.setVisibility(View.INVISIBLE);
				mWaterCall.setVisibility(View.INVISIBLE);
				mWaterFavourite.setVisibility(View.INVISIBLE);
			}

			if (this instanceof WaterServiceActivity)
			{
				Log.e("ACTION BAR","ACTION");
				mHomeActionImageButton.setVisibility(View.INVISIBLE);
				mBackImageButton.setVisibility(View.VISIBLE);
				mEaningTextView.setVisibility(View.GONE);
				mPanicImageButton.setVisibility(View.GONE);
				mCorporateImageButton.setVisibility(View.GONE);
				mFavoriteImageButton.setVisibility(View.GONE);
				mHistoryTextView.setVisibility(View.VISIBLE);
				mWaterFavourite.setVisibility(View.GONE);
				mWaterCall.setVisibility(View.VISIBLE);
			}

			// mHistoryTextView is not touched here, so these screens keep its visibility from the
			// layout.
			if (this instanceof WaterAddressActivity || this instanceof WaterTrackActivity || this instanceof WaterHistoryActivity || this instanceof WaterEditActivity|| this instanceof CorporateHistoryActivity)
			{
				mHomeActionImageButton.setVisibility(View.INVISIBLE);
				mBackImageButton.setVisibility(View.VISIBLE);
				mEaningTextView.setVisibility(View.INVISIBLE);
				mPanicImageButton.setVisibility(View.INVISIBLE);
				mCorporateImageButton.setVisibility(View.INVISIBLE);
				mFavoriteImageButton.setVisibility(View.INVISIBLE);
				mWaterFavourite.setVisibility(View.GONE);
				mWaterCall.setVisibility(View.INVISIBLE);
			}
			// mWaterFavourite is not set here, so it stays GONE from the first block.
			if (this instanceof PaymentPageActivity )
			{
				mHomeActionImageButton.setVisibility(View.INVISIBLE);
				mBackImageButton.setVisibility(View.VISIBLE);
				mEaningTextView.setVisibility(View.INVISIBLE);
				mPanicImageButton.setVisibility(View.INVISIBLE);
				mCorporateImageButton.setVisibility(View.GONE);
				mFavoriteImageButton.setVisibility(View.INVISIBLE);
				mWaterCall.setVisibility(View.GONE);
			}

		}catch (Exception e) 
		{
			e.printStackTrace();
		}




	}

	/**
	 * Called by subclasses: 1 shows the home button and earnings text, and any other value shows
	 * home, panic and favourite instead. Neither branch touches the water controls or the history
	 * text. There is no try here, so it throws if the custom view was never built.
	 */
	public void prepareInviteActionBar(int isEarning)
	{
		if( isEarning== 1)
		{
			mHomeActionImageButton.setVisibility(View.VISIBLE);
			mBackImageButton.setVisibility(View.GONE);
			mEaningTextView.setVisibility(View.VISIBLE);
			mPanicImageButton.setVisibility(View.GONE);
			mCorporateImageButton.setVisibility(View.GONE);
			mFavoriteImageButton.setVisibility(View.GONE);
		}else {
			mBackImageButton.setVisibility(View.GONE);
			mHomeActionImageButton.setVisibility(View.VISIBLE);
			mEaningTextView.setVisibility(View.GONE);
			mPanicImageButton.setVisibility(View.VISIBLE);
			mCorporateImageButton.setVisibility(View.GONE);
			mFavoriteImageButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each subclass decides what a tap on the home control does.
	 */
	protected abstract void onHomePressed();

	/**
	 * As a field initializer, this runs during construction, so the listener already exists when
	 * onCreate wires it to the views.
	 */
	private final View.OnClickListener mActionBarClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view)
		{
			switch (view.getId()) 
			{
				case R.id.action_bar_home:
					onHomePressed();
					break;
				case R.id.action_bar_back:
					// Back always opens MainActivity and finishes the current screen rather than
					// returning to the previous activity on the stack.
					startActivity(new Intent(NtlBaseActivity.this, MainActivity.class));
					overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
					finish();

					break;
				case R.id.water_action_bar_call:

                    // ACTION_CALL dials at once without user confirmation; Android requires the
                    // CALL_PHONE permission for it, and startActivity throws SecurityException
                    // without it.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.setData(Uri.parse("tel:" + "04400000000"));
                     startActivity(callIntent);
					break;
				case R.id.action_bar_corporate:
					Intent myIntent = new Intent(NtlBaseActivity.this,CorporateActivity.class);
					// With NEW_TASK and CLEAR_TOP, an existing CorporateActivity in the task is
					// brought forward and the activities above it are closed.
					myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myIntent);
					break;

				case R.id.booking_favorite_button:
					// Both a resolved address and a location fix are required; if either is
					// missing, the tap does nothing and shows no message.
					if(FusedLocationServiceUtils.getInstance().getAddressLocation() == null || FusedLocationServiceUtils.getInstance().getLocation() == null) {

					} else {
						Intent favoriteintent = new Intent(NtlBaseActivity.this, FavoriteActivity.class);
						favoriteintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						String str_FavoriteAddress = FusedLocationServiceUtils.getInstance().getAddressLocation();
						Location location = FusedLocationServiceUtils.getInstance().getLocation();
						// The Favorite is built from 0, an empty string, the current address and
						// the fix's latitude and longitude, then passed under the extra key below.
						Favorite favorite = new Favorite(0, "", str_FavoriteAddress, new LatLng(location.getLatitude(), location.getLongitude()));
						// Sets the application-wide favourite status to "1"; the water favourite
						// path is otherwise identical but sets "2".
						NtlTaxiApplicaiton.setFavouriteStatus("1");

						// A true result from isAddressUnavailable leads to the "address none" toast,
						// so navigation only happens when it returns false.
						if (ValidateUtils.isAddressUnavailable(getApplicationContext(), str_FavoriteAddress)) {
							UIUtils.displayToast(getString(R.string.status_msg_address_none), getApplicationContext());
						} else {
							favoriteintent.putExtra("extra_argument_data_location_location", favorite);
							startActivity(favoriteintent);
							overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
							finish();
						}
					}
					break;
				case R.id.action_bar_panic_icon:
					// No stored panic constant shows the welcome dialog, while SUBMIT or EDIT (any
					// case) shows the alert dialog; any other stored value does nothing. The
					// listener itself is passed as the dialogs' second argument.
					if(PrefUtils.getPanicConstant() != null) {
						String str_PanicFlag = PrefUtils.getPanicConstant();
						if (str_PanicFlag.equalsIgnoreCase("SUBMIT")) {
							AppDialogUtils.showPanicAlertMessageDialog(NtlBaseActivity.this, this);
						} else if (str_PanicFlag.equalsIgnoreCase("EDIT")) {
							AppDialogUtils.showPanicAlertMessageDialog(NtlBaseActivity.this, this);
						}
					} else {
						AppDialogUtils.showPanicWelcomeDialog(NtlBaseActivity.this, this);
					}
					break;
				case R.id.earning_txt:
					// Opens the earnings history and finishes this screen, with the same fade
					// transition as the other navigations.
					startActivity(new Intent(NtlBaseActivity.this, EarningHistoryActivity.class));
					overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
					finish();
					break;
				case R.id.water_booking_favorite_button:

					// Same flow as the booking favourite button; only the status value differs.
					if(FusedLocationServiceUtils.getInstance().getAddressLocation() == null || FusedLocationServiceUtils.getInstance().getLocation() == null) {

					} else {
						Intent favoriteintent = new Intent(NtlBaseActivity.this, FavoriteActivity.class);
						favoriteintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						String str_FavoriteAddress = FusedLocationServiceUtils.getInstance().getAddressLocation();
						Location location = FusedLocationServiceUtils.getInstance().getLocation();
						Favorite favorite = new Favorite(0, "", str_FavoriteAddress, new LatLng(location.getLatitude(), location.getLongitude()));
						NtlTaxiApplicaiton.setFavouriteStatus("2");

						if (ValidateUtils.isAddressUnavailable(getApplicationContext(), str_FavoriteAddress)) {
							UIUtils.displayToast(getString(R.string.status_msg_address_none), getApplicationContext());
						} else {
							favoriteintent.putExtra("extra_argument_data_location_location", favorite);
							startActivity(favoriteintent);
							overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
							finish();
						}
					}
					break;
				default:
					break;
			}

		}
	};

	/**
	 * Does nothing when the dialog was never created or is already hidden; the instance is kept
	 * for reuse.
	 */
	public void removeProgressBar() {
		if(null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * The dialog is built once and reused. It is shown only if it is not already showing, so
	 * repeated calls never stack dialogs. If the factory returns null, nothing is shown and the
	 * next call tries again.
	 */
	public void createProgressBar() {
		if(mProgressDialog == null) {
			mProgressDialog = AppDialogUtils.createProgressDialog(this);
		}
		if(mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Gets the ntl application instance
	 *
	 * @return The ntl app instance.
	 */
	protected NtlTaxiApplicaiton getApplciation() {

		// The cast throws ClassCastException unless the app's Application class is
		// NtlTaxiApplicaiton.
		return (NtlTaxiApplicaiton)getApplication();
	}

	/**
	 * Gets the Data Manager instance to access the transactions
	 *
	 * @return The data manager
	 */
	protected TransactionManager getDataManager() {

		// Delegates to the application object, so the result comes from getTransactionManager on
		// the object that getApplciation returns.
		return getApplciation().getTransactionManager();
	}

}
