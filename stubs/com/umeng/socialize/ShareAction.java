package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the UMeng share SDK: no platform client runs here and nothing reaches a network.
 * A web page with a link counts as shared (onResult); without one nothing goes out (onCancel). Reported on the main thread.
 */
public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onStart(mPlatform);
                if (mWeb != null && !TextUtils.isEmpty(mWeb.toUrl())) {
                    mListener.onResult(mPlatform);
                } else {
                    mListener.onCancel(mPlatform);
                }
            }
        });
    }
}
