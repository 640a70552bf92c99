package cn.qxtec.jxjyw.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.qxtec.jxjyw.R;

/**
 * Views of activity_web.
 */
public final class ActivityWebBinding {
    private final View rootView;
    public final LayoutTitleBarBinding layoutTitleBar;
    public final WebView webView;
    public final FrameLayout layoutAdMiddle;
    public final ImageView ivAdFull;

    private ActivityWebBinding(View rootView) {
        this.rootView = rootView;
        layoutTitleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.layout_title_bar));
        webView = rootView.findViewById(R.id.web_view);
        layoutAdMiddle = rootView.findViewById(R.id.layout_ad_middle);
        ivAdFull = rootView.findViewById(R.id.iv_ad_full);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWebBinding bind(View rootView) {
        return new ActivityWebBinding(rootView);
    }
}
