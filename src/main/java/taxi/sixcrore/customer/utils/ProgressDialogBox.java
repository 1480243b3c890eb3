package taxi.sixcrore.customer.utils;

import android.app.Dialog;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;

/**
 * App-wide progress dialog for flows that hold no activity, such as a payment retry. It uses the
 * global (system-alert) progress dialog on the application context.
 */
public class ProgressDialogBox {

    private static ProgressDialogBox sInstance;

    private Dialog mProgressDialog;

    private ProgressDialogBox() {
    }

    public static synchronized ProgressDialogBox getInstance() {
        if (sInstance == null) {
            sInstance = new ProgressDialogBox();
        }
        return sInstance;
    }

    /**
     * Shows the dialog unless it is already showing; createProgressDialogWidgets shows it itself.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = AppDialogUtils.createProgressDialogWidgets(NtlTaxiApplicaiton.getAppContext());
        }
    }
}
