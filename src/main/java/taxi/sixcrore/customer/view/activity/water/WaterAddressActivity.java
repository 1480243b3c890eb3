/*
 * Lets the user pick a water-service address on a map: the map centre is resolved to an address by
 * the search widget, and the chosen point is handed to the next water screen. onCreate builds the
 * views and obtains the map, setUpMap centres it on the current or last saved location, and
 * onStart (and onMapReady when the map arrives late) recentres it on the latitude and longitude
 * from the launching intent. Every camera move updates the shared mLatitude/mLongtiude pair and
 * asks the widget for a new address. Picking an autocomplete suggestion fetches that place and
 * moves the camera, which feeds the same path. The Go button and the back action read that pair
 * and the widget's present address to decide whether to navigate, and where.
 */
package taxi.sixcrore.customer.view.activity.water;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingDetail;
import taxi.sixcrore.customer.utils.ExternalAppUtils;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.NtlBaseActivity;
import taxi.sixcrore.customer.view.activity.adapter.PlaceAutocompleteAdapter;
import taxi.sixcrore.customer.view.widgets.BookingStatusWidget;
import taxi.sixcrore.customer.view.widgets.DriverInformationWidget;
import taxi.sixcrore.customer.view.widgets.WaterPlaceSearchWidget;

/**
 * Expects the launching intent to carry extras: getExtras() is dereferenced without a null check
 * in onCreate, displayFromData, onClick and setBackAction, and the Go button compares the flag
 * extra with equals, so that extra must be present.
 */
