package com.bilibili.socialize.share.core;

/**
 * Stand-in for the BiliShare SDK (not served): the share targets, with the package of the app
 * that a social target needs.
 */
public enum SocializeMedia {
    WEIXIN("com.tencent.mm"),
    WEIXIN_MONMENT("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    GENERIC(null),
    COPY(null);

    final String appPackage;

    SocializeMedia(String appPackage) {
        this.appPackage = appPackage;
    }
}
