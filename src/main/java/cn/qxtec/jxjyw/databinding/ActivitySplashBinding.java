/*
 * Holds the splash screen's one ad image view, found once from the given root.
 */
package cn.qxtec.jxjyw.databinding;

import android.view.View;
import android.widget.ImageView;

import cn.qxtec.jxjyw.R;

public final class ActivitySplashBinding {
    public final ImageView ivAd;

    private ActivitySplashBinding(View rootView) {
        // Null if the layout has no iv_ad.
        ivAd = rootView.findViewById(R.id.iv_ad);
    }

    public static ActivitySplashBinding bind(View rootView) {
        return new ActivitySplashBinding(rootView);
    }
}
