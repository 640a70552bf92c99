package cn.qxtec.jxjyw.databinding;

import android.view.View;
import android.widget.ImageView;

import cn.qxtec.jxjyw.R;

/**
 * Views of activity_splash.
 */
public final class ActivitySplashBinding {
    private final View rootView;
    public final ImageView ivAd;

    private ActivitySplashBinding(View rootView) {
        this.rootView = rootView;
        ivAd = rootView.findViewById(R.id.iv_ad);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding bind(View rootView) {
        return new ActivitySplashBinding(rootView);
    }
}
