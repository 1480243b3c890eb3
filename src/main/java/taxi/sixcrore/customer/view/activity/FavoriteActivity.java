/*
 * Lists the user's saved favorite addresses and returns the tapped one to the caller. onStart
 * shows the from-address carried in the launching intent and asks the data manager for
 * FAVORITE_GET_LIST. The SBus event bus then delivers the list to onFavoriteListResponse, which
 * fills the ListView. Tapping an item sets result ACTIVITY_RESULT_CODE_SELECTED_FAVORITE with its
 * address, the home action sets ACTIVITY_RESULT_CODE_CANCELED_FAVORITE, and the add button hands
 * the from-address to AddFavoriteActivity. Registration with the bus lasts from onCreate to
 * onDestroy.
 */
package taxi.sixcrore.customer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.activity.adapter.FavoriteAdapter;
import taxi.sixcrore.customer.view.assembler.Favorite;

/**
 * List view for fav address adding page
 */
public class FavoriteActivity extends NtlBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    public static final String EXTRA_FROM_ADDRESS = "extra_from_address";
    public static final String EXTRA_ARGUMENT_LONG = "long";
    public static final String EXTRA_ARGUMENT_LAT = "lat";
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";
    public static final String EXTRA_LOCATION_ADDRESS = "extra_location_address";
    public static final int ACTIVITY_REQUEST_CODE_FAVORITE_LIST =1;
    /**
     * This request code and the selected-favorite result code are both 2 but are read in different
     * places: this one is matched against requestCode in onActivityResult, the other is read by
     * the caller as a resultCode.
     */
    public static final int ACTIVITY_REQUEST_CODE_FAVORITE_ADD=2;
    public static final int ACTIVITY_RESULT_CODE_SELECTED_FAVORITE = 2;
    public static final int ACTIVITY_RESULT_CODE_CANCELED_FAVORITE = 3;
    public static final String WATER_XTRA_ARGUMENT_DATA = "water_extra_argument_data";
    private ListView mFavoriteListView;
    private TextView mFavoriteFromAddress;

    /**
     * Created lazily on the first list response and reused afterwards, so later refreshes only
     * swap its data.
     */
    private FavoriteAdapter mFavoriteAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        prepareActionBar();
        setTitle(R.string.title_favorite_list);
        SBus.INST.register(this);
        System.out.println("GET FAVOURITE ADDRESS"+NtlTaxiApplicaiton.getFavouriteStatus());
        mFavoriteFromAddress = (TextView) findViewById(R.id.fav_txt_from_address);
        mFavoriteListView = (ListView) findViewById(R.id.fav_list);
        mFavoriteListView.setOnItemClickListener(this);
        findViewById(R.id.fav_img_add).setOnClickListener(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        displayFromData();
        // Runs on every onStart, so returning to this screen reloads both the from-address and the
        // favorite list.
        refereshData();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.fav_img_add:
                ExternalAppUtils.googgleAnalytics(FavoriteActivity.this, "Favourite add button click");
                // Only blocks when the text was never set, which happens when no Favorite extra
                // was passed. An empty address is shown as a single space by displayFromData and
                // passes this check.
                if(mFavoriteFromAddress.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),getString(R.string.fav_address_validation),Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent intent =new Intent(this, AddFavoriteActivity.class);
                    intent.putExtra(EXTRA_FROM_ADDRESS, mFavoriteFromAddress.getText());
                    // Forwards the same location extra this screen was started with, so
                    // AddFavoriteActivity receives that Favorite object.
                    intent.putExtra("extra_argument_data_location_location", getIntent().getSerializableExtra("extra_argument_data_location_location"));
                    NtlTaxiApplicaiton.setFavouriteStatus(NtlTaxiApplicaiton.getFavouriteStatus());
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE_FAVORITE_ADD);
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ACTIVITY_REQUEST_CODE_FAVORITE_ADD:
                // Only triggers the reload; the new list arrives later through the bus in
                // onFavoriteListResponse.
                refereshData();
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Favorite selectedFavorite= mFavoriteAdapter.getItem(position);
        Intent intentResult=new Intent();
        intentResult.putExtra(EXTRA_FROM_ADDRESS, selectedFavorite.getFavoriteAddress());
        setResult(ACTIVITY_RESULT_CODE_SELECTED_FAVORITE, intentResult);
        // Finishing this screen delivers the result set above to the caller.
        finish();
    }

    @Override
    protected void onHomePressed()
    {
        setResult(ACTIVITY_RESULT_CODE_CANCELED_FAVORITE);
        finish();
    }

    @Subscribe
    public void onFavoriteListResponse(ArrayList<Favorite> favorites)
    {
        if(mFavoriteAdapter == null) {
            mFavoriteAdapter = new FavoriteAdapter(this);
        }
        mFavoriteAdapter.setFavorites(favorites);
        mFavoriteListView.setAdapter(mFavoriteAdapter);
        mFavoriteAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SBus.INST.unRegister(this);
    }

    public void refereshData()
    {
        // The transaction takes no parameters for this list, hence the null argument.
        getDataManager().startTransaction(TransactionManager.DataType.FAVORITE_GET_LIST, null);
    }
    private void displayFromData() {
        try {
            // A missing extra leaves the TextView unchanged. An extra of another type throws
            // ClassCastException, which the catch below prints and ignores.
            Favorite mapFavoriteAddress=(Favorite) getIntent().getSerializableExtra("extra_argument_data_location_location");
            if (mapFavoriteAddress != null) {
                mFavoriteFromAddress.setText(TextUtils.isEmpty(mapFavoriteAddress.getFavoriteAddress())?" ":mapFavoriteAddress.getFavoriteAddress());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike onHomePressed, no result is set here, so a caller waiting on this screen receives
        // the default canceled result while MainActivity is started.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
