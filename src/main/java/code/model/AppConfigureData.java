/*
 * Data holder for app-wide configuration. It has flags for the splash ad, full-screen ad,
 * new-feature pages, tab bar and navigation bar, plus nested groups for tab and title bar styling,
 * API endpoint addresses, third-party keys, new-feature images, login page settings and the home
 * page address. It holds no logic, and all fields are public and set from outside. The nested
 * classes are inner, not static, so creating one directly needs an enclosing AppConfigureData
 * instance.
 */
package code.model;

import java.util.ArrayList;

public class AppConfigureData {

    public boolean NEED_AD, //是否需要开屏广告
                    NEED_FULLAD, //是否需要全屏广告
                    NEED_NEWFEATURE,//是否需要新特性
                    NEED_TABBAR,//是否需要标签栏
                    NEED_NAVIGATIONBAR;//是否需要导航栏

    public TabBarInfo TABBARINFO;
    public TitleBarInfo NAVIGATIONINFO;
    public QxTecAPI INTERFACEURL;
    public AllKeyInfo ALLKEY;
    public NewFeatureInfo NEWFEATURE;
    public LoginUiInfo LOGINUIINFO;
    public String HOME_URL; //首页地址

    //新特性信息
    public class NewFeatureInfo {
        public boolean NEED_PAGECONTROL;
        public ArrayList<String> NEWFEATURE_IMAGES;
    }

    //登录界面信息
    public class LoginUiInfo {
        public String LOGINCOLOR;
        public String AGREEMENTURL;//协议页地址
    }

    //标签栏信息
    public class TabBarInfo {
        public String TABBAR_BGCOLOR, //标签背景颜色
                      TABBAR_SELCOLOR,  //标签栏选中标题颜色
                      TABBAR_NORCOLOR;//标签栏未选中颜色
        /**
         * According to their comments these lists follow tab order, so the same index is meant to
         * give one tab's title, selected icon, unselected icon and target address.
         */
        public ArrayList<String> TABBAR_TITLES,//按顺序 标签栏上的标题
                                 TABBAR_SELIMAGES,//选中时的图标
                                 TABBAR_NORIMAGES,//未选中时的图标
                                 TABBAR_URLS;//按钮对应的跳转地址
    }

    //标题栏信息
    public class TitleBarInfo {
        public String NAVIGATIONBAR_BGCOLOR,
                      NAVIGATIONBAR_TITLECOLOR;
    }

    //接口请求地址信息
    public class QxTecAPI {
        public String  LOGINURL, //登录接口地址
                       REGISTERURL, //注册接口
                       FORGETPWDURL, //忘记密码链接
                       GETCODEURL, //获取验证码
                       CHECKKEYURL,//检查key地址
                       ADURL, //广告链接
                       CLICKADURL,//广告点击统计
                       PRESENTADURL,//广告展示统计
                       APP_UPDATE_URL, //更新地址
                       PAYURL, //支付地址
                       UPLOADURL;//上传地址
    }

    //所有key相关信息
    public class AllKeyInfo {
        public String JPUSHKEY, //极光推送key
                QXAPPKEY, //企信appkey
                UMSOCIALKEY, //友盟分享key
                SINAKEY, //新浪key
                SINASECRET, //新浪secret
                WECHATKEY, //微信key
                WECHATSECRET, //微信secret
                QQID_ANDROID, //QQid
                QQKEY_ANDROID, //QQkey
                BAIDUMAPKEY_ANDROID; //百度地图key
    }
}
