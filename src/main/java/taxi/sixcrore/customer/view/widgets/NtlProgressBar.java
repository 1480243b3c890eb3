/*
 * Builds the dialog with no title bar and the dots layout animated by AnimationUtils. Its window
 * background is transparent and outside touches do not close it.
 */
package taxi.sixcrore.customer.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.AnimationUtils;

/**
 * Progress dialog for old platforms: the same three waving dots as the app's other progress
 * dialog. It is not shown on creation; the caller shows it.
 */
public class NtlProgressBar extends Dialog {

    public NtlProgressBar(Context context) {
        super(context);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_hangout);
        AnimationUtils.waveAnimation(context, (TextView) findViewById(R.id.hangoutTvOne),
                (TextView) findViewById(R.id.hangoutTvTwo), (TextView) findViewById(R.id.hangoutTvThree));
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Only outside touches are ignored; the back key can still cancel it, since a Dialog is
        // cancelable by default.
        setCanceledOnTouchOutside(false);
    }
}
