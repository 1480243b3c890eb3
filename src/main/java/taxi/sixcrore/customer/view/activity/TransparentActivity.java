/*
 * Shows the transparent layout and logs each pause, resume, stop and destroy under the tag
 * "Status", with no other behaviour.
 */
package taxi.sixcrore.customer.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import taxi.sixcrore.customer.R;

public class TransparentActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
    }


    /**
     * Each lifecycle hook writes its log entry before calling super, so the entry comes before the
     * framework's work for that step.
     */
    @Override
    protected void onPause() {
        Log.i("Status", "OnPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i("Status", "OnResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.i("Status", "OnStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i("Status", "OnDestroy");
        super.onDestroy();
    }
}
