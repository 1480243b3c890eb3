// Stand-in for Google Play services places: the Place the stand-in GeoDataApi hands out.
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

final class PlaceEntity implements Place {

    private final String mId;
    private final CharSequence mName;
    private final CharSequence mAddress;
    private final CharSequence mPhoneNumber;
    private final Uri mWebsiteUri;
    private final LatLng mLatLng;

    PlaceEntity(String id, CharSequence name, CharSequence address, CharSequence phoneNumber, Uri websiteUri,
            LatLng latLng) {
        mId = id;
        mName = name;
        mAddress = address;
        mPhoneNumber = phoneNumber;
        mWebsiteUri = websiteUri;
        mLatLng = latLng;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public CharSequence getName() {
        return mName;
    }

    @Override
    public CharSequence getAddress() {
        return mAddress;
    }

    @Override
    public CharSequence getPhoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public Uri getWebsiteUri() {
        return mWebsiteUri;
    }

    @Override
    public LatLng getLatLng() {
        return mLatLng;
    }

    @Override
    public Place freeze() {
        // Returns this same object rather than a copy as the library does; the fields are final
        // and release frees nothing, so it stays usable.
        return this;
    }
}
