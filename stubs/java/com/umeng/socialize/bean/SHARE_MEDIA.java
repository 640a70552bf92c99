// Stand-in for the third-party sign-in service's platforms (see UMShareAPI).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
