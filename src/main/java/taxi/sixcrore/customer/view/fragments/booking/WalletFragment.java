/*
 * Wallet screen that shows the user's cached balance and profile details from PrefUtils and lets
 * them pick a recharge amount from server offers, then hands that amount to the MyWalletPaytm
 * activity. Results come back as SBus events. onResume starts a balance refresh that
 * onWalletRefreshResponse writes to prefs and the screen. Tapping the amount selector opens a
 * panel and requests the offer list, which onWalletOfferAmountResponse places in the list view. A
 * tap on a row in that list copies the amount back into the selector. The recharge button requires
 * the terms box to be ticked and a network connection before doInOnSubmit validates the selected
 * text and starts payment.
 */
package taxi.sixcrore.customer.view.fragments.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.WalletofferAmountParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.wallet.MyWallet;
import taxi.sixcrore.customer.transaction.response.wallet.MyWalletList;
import taxi.sixcrore.customer.transaction.response.wallet.WalletRefreshResponse;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.MyWalletPaytm;
import taxi.sixcrore.customer.view.activity.TermsandConditionActivity;
import taxi.sixcrore.customer.view.activity.adapter.MyWalletAdapter;

public class WalletFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    private TextView mWalletSelectYourAmtTextView;
    /**
     * Filled only by a SUCCESS offer response. onItemClick indexes it by row position, which works
     * because the adapter is built from this same list.
     */
    private List<MyWallet> mWalletOfferAmountList;
    private ListView mWalletListView;
    private LinearLayout mWalletLinear;
    private TextView mWalletAmtTextView;
    private CheckBox mCheckBox;

    /**
     * Tracks whether the offer panel is open. The next selector tap closes the panel if true, and
     * opens it and starts a new request if false.
     */
    Boolean isLifeStyle=false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each rebuilt view registers again.
        SBus.INST.register(this);
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        TextView mWalletRechargeButton = (TextView) view.findViewById(R.id.wallet_recharge_btn);
         mWalletAmtTextView = (TextView) view.findViewById(R.id.wallet_amt_text);
        mWalletSelectYourAmtTextView = (TextView) view.findViewById(R.id.wallet_select_your_amt_text);
        TextView mWalletUsernameTextView = (TextView) view.findViewById(R.id.wallet_username_text);
        TextView mWalletMobileNumTextView  = (TextView) view.findViewById(R.id.wallet_mobile_text);
        TextView mWalletEmailTextView  = (TextView) view.findViewById(R.id.wallet_email_text);
        TextView mTermsTextView  = (TextView) view.findViewById(R.id.wallet_terms_text);
        mWalletListView = (ListView) view.findViewById(R.id.wallet_offer_amt_list);
        mWalletLinear = (LinearLayout) view.findViewById(R.id.wallet_select_linear);
        mCheckBox=(CheckBox)view.findViewById(R.id.checkTerms);

        mWalletRechargeButton.setOnClickListener(this);
        mWalletSelectYourAmtTextView.setOnClickListener(this);
        mWalletListView.setOnItemClickListener(this);
        mTermsTextView.setOnClickListener(this);



        // Shows the balance last saved by a refresh until the request started in onResume answers.
        mWalletAmtTextView.setText(PrefUtils.getUserAmount());
        mWalletUsernameTextView.setText(PrefUtils.getUserName());
        mWalletMobileNumTextView.setText(PrefUtils.getUserNumber());
        mWalletEmailTextView.setText(PrefUtils.getUserEmail());


        mWalletSelectYourAmtTextView.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        mWalletAmtTextView.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        mWalletUsernameTextView.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        mWalletMobileNumTextView.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        mWalletEmailTextView.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        mTermsTextView.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        mWalletRechargeButton.setTypeface(TypefaceUtil.robotoFont(getActivity()));

        return view;
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.wallet_select_your_amt_text:
                ExternalAppUtils.googgleAnalytics(getActivity(), "Wallet amount click Button");
                // Closing only hides the panel. The list and the amount already picked are kept.
                if (isLifeStyle){
                    mWalletLinear.setVisibility(View.GONE);
                    isLifeStyle=false;
                }
                else if (!isLifeStyle){
                    ((MainActivity) getActivity()).createProgressBar();
                    mWalletLinear.setVisibility(View.VISIBLE);
                    String userid = PrefUtils.getUserId();
                    // The offer list comes back as a MyWalletList event to
                    // onWalletOfferAmountResponse.
                    TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance()).startTransaction(TransactionManager.DataType.WALLET_OFFER_AMOUNT, new WalletofferAmountParam(userid));
                    isLifeStyle=true;
                }
                break;
            case R.id.wallet_recharge_btn:
                ExternalAppUtils.googgleAnalytics(getActivity(), "Wallet recharge click Button");

                // Order of checks: the terms box first, then connectivity, then the amount is
                // validated inside doInOnSubmit.
                if (mCheckBox.isChecked()){
                    if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                        doInOnSubmit();
                    } else
                        Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getActivity(), "Please enable terms and condition", Toast.LENGTH_LONG).show();
                }
            break;
            case R.id.wallet_terms_text:
                ExternalAppUtils.googgleAnalytics(getActivity(), "Wallet terms and condition click Button");
                if (ConnectionUtils.isNetworkAvailable(getActivity())){
                    startActivity(new Intent(getActivity(),TermsandConditionActivity.class));
                }
                else {
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.checkTerms:
                boolean checked=((CheckBox)v).isChecked();
                if (checked){
                    Toast.makeText(getActivity(), "Bro, try Android :)", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getActivity(), "Check Terms and Condition", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SBus.INST.unRegister(this);
    }

    @Subscribe
    public void onWalletOfferAmountResponse(MyWalletList walletOfferAmountList) {

        // Exceptions are caught and printed rather than rethrown. For example, a cast failure when
        // the host is not a MainActivity, or a null activity after detach, shows no message.
        try {
            ((MainActivity) getActivity()).removeProgressBar();
            if (walletOfferAmountList != null) {
                switch (walletOfferAmountList.getFetcherResult()) {
                    case FAIL:
                        Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                        break;
                    case NO_NETWORK_CONNECTION:
                        Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                        break;
                    case SUCCESS:
                        // A successful response may still carry a null list. That case is reported
                        // as an invalid server response instead of clearing the list view.
                        mWalletOfferAmountList = walletOfferAmountList.getWalletOfferAmunt();
                        if (mWalletOfferAmountList != null) {
                            MyWalletAdapter walletOfferAmountAdapter = new MyWalletAdapter(mWalletOfferAmountList, getActivity());
                            mWalletListView.setAdapter(walletOfferAmountAdapter);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking an offer closes the panel but does not reset isLifeStyle. After a pick, the next
        // selector tap takes the close branch, and the tap after that reopens the panel.
        mWalletLinear.setVisibility(View.GONE);
        MyWallet myWallet = mWalletOfferAmountList.get(position);
        // The selector's text is the value doInOnSubmit later reads as the recharge amount.
        mWalletSelectYourAmtTextView.setText(myWallet.getAmount());
    }
    /**
     * Returns true whenever the amount passes validation, even if the network check then fails and
     * no payment screen opens. Returns false only on invalid input.
     */
    private boolean doInOnSubmit() {
        boolean submitted = false;
        String walletAmount =  mWalletSelectYourAmtTextView.getText().toString();
        // The selector view and activity are passed along with the text. The validator receives
        // them together with the amount it checks.
        boolean isValidMyWallet = ValidateUtils.ValidateselectWalletAmount(walletAmount,mWalletSelectYourAmtTextView,getActivity());
        if (isValidMyWallet){
            if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                // The payment option and amount are stored in application-wide static state before
                // MyWalletPaytm starts, so they must be set first for that screen to find them.
                NtlTaxiApplicaiton.setPaytmOption("WALLET");
                NtlTaxiApplicaiton.setMyWalletAmount(walletAmount);
                startActivity(new Intent(getActivity(), MyWalletPaytm.class));
            } else
                Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
            submitted = true;
        }
     return submitted;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, for example when returning from the payment screen, so the balance
        // is refreshed after a recharge. The view and bus registration from onCreateView already
        // exist at this point.
        TransactionManager.getInstance(NtlTaxiApplicaiton.getInstance()).startTransaction(TransactionManager.DataType.WALLET_AMOUNT_REFRESH, null);
    }

    @Subscribe
    public void onWalletRefreshResponse(WalletRefreshResponse response) {
        try {
            ((MainActivity) getActivity()).removeProgressBar();
            if (response != null) {
                TransactionResult fetcherResult = response.getFetcherResult();

                switch (fetcherResult) {
                    case FAIL:
                        // A refresh failure is reported as an authentication error, not a server
                        // error.
                        Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_authentication), Toast.LENGTH_SHORT).show();
                        break;
                    case NO_NETWORK_CONNECTION:
                        Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                        break;
                    case SUCCESS:
                        // Saving to prefs lets the next onCreateView show this balance
                        // immediately.
                        PrefUtils.setUserAmount(response.getWalletAmount());
                        mWalletAmtTextView.setText(response.getWalletAmount());

                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
