/*
 * Shows and edits the signed-in customer's profile. The name and mobile fields and the read-only
 * email are filled from PrefUtils, and the profile and cover pictures are loaded from the media
 * folder. Saving and logging out each show a progress dialog and start a transaction through the
 * data manager. The results come back as MyProfileResponse and LogoutResponse events on SBus,
 * which this activity listens to from onCreate until onDestroy. An accepted profile update is
 * written back to PrefUtils only when the success confirmation dialog is clicked, and then the
 * screen returns to MainActivity.
 */
package taxi.sixcrore.customer.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.io.File;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.cache.CacheManager;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.database.DBUtils;
import taxi.sixcrore.customer.transaction.params.LogoutParam;
import taxi.sixcrore.customer.transaction.params.MyProfileParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.LogoutResponse;
import taxi.sixcrore.customer.transaction.response.profile.MyProfileResponse;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.MediaFileCopyTask;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.RoundedImageView;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.widgets.service.FloatingWidgetService;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Dialog type codes passed to AppDialogUtils.showConfirmationDialog; onClick(DialogInterface,
     * int) switches on these same values to decide whether the edited name and number are stored.
     */
    private static final int DIALOG_TYPE_RESPONSE_SUCCESS = 1;

    private static final int DIALOG_TYPE_RESPONSE_FAIL = 2;

    /**
     * Shared by the logout and profile-update requests; each is created just before its
     * transaction starts and is dismissed first thing in the matching response handler.
     */
    private Dialog mProgressDialog;

    private TextView mProfileMailIdTextView;

    private ImageButton mProfileImageButton, mProfileCoverImageButton;
    /**
     * user name , mobile number
     */
    private EditText mProfielUserName, mProfileMobileNo;

    /**
     * Captured from the fields in doInOnSubmit when the request is sent. They are stored on
     * success, so edits made while the request is running are not what gets saved.
     */
    private String username, mobilenumber;

    /**
     * Picker request codes. onActivityResult uses them to route the picked image and also passes
     * them to MediaFileCopyTask, so the task can tell a profile photo from a cover photo.
     */
    private static int LOAD_PROFILE_IMAGE_RESULTS = 100;

    private static int LOAD_COVER_IMAGE_RESULTS = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Registration lets the @Subscribe handlers below receive transaction results; it is
        // paired with unRegister in onDestroy.
        SBus.INST.register(this);
        mProfileMailIdTextView = (TextView) findViewById(R.id.profile_mail_text);

        TextView mProfileChangePassTextView = (TextView) findViewById(R.id.profile_change_password_text);

        TextView mProfileHeading = (TextView) findViewById(R.id.profile_heading_text);

        mProfielUserName = (EditText) findViewById(R.id.profile_username);

        mProfileMobileNo = (EditText) findViewById(R.id.profile_mobileno);

        ImageView mProfileBackImageView = (ImageView) findViewById(R.id.profile_back_img);

        mProfileImageButton = (ImageButton) findViewById(R.id.user_profile_ImageView);

        mProfileCoverImageButton = (ImageButton) findViewById(R.id.user_profile_CoverProfile);

        Button mProfileLogoutBtn = (Button) findViewById(R.id.profile_Logout_btn);

        Button mProfielSaveBtn = (Button) findViewById(R.id.profile_save_btn);

        LinearLayout mPassworLayout = (LinearLayout) findViewById(R.id.linearchangePasswrod);

        mProfileMailIdTextView.setText(PrefUtils.getUserEmail());

        mProfielUserName.setText(PrefUtils.getUserName());

        mProfileMobileNo.setText(PrefUtils.getUserNumber());

        mProfileHeading.setTypeface(TypefaceUtil.robotoFont(this));

        mProfileMailIdTextView.setTypeface(TypefaceUtil.robotoFont(this));

        mProfileChangePassTextView.setTypeface(TypefaceUtil.robotoFont(this));

        mProfielUserName.setTypeface(TypefaceUtil.robotoFont(this));

        mProfileMobileNo.setTypeface(TypefaceUtil.robotoFont(this));

        mProfileLogoutBtn.setTypeface(TypefaceUtil.robotoFont(this));

        mProfielSaveBtn.setTypeface(TypefaceUtil.robotoFont(this));

        mProfielSaveBtn.setOnClickListener(this);

        mProfileChangePassTextView.setOnClickListener(this);

        mProfileBackImageView.setOnClickListener(this);

        mProfileLogoutBtn.setOnClickListener(this);

        mProfileImageButton.setOnClickListener(this);

        mProfileCoverImageButton.setOnClickListener(this);

        mProfileLogoutBtn.setVisibility(View.VISIBLE);

        // The password-change row is shown only when the stored login-type value equals "0"
        // (compared ignoring case) and is hidden for every other value.
        if (PrefUtils.getCheckUserLogin().equalsIgnoreCase("0")) {

            mPassworLayout.setVisibility(View.VISIBLE);

        } else {

            mPassworLayout.setVisibility(View.GONE);
        }

        setProfilePhoto();

    }

    /**
     * Show profile photo
     */
    private void setProfilePhoto() {
        // Scans the media folder for names that start with the user id followed by
        // "profile_photo.jpg" or "cover_photo.jpg". For user id "42", "42profile_photo.jpg"
        // matches. If several files match, the last one in listFiles order wins. An empty path
        // means nothing matched, so that button keeps its layout image. Any exception while
        // listing or decoding is printed, and the buttons stay as they are.
        try {
            if (UIUtils.getMediaPath() != null) {
                File[] files = new File(UIUtils.getMediaPath()).listFiles();
                String profile_photo_path = "";
                String cover_photo_path = "";
                for (File file : files) {
                    if (file.getName().startsWith(PrefUtils.getUserId() + "profile_photo.jpg")) {
                        profile_photo_path = file.getAbsolutePath();
                    }
                    if (file.getName().startsWith(PrefUtils.getUserId() + "cover_photo.jpg")) {
                        cover_photo_path = file.getAbsolutePath();
                    }
                }

                if (profile_photo_path.length() > 0) {
                    Bitmap profilePhotoBitmap = BitmapFactory.decodeFile(profile_photo_path);
                    if (profilePhotoBitmap != null) {
                        // Uses the same crop call and size as onActivityResult, so a stored photo
                        // and a freshly picked photo are drawn alike.
                        Bitmap background = RoundedImageView.getCroppedBitmap(profilePhotoBitmap, 280);
                        mProfileImageButton.setImageBitmap(background);
                    }
                }
                if (cover_photo_path.length() > 0) {
                    Bitmap coverPhotoBitmap = BitmapFactory.decodeFile(cover_photo_path);
                    if (coverPhotoBitmap != null) {
                        mProfileCoverImageButton.setImageBitmap(coverPhotoBitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes every clickable view registered in onCreate. Back and save log an analytics event
     * before acting. The change-password link finishes this activity, so leaving
     * ChangePasswordActivity does not return here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.profile_back_img:
            ExternalAppUtils.googgleAnalytics(this, "profile back image");
            setBackPressAction();
            break;
        case R.id.profile_Logout_btn:

            ExternalAppUtils.googgleAnalytics(this, "Logout");
            // Network availability is checked before the dialog is shown. Without a connection
            // only a toast appears and no transaction starts, so onLogoutResponse has nothing to
            // dismiss.
            if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                mProgressDialog = AppDialogUtils.createProgressDialog(this);
                mProgressDialog.show();

                String s = PrefUtils.getUserId();
                getDataManager().startTransaction(TransactionManager.DataType.LOGOUT, new LogoutParam(s));

            } else {
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.user_profile_CoverProfile:
            openSdCardFiles(LOAD_COVER_IMAGE_RESULTS);
            break;
        case R.id.user_profile_ImageView:
            openSdCardFiles(LOAD_PROFILE_IMAGE_RESULTS);
            break;
        case R.id.profile_change_password_text:
            ExternalAppUtils.googgleAnalytics(this, "profile change password page");
            startActivity(new Intent(this, ChangePasswordActivity.class));
            finish();
            break;

        case R.id.profile_save_btn:
            ExternalAppUtils.googgleAnalytics(this, "profile update page");
            doInOnSubmit();
            break;
        }
    }

    /**
     * onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // Only OK results for the two picker request codes are handled here; all other results
            // go straight to super. The content Uri is resolved to a file path through the
            // MediaStore DATA column. A null intent, a null cursor or a missing column throws, and
            // the catch then shows the same "select valid image" toast as an undecodable file.
            if (resultCode == Activity.RESULT_OK
                    && (requestCode == LOAD_COVER_IMAGE_RESULTS || requestCode == LOAD_PROFILE_IMAGE_RESULTS)) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String path = cursor.getString(columnIndex);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of the width and height: a 4000x3000 photo becomes a
                // 500x375 bitmap, which keeps the preview small. MediaFileCopyTask still receives
                // the full-size file path.
                options.inSampleSize = 8;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    // This non-cancelable dialog is not dismissed here; it is handed to the copy
                    // task together with the source path.
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Setting Image");
                    progressDialog.show();
                    if (requestCode == LOAD_PROFILE_IMAGE_RESULTS) {
                        Bitmap background = RoundedImageView.getCroppedBitmap(bitmap, 280);
                        mProfileImageButton.setImageBitmap(background);
                        new MediaFileCopyTask(LOAD_PROFILE_IMAGE_RESULTS, path, this, progressDialog).execute();
                    } else {
                        mProfileCoverImageButton.setImageBitmap(bitmap);
                        new MediaFileCopyTask(LOAD_COVER_IMAGE_RESULTS, path, this, progressDialog).execute();
                    }
                } else {
                    UIUtils.displayToast("Please select valid image", this);
                }
                cursor.close();
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.displayToast("Please select valid image", this);
        }
    }

    /**
     * Opens the system picker for any image type. The value given here comes back as requestCode
     * in onActivityResult.
     */
    public void openSdCardFiles(final int value) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, value);
    }

    @Subscribe
    public void onLogoutResponse(LogoutResponse logout) {
        // A null event means the server reply could not be used and only triggers a toast. FAIL
        // and NO_NETWORK_CONNECTION keep the user logged in and show a toast.
        mProgressDialog.dismiss();
        if (logout != null) {
            TransactionResult fetcherResult = logout.getFetcherResult();
            switch (fetcherResult) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_authentication), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                // On SUCCESS, the application data, shared preferences, the three history tables
                // and the cache are cleared before killProcess, so the next launch starts without
                // the old session. If any clearing step throws, the exception is printed and the
                // activity stays open.
                try {
                    NtlTaxiApplicaiton.getInstance().clearApplicationData();
                    PrefUtils.clearShare();
                    DBUtils.deleteTable("water_history_table");
                    DBUtils.deleteTable("taxi_history_table");
                    DBUtils.deleteTable("corporate_history_table");
                    CacheManager.getInstance().clearData();
                    Process.killProcess(Process.myPid());
                    PrefUtils.setUserId(null);
                    PrefUtils.setWaterUserName(null);
                    PrefUtils.setWaterUserMobile(null);
                    stopService(new Intent(this, FloatingWidgetService.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        } else {
            Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Profile response
     * 
     * @param s
     */
    @Subscribe
    public void onLoginResponse(MyProfileResponse s) {
        // Handles the profile-update result despite the method name. Under SUCCESS, a message
        // equal to "True" (ignoring case) counts as accepted and opens the success dialog. Any
        // other message is shown as the dialog text with the FAIL type, and nothing is stored.
        mProgressDialog.dismiss();
        if (s != null) {
            TransactionResult fetcherResult = s.getFetcherResult();
            switch (fetcherResult) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_authentication), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (s.getMessage().equalsIgnoreCase("True")) {
                    AppDialogUtils.showConfirmationDialog(this, getString(R.string.msg_profile_success), this,
                            DIALOG_TYPE_RESPONSE_SUCCESS);
                } else {
                    System.out.println("RESPONSE " + s.getMessage());
                    AppDialogUtils.showConfirmationDialog(this, s.getMessage(), this, DIALOG_TYPE_RESPONSE_FAIL);
                }

                break;
            }

        } else {
            Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Submit Button action
     */
    private boolean doInOnSubmit() {

        // Returns true whenever both fields pass validation, even when nothing changed or the
        // network is down. It returns false only when validation fails. The user id falls back to
        // an empty string when none is stored.
        boolean doInOnSubmitSuccess = false;
        username = mProfielUserName.getText().toString();
        mobilenumber = mProfileMobileNo.getText().toString();
        String mailid = mProfileMailIdTextView.getText().toString();
        String userid = "";

        if (!TextUtils.isEmpty(PrefUtils.getUserId())) {
            userid = PrefUtils.getUserId();
        }

        // Both validators are evaluated before being combined, so neither call is skipped when the
        // other fails.
        boolean isValidName = ValidateUtils.validateUsename(username, mProfielUserName);
        boolean isValidMobileNumber = ValidateUtils.validateMobileNumber(mobilenumber, mProfileMobileNo);

        if ((isValidName && isValidMobileNumber)) {

            // The comparison ignores case, so changing only the letter case of the name or number
            // counts as unchanged, and no request is sent.
            if (username.equalsIgnoreCase(PrefUtils.getUserName())
                    && mobilenumber.equalsIgnoreCase(PrefUtils.getUserNumber())) {
                Toast.makeText(this, getString(R.string.error_msg_change_values_profile), Toast.LENGTH_SHORT).show();
            } else {

                if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                    mProgressDialog = AppDialogUtils.createProgressDialog(this);
                    mProgressDialog.show();
                    getDataManager().startTransaction(
                            TransactionManager.DataType.UPDATE_PROFILE,
                            new MyProfileParam(username, mobilenumber, mailid, userid));
                } else {
                    Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }

            }

            doInOnSubmitSuccess = true;
        }
        return doInOnSubmitSuccess;

    }

    /**
     * The success type copies the values captured at submit time into PrefUtils and returns to
     * MainActivity. The fail type leaves the fields as edited, so the user can correct them and
     * save again.
     */
    @Override
    public void onClick(DialogInterface dialog, int type) {
        switch (type) {
        case DIALOG_TYPE_RESPONSE_SUCCESS:

            PrefUtils.setUserName(username);
            PrefUtils.setUserNumber(mobilenumber);
            setBackPressAction();
            break;
        case DIALOG_TYPE_RESPONSE_FAIL:
            break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers responses to this finished activity.
        SBus.INST.unRegister(this);
    }
    
    /**
     * Shared by the back arrow, the hardware back button and the success dialog.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and removes the activities
     * above it. A fade transition is applied, and this activity is finished so it leaves the back
     * stack.
     */
    private void setBackPressAction(){
        Intent backIntent = new Intent(this, MainActivity.class);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(backIntent);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    /**
     * onBackPressed Action
     */
    @Override
    public void onBackPressed() {
        setBackPressAction();
    }
}
