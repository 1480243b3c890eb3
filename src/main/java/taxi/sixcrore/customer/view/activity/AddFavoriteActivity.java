package taxi.sixcrore.customer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transacton.response.favorite.FavoriteResponse;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.assembler.Favorite;

/**
 * Saves the address handed on by FavoriteActivity as a favourite under a name the user types
 * (the favourite's type, such as "Home"), then returns to the favourite list.
 */
public class AddFavoriteActivity extends NtlBaseActivity implements View.OnClickListener {

    private static final String EXTRA_LOCATION_FAVORITE = "extra_argument_data_location_location";

    private TextView mAddressTextView;

    private EditText mFavoriteNameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_favorite);
        prepareActionBar();
        setTitle(R.string.title_add_favorite);
        SBus.INST.register(this);
        mAddressTextView = (TextView) findViewById(R.id.add_fav_txt_address);
        mFavoriteNameEditText = (EditText) findViewById(R.id.add_fav_edt_name);
        TextView saveButton = (TextView) findViewById(R.id.add_fav_btn_save);
        mAddressTextView.setTypeface(TypefaceUtil.robotoFont(this));
        mFavoriteNameEditText.setTypeface(TypefaceUtil.robotoFont(this));
        saveButton.setTypeface(TypefaceUtil.robotoFont(this));
        mAddressTextView.setText(getIntent().getCharSequenceExtra(FavoriteActivity.EXTRA_FROM_ADDRESS));
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_fav_btn_save) {
            ExternalAppUtils.googgleAnalytics(this, "Favourite save button click");
            String favoriteName = mFavoriteNameEditText.getText().toString().trim();
            Favorite location = (Favorite) getIntent().getSerializableExtra(EXTRA_LOCATION_FAVORITE);
            if (TextUtils.isEmpty(favoriteName)) {
                ValidateUtils.setErrorMessage(R.string.error_msg_favorite_name, mFavoriteNameEditText);
            } else if (location == null) {
                Toast.makeText(this, getString(R.string.fav_address_validation), Toast.LENGTH_SHORT).show();
            } else {
                Favorite favorite = new Favorite(0, favoriteName, mAddressTextView.getText().toString(),
                        new LatLng(location.getFavoriteLatitude(), location.getFavoriteLongitude()));
                getDataManager().startTransaction(TransactionManager.DataType.FAVORITE_ADD, favorite);
            }
        }
    }

    @Subscribe
    public void onFavoriteAddResponse(FavoriteResponse favoriteResponse) {
        Toast.makeText(this, getString(R.string.status_msg_favorite_added), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        showFavoriteList();
    }

    /**
     * FavoriteActivity finished when it opened this screen, so it is started again with the same
     * location.
     */
    private void showFavoriteList() {
        Intent intent = new Intent(this, FavoriteActivity.class);
        intent.putExtra(EXTRA_LOCATION_FAVORITE, getIntent().getSerializableExtra(EXTRA_LOCATION_FAVORITE));
        startActivity(intent);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        showFavoriteList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
    }

    @Override
    protected void onHomePressed() {
    }
}
