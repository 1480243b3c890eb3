/*
 * Signs a user in with a Google account and fetches their profile. The constructor checks Play
 * services. It then either opens the system account picker, when no email is given, or starts a
 * background task. That task gets an OAuth token for the combined scope, calls the Google userinfo
 * endpoint with it, parses the name and id from the JSON reply and hands them to the LoginActivity
 * through setFinished. Failures go back to the same activity through setError or handleException.
 * handleAuthorizeResult restarts the task when an authorization result comes back as RESULT_OK
 * with data.
 */
package taxi.sixcrore.customer.view.activity.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.view.activity.LoginActivity;

public class GoogleAuthenticator {

	private LoginActivity mActivity;

	private static final String USERINFO_SCOPE = "https://www.googleapis.com/auth/userinfo.profile";

	private static final String DRIVE_SCOPE = "https://www.googleapis.com/auth/drive.file";
	private static final String APPFOLDER_SCOPE = "https://www.googleapis.com/auth/drive.appdata";

	/**
	 * Scopes are space-separated after the "oauth2:" prefix, the form GoogleAuthUtil.getToken
	 * takes to request several scopes in one token.
	 */
	public static final String SCOPE = "oauth2:" + USERINFO_SCOPE + " " + DRIVE_SCOPE + " " + APPFOLDER_SCOPE;
	public static String GOOGLE_USER_DATA = "No_data";
	private static final String TAG = "GoogleAuthenticator";
	public static final String EXTRA_ACCOUNTNAME = "extra_accountname";
	public static final String CONTACTS_AUTHORITY = "com.android.contacts";

