/*
 * Extends the base player with a cover image that is visible only in the not-yet-playing state,
 * because the setState override toggles it. It also reports two events to an optional
 * PlayStateCallback: the first press of play, and playback reaching its end.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.video.BaseVideoPlayer;

/**
 * 带封面图的播放器:未播放时显示封面
 */
public class VideoPlayerView extends BaseVideoPlayer {
    private final SimpleDraweeView mCover;
    private PlayStateCallback mPlayStateCallback;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCover = new SimpleDraweeView(context);
        // Index 1 puts the cover above the video texture, which is child 0, and below the play and
        // fullscreen buttons that the base constructor added after it. The cover therefore hides
        // the video surface but not the controls.
        addView(mCover, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 封面图,按视频的宽高比显示 */
    public void setVideoImgStub(String coverUrl, float aspectRatio) {
        // A ratio of 0 or less keeps whatever aspect ratio the cover already had; only the image
        // is replaced.
        if (aspectRatio > 0) {
            mCover.setAspectRatio(aspectRatio);
        }
        mCover.setImageURI(coverUrl);
    }

    public void setPlayStateCallback(PlayStateCallback callback) {
        mPlayStateCallback = callback;
    }

    @Override
    protected void clickStart() {
        // The state is checked before super.clickStart(), because the base call moves the player
        // out of STATE_NORMAL. As a result, only a press that starts playback from scratch fires
        // onFirstPlayBtnClick, and pause or resume presses do not.
        if (mState == STATE_NORMAL && mPlayStateCallback != null) {
            mPlayStateCallback.onFirstPlayBtnClick();
        }
        super.clickStart();
    }

    @Override
    protected void onAutoComplete() {
        super.onAutoComplete();
        if (mPlayStateCallback != null) {
            mPlayStateCallback.onVideoAutoComplete();
        }
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        // This runs on every state change, including the reset to STATE_NORMAL that follows
        // completion, failure or release, so the cover returns whenever playback stops.
        mCover.setVisibility(state == STATE_NORMAL ? VISIBLE : GONE);
    }

    public interface PlayStateCallback {
        void onFirstPlayBtnClick();

        void onVideoAutoComplete();
    }
}
