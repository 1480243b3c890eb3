/*
 * Typing in the AutoCompleteTextView drives PlaceAutocompleteAdapter, which fetches suggestions
 * with the shared client from FusedLocationServiceUtils. Picking a row starts an asynchronous
 * place-details lookup by its id. The callback stores the result as the tag and dismisses the
 * dialog. init must have handed over the dialog for either the pick or the close button to dismiss
 * it; without it the tag is still set but nothing closes.
 */
package taxi.sixcrore.customer.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.view.activity.adapter.PlaceAutocompleteAdapter;

/**
 * Fare-estimate dialog content: the user picks a drop place from Places suggestions. The chosen
 * Place is left as this view's tag before the dialog is dismissed; closing leaves the tag null.
 * It is created in code, so the views are looked up in the constructor.
 */
public class DropAddressWidget extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Suggestions are biased to the same box as the booking screen's search.
     */
    private static final LatLngBounds BOUNDS_DROP_SEARCH = new LatLngBounds(
            new LatLng(12.9566, 79.6737), new LatLng(13.0262119, 80.14974329999995));

    private final AutoCompleteTextView mDropAutoCompleteTextView;

    private final PlaceAutocompleteAdapter mAdapter;

    private Dialog mDialog;

    public DropAddressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this layout, so the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_drop_address, this, true);
        findViewById(R.id.drop_address_close_button).setOnClickListener(this);
        mDropAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.drop_address_autocomplete);
        mDropAutoCompleteTextView.setTypeface(TypefaceUtil.robotoFont(context));
        mDropAutoCompleteTextView.setOnItemClickListener(this);
        // The client is read once here; if it is null, or not connected when filtering runs, the
        // adapter returns no rows.
        mAdapter = new PlaceAutocompleteAdapter(context, android.R.layout.simple_list_item_1,
                FusedLocationServiceUtils.getInstance().googleApiClient, BOUNDS_DROP_SEARCH, null);
        mDropAutoCompleteTextView.setAdapter(mAdapter);
    }

    /**
     * Keeps the dialog so that a pick or the close button can dismiss it.
     */
    public void init(Dialog parent, int token) {
        this.mDialog = parent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.drop_address_close_button && mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current result list, the one the dropdown showed.
        PlaceAutocompleteAdapter.PlaceAutocomplete item = mAdapter.getItem(position);
        Log.i("NTLTaxi", "Drop place selected: " + item.description);
        // Asynchronous; the dialog stays open until the callback below gets the result.
        Places.GeoDataApi.getPlaceById(FusedLocationServiceUtils.getInstance().googleApiClient, String.valueOf(item.placeId))
                .setResultCallback(mPlaceDetailsCallback);
    }

    /**
     * A failed lookup leaves the dialog open so another suggestion can be picked. The Place is
     * frozen because the buffer is released.
     */
    private final ResultCallback<PlaceBuffer> mPlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            // On success the buffer's first place is the one for the requested id; the tag is set
            // before dismissing, so whoever reacts to the dismiss can read it.
            setTag(places.get(0).freeze());
            places.release();
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    };
}
