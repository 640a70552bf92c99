/*
 * Waits on one request for the ad set, then either starts the main page at once or shows the
 * opening ad until its effect time ends or the user taps it. Both the timer and the tap lead to
 * Utils.startPage.
 */
package code.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.qxtec.jxjyw.R;
import cn.qxtec.jxjyw.databinding.ActivitySplashBinding;

import code.base.Base1Activity;
import code.base.BaseCallBack;
import code.base.BaseRes1;
import code.config.AppConfigureManage;
import code.config.StaticObjectManage;
import code.http.HttpClient;
import code.model.result.AdConfigInfo;
import code.utils.Utils;

import com.bumptech.glide.Glide;

import retrofit2.Call;

/**
 * Launching screen: fetches the ad set, shows the opening ad when there is one, then opens the
 * main screen.
 */
public class SplashActivity extends Base1Activity<ActivitySplashBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindingContentView(R.layout.activity_splash);
        String adUrl = AppConfigureManage.getInstance().getInterfaceUrl().ADURL;
        HttpClient.Builder.getMainService().adConfig(adUrl).enqueue(new BaseCallBack<BaseRes1<AdConfigInfo>>(this) {
            @Override
            public void onSuccess(Call<BaseRes1<AdConfigInfo>> call, BaseRes1<AdConfigInfo> data) {
                // setAdConfigInfo swaps a null data field for a fresh AdConfigInfo, so showOpenAd
                // can read ad_open without a null check on the set.
                AppConfigureManage.getInstance().setAdConfigInfo(data.getData());
                showOpenAd();
            }

            // super is not called, so BaseCallBack's network-error toast is skipped.
            @Override
            public void onFailure(Call<BaseRes1<AdConfigInfo>> call, Throwable t) {
                // Without the ad set the app starts without ads.
                Utils.startPage(getActivity());
            }
        });
    }

    private void showOpenAd() {
        final AdConfigInfo.AdItemInfo ad = AppConfigureManage.getInstance().getAdConfigInfo().ad_open;
        if (!AppConfigureManage.getInstance().getConfigure().NEED_AD || ad == null) {
            Utils.startPage(this);
            return;
        }
        Glide.with(this).load(ad.img).into(getBinding().ivAd);
        Utils.adShowStatistics(ad.adid);
        // Kept in a static field so the tap handler can remove exactly this Runnable from the
        // shared handler.
        StaticObjectManage.mRun = new Runnable() {
            @Override
            public void run() {
                Utils.startPage(getActivity());
            }
        };
        // A tap goes on at once and hands the ad on, for the main screen to open it.
        getBinding().ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending timer first keeps startPage from running a second time when
                // the delay would have ended.
                StaticObjectManage.mHandler.removeCallbacks(StaticObjectManage.mRun);
                // Set before startPage is called, so anything startPage reads from this activity's
                // intent already holds the ad.
                getIntent().putExtra("OpenAdInfo", ad);
                Utils.startPage(getActivity());
            }
        });
        // Runs on the main-thread handler. The value from getEffectTime is taken as milliseconds.
        StaticObjectManage.mHandler.postDelayed(StaticObjectManage.mRun, Utils.getEffectTime(ad));
    }
}
