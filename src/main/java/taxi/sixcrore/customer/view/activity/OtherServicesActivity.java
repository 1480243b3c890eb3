package taxi.sixcrore.customer.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.BusinessTypeRegisterationParam;
import taxi.sixcrore.customer.transaction.response.business.BusinessType;
import taxi.sixcrore.customer.transaction.response.business.BusinessTypeList;
import taxi.sixcrore.customer.transaction.response.business.OtherServicesList;
import taxi.sixcrore.customer.utils.AppDialogUtils;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.ValidateUtils;

/**
 * Finds registered businesses of a chosen category near the user. The categories are the
 * business types that BusinessRegisterationActivity also offers; tapping a result calls it.
 */
public class OtherServicesActivity extends NtlBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Dialog mDialogProgress;

    private AutoCompleteTextView mServiceCategoryAutoCompleteTextView;

    private ListView mOtherServicesListView;

    private TextView mEmptyTextView;

    private List<String> mBusinessNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_services);
        prepareActionBar();
        SBus.INST.register(this);
        setTitle("OTHER SERVICES");

        mServiceCategoryAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.other_services_category);
        mOtherServicesListView = (ListView) findViewById(R.id.other_services_listView);
        mEmptyTextView = (TextView) findViewById(R.id.other_services_empty_text);
        TextView searchButton = (TextView) findViewById(R.id.other_services_search_button);
        mServiceCategoryAutoCompleteTextView.setTypeface(TypefaceUtil.robotoFont(this));
        mEmptyTextView.setTypeface(TypefaceUtil.robotoFont(this));
        searchButton.setTypeface(TypefaceUtil.robotoFont(this));
        searchButton.setOnClickListener(this);
        mOtherServicesListView.setOnItemClickListener(this);

        if (ConnectionUtils.isNetworkAvailable(this)) {
            mDialogProgress = AppDialogUtils.createProgressDialog(this);
            mDialogProgress.show();
            getDataManager().startTransaction(TransactionManager.DataType.BUSINESS_TYPE, null);
        } else {
            Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.other_services_search_button) {
            ExternalAppUtils.googgleAnalytics(this, "other services search button click");
            String category = mServiceCategoryAutoCompleteTextView.getText().toString();
            if (!ValidateUtils.validateBusinessType(category, mServiceCategoryAutoCompleteTextView)) {
                return;
            }
            if (!AppDialogUtils.setcheckactionList(mBusinessNames, category)) {
                ValidateUtils.setErrorMessage(R.string.error_msg_business_type, mServiceCategoryAutoCompleteTextView);
                return;
            }
            Location location = mFusedLocationServiceUtils.getLocation() != null ? mFusedLocationServiceUtils.getLocation() : PrefUtils.getLastUserLocation();
            if (location == null) {
                Toast.makeText(this, getString(R.string.other_services_no_location), Toast.LENGTH_SHORT).show();
            } else if (ConnectionUtils.isNetworkAvailable(this)) {
                mDialogProgress = AppDialogUtils.createProgressDialog(this);
                mDialogProgress.show();
                getDataManager().startTransaction(TransactionManager.DataType.OTHER_SERVICES,
                        new BusinessTypeRegisterationParam(category, location, PrefUtils.getUserId(), PrefUtils.getUserName(),
                                PrefUtils.getUserNumber(), FusedLocationServiceUtils.getInstance().getAddressLocation()));
            } else {
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the category suggestions; types with a null name are left out.
     */
    @Subscribe
    public void onBusinessTypeResponse(BusinessTypeList businessTypeList) {
        dismissProgress();
        switch (businessTypeList.getFetcherResult()) {
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (businessTypeList.getBusinessTypeList() != null) {
                    mBusinessNames = new ArrayList<String>();
                    for (BusinessType businessType : businessTypeList.getBusinessTypeList()) {
                        if (businessType.getName() != null) {
                            mBusinessNames.add(businessType.getName());
                        }
                    }
                    mServiceCategoryAutoCompleteTextView.setThreshold(1);
                    mServiceCategoryAutoCompleteTextView.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                            R.layout.adapter_business_row, R.id.businessNametext, mBusinessNames));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onOtherServicesResponse(OtherServicesList otherServicesList) {
        dismissProgress();
        switch (otherServicesList.getFetcherResult()) {
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                List<BusinessType> services = otherServicesList.hasRecord() ? otherServicesList.getBusinessTypeList() : new ArrayList<BusinessType>();
                mOtherServicesListView.setAdapter(new OtherServicesAdapter(this, services));
                mEmptyTextView.setVisibility(otherServicesList.hasRecord() ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Calls the chosen business; from API 23 only once the phone permission is held.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BusinessType businessType = (BusinessType) parent.getItemAtPosition(position);
        if (Build.VERSION.SDK_INT < 23 || BaseActivity.checkPhonestate(this)) {
            ExternalAppUtils.makeCall(this, businessType.getContactNumber());
        }
    }

    private void dismissProgress() {
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
    }

    /**
     * Back returns to MainActivity, which was finished when this screen opened.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(OtherServicesActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    @Override
    protected void onHomePressed() {
    }

    /**
     * One row per business: name, address, contact number and distance.
     */
    private static class OtherServicesAdapter extends ArrayAdapter<BusinessType> {

        OtherServicesAdapter(Context context, List<BusinessType> services) {
            super(context, R.layout.adapter_other_services, services);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_other_services, parent, false);
            }
            BusinessType businessType = getItem(position);
            setText(view, R.id.other_services_company_name, businessType.getCompanyName());
            setText(view, R.id.other_services_address, businessType.getAddress());
            setText(view, R.id.other_services_contact, businessType.getContactNumber());
            setText(view, R.id.other_services_distance, businessType.getDistanace());
            return view;
        }

        private void setText(View row, int id, String text) {
            TextView textView = (TextView) row.findViewById(id);
            textView.setTypeface(TypefaceUtil.robotoFont(getContext()));
            textView.setText(text);
        }
    }
}
