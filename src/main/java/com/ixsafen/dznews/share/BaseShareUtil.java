/*
 * Maps a share platform to a numeric target and declares the callback that sharers implement.
 */
package com.ixsafen.dznews.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享:平台对应CMS记录转发时的target编号
 */
public class BaseShareUtil {

    /** 微信1,朋友圈2,微博3,QQ4,QQ空间5 */
    public static int changePlatform(SHARE_MEDIA platform) {
        // The value is the ordinal plus one, so it follows SHARE_MEDIA's declaration order; e.g.
        // ordinal 0 gives 1.
        return platform.ordinal() + 1;
    }

    public interface IShareCallBack {
        void shareSuccess(SHARE_MEDIA platform);

        String getDownloadUrl();
    }
}
