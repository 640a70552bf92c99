package code.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qxtec.jxjyw.R;

import code.base.BaseRes1;
import code.config.AppConfigureManage;
import code.config.StaticObjectManage;
import code.http.HttpClient;
import code.model.RunMiddle;
import code.model.result.AdConfigInfo;
import code.ui.activity.BaseWebActivity;
import code.ui.activity.MainActivity;
import code.ui.activity.MainWebActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utils {

    /**
     * Opens the main screen that NEED_TABBAR names, with the extras of the activity's intent, and
     * finishes the activity.
     */
    public static void startPage(Activity activity) {
        boolean tabs = AppConfigureManage.getInstance().getConfigure().NEED_TABBAR;
        Intent intent = new Intent(activity, tabs ? MainActivity.class : MainWebActivity.class);
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivity(intent);
        activity.finish();
    }

    public static Drawable getRoundRectDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * True when v is a text field and the touch falls outside it.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = new int[2];
            v.getLocationInWindow(l);
            return event.getX() < l[0] || event.getX() > l[0] + v.getWidth()
                    || event.getY() < l[1] || event.getY() > l[1] + v.getHeight();
        }
        return false;
    }

    /**
     * The id of the drawable with this name, 0 when there is none.
     */
    public static int getResource(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Open type "1" opens the address in the system browser, any other one in the app.
     */
    public static void openAD(Activity activity, String addr, String openType) {
        if (TextUtils.isEmpty(addr)) {
            return;
        }
        Intent intent;
        if ("1".equals(openType)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(addr));
        } else {
            intent = new Intent(activity, BaseWebActivity.class);
            intent.putExtra("url", addr);
        }
        activity.startActivity(intent);
    }

    // Counts are sent and forgotten: a lost count is not the user's business.
    private static final Callback<BaseRes1<Object>> COUNTED = new Callback<BaseRes1<Object>>() {
        @Override
        public void onResponse(Call<BaseRes1<Object>> call, Response<BaseRes1<Object>> response) {
        }

        @Override
        public void onFailure(Call<BaseRes1<Object>> call, Throwable t) {
        }
    };

    public static void adClickStatistics(String adid) {
        HttpClient.Builder.getMainService().adClickStatistics(AppConfigureManage.getInstance().getInterfaceUrl().CLICKADURL, adid).enqueue(COUNTED);
    }

    public static void adShowStatistics(String adid) {
        HttpClient.Builder.getMainService().adShowStatistics(AppConfigureManage.getInstance().getInterfaceUrl().PRESENTADURL, adid).enqueue(COUNTED);
    }

    /**
     * The ad's effect seconds in milliseconds, read as a middle ad reads them; 3 seconds when unset.
     */
    public static long getEffectTime(AdConfigInfo.AdItemInfo info) {
        long delay = new RunMiddle(info).getDelayTime();
        return delay > 0 ? delay : 3000;
    }

    /**
     * A tap opens the ad and counts a click.
     */
    public static View.OnClickListener adClick(final Activity activity, final AdConfigInfo.AdItemInfo info) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAD(activity, info.addr, info.open_type);
                adClickStatistics(info.adid);
            }
        };
    }

    /**
     * One page a banner item, each counted as shown once here.
     */
    public static void initBanner(Activity activity, ConvenientBanner banner, List<AdConfigInfo.AdItemInfo> items) {
        banner.removeAllViews();
        for (AdConfigInfo.AdItemInfo item : items) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(activity).load(item.img).into(image);
            image.setOnClickListener(adClick(activity, item));
            banner.addView(image);
            adShowStatistics(item.adid);
        }
    }

    /**
     * Shows each item after its own delay on the topmost screen. Null is no items.
     */
    public static void initAdMiddle(List<AdConfigInfo.AdItemInfo> items) {
        if (items == null) {
            return;
        }
        for (AdConfigInfo.AdItemInfo item : items) {
            RunMiddle run = new RunMiddle(item);
            StaticObjectManage.adMiddleRuns.add(run);
            StaticObjectManage.mHandler.postDelayed(run, run.getDelayTime());
        }
    }

    public static void removeAdMiddle() {
        for (RunMiddle run : StaticObjectManage.adMiddleRuns) {
            StaticObjectManage.mHandler.removeCallbacks(run);
        }
        StaticObjectManage.adMiddleRuns.clear();
    }

    /**
     * Shows the ad's image in the middle of layout, with a control that closes it.
     */
    public static void addAdMiddleView(AdConfigInfo.AdItemInfo info, final ViewGroup layout) {
        Activity activity = (Activity) layout.getContext();
        int size = DensityUtil.dip2px(activity, 240);
        ImageView image = new ImageView(activity);
        Glide.with(activity).load(info.img).into(image);
        image.setOnClickListener(adClick(activity, info));
        TextView close = new TextView(activity);
        close.setText(R.string.close);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(size / 20, size / 20, size / 20, size / 20);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.removeAllViews();
                layout.setVisibility(View.GONE);
            }
        });
        layout.removeAllViews();
        layout.addView(image, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        layout.setVisibility(View.VISIBLE);
        adShowStatistics(info.adid);
    }
}
