/*
 * Lets the user change their password. The submit button validates the old, new and confirmation
 * fields, rejects a new password equal to the old one when case is ignored, and sends a change
 * request when online. The result arrives on SBus at onChangePasswordResponse, which shows a
 * confirmation dialog; a click on the success dialog clears the stored user id and restarts at
 * LoginActivity. Cancel and back both lead to ProfileActivity through setBackPressedAction.
 */
package taxi.sixcrore.customer.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.ChangePasswordParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.profile.ChangePasswordResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {

	private EditText mOldPassword, mNewPassword, mNewConformPassword;

	private Button mSubmitButton, mCancelButton;

	private static final int DIALOG_TYPE_RESPONSE_SUCCESS = 1;

	private static final int DIALOG_TYPE_RESPONSE_FAIL = 2;

	/**
	 * Created only on submit; onChangePasswordResponse dismisses it without a null check, so that
	 * handler relies on a request having been sent from this screen.
	 */
	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		// Registered here so the response posted on SBus reaches onChangePasswordResponse;
		// onDestroy unregisters it.
		SBus.INST.register(this);

		mOldPassword = (EditText) findViewById(R.id.changePassword_old);
		mNewPassword = (EditText) findViewById(R.id.changePassword_new);
		mNewConformPassword = (EditText) findViewById(R.id.changePassword_new_conform);
		mSubmitButton = (Button) findViewById(R.id.changepassword_submit_btn);
		mSubmitButton.setOnClickListener(this);
		mCancelButton = (Button) findViewById(R.id.changepassword_cancel_btn);
		mCancelButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changepassword_submit_btn:

			ExternalAppUtils.googgleAnalytics(this, "Change password submit button click");
			String oldpassword = mOldPassword.getText().toString();
			String newpassword = mNewPassword.getText().toString();
			String conformpassword = mNewConformPassword.getText().toString();
			String userId = PrefUtils.getUserId();

			boolean isValidOldPassword = ValidateUtils.validatePassword(oldpassword, mOldPassword);
			// Compares the new password with the confirmation and reports any error on the
			// confirmation field.
			boolean isValidNewPassword = ValidateUtils.validateConfirmationPassword(newpassword, conformpassword, mNewConformPassword);

			if (isValidOldPassword && isValidNewPassword) {
				// The comparison ignores case, so an old "Secret1" and a new "secret1" count as
				// the same and no request is sent.
				if (!newpassword.equalsIgnoreCase(oldpassword)) {
					if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {

						mProgressDialog = AppDialogUtils.createProgressDialog(this);
						mProgressDialog.show();

						getDataManager().startTransaction(TransactionManager.DataType.CHANGE_PASSWORD, new ChangePasswordParam(oldpassword, newpassword, conformpassword, userId));
					} else {
						Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, getString(R.string.error_msg_diff_same_pwd), Toast.LENGTH_SHORT).show();
				}

			}
			break;
		case R.id.changepassword_cancel_btn:
			ExternalAppUtils.googgleAnalytics(this, "Change password cancel button click");
			setBackPressedAction();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DIALOG_TYPE_RESPONSE_SUCCESS:
			// NEW_TASK with CLEAR_TASK empties the task before LoginActivity starts, and the
			// stored user id is set to "" first, so no earlier screen stays reachable with back.
			Intent myIntent = new Intent(this, LoginActivity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PrefUtils.setUserId("");
			startActivity(myIntent);
			finish();
			break;

		default:
			break;
		}
	}

	@Subscribe
	public void onChangePasswordResponse(ChangePasswordResponse changepasswordlogin) {
		mProgressDialog.dismiss();
		TransactionResult fetcherResult = changepasswordlogin.getFetcherResult();

		switch (fetcherResult) {
		case NO_NETWORK_CONNECTION:
			Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
			break;

		case FAIL:
			Toast.makeText(this, getString(R.string.error_msg_invalid_authentication), Toast.LENGTH_SHORT).show();
			break;

		case SUCCESS:

			// "True" in any case means success; any other message is shown as sent with type 2,
			// which the dialog click handler ignores.
			if (changepasswordlogin.getMessage().equalsIgnoreCase("True")) {

				AppDialogUtils.showConfirmationDialog(this, getString(R.string.msg_change_password), this, DIALOG_TYPE_RESPONSE_SUCCESS);
			} else {
				System.out.println("MESSAGE " + changepasswordlogin.getMessage());
				AppDialogUtils.showConfirmationDialog(this, changepasswordlogin.getMessage(), this, DIALOG_TYPE_RESPONSE_FAIL);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SBus.INST.unRegister(this);
	}

	@Override
	public void onBackPressed() {
		setBackPressedAction();
	}

	/**
	 * Shared by cancel and back: it opens ProfileActivity with a fade and finishes this screen.
	 */
	public void setBackPressedAction() {
		startActivity(new Intent(this, ProfileActivity.class));
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		finish();
	}
}
