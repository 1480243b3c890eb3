/*
 * Shows the signed-in user's earning history: onCreate registers with the SBus event bus, shows a
 * progress dialog and starts a SHARE_AND_EARN transaction keyed by the stored user id. The bus
 * later delivers a MyEarningHistoryList to onEarningHistoryResponse. A non-empty list fills the
 * ListView through EarningHistoryAdapter, while an empty one raises a confirmation dialog. The
 * back image, the back key and that dialog all leave the same way: start MainActivity with a fade
 * and finish this screen.
 */
package taxi.sixcrore.customer.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.EarningsHistoryParam;
import taxi.sixcrore.customer.transaction.response.wallet.MyEarningHistoryList;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.view.activity.adapter.EarningHistoryAdapter;

public class EarningHistoryActivity extends BaseActivity implements DialogInterface.OnClickListener,View.OnClickListener
{

	private ListView mListView;
	private Dialog mProgressDialog;

	/**
	 * Token passed to the empty-list confirmation dialog; onClick(DialogInterface, int) matches
	 * its which argument against this value to decide whether to leave the screen.
	 */
	public static final int DIALOG_TOKEN_NO_CANCEL_BOOKING = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earninglist);
		// Registering before the transaction starts lets the response event reach
		// onEarningHistoryResponse; onDestroy unregisters.
		SBus.INST.register(this);

		mListView=(ListView)findViewById(R.id.earning_listview);
		ImageView mBackimg=(ImageView)findViewById(R.id.back_img);
		mBackimg.setOnClickListener(this);

		TextView earningText=(TextView)findViewById(R.id.earning_heading_text);
		earningText.setTypeface(TypefaceUtil.robotoFont(EarningHistoryActivity.this));

		mProgressDialog = AppDialogUtils.createProgressDialog(this);
		mProgressDialog.show();
		TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance())
				.startTransaction(TransactionManager.DataType.SHARE_AND_EARN,
						new EarningsHistoryParam(PrefUtils.getUserId()));
	}

	@Subscribe
	public void onEarningHistoryResponse(MyEarningHistoryList earningHistoryList)
	{
		// Dismissed before the switch, so the spinner closes for every fetcher result, including
		// ones the switch ignores.
		mProgressDialog.dismiss();
		switch (earningHistoryList.getFetcherResult()) {
			case SUCCESS:
				// A null list and an empty list are treated alike: both show the confirmation
				// dialog instead of leaving an empty ListView.
				if (earningHistoryList.getHistoryList()!=null && !earningHistoryList.getHistoryList().isEmpty()) {
					EarningHistoryAdapter earningHistoryAdapter=new EarningHistoryAdapter(earningHistoryList.getHistoryList(),EarningHistoryActivity.this);
					mListView.setAdapter(earningHistoryAdapter);

				} else {
					AppDialogUtils.showConfirmationDialog(EarningHistoryActivity.this,
							getString(R.string.error_msg_empty_earning_history_list), this, DIALOG_TOKEN_NO_CANCEL_BOOKING);
				}


				break;

			case FAIL:
				Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();

				break;

			case NO_NETWORK_CONNECTION:
				Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
		}
	}



	@Override
	public void onClick(DialogInterface dialog, int which) {
		ExternalAppUtils.googgleAnalytics(this, "Feedback click Button");
		// Any other which value does nothing, and the screen stays open.
		switch (which){
			case DIALOG_TOKEN_NO_CANCEL_BOOKING:
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SBus.INST.unRegister(this);
	}

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }
}
