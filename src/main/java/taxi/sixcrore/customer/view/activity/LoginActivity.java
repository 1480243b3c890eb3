/*
 * Runs the customer sign-in screen, which switches among login, registration and forgot-password
 * panels inside one layout by toggling their visibility. Each form checks its fields, the network
 * and (for login, registration and social sign-in) a stored last location, then shows the shared
 * progress dialog and starts a transaction through getDataManager(). Results come back as SBus
 * events to the @Subscribe handlers. These dismiss the dialog and then either save the profile
 * into PrefUtils and open MainActivity, or show a toast or confirmation dialog. Social sign-in
 * keeps the chosen authenticator in a static field and in SharedPreferences, so onActivityResult
 * can finish the Google account flow and hand off to setFinished.
 */
package taxi.sixcrore.customer.view.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.service.ReasonsFetcherService;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.ForgotLoginParam;
import taxi.sixcrore.customer.transaction.params.LoginParam;
import taxi.sixcrore.customer.transaction.params.RegisterParam;
import taxi.sixcrore.customer.transaction.params.ThirdPartyParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.ForgotPassward;
import taxi.sixcrore.customer.transaction.response.authentication.LoginResponse;
import taxi.sixcrore.customer.transaction.response.authentication.RegistrationResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.authentication.GoogleAuthenticator;

/**
 * Serves as its own listener for both view clicks and dialog buttons, so the two onClick overloads
 * are told apart only by their parameter types.
 */
