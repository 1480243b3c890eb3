/*
 * Lets a user list a business. onCreate asks the data manager for the business types and fills the
 * form from stored preferences, and onBusinessTypeResponse turns the returned types into
 * autocomplete suggestions. Submitting is allowed only with the terms box checked: it saves
 * several fields, validates all of them and sends a registration request.
 * onBusinessRegisterationResponse then shows the outcome in a confirmation dialog, and a click on
 * the success dialog returns to MainActivity. Both responses arrive as Otto @Subscribe events, so
 * the activity registers with SBus in onCreate and unregisters in onDestroy, and both share
 * mDialogProgress, which each request shows and each response dismisses.
 */
package taxi.sixcrore.customer.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.BusinessTypeRegisterationParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.business.BusinessRegisterationResponse;
import taxi.sixcrore.customer.transaction.response.business.BusinessType;
import taxi.sixcrore.customer.transaction.response.business.BusinessTypeList;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class BusinessRegisterationActivity extends NtlBaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {

	/**
	 * Dialog type passed with the success confirmation dialog and compared against which in
	 * onClick(DialogInterface, int), where the value 1 leads back to MainActivity.
	 */
	private static final int DIALOG_TYPE_RESPONSE_SUCCESS = 1;

	/**
	 * Dialog type for the failure dialog; onClick(DialogInterface, int) has no case for 3, so
	 * clicking that dialog does not finish this screen.
	 */
	private static final int DIALOG_TYPE_RESPONSE_FAIL = 3;

	/**
	 * Types from the last successful type response; stays null until one arrives.
	 */
	private List<BusinessType> mBusinessTypeList;

	/**
	 * Progress dialog shared by the type fetch and the registration request; each response handler
	 * dismisses it only if it is non-null and showing.
	 */
	private Dialog mDialogProgress;

	EditText mBusinessUserNameEdt, mBusinessUserMobileNoEdt, mBusinessUserMailIdEdt, mBusinessUserCompanyname,
			mBusinessMobilenumber;

	EditText mBusinessUserAddress;

	Button mBusinessSubmitBtn, mBusinessCancelBtn, mCompleteButton;

	/**
	 * Gender sent with the registration; it starts as Male and only onRadioButtonClicked changes
	 * it.
	 */
	String Gender = "Male";

	RadioButton RadioMale, RadioFemale;

	TextView mTermsconditionTextView;

	/**
	 * Non-null names from the type response, used both as the autocomplete entries and in the type
	 * check before a request is sent; stays null if the types never loaded.
	 */
	List<String> mBusinessNames;

	ArrayAdapter<String> mbusinessTypeArrayAdapter;

	AutoCompleteTextView mServiceCategoryAutoCompleteTextView;

	RelativeLayout mFlipperRelativeLayout;

	ScrollView mscrollRegisterationFormScrollView;

	CheckBox mCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businessregviewflipper);
		prepareActionBar();
		// Registration happens before the transaction starts, so the type response posted on SBus
		// can reach onBusinessTypeResponse.
		SBus.INST.register(this);
		setTitle("BUSINESS REGISTRATION");

		// Types are fetched only when online; offline, the form still loads but has no suggestions
		// and mBusinessNames stays null.
		if (ConnectionUtils.isNetworkAvailable(this)) {
			mDialogProgress = AppDialogUtils.createProgressDialog(this);
			mDialogProgress.show();
			getDataManager().startTransaction(TransactionManager.DataType.BUSINESS_TYPE, null);
		} else {
			Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
		}

		mBusinessUserNameEdt = (EditText) findViewById(R.id.businessUserName);
		mBusinessUserMobileNoEdt = (EditText) findViewById(R.id.Business_Phonenum);
		mBusinessUserMailIdEdt = (EditText) findViewById(R.id.Business_Emailid);
		mBusinessUserCompanyname = (EditText) findViewById(R.id.Business_Companyname);
		mBusinessUserAddress = (EditText) findViewById(R.id.Business_Companyaddress);
		mBusinessMobilenumber = (EditText) findViewById(R.id.Business_Companyphonenumber);
		mServiceCategoryAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.Business_Businesstype);

		mBusinessSubmitBtn = (Button) findViewById(R.id.businessSubmitButton);
		mBusinessCancelBtn = (Button) findViewById(R.id.businessCancelButton);
		RadioMale = (RadioButton) findViewById(R.id.BusinessRegister_RadioMale);
		RadioFemale = (RadioButton) findViewById(R.id.BusinessRegister_RadioFemale);

		mTermsconditionTextView = (TextView) findViewById(R.id.register_terms_text);

		mFlipperRelativeLayout = (RelativeLayout) findViewById(R.id.layoutFlipper);
		mscrollRegisterationFormScrollView = (ScrollView) findViewById(R.id.scrollRegisterationForm);
		mCheckBox = (CheckBox) findViewById(R.id.checkTerms);
		
		mTermsconditionTextView.setOnClickListener(this);

		mBusinessSubmitBtn.setOnClickListener(this);
		mBusinessCancelBtn.setOnClickListener(this);

		mCompleteButton = (Button) findViewById(R.id.activity_business_complete_button);
		mCompleteButton.setOnClickListener(this);

		// Name, mobile and email come from the user's own profile getters, while company, address,
		// business number and type come from the Other-prefixed values, the same names
		// doInOnRegisterSubmit sets.
		mBusinessUserNameEdt.setText(PrefUtils.getUserName());
		mBusinessUserMobileNoEdt.setText(PrefUtils.getUserNumber());
		mBusinessUserMailIdEdt.setText(PrefUtils.getUserEmail());
		mBusinessUserCompanyname.setText(PrefUtils.getOtherCompanyName());
		mBusinessUserAddress.setText(PrefUtils.getOtherAddress());
		mBusinessMobilenumber.setText(PrefUtils.getOtherBusinessNumber());
		mServiceCategoryAutoCompleteTextView.setText(PrefUtils.getOtherBusinessType());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_business_complete_button:
			// Hides the flipper layout and shows the registration form's scroll view.
			mFlipperRelativeLayout.setVisibility(View.GONE);
			mscrollRegisterationFormScrollView.setVisibility(View.VISIBLE);
			break;
			case R.id.checkTerms:
			ExternalAppUtils.googgleAnalytics(this, "login Terms and condition button click");
			if (((CheckBox) v).isChecked()) {
				Toast.makeText(this, "Bro, try Android :)", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(this, "Check Terms and Condition", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.register_terms_text:
			ExternalAppUtils.googgleAnalytics(this, "list your business terms and condition click Button");
			if (ConnectionUtils.isNetworkAvailable(this)) {
				startActivity(new Intent(this, TermsandConditionActivity.class));
			} else {
				Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
			}
			break;
		// Returns to MainActivity with a fade and finishes this screen; nothing typed is stored on
		// this path.
		case R.id.businessCancelButton:
			ExternalAppUtils.googgleAnalytics(this, "register  Cancel button page");
			startActivity(new Intent(this, MainActivity.class));  
			overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out); 
			finish();
			break;
		case R.id.businessSubmitButton:
			ExternalAppUtils.googgleAnalytics(this, "register  submit button page");

			// Submission needs the terms box checked; otherwise only a toast is shown and nothing
			// is saved or sent.
			if (mCheckBox.isChecked())
			{
				doInOnRegisterSubmit();
			} else {
				Toast.makeText(this, "Please enable terms and condition", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads every form field, stores some of them in preferences, validates them and, if all pass,
	 * sends the registration. It returns true whenever validation passes, even when no request
	 * goes out because the device is offline or the type check fails; onClick ignores the result.
	 */
	private boolean doInOnRegisterSubmit() {
		String sBusinessType = "", sBusinessUserName = "", sBusinessUserMobileNo = "", sBusinessUserMail = "", sGender = "", sBusinessUserCompanyname = "", sBusinessUserAddress = "", sBusinessMobileNo = "";

		sBusinessType = mServiceCategoryAutoCompleteTextView.getText().toString();

		sBusinessUserName = mBusinessUserNameEdt.getText().toString();

		sBusinessUserMobileNo = mBusinessUserMobileNoEdt.getText().toString();

		sBusinessUserMail = mBusinessUserMailIdEdt.getText().toString();

		sGender = Gender.toString();

		sBusinessUserCompanyname = mBusinessUserCompanyname.getText().toString();

		sBusinessUserAddress = mBusinessUserAddress.getText().toString();

		sBusinessMobileNo = mBusinessMobilenumber.getText().toString();

		// These are stored before validation, so they persist even when the form is rejected;
		// email and gender are not stored here.
		PrefUtils.setOtherUserName(sBusinessUserName);
		PrefUtils.setOtherUserMobile(sBusinessUserMobileNo);
		PrefUtils.setOtherCompanyName(sBusinessUserCompanyname);
		PrefUtils.setOtherAddress(sBusinessUserAddress);
		PrefUtils.setOtherBusinessType(sBusinessType);
		PrefUtils.setOtherBusinessNumber(sBusinessMobileNo);

		String sUserId = PrefUtils.getUserId();

		// Every validator runs because each result goes into its own variable before the && below,
		// so an earlier failure never skips a later field.
		boolean isValidName = ValidateUtils.validateUsename(sBusinessUserName, mBusinessUserNameEdt);
		boolean isValidMobileNumber = ValidateUtils.validateMobileNumber(sBusinessUserMobileNo, mBusinessUserMobileNoEdt);
		boolean isValidEmailId = ValidateUtils.validateEmailId(sBusinessUserMail, mBusinessUserMailIdEdt);
		boolean isValidUserCompanyname = ValidateUtils.validateComapnyName(sBusinessUserCompanyname, mBusinessUserCompanyname);
		boolean isValidUserAddress = ValidateUtils.validateUserAddress(sBusinessUserAddress, mBusinessUserAddress);
		boolean isValidBusinessMobile = ValidateUtils.validateMobileNumber(sBusinessMobileNo, mBusinessMobilenumber);
		boolean isValidbusinessType = ValidateUtils.validateBusinessType(sBusinessType, mServiceCategoryAutoCompleteTextView);

		if (isValidName && isValidMobileNumber && isValidEmailId && isValidUserCompanyname && isValidUserAddress && isValidBusinessMobile && isValidbusinessType) {

			if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
				// Checks the typed type against mBusinessNames; when the check fails, the type
				// field gets error_msg_business_type and no request is sent.
				if(AppDialogUtils.setcheckactionList(mBusinessNames, sBusinessType))
				{
					// The dialog is shown before the request starts so that
					// onBusinessRegisterationResponse has it to dismiss.
					mDialogProgress = AppDialogUtils.createProgressDialog(this);
					mDialogProgress.show();

					// Besides the form values, the request also carries the stored user id and the
					// last user location from PrefUtils.
					getDataManager().startTransaction(
							TransactionManager.DataType.BUSINESSTYPE_REGISTERATION,
							new BusinessTypeRegisterationParam(sUserId, sBusinessUserName, sBusinessUserMobileNo, sBusinessUserMail, sBusinessUserAddress, sBusinessUserCompanyname, PrefUtils.getLastUserLocation(), sBusinessType, sBusinessMobileNo,
									sGender));
				}else
				{
					ValidateUtils.setErrorMessage(R.string.error_msg_business_type, mServiceCategoryAutoCompleteTextView);
				}	
			} else {
				Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Dismisses the progress dialog first, so it closes whatever the result is. On SUCCESS, only
	 * types with a non-null name are kept: for example, three types with one null name give an
	 * adapter of two entries. A SUCCESS with a null list changes nothing, and any exception is
	 * caught and printed.
	 */
	@Subscribe
	public void onBusinessTypeResponse(BusinessTypeList businessTypeList) {
		try {
			if (mDialogProgress != null && mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			if (businessTypeList != null) {
				switch (businessTypeList.getFetcherResult()) {
				case NO_NETWORK_CONNECTION:
					Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
					break;

				case FAIL:
					Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
					break;

				case SUCCESS:
					if (businessTypeList.getBusinessTypeList() != null) {

						mBusinessTypeList = businessTypeList.getBusinessTypeList();
						System.out.println("SUCESS" + mBusinessTypeList.size());
						if (mBusinessTypeList != null) {
							mBusinessNames = new ArrayList<String>();

							for (BusinessType mBusinessTypes : mBusinessTypeList) {
								if (mBusinessTypes.getName() != null) {
									mBusinessNames.add(mBusinessTypes.getName());
									Log.i("NTLTaxi", "mCityArrayAdapter->name->" + mBusinessTypes.getName());
								}
							}

							mbusinessTypeArrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_business_row,
									R.id.businessNametext, mBusinessNames);

							// With a threshold of 1, suggestions appear after the first typed
							// character.
							mServiceCategoryAutoCompleteTextView.setThreshold(1);
							mServiceCategoryAutoCompleteTextView.setAdapter(mbusinessTypeArrayAdapter);
						}
					}
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the registration result. Only SUCCESS opens a dialog: a message equal to "True" in
	 * any case, such as "true", shows the fixed success text with type 1, and any other message is
	 * shown as sent with type 3.
	 */
	@Subscribe
	public void onBusinessRegisterationResponse(BusinessRegisterationResponse register) {
		if (mDialogProgress != null && mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
		try {
			if (register != null) {
				TransactionResult fetcherResult = register.getFetcherResult();
				switch (fetcherResult) {
				case NO_NETWORK_CONNECTION:
					Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
					break;

				case FAIL:
					// FAIL shows the authentication error text, not the server-response error used
					// for a null response.
					Toast.makeText(this, getString(R.string.error_msg_invalid_authentication), Toast.LENGTH_SHORT).show();
					break;

				case SUCCESS:
					if (register.getMessage().equalsIgnoreCase("True")) {
						AppDialogUtils.showConfirmationDialog(this, getString(R.string.status_business_registeration), this,
								DIALOG_TYPE_RESPONSE_SUCCESS);
					} else {
						// This dialog shows the server's message text.
						AppDialogUtils.showConfirmationDialog(this, register.getMessage(), this, DIALOG_TYPE_RESPONSE_FAIL);
					}
					break;

				default:
					break;
				}
			} else {
				Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives clicks from the confirmation dialogs; only which equal to 1 acts, opening
	 * MainActivity with a fade and finishing this screen.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DIALOG_TYPE_RESPONSE_SUCCESS:
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out); 
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Sets Gender from the clicked button and unchecks the other one when this one is checked. It
	 * is public and takes a single View, the form an XML onClick attribute calls.
	 */
	public void onRadioButtonClicked(View view) {
		boolean checked = ((RadioButton) view).isChecked();
		switch (view.getId()) {
		case R.id.BusinessRegister_RadioMale:
			if (checked) {
				RadioFemale.setChecked(false);
			}
			// Gender is set even if the click leaves the button unchecked.
			Gender = "Male";
			break;
		case R.id.BusinessRegister_RadioFemale:
			if (checked) {
				RadioMale.setChecked(false);
			}
			Gender = "Female";
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so that bus events stop reaching this activity once it is destroyed.
		SBus.INST.unRegister(this);
	}

	@Override
	public void onBackPressed() {
		Log.d("BACK PRESSED", "Back key is pressed");
		// If MainActivity is already in the task, CLEAR_TOP closes the activities above it instead
		// of stacking a new copy on top.
		Intent intent = new Intent(BusinessRegisterationActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out); 
		finish();
	}

	/**
	 * Empty override, so the base class's home hook takes no action on this screen.
	 */
	@Override
	protected void onHomePressed() {
	}
}
