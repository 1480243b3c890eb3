/*
 * Must be hosted in MainActivity, whose progress methods it reaches by casting getActivity. The
 * indicator raised in onCreateView is cleared from the WebViewClient's callback.
 */
package taxi.sixcrore.customer.view.fragments.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.view.activity.MainActivity;

/**
 * Drawer screen that shows the taxi tariff page in a WebView.
 */
public class FaresFragment extends Fragment {

    private WebView mFaresWebview;

    public FaresFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fares, container, false);

        // The progress stays up until onPageFinished removes it.
        ((MainActivity) getActivity()).createProgressBar();

        mFaresWebview = (WebView) view.findViewById(R.id.fares_webview);
        // Zoom gestures and controls on, file access off; JavaScript and DOM storage are on for
        // the page's scripts.
        mFaresWebview.getSettings().setBuiltInZoomControls(true);
        mFaresWebview.getSettings().setSupportZoom(true);
        mFaresWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mFaresWebview.getSettings().setAllowFileAccess(false);
        mFaresWebview.getSettings().setJavaScriptEnabled(true);
        mFaresWebview.getSettings().setDomStorageEnabled(true);

        mFaresWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The fragment can be detached before loading ends, and getActivity is null then,
                // so the cast is skipped.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).removeProgressBar();
                }
            }
        });
        // Loading is asynchronous; onCreateView returns at once while the page is still coming.
        mFaresWebview.loadUrl(TransactionConstants.FARES_TARIFF_URL);
        return view;
    }
}
