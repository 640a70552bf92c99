/*
 * Shows a single web page as the main screen instead of tabs, with the same startup as
 * MainActivity: update check, shared static recorder, player and runnable, and the listener the
 * code labels location. It then sets up the title bar and loads the configured first page into the
 * binding's webView. When full-screen ads are on and an ad_full entry exists, the title bar stays
 * hidden and no page is loaded. Back steps through web history before the two-press exit, and
 * onDestroy undoes the same static state.
 */
package code.ui.activity;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.qxtec.jxjyw.R;

import code.MApplication;
import code.config.AppConfigureManage;
import code.config.StaticObjectManage;
import code.config.SystemParams;
import code.model.result.AdConfigInfo;
import code.ui.web.WebAppInterface;
import code.update.UpdateAppManage;
import code.utils.ToastSet;
import code.utils.Utils;

public class MainWebActivity extends BaseWebActivity{

    /**
     * Same two-press exit timestamp as in MainActivity; 0 makes the first press always show the
     * hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConfigureManage.getInstance().isCheckUpdate()){
            UpdateAppManage.checkUpdate(this);
        }

        //录音相关
        StaticObjectManage.mMediaRecorder = new MediaRecorder();
        StaticObjectManage.mMediaPlayer = new MediaPlayer();
        StaticObjectManage.mRun = new Runnable() {

            @Override
            public void run() {
                Utils.startPage(getActivity());
            }
        };

        //开启定位
        StaticObjectManage.isReceiveSurvival = true;
        ((MApplication)getApplication()).registerListener();

        // isLoadLayout becomes false only when full-screen ads are on and an ad_full entry exists;
        // in that case both the title bar and the page load are skipped.
        boolean isLoadLayout = true;
        if (AppConfigureManage.getInstance().isFullAD() && AppConfigureManage.getInstance().getAdConfigInfo().ad_full != null){
            isLoadLayout = false;
        }
        if (AppConfigureManage.getInstance().isShowTitleBar() && isLoadLayout){
            getBinding().layoutTitleBar.getRoot().setVisibility(View.VISIBLE);
            getBinding().layoutTitleBar.ivBack.setVisibility(View.GONE);
            getBinding().layoutTitleBar.getRoot().setBackgroundColor(AppConfigureManage.getInstance().getTitleBarBgColor());
            getBinding().layoutTitleBar.tvTitle.setTextColor(AppConfigureManage.getInstance().getTitleBarTitleColor());
        }else {
            getBinding().layoutTitleBar.getRoot().setVisibility(View.GONE);
        }

        if (isLoadLayout){
            // The page loads for any stored value other than 0, including the default -1 used when
            // nothing has been stored.
            int statu = SystemParams.getInstance().getInt("QunXunLimit",-1);
            if (statu != 0){
                getBinding().webView.loadUrl(AppConfigureManage.getInstance().getFirstPageUrl());
            }
        }
        // An ad passed in by the launching screen is opened and counted, whether or not the page
        // was loaded.
        AdConfigInfo.AdItemInfo adinfo = (AdConfigInfo.AdItemInfo) getIntent().getSerializableExtra("OpenAdInfo");
        if (adinfo != null){
            Utils.openAD(getActivity(), adinfo.addr, adinfo.open_type);
            Utils.adClickStatistics(adinfo.adid);
        }

        WebAppInterface.getLimit();
    }

    @Override
    public void onBackPressed() {
        // Web history is consumed first; the exit logic runs only when the webView has nothing to
        // go back to.
        if (getBinding().webView.canGoBack()){
            getBinding().webView.goBack();
        } else {
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
                ToastSet.showText(this, R.string.double_click_exit_app_hint);
            } else {
                this.finish();
                System.exit(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Same teardown order as MainActivity: the pending runnable is removed from mHandler
        // before mRun is replaced, then the recorder and player are released and set to null.
        Utils.removeAdMiddle();
        //销毁定位
        ((MApplication)getApplication()).unregisterListener();
        //关闭定位服务
        StaticObjectManage.isReceiveSurvival = false;
        //关闭轮询任务
        StaticObjectManage.mHandler.removeCallbacks(StaticObjectManage.mRun);
        //清空静态内存
        StaticObjectManage.mRun = new Runnable() {

            @Override
            public void run() {

            }
        };


        super.onDestroy();

        try {
            if (StaticObjectManage.mMediaRecorder != null) {
                StaticObjectManage.mMediaRecorder.release();
                StaticObjectManage.mMediaRecorder = null;
            }
            if (StaticObjectManage.mMediaPlayer != null) {
                if (StaticObjectManage.mMediaPlayer.isPlaying()) {
                    StaticObjectManage.mMediaPlayer.stop();
                }
                StaticObjectManage.mMediaPlayer.release();
                StaticObjectManage.mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
