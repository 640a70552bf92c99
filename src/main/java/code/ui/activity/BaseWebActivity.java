/*
 * Sets up a JavaScript-enabled WebView that keeps navigation inside itself, then picks what to
 * show first. A passed URL wins; otherwise the configured full-screen ad shows for its effect
 * time, after which closeFullAd styles the title bar and loads the first page. With neither,
 * nothing is loaded. loadAdMiddle lets other code add a middle ad later.
 */
package code.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;

import cn.qxtec.jxjyw.R;
import cn.qxtec.jxjyw.databinding.ActivityWebBinding;

import code.base.Base1Activity;
import code.config.AppConfigureManage;
import code.config.SystemParams;
import code.model.result.AdConfigInfo;
import code.utils.Utils;

import com.bumptech.glide.Glide;

/**
 * A web page screen. It loads its "url" extra; without one it first shows the full-screen ad when
 * one is configured.
 */
public class BaseWebActivity extends Base1Activity<ActivityWebBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindingContentView(R.layout.activity_web);
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page, not in the browser.
        getBinding().webView.setWebViewClient(new WebViewClient());
        getBinding().layoutTitleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        // Read before the branch because ad_full can be null when the fetched set has none.
        AdConfigInfo.AdItemInfo adFull = AppConfigureManage.getInstance().getAdConfigInfo().ad_full;
        if (!TextUtils.isEmpty(url)) {
            getBinding().webView.loadUrl(url);
        } else if (AppConfigureManage.getInstance().isFullAD() && adFull != null) {
            showFullAd(adFull);
        }
    }

    private void showFullAd(AdConfigInfo.AdItemInfo ad) {
        getBinding().ivAdFull.setVisibility(View.VISIBLE);
        Glide.with(this).load(ad.img).into(getBinding().ivAdFull);
        getBinding().ivAdFull.setOnClickListener(Utils.adClick(this, ad));
        Utils.adShowStatistics(ad.adid);
        // Posting on the ad view runs the close on the UI thread. The value from
        // Utils.getEffectTime is taken as milliseconds.
        getBinding().ivAdFull.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeFullAd();
            }
        }, Utils.getEffectTime(ad));
    }

    /**
     * After the full-screen ad: the title bar as configured, and the first page unless the stored
     * key check says 0.
     */
    private void closeFullAd() {
        getBinding().ivAdFull.setVisibility(View.GONE);
        if (AppConfigureManage.getInstance().isShowTitleBar()) {
            getBinding().layoutTitleBar.getRoot().setVisibility(View.VISIBLE);
            getBinding().layoutTitleBar.ivBack.setVisibility(View.GONE);
            getBinding().layoutTitleBar.getRoot().setBackgroundColor(AppConfigureManage.getInstance().getTitleBarBgColor());
            getBinding().layoutTitleBar.tvTitle.setTextColor(AppConfigureManage.getInstance().getTitleBarTitleColor());
        }
        // The default -1 applies when QunXunLimit was never stored, so the first page loads unless
        // the stored value is exactly 0. For example, 1 or -1 loads it, while 0 leaves the view
        // empty.
        if (SystemParams.getInstance().getInt("QunXunLimit", -1) != 0) {
            getBinding().webView.loadUrl(AppConfigureManage.getInstance().getFirstPageUrl());
        }
    }

    public void loadAdMiddle(AdConfigInfo.AdItemInfo adItemInfo) {
        // Skipped once the activity is finishing, so a late ad is not added to a closing screen.
        if (!isFinishing()) {
            Utils.addAdMiddleView(adItemInfo, getBinding().layoutAdMiddle);
        }
    }
}
