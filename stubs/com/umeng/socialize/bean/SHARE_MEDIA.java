package com.umeng.socialize.bean;

/** Stand-in for the UMeng share SDK (not served by any registry here): the share platforms. */
public enum SHARE_MEDIA {
    /**
     * Only five platforms here, where the UMeng enum has many more.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
