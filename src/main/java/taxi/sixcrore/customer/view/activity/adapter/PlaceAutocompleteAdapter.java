/*
 * Feeds an AutoCompleteTextView with place suggestions. For each typed text the widget's Filter
 * calls getAutocomplete off the UI thread. That method asks the Places Geo Data API for
 * predictions within the stored bounds and filter, waits for the answer and copies each prediction
 * into a PlaceAutocomplete row. publishResults then swaps that list in as mResultList, which
 * getCount and getItem read in place of ArrayAdapter's own storage. A missing or unconnected
 * client, a failed call or a timeout gives no rows, and the previous list stays.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Suggestions for an AutoCompleteTextView from the Places autocomplete API, biased to the given
 * bounds. Each row is a PlaceAutocomplete holding the place id and its description.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<PlaceAutocompleteAdapter.PlaceAutocomplete> implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";

    /**
     * Replaced as a whole by publishResults, never edited in place; ArrayAdapter's own add or
     * clear do not reach it, because getCount and getItem read only this list.
     */
    private List<PlaceAutocomplete> mResultList = new ArrayList<>();

    /**
     * Kept as given; a null or unconnected client yields no suggestions.
     */
    private final GoogleApiClient mGoogleApiClient;

    /**
     * Passed unchanged to every prediction request to bias its results.
     */
    private final LatLngBounds mBounds;

    /**
     * May be null, as DropAddressWidget passes it, which sends the request with no filter.
     */
    private final AutocompleteFilter mPlaceFilter;

    public PlaceAutocompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public Filter getFilter() {
        // A new Filter on every call; the platform runs performFiltering on a worker thread and
        // then publishResults on the UI thread with its result.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint, or a null list from getAutocomplete, leaves count at 0, which
                // publishResults handles like an empty answer.
                if (constraint != null) {
                    List<PlaceAutocomplete> autocompleteList = getAutocomplete(constraint);
                    if (autocompleteList != null) {
                        results.values = autocompleteList;
                        results.count = autocompleteList.size();
                    }
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no rows the old mResultList is kept and the view is only told its data is
                // invalid; e.g. text that yields 0 predictions invalidates the dropdown rather
                // than showing an empty list.
                if (results != null && results.count > 0) {
                    mResultList = (List<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Runs on the filter's worker thread and blocks for at most 60 seconds.
     */
    private List<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            Log.e(TAG, "Google API client is not connected for autocomplete query.");
            return null;
        }
        PendingResult<AutocompletePredictionBuffer> results = Places.GeoDataApi
                .getAutocompletePredictions(mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter);
        // If the wait runs out, the returned buffer carries a non-success status and takes the
        // error branch below.
        AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);
        if (!autocompletePredictions.getStatus().isSuccess()) {
            Log.e(TAG, "Error getting autocomplete prediction API call: " + autocompletePredictions.getStatus().toString());
            autocompletePredictions.release();
            return null;
        }
        Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
        // Sized to the prediction count, and filled with plain CharSequences so the rows outlive
        // the buffer.
        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>(autocompletePredictions.getCount());
        while (iterator.hasNext()) {
            AutocompletePrediction prediction = iterator.next();
            // getFullText(null) gives the text with no style spans marking the matched part.
            resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
        }
        // The buffer holds native data and must be released once it has been copied.
        autocompletePredictions.release();
        return resultList;
    }

    /**
     * Holder for Places Geo Data Autocomplete API results.
     */
    public class PlaceAutocomplete {

        /**
         * Sent back to the Places API as a String to fetch the place's details.
         */
        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        /**
         * ArrayAdapter uses this for a row's text, and AutoCompleteTextView uses it for the text
         * put in the field once a row is picked.
         */
        @Override
        public String toString() {
            return description.toString();
        }
    }
}
