/*
 * Bottom panel of five platform buttons that shares one web page through the Umeng ShareAction,
 * with the dialog itself acting as the UMShareListener. initData has to run before any button is
 * tapped, since share reads the fields it sets. The dialog dismisses as soon as sharing starts;
 * success shows a toast and notifies the callback, while errors and cancels only show a toast.
 */
package com.ixsafen.dznews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.share.BaseShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享面板:选平台后经友盟分享网页(标题、摘要、缩略图),成功时告诉回调
 */
public class ShareDialog extends Dialog implements UMShareListener {
    /**
     * Label i is paired with SHARE_MEDIA.values()[i] in onCreate, so this order has to match the
     * enum's first five constants.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "微博", "QQ", "QQ空间"};

    private BaseShareUtil.IShareCallBack mCallBack;
    private String mTitle, mText, mUrl, mImgUrl;

    public ShareDialog(Context context) {
        super(context, R.style.dialogNickName);
    }

    public void initData(BaseShareUtil.IShareCallBack callBack, String title, String text, String url, String imgUrl) {
        mCallBack = callBack;
        mTitle = title;
        // An empty summary falls back to the title.
        mText = TextUtils.isEmpty(text) ? title : text;
        // callBack must be non-null; a non-empty download URL from it replaces the page url.
        mUrl = TextUtils.isEmpty(callBack.getDownloadUrl()) ? url : callBack.getDownloadUrl();
        mImgUrl = imgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setBackgroundColor(0xffffffff);
        // 16 dp in pixels; for example, density 3 gives 48 px of padding above and below each
        // label.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            final SHARE_MEDIA platform = SHARE_MEDIA.values()[i];
            TextView item = new TextView(getContext());
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(platform);
                }
            });
            // Zero width with weight 1 splits the horizontal row into five equal columns.
            panel.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(panel);
        getWindow().setGravity(Gravity.BOTTOM);
        // Anchored to the bottom and stretched to the full window width.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(mTitle);
        web.setDescription(mText);
        // A thumbnail is attached only when an image URL was given.
        if (!TextUtils.isEmpty(mImgUrl)) {
            web.setThumb(new UMImage(getContext(), mImgUrl));
        }
        // Dismisses right after starting the share; results still arrive through the listener
        // methods below.
        new ShareAction(getOwnerActivity()).setPlatform(platform).withMedia(web).setCallback(this).share();
        dismiss();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
        // Only success reaches the callback.
        mCallBack.shareSuccess(platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
    }
}
