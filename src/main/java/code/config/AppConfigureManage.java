/*
 * Keeps one process-wide instance that init builds with Gson from the bundled JSON, and answers
 * configuration questions by reading nested sections of AppConfigureData directly. The color
 * getters turn strings into packed ARGB ints. The ad set starts as a fresh AdConfigInfo until
 * SplashActivity stores the one it fetched.
 */
package code.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import code.model.AppConfigureData;
import code.model.result.AdConfigInfo;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The app's configuration, read once from assets/app_configure.json, and the ad set that the
 * launching screen fetched.
 */
public class AppConfigureManage {

    /**
     * Null until init runs from MApplication.onCreate, so any getter reached through getInstance
     * before then throws NullPointerException.
     */
    private static AppConfigureManage instance;

    private final AppConfigureData data;
    /**
     * Starts non-null, so ad readers before a fetch, or without one, get a fresh AdConfigInfo
     * rather than null.
     */
    private AdConfigInfo adConfigInfo = new AdConfigInfo();

    private AppConfigureManage(AppConfigureData data) {
        this.data = data;
    }

    public static void init(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("app_configure.json"), "UTF-8")) {
            instance = new AppConfigureManage(new Gson().fromJson(reader, AppConfigureData.class));
        } catch (IOException e) {
            // Wrapping the IOException makes a missing file fail at app start instead of surfacing
            // later as null data.
            throw new IllegalStateException("assets/app_configure.json can't be read", e);
        }
    }

    public static AppConfigureManage getInstance() {
        return instance;
    }

    public AppConfigureData getConfigure() {
        return data;
    }

    public AppConfigureData.QxTecAPI getInterfaceUrl() {
        return data.INTERFACEURL;
    }

    public AdConfigInfo getAdConfigInfo() {
        return adConfigInfo;
    }

    /**
     * A null set keeps an empty one, so callers never meet null.
     */
    public void setAdConfigInfo(AdConfigInfo adConfigInfo) {
        this.adConfigInfo = adConfigInfo != null ? adConfigInfo : new AdConfigInfo();
    }

    public boolean isCheckUpdate() {
        // TextUtils.isEmpty is true for both null and "", so an absent or blank APP_UPDATE_URL
        // turns the update check off.
        return !TextUtils.isEmpty(data.INTERFACEURL.APP_UPDATE_URL);
    }

    public boolean isShowTitleBar() {
        return data.NEED_NAVIGATIONBAR;
    }

    public boolean isFullAD() {
        return data.NEED_FULLAD;
    }

    public String getFirstPageUrl() {
        return data.HOME_URL;
    }

    public String getLoginUrl() {
        return data.INTERFACEURL.LOGINURL;
    }

    public String getWxId() {
        return data.ALLKEY.WECHATKEY;
    }

    public int getLoginBtnBgColor() {
        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB, so "#FF0000" gives
        // 0xFFFF0000. A string it can't parse throws IllegalArgumentException, and the other color
        // getters behave the same way.
        return Color.parseColor(data.LOGINUIINFO.LOGINCOLOR);
    }

    public int getTitleBarBgColor() {
        return Color.parseColor(data.NAVIGATIONINFO.NAVIGATIONBAR_BGCOLOR);
    }

    public int getTitleBarTitleColor() {
        return Color.parseColor(data.NAVIGATIONINFO.NAVIGATIONBAR_TITLECOLOR);
    }

    public int getTabBarBgColor() {
        return Color.parseColor(data.TABBARINFO.TABBAR_BGCOLOR);
    }

    public int getTabBarTextSelColor() {
        return Color.parseColor(data.TABBARINFO.TABBAR_SELCOLOR);
    }

    public int getTabBarTextNoSelColor() {
        return Color.parseColor(data.TABBARINFO.TABBAR_NORCOLOR);
    }

    public ArrayList<String> getTabBarTitle() {
        // Returns the parsed list itself, not a copy, so a caller's changes show up in every later
        // call. The same holds for the other tab bar lists.
        return data.TABBARINFO.TABBAR_TITLES;
    }

    public ArrayList<String> getTabBarIconSel() {
        return data.TABBARINFO.TABBAR_SELIMAGES;
    }

    public ArrayList<String> getTabBarIconNoSel() {
        return data.TABBARINFO.TABBAR_NORIMAGES;
    }

    public ArrayList<String> getTabBarUrl() {
        return data.TABBARINFO.TABBAR_URLS;
    }
}
