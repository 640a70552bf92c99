/*
 * Builds one tab's page as a WebView whose id and start address come from the arguments
 * newInstance stores, and lets back walk that page's history before the host handles back itself.
 */
package code.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import code.base.BaseFragment;

/**
 * One tab: a web page that keeps its links inside.
 */
public class MainFragment extends BaseFragment {

    private WebView webView;

    /**
     * The id and url go into the arguments Bundle, which onCreateView reads back, so both are
     * needed before the fragment is shown.
     */
    public static MainFragment newInstance(int id, String url) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("url", url);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        // The host can find this page by the given id with findViewById, as MainScreenTest does
        // for the second tab.
        webView.setId(getArguments().getInt("id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    @Override
    public boolean onBack() {
        // True means back was used up here; false (no page yet, or no history) leaves back to the
        // caller.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
