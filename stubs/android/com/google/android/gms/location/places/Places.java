// Stand-in for Google Play services places: Places.GeoDataApi asks Google's Places web service over HTTP
// (autocomplete/json and details/json), which the replacement server answers through the proxy settings.
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class Places {

    private static final String PLACE_API = "https://maps.googleapis.com/maps/api/place/";
    private static final int ERROR = 13;
    private static final int NETWORK_ERROR = 7;

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>();

    public static final GeoDataApi GeoDataApi = new GeoDataApi() {

        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
                final String query, LatLngBounds bounds, AutocompleteFilter filter) {
            return new PendingResult<AutocompletePredictionBuffer>() {
                @Override
                public AutocompletePredictionBuffer await() {
                    List<AutocompletePrediction> predictions = new ArrayList<>();
                    try {
                        JSONObject json = get("autocomplete/json?input=" + URLEncoder.encode(query, "UTF-8"));
                        String status = json.getString("status");
                        if (!"OK".equals(status) && !"ZERO_RESULTS".equals(status)) {
                            return new AutocompletePredictionBuffer(new Status(ERROR, status), predictions);
                        }
                        JSONArray array = json.optJSONArray("predictions");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject prediction = array.getJSONObject(i);
                            predictions.add(new AutocompletePrediction(prediction.getString("place_id"),
                                    prediction.getString("description")));
                        }
                        return new AutocompletePredictionBuffer(new Status(0, null), predictions);
                    } catch (IOException | JSONException e) {
                        return new AutocompletePredictionBuffer(new Status(NETWORK_ERROR, e.toString()), predictions);
                    }
                }
            };
        }

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
            return new PendingResult<PlaceBuffer>() {
                @Override
                public PlaceBuffer await() {
                    List<Place> places = new ArrayList<>();
                    try {
                        for (String placeId : placeIds) {
                            JSONObject json = get("details/json?placeid=" + URLEncoder.encode(placeId, "UTF-8"));
                            String status = json.getString("status");
                            if (!"OK".equals(status)) {
                                return new PlaceBuffer(new Status(ERROR, status), new ArrayList<Place>());
                            }
                            places.add(place(json.getJSONObject("result")));
                        }
                        return new PlaceBuffer(new Status(0, null), places);
                    } catch (IOException | JSONException e) {
                        return new PlaceBuffer(new Status(NETWORK_ERROR, e.toString()), new ArrayList<Place>());
                    }
                }
            };
        }
    };

    private Places() {
    }

    private static Place place(JSONObject result) throws JSONException {
        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
        String website = result.optString("website", null);
        return new PlaceEntity(result.getString("place_id"), result.optString("name", null),
                result.optString("formatted_address", null),
                result.optString("formatted_phone_number", result.optString("international_phone_number", null)),
                website != null ? Uri.parse(website) : null,
                new LatLng(location.getDouble("lat"), location.getDouble("lng")));
    }

    private static JSONObject get(String path) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(PLACE_API + path).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
