/*
 * Gathers the web screen's views: the WebView, a frame for middle ads, a full-screen ad image, and
 * the title bar as its own binding.
 */
package cn.qxtec.jxjyw.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.qxtec.jxjyw.R;

public final class ActivityWebBinding {
    public final LayoutTitleBarBinding layoutTitleBar;
    public final WebView webView;
    public final FrameLayout layoutAdMiddle;
    public final ImageView ivAdFull;

    private ActivityWebBinding(View rootView) {
        // Because the title bar has its own binding, callers reach its views as
        // layoutTitleBar.ivBack and layoutTitleBar.tvTitle, and the whole bar through getRoot.
        layoutTitleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.layout_title_bar));
        webView = rootView.findViewById(R.id.web_view);
        layoutAdMiddle = rootView.findViewById(R.id.layout_ad_middle);
        ivAdFull = rootView.findViewById(R.id.iv_ad_full);
    }

    public static ActivityWebBinding bind(View rootView) {
        return new ActivityWebBinding(rootView);
    }
}
