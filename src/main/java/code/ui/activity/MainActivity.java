/*
 * Main tabbed screen. In onCreate it runs an update check when configured, puts a recorder, a
 * player and a page-start Runnable into StaticObjectManage, turns on location listening and
 * registers the WeChat API. It then builds a ViewPager with one MainFragment per configured tab
 * URL, plus a bottom menu built in code. Each menu item carries its index as a view tag, which
 * onClick uses to switch the pager and to call setMenuStatus for the title and the selected state.
 * Ad banners start rotating in onResume and stop in onPause, and onDestroy undoes the shared
 * static setup.
 */
package code.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qxtec.jxjyw.R;
import cn.qxtec.jxjyw.databinding.ActivityMainBinding;

import code.MApplication;
import code.base.Base1Activity;
import code.base.BaseFragment;
import code.config.AppConfigureManage;
import code.config.StaticObjectManage;
import code.model.result.AdConfigInfo;
import code.ui.fragment.MainFragment;
import code.ui.web.WebAppInterface;
import code.update.UpdateAppManage;
import code.utils.DensityUtil;
import code.utils.ToastSet;
import code.utils.Utils;
import code.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class MainActivity extends Base1Activity<ActivityMainBinding> implements View.OnClickListener {
    /**
     * Index i holds the page for tab i. It is filled once in initView and also read by
     * onBackPressed.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * The four lists hold one entry per tab, filled from configuration. createMenuItemView reads
     * titles.get(i) for every URL index without a guard, so titles needs at least as many entries
     * as urls. A short icon list only leaves that drawable null, because those reads sit inside
     * try blocks.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> selIcon = new ArrayList<>();
    private ArrayList<String> norIcon = new ArrayList<>();
    private int selTextColor;
    private int norTextColor;
    private int tabBarBg;
    public IWXAPI api;

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * is always more than 2000 ms later, so it shows the hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindingContentView(R.layout.activity_main);
        if (AppConfigureManage.getInstance().isCheckUpdate()){
            UpdateAppManage.checkUpdate(this);
        }

        //录音相关
        StaticObjectManage.mMediaRecorder = new MediaRecorder();
        StaticObjectManage.mMediaPlayer = new MediaPlayer();
        // The Runnable opens a page through Utils. onDestroy removes it from
        // StaticObjectManage.mHandler and replaces it with an empty Runnable, so the static field
        // no longer holds this activity.
        StaticObjectManage.mRun = new Runnable() {

            @Override
            public void run() {
                Utils.startPage(getActivity());
            }
        };

        //开启定位
        StaticObjectManage.isReceiveSurvival = true;
        ((MApplication)getApplication()).registerListener();

        // The API is created and registered with the same configured id. The field is public, so
        // code holding this activity can use it.
        api = WXAPIFactory.createWXAPI(this, AppConfigureManage.getInstance().getWxId(), true);
        api.registerApp(AppConfigureManage.getInstance().getWxId());

        initView();
        WebAppInterface.getLimit();//获取账号权限
    }

    @Override
    public void onClick(View v) {
        Object mObjTag = v.getTag();
        // Only the menu items built in createMenuItemView carry Integer tags, so other views
        // routed here are ignored. If setCurrentItem throws, the exception is swallowed and
        // setMenuStatus is skipped.
        if(mObjTag != null && mObjTag instanceof Integer){
            try {
                // false switches the page without a smooth scroll animation.
                getBinding().vp.setCurrentItem((int)mObjTag,false);
                setMenuStatus((int)mObjTag);
            }catch (Exception e){

            }

        }
    }

    private void initView(){
        if (AppConfigureManage.getInstance().isShowTitleBar()){
            getBinding().layoutTitleBar.getRoot().setVisibility(View.VISIBLE);
            getBinding().layoutTitleBar.ivBack.setVisibility(View.GONE);
            getBinding().layoutTitleBar.getRoot().setBackgroundColor(AppConfigureManage.getInstance().getTitleBarBgColor());
            getBinding().layoutTitleBar.tvTitle.setTextColor(AppConfigureManage.getInstance().getTitleBarTitleColor());
        }else {
            getBinding().layoutTitleBar.getRoot().setVisibility(View.GONE);
        }
        // addAll appends, so the lists stay consistent only because initView runs once, from
        // onCreate.
        urls.addAll(AppConfigureManage.getInstance().getTabBarUrl());
        titles.addAll(AppConfigureManage.getInstance().getTabBarTitle());
        selIcon.addAll(AppConfigureManage.getInstance().getTabBarIconSel());
        norIcon.addAll(AppConfigureManage.getInstance().getTabBarIconNoSel());
        selTextColor = AppConfigureManage.getInstance().getTabBarTextSelColor();
        norTextColor = AppConfigureManage.getInstance().getTabBarTextNoSelColor();
        tabBarBg = AppConfigureManage.getInstance().getTabBarBgColor();
        for (int i = 0; i < urls.size(); i++) {
            // Each page gets 10000 plus its index as its id; for example, the third tab gets
            // 10002.
            fragments.add(MainFragment.newInstance(10000+i,urls.get(i)));
        }

        // A limit of size - 1 keeps every page alive; for example, 4 tabs give a limit of 3, so
        // switching tabs never recreates a fragment.
        getBinding().vp.setOffscreenPageLimit(fragments.size() - 1);//缓存多个页面
        getBinding().vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instances. getCount uses urls.size(), which equals
                // fragments.size() after the loop above.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });

        // setMenuStatus must come after createMenuItemView, because it walks the children of
        // layoutBottom that createMenuItemView adds.
        initAd();
        createMenuItemView();
        setMenuStatus(0);//选择第一个标签item
    }

    private void initAd(){
        // When the launching intent carries an "OpenAdInfo" item, that ad opens at once and a
        // click is recorded.
        AdConfigInfo.AdItemInfo adinfo = (AdConfigInfo.AdItemInfo) getIntent().getSerializableExtra("OpenAdInfo");
        if (adinfo != null){
            Utils.openAD(getActivity(), adinfo.addr, adinfo.open_type);
            Utils.adClickStatistics(adinfo.adid);
        }

        // All three containers start hidden and are shown only when configuration supplies
        // content. onResume and onPause decide whether to touch the banners by this visibility.
        getBinding().layoutAdTop.setVisibility(View.GONE);
        getBinding().layoutAdFloat.setVisibility(View.GONE);
        getBinding().layoutAdBottom.setVisibility(View.GONE);
        AdConfigInfo adConfigInfo = AppConfigureManage.getInstance().getAdConfigInfo();
        if (adConfigInfo.ad_topbanner != null && adConfigInfo.ad_topbanner.size() > 0){
            Utils.initBanner(this, getBinding().topBanner, adConfigInfo.ad_topbanner);
            getBinding().layoutAdTop.setVisibility(View.VISIBLE);
        }
        // The window ad is handed to Utils. Its view reaches this screen later through
        // loadAdMiddle.
        Utils.initAdMiddle(adConfigInfo.ad_window);

        if (adConfigInfo.ad_floating != null){
            getBinding().layoutAdFloat.setVisibility(View.VISIBLE);
            getBinding().layoutAdFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openAD(getActivity(), adConfigInfo.ad_floating.addr, adConfigInfo.ad_floating.open_type);
                    Utils.adClickStatistics(adConfigInfo.ad_floating.adid);
                }
            });
            Glide.with(this).load(adConfigInfo.ad_floating.img).into(getBinding().ivAdFloat);
            // A show event is recorded once, when the floating ad is set up.
            Utils.adShowStatistics(adConfigInfo.ad_floating.adid);
        }

        if (adConfigInfo.ad_bottombanner != null && adConfigInfo.ad_bottombanner.size() > 0){
            Utils.initBanner(this, getBinding().bottomBanner, adConfigInfo.ad_bottombanner);
            getBinding().layoutAdBottom.setVisibility(View.VISIBLE);
        }
    }

    private void createMenuItemView(){
        getBinding().layoutBottom.setBackgroundColor(tabBarBg);
        int count = urls.size();
        // dp values are converted to px: a 25 dp icon height, 5 dp side padding and 2 dp top
        // padding for the title.
        int mIconWH = DensityUtil.dip2px(this,25);
        int mPad = DensityUtil.dip2px(this,5);
        int mPadTop = DensityUtil.dip2px(this,2);
        for (int i = 0; i< count; i++){
            //创建item图标
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mIconWH));
            // A StateListDrawable uses the first state set that matches. The empty set matches
            // everything, so it is added last as the fallback after the pressed and selected
            // entries.
            StateListDrawable sd = new StateListDrawable();
            Drawable norDrawable = null;
            try {
                // An icon name that does not resolve throws inside the try, and the drawable stays
                // null.
                norDrawable = ContextCompat.getDrawable(this, Utils.getResource(this,norIcon.get(i)));
            }catch (Exception e){}
            Drawable selDrawable = null;
            try {
                selDrawable = ContextCompat.getDrawable(this, Utils.getResource(this,selIcon.get(i)));
            }catch (Exception e){}
            // With no selected icon, only the default entry exists, so the icon looks the same
            // when pressed or selected.
            if (selDrawable != null){
                sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, selDrawable);//按下图片
                sd.addState(new int[]{android.R.attr.state_selected}, selDrawable);//选择时图片
            }
            sd.addState(new int[]{}, norDrawable);//默认图片
            imageView.setImageDrawable(sd);
            //创建item标题
            TextView textView = new TextView(this);
            textView.setPadding(mPad,mPadTop,mPad,0);
            textView.setTextSize(13);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // The normal colour is used by default, and the selected colour for the two other
            // states, so text follows the same selection as the icon.
            textView.setTextColor(ViewUtils.createColorStateList(norTextColor, selTextColor, selTextColor));
            textView.setText(titles.get(i));
            //item的父容器
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setTag(i);//用于tab生效后调用oncilck切换fragment后方便在oncilck中用getTag()快速获取点击的下标
            linearLayout.setOnClickListener(this);
            // Zero width with weight 1 gives every item an equal share of the bar.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
            linearLayout.addView(textView);

            // The child index equals the tab index, and setMenuStatus relies on this.
            getBinding().layoutBottom.addView(linearLayout);
        }
    }

    /**
     * An index outside titles clears the title text. Each item's child 0 (icon) and child 1
     * (title) are marked selected only for the matching index.
     */
    private void setMenuStatus(int index){
        int count = getBinding().layoutBottom.getChildCount();

        //title
        if (index > -1 && index < titles.size()){
            getBinding().layoutTitleBar.tvTitle.setText(titles.get(index));
        }else {
            getBinding().layoutTitleBar.tvTitle.setText("");
        }

        for (int i=0;i<count;i++){
            // setSelected drives the selected state used by the StateListDrawable and the colour
            // list built in createMenuItemView.
            boolean selected = i == index;
            //控制图标
            ViewGroup viewGroup = (ViewGroup) getBinding().layoutBottom.getChildAt(i);
            viewGroup.getChildAt(0).setSelected(selected);
            //控制字体
            viewGroup.getChildAt(1).setSelected(selected);
        }
    }

    public void loadAdMiddle(AdConfigInfo.AdItemInfo adItemInfo){
        // Skips adding the view once the activity is finishing.
        if (!isFinishing()){
            Utils.addAdMiddleView(adItemInfo, getBinding().layoutAdMiddle);
        }
    }

    /** 页面显示时启动轮播*/
    @Override
    protected void onResume() {
        super.onResume();
        // The isTurning check avoids restarting a banner that is already rotating. Banners rotate
        // every 5000 ms.
        if (getBinding().layoutAdTop.getVisibility() == View.VISIBLE && !getBinding().topBanner.isTurning()){
            getBinding().topBanner.startTurning(5000);
        }
        if (getBinding().layoutAdBottom.getVisibility() == View.VISIBLE && !getBinding().bottomBanner.isTurning()){
            getBinding().bottomBanner.startTurning(5000);
        }
    }

    /** 页面切换后台时停止轮播*/
    @Override
    protected void onPause() {
        super.onPause();
        if (getBinding().layoutAdTop.getVisibility() == View.VISIBLE){
            getBinding().topBanner.stopTurning();
        }
        if (getBinding().layoutAdBottom.getVisibility() == View.VISIBLE){
            getBinding().bottomBanner.stopTurning();
        }
    }

    @Override
    public void onBackPressed() {
        int curpage = getBinding().vp.getCurrentItem();
        // The current fragment's onBack gets the first chance to handle the press, and a true
        // result stops here. The size check covers a current item with no fragment, such as 0 when
        // there are no tabs.
        if (curpage >= fragments.size() || !fragments.get(curpage).onBack()){
            // Two presses within 2000 ms exit. For example, a press at 10000 ms stores exitTime,
            // and a second press at 11500 ms gives 1500, so the activity finishes and
            // System.exit(0) ends the process.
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
        // First the window ad is removed, location listening is unregistered and switched off, and
        // the pending Runnable is cancelled before it is swapped for a no-op.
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


        // The media objects are released after super.onDestroy. Each is set to null so later null
        // checks on the shared fields see it is gone.
        super.onDestroy();

        // Any exception from stopping or releasing is only printed, so destruction still
        // completes.
        try {
            if (StaticObjectManage.mMediaRecorder != null) {
                StaticObjectManage.mMediaRecorder.release();
                StaticObjectManage.mMediaRecorder = null;
            }
            if (StaticObjectManage.mMediaPlayer != null) {
                // A player that is still playing is stopped before it is released.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so share and login callbacks returning from other apps reach the
        // UMShareAPI SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
