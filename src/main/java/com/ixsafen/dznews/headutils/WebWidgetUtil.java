/*
 * Lays native views over an HAdvancedWebView at the rectangle each model gives, using
 * AbsoluteLayout params built from its w, h, x and y. addBannerView adds a transparent overlay
 * that consumes no touches but controls whether ancestors may intercept a gesture. addVideoView
 * stops page audio through JavaScript, clears earlier overlays and plays a video in place, then
 * removes it when playback completes.
 */
package com.ixsafen.dznews.headutils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.web.WebBannerModel;
import com.ixsafen.dznews.model.web.WebVideoModel;
import com.ixsafen.dznews.view.VideoPlayerView;

public class WebWidgetUtil {

    public static void addBannerView(final Context context, final HAdvancedWebView wView , WebBannerModel item){
        // An invisible placeholder over the banner area, used only for its touch handling.
        View myView = new View(context);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                item.w,
                item.h,
                item.x,
                item.y);
        myView.setBackgroundColor(ContextCompat.getColor(context , R.color.transparent));
        myView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //不拦截子View的事件拦截
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        //允许拦截
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    // Leaving the request in place while moving is what stops a parent from
                    // stealing a swipe partway through.
                    case  MotionEvent.ACTION_MOVE:
                        //为了在移动滑动banner的时候不让上下滑到banner页面，点击后的不要过滤动作。
                        break;
                    default:
                        //允许事件拦截
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                }
                return false;
            }
        });
        wView.addView(myView , params);
    }




    public static void addVideoView(final Context context , final HAdvancedWebView webView , WebVideoModel item){
        // Relies on the loaded page defining a stopAudio function, so page audio does not play
        // over the video.
        String url = "javascript:stopAudio()";
        webView.loadUrl(url);
        // Any earlier video or banner overlay is removed and every player is released, so only the
        // new video remains.
        if(webView.getChildCount() >= 1){
            VideoPlayerView.releaseAllVideos();
            webView.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the web view for its layout params but not attached. Only the player
        // found inside it is added.
        View videoWrapper = inflater.inflate(R.layout.video_playview_layout,webView, false);
        VideoPlayerView myVideoPlayer = (VideoPlayerView) videoWrapper.findViewById(R.id.video_playview);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                item.w,
                item.h,
                item.x,
                item.y);
        webView.addView(myVideoPlayer, params);
        myVideoPlayer.setUp(item.videoUrl, "");
        // The float cast keeps the aspect ratio fractional; 320 by 180 gives about 1.78 rather
        // than the integer result 1.
        myVideoPlayer.setVideoImgStub(item.stubImgUrl, (float) item.w / item.h);
        myVideoPlayer.start();
        myVideoPlayer.setPlayStateCallback(new VideoPlayerView.PlayStateCallback() {
            @Override
            public void onFirstPlayBtnClick() {
            }

            @Override
            public void onVideoAutoComplete() {
                // Removes every overlay on the web view once the video completes, including any
                // banner overlays.
                webView.removeAllViews();
            }
        });

    }

}