public class WaterAddressActivity extends NtlBaseActivity implements
        GoogleMap.OnCameraChangeListener, View.OnClickListener,
        OnMapReadyCallback {

    public static final String WATER_XTRA_ARGUMENT_DATA = "water_extra_argument_data";
    /**
     * Coordinates of the currently selected point, written by setUpMap, animateToPresentLocation
     * and onCameraChange and read when the Go button builds the next intent. They are boxed, so
     * they stay null until one of those writers runs.
     */
    Double mLatitude, mLongtiude;
    private WaterPlaceSearchWidget mPlaceSearchWidget;
    private ImageView mFavourite;
    private AutoCompleteTextView mAddress;
    /**
     * Southwest and northeast corners passed to the PlaceAutocompleteAdapter built each time the
     * address field is tapped.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(12.9566, 79.6737), new LatLng(13.0262119,
            80.14974329999995));
    /**
     * Taken from the FusedLocationServiceUtils singleton in setUpMapIfNeeded, then shared by the
     * autocomplete adapter and the getPlaceById request.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Null until the address field is first tapped, and replaced by a new instance on every tap;
     * the item click listener reads it to find the chosen suggestion.
     */
    private PlaceAutocompleteAdapter mAdapter;
    /**
     * The extra key itself is the string "0". The values stored under it are "1" (Go leads to
     * WaterServiceActivity), "5" (sent to WaterEditActivity) and "0" (sent to
     * WaterServiceActivity).
     */
    public static final String EXTRA_FLAG = "0";
    public static final String EXTRA_ARGUMENT_LAT = "lat";
    public static final String EXTRA_ARGUMENT_LONG = "long";
    public static final String EXTRA_ARGUMENT_DATA = "extra_argument_data";

    /**
     * Null until setUpMapIfNeeded or onMapReady assigns it; onMapReady relies on that null so that
     * map setup runs only once.
     */
    private GoogleMap mGoogleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setInitialize looks up views, and setInitialize must run
        // before the map is set up, because the camera listener registered there calls
        // mPlaceSearchWidget.
        setContentView(R.layout.activity_water_address);
        prepareActionBar();
        setTitle(R.string.title_waterservice);
        setInitialize();
        setUpMapIfNeeded();
        // Missing lat/long extras read back as 0.0 from Bundle.getDouble, and a missing flag or
        // address prints as null.
        System.out.println("  @@@ WATER SERVICE ADDRESS LATLONG "
                + getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT)
                + "LATLONG"
                + getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG)
                + "FLAG" + getIntent().getExtras().getString(EXTRA_FLAG)
                + "ADDRESS "
                + getIntent().getExtras().getString(EXTRA_ARGUMENT_DATA));
    }

    /**
     * @Description set initial value
     */
    private void setInitialize() {
        // Touches the location helper singleton before the map code reads its client and location;
        // the returned instance is not kept.
        FusedLocationServiceUtils.getInstance();
        mPlaceSearchWidget = (WaterPlaceSearchWidget) findViewById(R.id.water_services_placeSearchWidget);
        // The widget's own location button is hidden, so the map centre and autocomplete are the
        // only ways to choose a point.
        mPlaceSearchWidget.findViewById(R.id.water_myMapLocationButton)
                .setVisibility(View.GONE);

        Button mWaterGoButton = (Button) findViewById(R.id.water_address_go_button);
        mWaterGoButton.setOnClickListener(this);
        TextView mUserAddressHintTextView = (TextView) mPlaceSearchWidget
                .findViewById(R.id.water_booking_myplace_textview);
        mUserAddressHintTextView.setTextColor(getResources().getColor(R.color.light_blue));
        mUserAddressHintTextView.setText("SEARCH ADDRESS");
        // get favorite button action
        mFavourite = (ImageView) findViewById(R.id.imgWaterFavourite);
        mFavourite.setOnClickListener(this);

        mAddress = (AutoCompleteTextView) mPlaceSearchWidget
                .findViewById(R.id.water_booking_address_textview);
        // The field starts unfocusable so that a tap reaches onClick, which enables typing and
        // attaches the autocomplete adapter; choosing a suggestion makes it unfocusable again.
        mAddress.setFocusable(false);
        mAddress.setFocusableInTouchMode(false);
        mAddress.setOnClickListener(this);
        mAddress.setOnItemClickListener(mAutocompleteClickListener);

        mUserAddressHintTextView.setClickable(false);
        ImageView imgWaterAvailable = (ImageView) mPlaceSearchWidget.findViewById(R.id.water_available_imageView);
        imgWaterAvailable.setClickable(false);

        // The tracking-related views below share this layout and are hidden, while the Go button,
        // map button and search widget stay visible.
        BookingStatusWidget mBookingStatusWidget = (BookingStatusWidget) findViewById(R.id.water_bookingStatusWidget);
        DriverInformationWidget mDriverInformationWidget = (DriverInformationWidget) findViewById(R.id.water_bookingDriverInfoWidget);
        LinearLayout linearCallOption = (LinearLayout) findViewById(R.id.water_linear_call_option);
        LinearLayout linearBackMenu = (LinearLayout) findViewById(R.id.water_linear_backMenu);
        Button mMapButton = (Button) findViewById(R.id.button1);
        TextView mShareButton = (TextView) findViewById(R.id.water_booking_track_share);
        TextView mBookingButton = (TextView) findViewById(R.id.water_booking_track_booking_btn);
        TextView mSkipButton = (TextView) findViewById(R.id.water_booking_track_skip_btn);
        mShareButton.setTypeface(TypefaceUtil.robotoFont(getApplicationContext()));
        mBookingButton.setTypeface(TypefaceUtil.robotoFont(getApplicationContext()));
        mSkipButton.setTypeface(TypefaceUtil.robotoFont(getApplicationContext()));
        mMapButton.setTypeface(TypefaceUtil.robotoFont(getApplicationContext()));
        mSkipButton.setOnClickListener(this);
        mBookingButton.setOnClickListener(this);
        mSkipButton.setVisibility(View.GONE);
        mShareButton.setVisibility(View.GONE);
        linearCallOption.setVisibility(View.GONE);
        mBookingStatusWidget.setVisibility(View.GONE);
        mDriverInformationWidget.setVisibility(View.GONE);
        mWaterGoButton.setVisibility(View.VISIBLE);
        mMapButton.setVisibility(View.VISIBLE);
        mPlaceSearchWidget.setVisibility(View.VISIBLE);
        linearBackMenu.setVisibility(View.GONE);
        // mBackImageButton comes from the base activity; it and hardware back both run setBackAction.
        mBackImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackAction();
            }

        });

    }

    /**
     * @Description, Initialize map
     */
    private void setUpMapIfNeeded() {

        if (mGoogleMap == null) {
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.water_service_userLocationMap);
            // When getMap cannot return a map synchronously on the next line, onMapReady sets the
            // map up once it is ready.
            supportMapFragment.getMapAsync(this);

            // getMap may return null, and setup then waits for onMapReady. If getMap does return a
            // map here, onMapReady later finds mGoogleMap already set and does nothing, so
            // setUpMap runs once either way.
            mGoogleMap = supportMapFragment.getMap();
            mGoogleApiClient = FusedLocationServiceUtils.getInstance().googleApiClient;

            if (mGoogleMap != null) {
                setUpMap();
            }
        }
    }

    /**
     * @Description, setUpMap
     */
    private void setUpMap() {

        Location mlocation = FusedLocationServiceUtils.getInstance()
                .getLocation();

        // without a current fix, fall back to the last saved user location
        LatLng mMyLatLng = mlocation != null ? new LatLng(mlocation.getLatitude(),
                mlocation.getLongitude()) : null;
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        // Example: with no current fix, both coordinates come from the PrefUtils last saved
        // location. With a fix at 13.0, 80.2, the camera opens there at zoom 12, and
        // displayFromData then moves it to the intent coordinates at zoom 17.
        mLatitude = mMyLatLng != null ? mMyLatLng.latitude : PrefUtils
                .getLastUserLocation().getLatitude();
        mLongtiude = mMyLatLng != null ? mMyLatLng.longitude : PrefUtils
                .getLastUserLocation().getLongitude();
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                mLatitude, mLongtiude), 12));

        // Registered after the initial moveCamera, so later pans and zooms drive address lookups
        // through onCameraChange.
        mGoogleMap.setOnCameraChangeListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen recentres the map on the intent's
        // coordinates and drops any earlier panning.
        displayFromData();
    }

    /**
     * @Description start get water detial..
     */
    private void displayFromData() {
        // Missing extras give 0.0 for both values, so the lookup and the camera then go to (0.0,
        // 0.0).
        LatLng mlatlin = new LatLng(getIntent().getExtras().getDouble(
                EXTRA_ARGUMENT_LAT), getIntent().getExtras().getDouble(
                EXTRA_ARGUMENT_LONG));
        if (mlatlin != null) {
            // The address lookup starts even when the map is not ready yet. In that case
            // animateToPresentLocation skips the camera, and onMapReady repeats this method once
            // the map arrives.
            mPlaceSearchWidget.startGetAddress(mlatlin);
        }
        animateToPresentLocation(mlatlin);

    }

    /**
     * @param latLng Description, cameral animation
     */
    private void animateToPresentLocation(LatLng latLng) {

        if (latLng != null) {
            Log.e("LAT NAME", String.valueOf(latLng.latitude));
            Log.e("LONGITUDE NAME", String.valueOf(latLng.longitude));
            // Zoom 17 is closer than the zoom 12 used by setUpMap and by the place callback, so
            // after either of them the view ends at this closer zoom.
            CameraPosition.Builder camera = new CameraPosition.Builder();
            camera.zoom(17f);
            camera.target(new LatLng(latLng.latitude, latLng.longitude));

            // The coordinates are stored even when the map is null, so Go still has a point to
            // send.
            mLatitude = latLng.latitude;
            mLongtiude = latLng.longitude;
            if (mGoogleMap != null) {
                mGoogleMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(camera.build()));
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.google.android.gms.maps.GoogleMap.OnCameraChangeListener#
     * onCameraChange (com.google.android.gms.maps.model.CameraPosition)
     */
    @Override
    public void onCameraChange(CameraPosition newCameraPosition) {
        // Fires for every camera change, so each pan or zoom records the new map centre and asks
        // the widget to resolve the address there.
        mLatitude = newCameraPosition.target.latitude;
        mLongtiude = newCameraPosition.target.longitude;
        mPlaceSearchWidget.startGetAddress(newCameraPosition.target);
    }

    /**
     * Overrides the base hook with no action on this screen.
     */
    @Override
    protected void onHomePressed() {
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.water_address_go_button:

                ExternalAppUtils.googgleAnalytics(WaterAddressActivity.this, "WaterService go button click");
                // Flag "1" sends the point to WaterServiceActivity, and any other flag value takes
                // the edit path. getString returns null if the flag extra is absent, and equals
                // would then throw.
                if (getIntent().getExtras().getString(EXTRA_FLAG).equals("1")) {
                    Intent myIntent = new Intent(this, WaterServiceActivity.class);
                    myIntent.putExtra(EXTRA_ARGUMENT_DATA, mPlaceSearchWidget.getPresentAddress());
                    // Coordinates come from the map centre, which matches the address shown.
                    myIntent.putExtra(EXTRA_ARGUMENT_LAT, mLatitude);
                    myIntent.putExtra(EXTRA_ARGUMENT_LONG, mLongtiude);
                    myIntent.putExtra(EXTRA_FLAG, "0");
                    // The booking detail from the launching intent is passed through, cast to
                    // WaterBookingDetail.
                    myIntent.putExtra(WATER_XTRA_ARGUMENT_DATA, (WaterBookingDetail) getIntent().getSerializableExtra(WATER_XTRA_ARGUMENT_DATA));
                    NtlTaxiApplicaiton.setWaterStatus("0");
                    // This branch validates the address held by the location helper, not the
                    // widget's present address that the intent carries.
                    String str_FavoriteAddress = FusedLocationServiceUtils.getInstance()
                            .getAddressLocation();
                    System.out.println("  GO WATER SERVICE LATLONG " + getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT) + "LADADF"
                            + getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG) + getIntent().getExtras().getString(EXTRA_ARGUMENT_DATA));

                    // When isAddressUnavailable returns true, the "no address" toast is shown and
                    // the screen stays open. Only a false result moves on.
                    if (ValidateUtils.isAddressUnavailable(
                            WaterAddressActivity.this, str_FavoriteAddress)) {
                        UIUtils.displayToast(
                                getString(R.string.status_msg_address_none),
                                WaterAddressActivity.this);
                    } else {
                        		/* close activity */
                        startActivity(myIntent);
                        overridePendingTransition(R.anim.abc_fade_in,
                                R.anim.abc_fade_out);
                        finish();
                    }
                } else {
                    // The edit path checks the widget's address first and then needs both a helper
                    // address and a location. If either is null, nothing happens and no toast is
                    // shown.
                    if (ValidateUtils.isAddressUnavailable(this, mPlaceSearchWidget.getPresentAddress())) {
                        Toast.makeText(this,
                                getString(R.string.status_msg_address_none),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if (FusedLocationServiceUtils.getInstance()
                                .getAddressLocation() != null
                                && FusedLocationServiceUtils.getInstance()
                                .getLocation() != null) {
                            Intent meditIntent = new Intent(this, WaterEditActivity.class);
                            meditIntent.putExtra(EXTRA_ARGUMENT_DATA, mPlaceSearchWidget.getPresentAddress());
                            meditIntent.putExtra(EXTRA_ARGUMENT_LAT, mLatitude);
                            meditIntent.putExtra(WATER_XTRA_ARGUMENT_DATA, getIntent().getSerializableExtra(WATER_XTRA_ARGUMENT_DATA));
                            // Flag "5" is the value WaterEditActivity receives from this screen.
                            meditIntent.putExtra(EXTRA_FLAG, "5");
                            meditIntent.putExtra(EXTRA_ARGUMENT_LONG, mLongtiude);

                            String str_FavoriteAddress = FusedLocationServiceUtils.getInstance()
                                    .getAddressLocation();
                            System.out.println(" EDIT WATER  SERVICE LATLONG " + getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT) + "LADADF" + getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));
                            // The helper address is known to be non-null here, but it still goes
                            // through ValidateUtils, which decides on its own whether it counts as
                            // unavailable.
                            if (ValidateUtils.isAddressUnavailable(
                                    WaterAddressActivity.this,
                                    str_FavoriteAddress)) {
                                UIUtils.displayToast(
                                        getString(R.string.status_msg_address_none),
                                        WaterAddressActivity.this);
                            } else {
                        		/* close activity */
                                startActivity(meditIntent);
                                overridePendingTransition(R.anim.abc_fade_in,
                                        R.anim.abc_fade_out);
                                finish();
                            }
                        }
                    }
                }

                break;
            // Only records an analytics event.
            case R.id.myMapLocationButton:
                ExternalAppUtils.googgleAnalytics(WaterAddressActivity.this,
                        "MAP LOCATION BUTTON");
                break;

            case R.id.water_booking_address_textview:
                mAddress.setFocusable(true);
                mAddress.setFocusableInTouchMode(true);
                // Puts the cursor at the end of the existing text.
                mAddress.setSelection(mAddress.getText().length());
                // A new adapter is built on every tap, from the shared client and the bounds
                // constant, and it replaces the previous one in mAdapter.
                mAdapter = new PlaceAutocompleteAdapter(this, android.R.layout.simple_list_item_1, mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null);
                mAddress.setAdapter(mAdapter);
                break;

            default:
                break;
        }
    }

    /**
     * Hardware back leaves the screen the same way as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        setBackAction();
    }

    public void setBackAction() {
        NtlTaxiApplicaiton.setWaterStatus("0");
        NtlTaxiApplicaiton.setWaterStatus("4");

        // Back is blocked with a toast while the widget has no usable address, so the user cannot
        // leave until an address resolves.
        if (ValidateUtils.isAddressUnavailable(this, mPlaceSearchWidget.getPresentAddress())) {
            Toast.makeText(this,
                    getString(R.string.status_msg_address_none),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (FusedLocationServiceUtils.getInstance()
                    .getAddressLocation() != null
                    && FusedLocationServiceUtils.getInstance()
                    .getLocation() != null) {
                Intent meditIntent = new Intent(this, WaterServiceActivity.class);
                meditIntent.putExtra(EXTRA_ARGUMENT_DATA, mPlaceSearchWidget.getPresentAddress());
                // Unlike Go, back sends the coordinates this screen was opened with, not the
                // current map centre, together with the widget's present address.
                meditIntent.putExtra(EXTRA_ARGUMENT_LAT, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LAT));
                meditIntent.putExtra(EXTRA_ARGUMENT_LONG, getIntent().getExtras().getDouble(EXTRA_ARGUMENT_LONG));
                meditIntent.putExtra(EXTRA_FLAG, "0");
                // With CLEAR_TOP, if a WaterServiceActivity already exists in the task, the
                // activities above it are closed and that instance receives this intent.
                meditIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                meditIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(meditIntent);
                overridePendingTransition(R.anim.abc_fade_in,
                        R.anim.abc_fade_out);
                finish();

            } else {
                // Without a fix or a resolved address, back returns to the screen that opened this one.
                finish();
            }
        }
    }

    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        /**
         * Callback for when a place is chosen in the autocomplete
         * TextView. Query for details
         * about the place.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            Log.e("ON AUTO ", "Autoclick listener");
            // Position indexes the adapter installed by the most recent tap on the address field,
            // since suggestions appear only after that tap.
            final PlaceAutocompleteAdapter.PlaceAutocomplete item = mAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i("NTLTaxi", "Autocomplete item selected: "
                    + item.description);

            // Making the field unfocusable again means the next tap goes through onClick and
            // installs a fresh adapter.
            mAddress.setFocusable(false);
            mAddress.setFocusableInTouchMode(false);

            /**
             * Issue a request to the Places Geo Data API to retrieve a Place
             * object with
             * additional details about the place.
             */
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            // The details arrive asynchronously in mUpdatePlaceDetailsCallback.
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            Log.i("NTLTaxi", "Called getPlaceById to get Place details for "
                    + item.placeId);
        }
    };

    /**
     * Receives the details of the selected place,
     * including details like Name, Address, Phone no, Place id etc.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {

            try {
                // A failed status releases the buffer and returns, leaving the map and the address
                // unchanged.
                if (!places.getStatus().isSuccess()) {
                    // Request did not complete successfully
                    places.release();
                    return;
                }
                // Get the Place object from the buffer.
                final Place place = places.get(0);
                LatLng latLng = place.getLatLng();
                Log.e("NTLTaxi", formatPlaceDetails(getResources(),
                        place.getName(), place.getId(), place.getAddress(),
                        place.getPhoneNumber(), place.getWebsiteUri())
                        .toString());
                Log.e("NTLTaxi",
                        "Place Latitude: " + latLng.latitude
                                + " Place Longitude:" + latLng.longitude);
                // An instant jump to zoom 12 is followed by an animated move to zoom 17 at the
                // same point. The resulting camera change reaches onCameraChange, which resolves
                // the address there.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(latLng.latitude,
                                latLng.longitude), 12));

                animateToPresentLocation(latLng);
                Log.i("NAME ", "Place details received: " + place.getName());
                // Released once the Place is no longer needed; nothing reads the Place after this
                // line.
                places.release();
            } catch (Exception e) {
                // Any exception, for example from an empty buffer, is printed and ignored, leaving
                // the screen as it was.
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onMapReady(GoogleMap map) {
        // Acts only when getMap returned null earlier. It then runs the setup and repeats
        // displayFromData, whose camera move onStart had to skip.
        if (mGoogleMap == null) {
            mGoogleMap = map;
            setUpMap();
            displayFromData();
        }
    }

    private static Spanned formatPlaceDetails(Resources res, CharSequence name,
                                              String id, CharSequence address, CharSequence phoneNumber,
                                              Uri websiteUri) {
        // Fills the place_details string resource with the five values in order, logs the raw
        // text, and returns it parsed as HTML. The result is used only for logging in the details
        // callback.
        Log.e("NTLTaxi", res.getString(R.string.place_details, name, id,
                address, phoneNumber, websiteUri));
        return Html.fromHtml(res.getString(R.string.place_details, name, id,
                address, phoneNumber, websiteUri));

    }
}