	/**
	 * Any exception thrown by the Play services check or while starting sign-in is only printed,
	 * so the activity gets no error callback in that case.
	 */
	public GoogleAuthenticator(LoginActivity activity, String emailID) {
		mActivity = activity;
		try {
			if (AppDialogUtils.checkPlayServices(mActivity)) {
				performTask(emailID, mActivity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Availability is checked again here. SUCCESS goes on to sign-in, a user-recoverable status
	 * shows the Play services fix-up dialog with request code 0, and anything else only shows a
	 * toast.
	 */
	private void performTask(String emailID, LoginActivity activity) {
		int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
		if (statusCode == ConnectionResult.SUCCESS) {
			getUsername(emailID, activity);
		} else if (GooglePlayServicesUtil.isUserRecoverableError(statusCode)) {
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, mActivity, 0);
			dialog.show();
		} else {
			Toast.makeText(mActivity, "Connection get Lost", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null email means no account is chosen yet, so the picker is launched and its result comes
	 * back to the activity under request code 1000. With an email, the task starts only when a
	 * network is available; otherwise nothing happens and no error is reported.
	 */
	public void getUsername(String emailID, LoginActivity context) {
		if (emailID == null) {
			pickUserAccount();
		} else {
			if (ConnectionUtils.isNetworkAvailable(context)) {
				new AbstractGetNameTask(context, emailID, SCOPE).execute();
			}
		}
	}

	/**
	 * A null Intent is reported as an error even when resultCode is RESULT_OK. Only RESULT_OK with
	 * non-null data retries the token fetch, reusing the same email.
	 */
	public void handleAuthorizeResult(int resultCode, Intent data, String emailID, LoginActivity activity) {
		if (data == null) {
			activity.setError("Unknown Error please try again.");
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			Log.i(TAG, "Retrying");
			new AbstractGetNameTask(activity, emailID, SCOPE).execute();
			return;
		} else if (resultCode == Activity.RESULT_CANCELED) {
			activity.setError("User rejected authorization.");
		} else {
			activity.setError("Unknown error, click the button again");
		}
	}

	private void pickUserAccount() {
		String[] accountTypes = new String[] { "com.google" };
		// The picker is limited to Google accounts, and the true flag makes it prompt even when
		// only one such account exists.
		Intent intent = AccountPicker.newChooseAccountIntent(null, null, accountTypes, true, null, null, null, null);
		mActivity.startActivityForResult(intent, 1000);
	}

	/**
	 * Runs the token and profile calls off the main thread and returns nothing. Every outcome is
	 * delivered by calling setFinished, setError or handleException on the held activity directly
	 * from the background thread.
	 */
	public class AbstractGetNameTask extends AsyncTask<Void, Void, Void> {

		protected String mScope;
		protected String mEmail;
		private static final String TAG = "TokenInfoTask";
		private static final String NAME_KEY = "name";
		private static final String ID_KEY = "id";
		private LoginActivity mActivity;

		AbstractGetNameTask(LoginActivity activity, String email, String scope) {
			this.mScope = scope;
			this.mEmail = email;
			this.mActivity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				fetchNameFromProfileServer();
			} catch (IOException ex) {
				onError("Following Error occurred, please try again. " + ex.getMessage(), ex);
			} catch (JSONException e) {
				onError("Bad response: " + e.getMessage(), e);
			}
			return null;
		}

		/**
		 * Errors are logged and shown even when passed with a null exception. Several callers in
		 * this class pass null.
		 */
		protected void onError(String msg, Exception e) {
			try {
				Log.e(TAG, "Exception: " + msg, e);
				mActivity.setError("Exception: " + msg);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * Returns null on every failure after reporting it. A recoverable error, such as consent
		 * not yet given, goes to the activity's handleException, while other auth and I/O errors
		 * go to onError.
		 */
		protected String fetchToken() throws IOException {
			try {
				return GoogleAuthUtil.getToken(mActivity, mEmail, mScope);
			} catch (UserRecoverableAuthException e) {
				Intent recover = e.getIntent();
				mActivity.handleException(e);
			} catch (GoogleAuthException authEx) {
				Log.e(TAG, "Unrecoverable authentication exception: " + authEx.getMessage(), authEx);
				onError(authEx.getMessage(), authEx);
			} catch (IOException ioEx) {
				Log.i(TAG, "transient error encountered: " + ioEx.getMessage());
				onError(ioEx.getMessage(), ioEx);
			}
			return null;
		}

		private void fetchNameFromProfileServer() throws IOException, JSONException {
			try {
				String token = fetchToken();
				// A null token means fetchToken has already reported the failure. The extra
				// message here carries no exception, but onError still shows it.
				if (token == null) {
					onError("Please Try again", null);
				} else {
					// The token travels in the query string. A 200 reply carries the profile as
					// JSON.
					URL url = new URL("https://www.googleapis.com/oauth2/v1/userinfo?access_token=" + token);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					int sc = con.getResponseCode();
					if (sc == 200) {
						InputStream is = con.getInputStream();
						String response = readResponse(is);
						String name = getFirstName(response);

						String id = getID(response);
						mActivity.setFinished(name, mEmail, id, response);
						is.close();
						return;
					} else if (sc == 401) {
						GoogleAuthUtil.invalidateToken(mActivity, token);
						onError("Server auth error, please try again.", null);
						Log.i(TAG, "Server auth error: " + readResponse(con.getErrorStream()));
					} else {
						onError("Server returned the following error code: " + sc, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				onError("Bad response: " + e.getMessage(), e);
			}
		}

		/**
		 * Reads the stream to its end in 2048-byte chunks and decodes the bytes as UTF-8. A read
		 * error, including a null stream, is printed, and whatever was read so far is returned,
		 * which is an empty string for a null stream.
		 */
		private String readResponse(InputStream is) throws IOException {
			ByteArrayOutputStream bos = null;
			try {
				bos = new ByteArrayOutputStream();
				byte[] data = new byte[2048];
				int len;
				while ((len = is.read(data, 0, data.length)) >= 0) {
					bos.write(data, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return new String(bos.toByteArray(), "UTF-8");
		}

		/**
		 * Returns the whole "name" value without splitting it. Each call parses the reply again. A
		 * missing key makes getString throw a JSONException, which the catch in
		 * fetchNameFromProfileServer reports through onError.
		 */
		private String getFirstName(String jsonResponse) throws JSONException {
			JSONObject profile = new JSONObject(jsonResponse);
			return profile.getString(NAME_KEY);
		}

		private String getID(String jsonResponse) throws JSONException {
			JSONObject profile = new JSONObject(jsonResponse);
			return profile.getString(ID_KEY);
		}

		private Intent makeCallback(String accountName) {
			Intent intent = new Intent();
			intent.setAction("com.emdsys.android.expensemanager.activities.loginactivity.Callback");
			intent.putExtra("account_name", accountName);
			return intent;
		}
	}

}
