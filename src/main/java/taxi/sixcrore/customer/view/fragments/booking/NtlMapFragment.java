/*
 * Extends the Maps SupportMapFragment so a listener can get the GoogleMap once the host activity
 * is created. The map from getMap is kept for later getGoogleMap calls.
 */
package taxi.sixcrore.customer.view.fragments.booking;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

public class NtlMapFragment extends SupportMapFragment {

    private GoogleMap mGoogleMap;
    private GoogleMapCallBack mGoogleMapCallBack;

    public interface GoogleMapCallBack{

        void onMapCreated(GoogleMap googleMap);
    }


@Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // get a reference
        mGoogleMap = getMap();
        // The callback is reached only if setGoogleMapCallBack was called before
        // onActivityCreated; until then getGoogleMap returns null.
        if(mGoogleMapCallBack != null){
            mGoogleMapCallBack.onMapCreated(mGoogleMap);
        }
    }

  public GoogleMap getGoogleMap(){
      return mGoogleMap;
  }
    public void setGoogleMapCallBack(GoogleMapCallBack callback){
        mGoogleMapCallBack = callback;
    }


}
