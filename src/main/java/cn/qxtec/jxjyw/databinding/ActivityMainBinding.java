/*
 * Collects the main screen's views from one root: a ViewPager, ConvenientBanner slots for top and
 * bottom ads, frames for the floating and middle ads, the bottom bar, and the title bar wrapped in
 * its own binding.
 */
package cn.qxtec.jxjyw.databinding;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.qxtec.jxjyw.R;

import com.bigkoo.convenientbanner.ConvenientBanner;

public final class ActivityMainBinding {
    public final LayoutTitleBarBinding layoutTitleBar;
    public final ViewPager vp;
    public final FrameLayout layoutAdTop;
    public final ConvenientBanner topBanner;
    public final FrameLayout layoutAdFloat;
    public final ImageView ivAdFloat;
    public final FrameLayout layoutAdBottom;
    public final ConvenientBanner bottomBanner;
    public final LinearLayout layoutBottom;
    public final FrameLayout layoutAdMiddle;

    private ActivityMainBinding(View rootView) {
        // The title bar is found by its include id and then bound separately. If the layout lacks
        // layout_title_bar, bind receives null, and the lookup inside LayoutTitleBarBinding throws
        // NullPointerException.
        layoutTitleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.layout_title_bar));
        vp = rootView.findViewById(R.id.vp);
        layoutAdTop = rootView.findViewById(R.id.layout_ad_top);
        topBanner = rootView.findViewById(R.id.top_banner);
        layoutAdFloat = rootView.findViewById(R.id.layout_ad_float);
        ivAdFloat = rootView.findViewById(R.id.iv_ad_float);
        layoutAdBottom = rootView.findViewById(R.id.layout_ad_bottom);
        bottomBanner = rootView.findViewById(R.id.bottom_banner);
        layoutBottom = rootView.findViewById(R.id.layout_bottom);
        layoutAdMiddle = rootView.findViewById(R.id.layout_ad_middle);
    }

    /**
     * Does every lookup at once, so call it only after the layout has been inflated and attached.
     */
    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding(rootView);
    }
}