public class LoginActivity extends BaseActivity implements
                                                             View.OnClickListener,
                                                             DialogInterface.OnClickListener {

    /**
     * Dialog type codes passed to AppDialogUtils.showConfirmationDialog and compared against
     * `which` in the dialog onClick; only the success code has a branch there, so closing a
     * failure dialog leaves the panels as they are.
     */
    private static final int DIALOG_TYPE_RESPONSE_SUCCESS = 1;

    private static final int DIALOG_TYPE_RESPONSE_FAIL = 3;

    /**
     * Login identifier field; doInOnSubmit validates its text as a mobile number, not as a
     * free-form user name.
     */
    private EditText mUsername;

    private EditText mPassword;

    private TextView mLoginHeading;

    private LinearLayout mLinearMain;

    private LinearLayout mLinearLoginMain;

    private ImageView mLogoImageView;

    private EditText mUsernameEditText;

    private EditText mMobilenumberEditText;

    private EditText mMailidEditText;

    private EditText mPasswordEditText;

    private EditText mConformpasswordEditText;

    private LinearLayout mLinearRegisteration;

    private LinearLayout mLinearForgotPassword;

    private EditText mEmail, mMobileNum;

    /**
     * One progress dialog shared by every request: each new request overwrites the reference, and
     * the three response handlers, setError and the failure paths of onActivityResult dismiss it
     * only if it is still showing.
     */
    private Dialog mDialogProgress;

    private CheckBox mCheckBox;

    private ListView mRegisterList;

    private EditText mRefralCodeEditText;

    private TextView mRegisterLifeStyle;

    /**
     * Null until setCurrentAuthenticator picks GOOGLEPLUS or onActivityResult receives request
     * code 1000 with RESULT_OK; onActivityResult dereferences it for codes 1001 and 1002.
     */
    private GoogleAuthenticator mGoogleAuthenticator;

    /**
     * Holds the last response data handed to setFinished for a third-party sign-in.
     */
    private String userResponseData;

    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    /**
     * Holds FACEBOOK or GOOGLEPLUS for the social flow in progress; it is static and also
     * persisted under CURRENT_AUTHENTICATOR, so onActivityResult can reload it when the field is
     * null.
     */
    public static String sCurrentAuthenticator;

    public static String FACEBOOK = "FACEBOOK";

    public static String GOOGLEPLUS = "GOOGLEPLUS";

    /**
     * Lifestyle choices shown in mRegisterList; the picked entry's text becomes the lifeStyle
     * value sent with registration.
     */
    String[] values;

    /**
     * True while the lifestyle list is expanded; the selector text view toggles it and picking an
     * item resets it to false.
     */
    Boolean isLifeStyle = false;
    
    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_login );

        // Registered before any request can be started so that the Login, Registration and
        // ForgotPassward events reach the @Subscribe methods; onDestroy removes the registration.
        SBus.INST.register( this );

     	mLinearMain = (LinearLayout) findViewById( R.id.linear_main );
        mLinearLoginMain = (LinearLayout) findViewById( R.id.linear_main_Login );
        mLinearRegisteration = (LinearLayout) findViewById( R.id.linear_register_Login );
        mLinearForgotPassword = (LinearLayout) findViewById( R.id.linear_forgot );

        final Button mRegisterationButton = (Button) findViewById( R.id.register_btn );
        mRegisterationButton.setOnClickListener( this );
        final Button mRegisterCancel = (Button) findViewById( R.id.register_Cancel_btn );
        mRegisterCancel.setOnClickListener( this );

        final Button mLoginSubmit = (Button) findViewById( R.id.login_submit_btn );
        mLoginSubmit.setOnClickListener( this );

        final TextView mForgotPasswordTextView = (TextView) findViewById( R.id.forgot_TextView );
        mForgotPasswordTextView.setOnClickListener( this );

        mLoginHeading = (TextView) findViewById( R.id.loginHeading );

        mUsername = (EditText) findViewById( R.id.login_username );
        mPassword = (EditText) findViewById( R.id.login_password );

        mLogoImageView = (ImageView) findViewById( R.id.logoimageView );
        // The logo starts hidden, and every panel switch below hides it again, so it never appears
        // from this class.
        mLogoImageView.setVisibility( View.GONE );

        mUsername.setTypeface( TypefaceUtil.robotoFont( this ) );
        mPassword.setTypeface( TypefaceUtil.robotoFont( this ) );

        mForgotPasswordTextView.setTypeface( TypefaceUtil.robotoFont( this ) );
        mLoginSubmit.setTypeface( TypefaceUtil.robotoFont( this ) );
        mRegisterCancel.setTypeface( TypefaceUtil.robotoFont( this ) );
        mRegisterationButton.setTypeface( TypefaceUtil.robotoFont( this ) );

        //submit the login from the keyboard's enter/done action
        mPassword.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
                // The && short-circuits, so doInOnSubmit runs only for Enter or Done. The event is
                // consumed only when validation passes; otherwise default editor handling
                // continues.
                return ( ( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) || actionId == EditorInfo.IME_ACTION_DONE ) && doInOnSubmit();
            }
        } );

        //Registration

        mUsernameEditText = (EditText) findViewById( R.id.register_username );
        mMobilenumberEditText = (EditText) findViewById( R.id.register_mobilenum );
        mMailidEditText = (EditText) findViewById( R.id.register_mail );
        mPasswordEditText = (EditText) findViewById( R.id.register_password );
        mConformpasswordEditText = (EditText) findViewById( R.id.register_conform_password );

        final TextView mTermsconditionTextView = (TextView) findViewById( R.id.register_terms_text );
        final Button mRegisteration_SignIn_Button = (Button) findViewById( R.id.register_sign_in_button );
        mRegisteration_SignIn_Button.setOnClickListener( this );

        mRefralCodeEditText = (EditText) findViewById( R.id.register_refral_code );

        mCheckBox = (CheckBox) findViewById( R.id.checkTerms);
        
        mTermsconditionTextView.setOnClickListener( this );
        
        mRegisterLifeStyle = (TextView) findViewById( R.id.register_select_lifestyle_txt );
        mRegisterLifeStyle.setOnClickListener( this );

        mRegisterList = (ListView) findViewById( R.id.register_select_lifestyle_list );

        //Social

        final ImageButton mLoginPageFaceBookAuth = (ImageButton) findViewById( R.id.activity_loginpage_facebook_auth );
        final ImageView mLoginPageGoogleAuth = (ImageView) findViewById( R.id.activity_loginpage_google_auth );

        mLoginPageFaceBookAuth.setOnClickListener( this );
        mLoginPageGoogleAuth.setOnClickListener( this );

        mLoginHeading.setText( getString( R.string.login_string ) );

        //Confirm Password
        mConformpasswordEditText.setOnEditorActionListener( new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {

                boolean handled = false;

                if ( ( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) || actionId == EditorInfo.IME_ACTION_DONE ) {
                	System.out.println("GETUESR LOGIN "+PrefUtils.getCheckUserLogin());
                	handled = doInOnSubmit();
                }

                return handled;
            }
        } );


          // Fixed option list; ArrayAdapter shows these exact strings, and the chosen one is sent
          // to the server as-is.
          values = new String[] {"School Student", "College Student",
                "Self Employee", "Business"};

        mUsernameEditText.setTypeface( TypefaceUtil.robotoFont( this ) );
        mMobilenumberEditText.setTypeface( TypefaceUtil.robotoFont( this ) );
        mMailidEditText.setTypeface( TypefaceUtil.robotoFont( this ) );
        mPasswordEditText.setTypeface( TypefaceUtil.robotoFont( this ) );
        mConformpasswordEditText.setTypeface( TypefaceUtil.robotoFont( this ) );
        mTermsconditionTextView.setTypeface( TypefaceUtil.robotoFont( this ) );
        mRegisteration_SignIn_Button.setTypeface( TypefaceUtil.robotoFont( this ) );
        mRefralCodeEditText.setTypeface( TypefaceUtil.robotoFont( this ) );
        mRegisterLifeStyle.setTypeface( TypefaceUtil.robotoFont( this ) );
        mLoginHeading.setTypeface( TypefaceUtil.robotoFont( this ) );

        // Runs after the registration fields are bound because it writes into mMailidEditText.
        setEmailIdIfAlreadyPresentInAccount();

        //Forgot password

        mEmail = (EditText) findViewById( R.id.forgot_mail );
        mMobileNum = (EditText) findViewById( R.id.forgot_mobile );

        final Button mSubmitButton = (Button) findViewById( R.id.forgot_submit_button );
        mSubmitButton.setOnClickListener( this );

        final Button mCancelButton = (Button) findViewById( R.id.forgot_cancel_button );
        mCancelButton.setOnClickListener( this );

        mEmail.setTypeface( TypefaceUtil.robotoFont( this ) );
        mMobileNum.setTypeface( TypefaceUtil.robotoFont( this ) );
        mSubmitButton.setTypeface( TypefaceUtil.robotoFont( this ) );
        mCancelButton.setTypeface( TypefaceUtil.robotoFont( this ) );


    }

    @Override
    public void onClick( View v ) {

        // Dispatches on view id; the panel-switch cases each set all four containers plus the
        // heading so that exactly one form is visible.
        switch ( v.getId() ) {
            case R.id.checkTerms:
                ExternalAppUtils.googgleAnalytics( this, "login Terms and condition button click");
                if(!((CheckBox) v).isChecked())
                    Toast.makeText(this, "Check Terms and Condition", Toast.LENGTH_LONG).show();
                break;
            case R.id.register_terms_text:
           	 ExternalAppUtils.googgleAnalytics( this, "Wallet terms and condition click Button");
           	 if ( ConnectionUtils.isNetworkAvailable( this )) {
	        			final Intent intent = new Intent( this, TermsandConditionActivity.class );
	        			startActivity(intent);	
	        	} else{
	                Toast.makeText( this, getString( R.string.error_msg_network_problem ), Toast.LENGTH_SHORT ).show(); 
	             }
           	  break;
            case R.id.register_select_lifestyle_txt:
                // Second tap collapses the list; an opening tap builds a fresh adapter and item
                // listener each time.
                if(isLifeStyle) {
                    mRegisterList.setVisibility(View.GONE);
                    isLifeStyle = false;
                }
                else {
                    mRegisterList.setVisibility(View.VISIBLE);
                    isLifeStyle = true;
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_list_item_1, android.R.id.text1, values);

                    mRegisterList.setAdapter(adapter);

                    mRegisterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The selected label replaces the selector's own text, which
                            // doInOnRegisterSubmit reads back as the lifestyle; if nothing was
                            // picked, whatever text the selector shows is submitted.
                            String itemValue = (String) mRegisterList.getItemAtPosition(position);
                            mRegisterLifeStyle.setText(itemValue);
                            mRegisterList.setVisibility(View.GONE);
                            isLifeStyle = false;
                        }

                    });
                }
                break;


            // Restores the login panel with the same visibility set used by the forgot-password
            // cancel and the success dialog.
            case R.id.register_Cancel_btn:
            	ExternalAppUtils.googgleAnalytics( this, "register cancel button click");
            	mLogoImageView.setVisibility( View.GONE );
                mLinearMain.setVisibility( View.VISIBLE );
                mLinearLoginMain.setVisibility( View.VISIBLE );
                mLinearRegisteration.setVisibility( View.GONE );
                mLinearForgotPassword.setVisibility( View.GONE );
                mLoginHeading.setText( getString( R.string.login_string ) );
                break;

            case R.id.register_sign_in_button:
           	ExternalAppUtils.googgleAnalytics( this, "register  submit button page");
            	// Registration is only attempted with the terms box ticked; the return value of
            	// doInOnRegisterSubmit is not used here.
            	if(mCheckBox.isChecked())
            		doInOnRegisterSubmit();
            	else
            		Toast.makeText(this, "Please enable terms and condition", Toast.LENGTH_LONG).show();
            	break;

            case R.id.forgot_cancel_button:
            	ExternalAppUtils.googgleAnalytics( this, "ForgotPassword cancel button click");	
                mLinearMain.setVisibility( View.VISIBLE );
                mLogoImageView.setVisibility( View.GONE );
                mLinearLoginMain.setVisibility( View.VISIBLE );
                mLinearRegisteration.setVisibility( View.GONE );
                mLinearForgotPassword.setVisibility( View.GONE );
                mLoginHeading.setText( getString( R.string.login_string ) );
                break;

            case R.id.forgot_submit_button:
            	ExternalAppUtils.googgleAnalytics( this, "ForgotPassword submit button click");
                final String mobileNumber = mMobileNum.getText().toString();
                final String email = mEmail.getText().toString();

                // Both validators are called before the && test, so each field is checked even
                // when the other one already failed.
                final boolean isValidMobileNumber = ValidateUtils.validateMobileNumber( mobileNumber, mMobileNum );
                final boolean isValidEamilId = ValidateUtils.validateEmailId( email, mEmail );

                if ( isValidMobileNumber && isValidEamilId ) {
                    if ( ConnectionUtils.isNetworkAvailable( getApplicationContext() ) ) {
                        mDialogProgress = AppDialogUtils.createProgressDialog( this );
                        mDialogProgress.show();
                        // The reply arrives later as a ForgotPassward event in
                        // onForgetLoginResponse, which dismisses this dialog.
                        getDataManager().startTransaction( TransactionManager.DataType.FORGOT_PASSWORD, new ForgotLoginParam( email, mobileNumber ) );
                    } else {
                        Toast.makeText( this, getString( R.string.error_msg_network_problem ), Toast.LENGTH_SHORT ).show();
                    }
                }
                break;

            // Shows only the registration panel and switches the heading to the register string.
            case R.id.register_btn:
            	ExternalAppUtils.googgleAnalytics( this, "login signUp button click");
        		mLogoImageView.setVisibility( View.GONE );
                mLinearMain.setVisibility( View.GONE );
                mLinearLoginMain.setVisibility( View.GONE );
                mLinearForgotPassword.setVisibility( View.GONE );
                mLinearRegisteration.setVisibility( View.VISIBLE );
                mLoginHeading.setText( getString( R.string.register_string ) );
                break;

            case R.id.login_submit_btn:
            	ExternalAppUtils.googgleAnalytics( this, "login signin button click");
          	 	// The service is started before validation, so it runs even when doInOnSubmit then
          	 	// rejects the input.
          	 	startService(new Intent(this,ReasonsFetcherService.class));
            	 doInOnSubmit();
                break;
  
            case R.id.activity_loginpage_google_auth:
            	// Writes "1" to mark a social sign-in, while doInOnSubmit writes "0" for a
            	// password login; the blank value written first is replaced immediately.
            	PrefUtils.setCheckUserLogin(" ");
        		 PrefUtils.setCheckUserLogin("1");
        		 startService(new Intent(this,ReasonsFetcherService.class));
        		 System.out.println("GOOGLE PLUS "+ PrefUtils.getCheckUserLogin());
            	 ExternalAppUtils.googgleAnalytics( this, "Google authentication button click");
                 // The static field is set before setCurrentAuthenticator, which persists it
                 // rather than its argument.
                 sCurrentAuthenticator = GOOGLEPLUS;
                 setCurrentAuthenticator( sCurrentAuthenticator );
                 break;

            case R.id.activity_loginpage_facebook_auth:
            	PrefUtils.setCheckUserLogin(" ");
           	 	PrefUtils.setCheckUserLogin("1");
           	 	 System.out.println("FACE BOOK "+ PrefUtils.getCheckUserLogin());
           	 	 ExternalAppUtils.googgleAnalytics( this, "Facebook authentication button click");
                 // For FACEBOOK, setCurrentAuthenticator only persists the choice and shows the
                 // progress dialog; no authenticator object is created for it in this class.
                 sCurrentAuthenticator = FACEBOOK;
                 setCurrentAuthenticator( sCurrentAuthenticator );
                 break;

            case R.id.forgot_TextView:
            	ExternalAppUtils.googgleAnalytics( this, "forgot click");
            	mLogoImageView.setVisibility( View.GONE );
        		mLinearMain.setVisibility( View.GONE );  			
        		mLinearLoginMain.setVisibility( View.GONE );
        		mLinearForgotPassword.setVisibility( View.VISIBLE );
        		mLoginHeading.setText( getString( R.string.forgot_string ) );
        		mLinearRegisteration.setVisibility( View.GONE );	
                break;

        	default:
                break;
        }

    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        // `which` is matched against the type codes this class passed to showConfirmationDialog;
        // the success case returns the user to the login panel after a registration or
        // password-reset success.
        switch ( which ) {
            case DIALOG_TYPE_RESPONSE_SUCCESS:
                mLinearMain.setVisibility( View.VISIBLE );
                mLinearLoginMain.setVisibility( View.VISIBLE );
                mLinearRegisteration.setVisibility( View.GONE );
                mLinearForgotPassword.setVisibility( View.GONE );
                break;

            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    private void setCurrentAuthenticator( final String authenticator ) {

        try {
            if ( ConnectionUtils.isNetworkAvailable( this ) ) {
                // Requires a stored location with latitude and longitude both strictly positive:
                // 12.9, 80.2 passes, while 0.0 or a negative value such as -74.0 fails and only
                // the GPS toast is shown.
                if (PrefUtils.getLastUserLocation() != null &&PrefUtils.getLastUserLocation().getLatitude() > 0 &&PrefUtils.getLastUserLocation().getLongitude() > 0) {

                    // Persisting the authenticator lets onActivityResult restore
                    // sCurrentAuthenticator when the static field is null.
                    final SharedPreferences settings = getSharedPreferences( "ntl_data", 0 );
                    final SharedPreferences.Editor editor = settings.edit();
                    editor.putString( "CURRENT_AUTHENTICATOR", sCurrentAuthenticator );
                    editor.apply();


                    // The dialog stays up until a response handler, setError or the failure paths
                    // of onActivityResult dismiss it.
                    mDialogProgress = AppDialogUtils.createProgressDialog( this );
                    mDialogProgress.show();

                    if ( authenticator.equalsIgnoreCase( GOOGLEPLUS ) ) {
                        // A null username is passed here; onActivityResult later supplies the
                        // picked account name through getUsername or a new GoogleAuthenticator.
                        mGoogleAuthenticator = new GoogleAuthenticator( this, null );
                    }

                } else {
                    UIUtils.displayToast( "Please wait to get an location or Enable GPS", this );
                }

            } else {
                Toast.makeText( this, getString( R.string.error_msg_network_problem ), Toast.LENGTH_SHORT ).show();

            }
        } catch ( final Exception e ) {
               // Any failure is only logged, so a dialog already shown above remains visible.
               e.printStackTrace();
        }

    }

    @Subscribe
    public void onAuthenticationResponse( final LoginResponse login ) {

        // Dismissed first so the dialog closes on every outcome, including a null event.
        if ( mDialogProgress != null && mDialogProgress.isShowing() ) {
            mDialogProgress.dismiss();
        }

        try {
            if ( login != null ) {
                final TransactionResult fetcherResult = login.getFetcherResult();

                // A null fetcherResult makes this switch throw NullPointerException, which the
                // catch below logs.
                switch ( fetcherResult ) {
                    case FAIL:
                        Toast.makeText( this, getString( R.string.error_msg_invalid_server_response ), Toast.LENGTH_SHORT ).show();
                        
                        break;

                    case NO_NETWORK_CONNECTION:
                        Toast.makeText( this, getString( R.string.error_msg_network_problem ), Toast.LENGTH_SHORT ).show();
                        break;

                    case SUCCESS:

                    	// Only "True", compared case-insensitively, counts as success; any other
                    	// non-empty text is treated as the server's message and shown directly.
                    	if ( !TextUtils.isEmpty( login.getLogin() ) ) {

                    		if(login.getLogin().equalsIgnoreCase("True")) {
                    			PrefUtils.setUserId( login.getUserId() );
                                PrefUtils.setUserName( login.getUserName() );
                                PrefUtils.setUserNumber( login.getMobile() );
                                PrefUtils.setUserEmail( login.getEmail() );
                                PrefUtils.setUserAmount( login.getWallet() );
                                // Overwrites the password doInOnSubmit saved with the response's
                                // second-name value.
                                PrefUtils.setUserPassword(login.getSecondName() );
                                PrefUtils.setUserVersionNumber(login.getVersion());
                                PrefUtils.setLastBookingNo(login.getLastBookingNo());
                                PrefUtils.setLastFeedback(login.getFeedbackStatus());
                                PrefUtils.setLastTripAmount(login.getLastTripAmount());
                                // getTracking() is dereferenced, so a null value throws before the
                                // remaining saves and the navigation; the catch below only logs
                                // it.
                                PrefUtils.setTrackingStatus( login.getTracking().equalsIgnoreCase("Y") );
                                PrefUtils.setBusticketEnableStatus(login.getBusEnableStatus());
                                PrefUtils.setOtherServiceEnableStatus(login.getOtherServicesStatus());
                                PrefUtils.setBusinessRegisterationEnableStatus(login.getBusinessRegisteration());
                                PrefUtils.setWaterPlantEnableStatus(login.getWaterPlant());
                                PrefUtils.setCorporateEnableStatus(login.getCorporate());
                                PrefUtils.setWaterPlantPaymentEnableStatus(login.getPaymentOption());
                                PrefUtils.setInviteOffer(login.getInviteOffer());
                                PrefUtils.setInviteCode(login.getInviteCode());
                                PrefUtils.setInviteMessage(login.getInviteMessage());
                               
                                // MainActivity is started with a title argument of 1 and a
                                // "Splash" key, and finish() removes the login screen from the
                                // back stack.
                                final Intent intent = new Intent( this, MainActivity.class );
                                intent.putExtra( "extra_argument_title_activity", 1 );
                                intent.putExtra( "Key", "Splash" );
                                startActivity( intent );
                                finish();
                    		}
                    		else {
                                Toast.makeText( this, login.getLogin(), Toast.LENGTH_SHORT ).show();
                    			}

                    	} else {
                            Toast.makeText( this, getString( R.string.error_msg_invalid_server_response ), Toast.LENGTH_SHORT ).show();
                        }
                        break;

                    default:
                        break;
                }

            } else {
                Toast.makeText( this, getString( R.string.error_msg ), Toast.LENGTH_SHORT ).show();
            }


        } catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onRegisterationResponse( final RegistrationResponse register ) {

        if ( mDialogProgress != null && mDialogProgress.isShowing() ) {
            mDialogProgress.dismiss();
        }

        try {
            if ( register != null ) {
                final TransactionResult fetcherResult = register.getFetcherResult();

                switch ( fetcherResult ) {

                    case FAIL:
                        Toast.makeText( this, getString( R.string.error_msg_invalid_authentication ), Toast.LENGTH_SHORT ).show();
                        break;

                    case NO_NETWORK_CONNECTION:
                        Toast.makeText( this, getString( R.string.error_msg_network_problem ), Toast.LENGTH_SHORT ).show();
                        break;

                    case SUCCESS:
                        // Success is a case-insensitive "True" message. A failure dialog shows the
                        // TransactionResult's own message rather than the server text, unlike the
                        // forgot-password handler.
                        if ( register.getMessage().equalsIgnoreCase( "True" ) ) {
                        	// Passing this activity as the listener routes the dialog's button to
                        	// onClick(DialogInterface, int) with the success code.
                        	AppDialogUtils.showConfirmationDialog( this, getString( R.string.msg_register_success ), this, DIALOG_TYPE_RESPONSE_SUCCESS );
                        }
                        else {
                            AppDialogUtils.showConfirmationDialog( this, fetcherResult.getMessage(), this, DIALOG_TYPE_RESPONSE_FAIL );
                        }
                        break;

                    default:
                        break;
                }

            } else {
                Toast.makeText( this, getString( R.string.error_msg_invalid_server_response ), Toast.LENGTH_SHORT ).show();
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }


    }

    @Subscribe
    public void onForgetLoginResponse( final ForgotPassward forgotlogin ) {

        if ( mDialogProgress != null && mDialogProgress.isShowing() ) {
            mDialogProgress.dismiss();
        }

        try {

            if ( forgotlogin != null ) {

                final TransactionResult fetcherResult = forgotlogin.getFetcherResult();

                switch ( fetcherResult ) {

                    case FAIL:
                        Toast.makeText( this, getString( R.string.error_msg_invalid_authentication ), Toast.LENGTH_SHORT ).show();
                        break;

                    case NO_NETWORK_CONNECTION:
                        Toast.makeText( this, getString( R.string.error_msg_network_problem ), Toast.LENGTH_SHORT ).show();
                        break;

                    case SUCCESS:
                        // A non-"True" server message is shown verbatim in the failure dialog.
                        if ( forgotlogin.getMessage().equalsIgnoreCase( "True" ) ) {
                           AppDialogUtils.showConfirmationDialog( this, getString( R.string.msg_forgot_password_success ), this, DIALOG_TYPE_RESPONSE_SUCCESS );
                        }
                        else {
                        	System.out.println("MESSAGE "+forgotlogin.getMessage());
                            AppDialogUtils.showConfirmationDialog( this, forgotlogin.getMessage(), this, DIALOG_TYPE_RESPONSE_FAIL );
                        }
                        break;

                    default:
                        break;
                }

            } else {
                Toast.makeText( this, getString( R.string.error_msg_invalid_server_response ), Toast.LENGTH_SHORT ).show();
            }

        } catch ( final Exception e ) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        SBus.INST.unRegister( this );
    }

    /**
     * Copies the first account whose type is "com.google" into the registration email field; with
     * no such account the field is left unchanged.
     */
    private void setEmailIdIfAlreadyPresentInAccount() {
        final AccountManager manager = (AccountManager) getSystemService( ACCOUNT_SERVICE );
        final Account[] list = manager.getAccounts();

        for ( final Account account : list ) {
            if ( account.type.equalsIgnoreCase( "com.google" ) ) {
                mMailidEditText.setText( account.name );
                break;
            }
        }
    }

    /**
     * Returns true whenever all fields validate, even if no request is sent because the network or
     * the location check fails; false only for invalid input.
     */
    private boolean doInOnRegisterSubmit() {

        boolean isValid = false;
        final String username = mUsernameEditText.getText().toString();
        final String mobilenumber = mMobilenumberEditText.getText().toString();
        final String mailid = mMailidEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();
        final String conformpassword = mConformpasswordEditText.getText().toString();
        final String lifeStyle  = mRegisterLifeStyle.getText().toString();

        // All five validators run before the combined test, so every invalid field is checked in
        // one submit rather than stopping at the first.
        final boolean isValidName = ValidateUtils.validateUsename( username, mUsernameEditText );
        final boolean isValidMobileNumber = ValidateUtils.validateMobileNumber( mobilenumber, mMobilenumberEditText );
        final boolean isValidEmailId = ValidateUtils.validateEmailId( mailid, mMailidEditText );
        final boolean isValidPassword = ValidateUtils.validatePassword( password, mPasswordEditText );
        final boolean isValidConfirmationPassword = ValidateUtils.validateConfirmationPassword( password, conformpassword, mConformpasswordEditText );

       
        if ( isValidName && isValidMobileNumber && isValidEmailId && isValidPassword && isValidConfirmationPassword ) {
            if ( ConnectionUtils.isNetworkAvailable( getApplicationContext() ) ) {

                // Location is checked through ValidateUtils.validateLocation here, while login and
                // social sign-in use the inline positive latitude and longitude test.
                if (ValidateUtils.validateLocation(PrefUtils.getLastUserLocation()) ) {

                    mDialogProgress = AppDialogUtils.createProgressDialog( this );
                    mDialogProgress.show();

                    getDataManager().startTransaction(TransactionManager.DataType.REGISTER, new RegisterParam(username, mobilenumber, mailid, password, conformpassword, mRefralCodeEditText.getText().toString(),PrefUtils.getLastUserLocation(),lifeStyle));


                } else {
                    // Without a usable location a location connection is requested and the user is
                    // asked to retry, so no request is sent on this submit.
                    mFusedLocationServiceUtils.connect();
                    UIUtils.displayToast( "Please wait to get an location or Enable GPS", this );

                }
            } else {
                Toast.makeText( this, getString( R.string.error_msg_network_problem ), Toast.LENGTH_SHORT ).show();
            }
            // Set inside the validity branch only, so network or location problems still report
            // true.
            isValid = true;
        }

        return isValid;
    }

    /**
     * Login submission used by the button and both editor listeners; its return value tells those
     * listeners whether to consume the key event.
     */
    private boolean doInOnSubmit() {

        boolean isValid = false;
        // "0" marks a password login, the counterpart of the "1" written by the social sign-in
        // buttons.
        PrefUtils.setCheckUserLogin(" ");
		 PrefUtils.setCheckUserLogin("0");
		 System.out.println("GETUESR LOGIN "+ PrefUtils.getCheckUserLogin());
		 final String username = mUsername.getText().toString();
        final String password = mPassword.getText().toString();
       

        // The login identifier goes through the mobile-number validator, so only input that check
        // accepts can be submitted.
        final boolean isValidMobileNumber = ValidateUtils.validateMobileNumber( username, mUsername );
        final boolean isValidPassword = ValidateUtils.validatePassword( password, mPassword );

        if ( isValidMobileNumber && isValidPassword ) {
            if ( ConnectionUtils.isNetworkAvailable( getApplicationContext() ) ) {
                // The password is saved before the location check, so it is stored even when the
                // request is not sent.
                PrefUtils.setUserPassword( password );

                if (PrefUtils.getLastUserLocation() != null &&PrefUtils.getLastUserLocation().getLatitude() > 0 &&PrefUtils.getLastUserLocation().getLongitude() > 0) {

                    mDialogProgress = AppDialogUtils.createProgressDialog( this );
                    mDialogProgress.show();

                          // The reply arrives as a LoginResponse event in
                          // onAuthenticationResponse.
                          getDataManager().startTransaction(TransactionManager.DataType.LOGIN, new LoginParam(username, password, PrefUtils.getLastUserLocation()));

                } else {
                    mFusedLocationServiceUtils.connect();
                    UIUtils.displayToast( "Please wait to get your location or Enable GPS", this );
                }
            } else {
                Toast.makeText( this, getString( R.string.error_msg_network_problem ), Toast.LENGTH_SHORT ).show();
            }
            isValid = true;
        }
        return isValid;
    }

   /**
    * Quit confirmation shown from onBackPressed. "Yes" finishes the activity, moves the task to
    * the back and calls System.exit(0); "No" only closes the dialog.
    */
   public void createAlertBox() {
        final AlertDialog.Builder builder = new AlertDialog.Builder( this);

        builder.setTitle( "Message" );
        builder.setMessage("Do you want to Quit?");

        builder.setPositiveButton( "Yes",  new DialogInterface.OnClickListener() {

            @Override
            public void onClick( final DialogInterface dialog, final int which) {
            	LoginActivity.this.finish();
              	moveTaskToBack(true);
                 System.exit(0);
                dialog.dismiss();
            }
        } );

        builder.setNegativeButton( "No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( final DialogInterface dialog, final int which )
            {
            	dialog.dismiss();
            }
        });
			
        final AlertDialog alert = builder.create();
        alert.show();
	}
    
    /**
     * Maps the flag to VISIBLE or GONE, so a hidden view takes no layout space.
     */
    public void setVisible( final boolean visible, final View view ) {
        view.setVisibility( visible ? View.VISIBLE : View.GONE );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

        try {

            // Reloads the authenticator from SharedPreferences when the static field is null; with
            // no stored key it becomes "", matches neither branch, and only super.onActivityResult
            // runs.
            if ( sCurrentAuthenticator == null ) {
                final SharedPreferences settings = getSharedPreferences( "ntl_data", 0 );
                sCurrentAuthenticator = ( settings.contains( "CURRENT_AUTHENTICATOR" ) ? settings.getString( "CURRENT_AUTHENTICATOR", "" ) : "" );

            }

            if ( sCurrentAuthenticator.equalsIgnoreCase( GOOGLEPLUS ) ) {

                String username = null;
                if ( data != null ) {
                    // "authAccount" is the AccountManager key for the account name.
                    username = data.getStringExtra( "authAccount" );

                } else {
                    // A null intent shows the failure toast but still falls through to the
                    // request-code checks with a null username.
                    setError( getString( R.string.google_auth_failed_string ) );
                }

                if ( requestCode != 0 ) {

                    if ( requestCode == 1000 ) {

                        // RESULT_CANCELED is 0, so the `resultCode == 0` branch below is the
                        // cancel case and tells the user to pick an account.
                        if ( resultCode == RESULT_OK || resultCode == RESULT_CANCELED ) {
                            if ( resultCode == RESULT_OK ) {
                                // With no authenticator yet, a non-cancelable progress dialog is
                                // shown, stored in mDialogProgress so later paths can dismiss it,
                                // and a new GoogleAuthenticator gets the picked name; otherwise
                                // the existing one receives it through getUsername.
                                if ( mGoogleAuthenticator == null ) {
                                	ProgressDialog mProgressDialog = new ProgressDialog(this);
                                    mProgressDialog.setMessage(getResources().getString(R.string.activity_login_loding_text));
                                    mProgressDialog.setCancelable(false);
                                    mProgressDialog.show();
                                    mDialogProgress = mProgressDialog;
                                    mGoogleAuthenticator = new GoogleAuthenticator( this, username );
                                } else {
                                    mGoogleAuthenticator.getUsername( username, this );
                                }
                            } else if ( resultCode == 0 ) {
                                Toast.makeText( this, "You must pick an account", Toast.LENGTH_SHORT ).show();
                            }
                        }

                    } else {
                        // Request code 1002 is the one handleException uses for the Play services
                        // error dialog and the recovery intent; only RESULT_OK for 1001 or 1002
                        // continues the authorization, and every other code or result gets the
                        // failure toast and a dismissed dialog.
                        if ( ( requestCode == 1001 || requestCode == 1002 ) && resultCode == RESULT_OK ) {
                            mGoogleAuthenticator.handleAuthorizeResult( resultCode, data, username, this );
                            // This return skips super.onActivityResult for a successful
                            // authorization result.
                            return;
                        }
                        Toast.makeText( this, getString( R.string.google_auth_failed_string ), Toast.LENGTH_SHORT ).show();

                        if ( ( mDialogProgress != null ) && ( mDialogProgress.isShowing() ) ) {
                            mDialogProgress.dismiss();
                        }
                    }
                }
            }

        } catch ( final Exception e ) {
            // Any exception, including a null mGoogleAuthenticator on codes 1001 or 1002, ends the
            // flow with a toast and a dismissed dialog.
            e.printStackTrace();
            Toast.makeText( this, getString( R.string.exception_dueto_network_string ), Toast.LENGTH_SHORT ).show();
            if ( ( mDialogProgress != null ) && ( mDialogProgress.isShowing() ) ) {
                mDialogProgress.dismiss();
            }
        }

        super.onActivityResult( requestCode, resultCode, data );
    }
     
    /**
     * Callable from any thread because the work is posted with runOnUiThread, where dialogs and
     * activity starts must run. Exceptions of other types are ignored.
     */
    public void handleException( final Exception e ) {

        runOnUiThread( new Runnable() {

            @Override
            public void run() {

                try {
                    if ( e instanceof GooglePlayServicesAvailabilityException ) {

                        int statusCode = ( (GooglePlayServicesAvailabilityException) e ).getConnectionStatusCode();
                        // Play services' own error dialog, tied to request code 1002 so its result
                        // returns through onActivityResult.
                        Dialog dialog = GooglePlayServicesUtil.getErrorDialog( statusCode, LoginActivity.this, 1002 );
                        dialog.show();

                    } else if ( e instanceof UserRecoverableAuthException ) {

                        Intent intent = ( (UserRecoverableAuthException) e ).getIntent();
                        // Starts the recovery screen carried by the exception under the same 1002
                        // code.
                        LoginActivity.this.startActivityForResult( intent, 1002 );
                    }

                } catch ( final Exception ex ) {
                    ex.printStackTrace();
                }
            }
        } );

    }

    /**
     * Sends the third-party sign-in transaction with the stored location. unique_id is saved as
     * the user password and passed in several parameter positions, along with the current
     * authenticator. No new progress dialog is created, so whichever one is showing stays until a
     * handler dismisses it.
     */
    public void setFinished( final String userName, final String userMailId, final String unique_id, final String userResponseDatas ) {
        if ( ConnectionUtils.isNetworkAvailable( getApplicationContext() ) ) {

            // Same strictly positive latitude and longitude test as setCurrentAuthenticator and
            // doInOnSubmit.
            if (PrefUtils.getLastUserLocation() != null &&PrefUtils.getLastUserLocation().getLatitude() > 0 &&PrefUtils.getLastUserLocation().getLongitude() > 0) {
                userResponseData = userResponseDatas;
                PrefUtils.setUserPassword( unique_id );
                getDataManager().startTransaction( TransactionManager.DataType.THIRD_PARTY, new ThirdPartyParam( userName, "0", userMailId, unique_id, unique_id, "N", PrefUtils.getLastUserLocation() ,sCurrentAuthenticator,unique_id) );
            } else {

                UIUtils.displayToast( "Please wait to get an location or Enable GPS", this );

            }
        } else {

            Toast.makeText( this, getString( R.string.error_msg_network_problem ), Toast.LENGTH_SHORT ).show();
        }

    }

    /**
     * Failure callback that closes any visible progress dialog before toasting the message;
     * exceptions are only logged.
     */
    public void setError( final String failed_message ) {
        try {

            if ( ( mDialogProgress != null ) && ( mDialogProgress.isShowing() ) ) {
                mDialogProgress.dismiss();
                
            }
            UIUtils.displayToast( failed_message, this );
        } catch ( final Exception finished ) {
            finished.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
    	// Back always asks for confirmation instead of leaving the screen or returning from a
    	// sub-panel.
    	createAlertBox();
    }

}
