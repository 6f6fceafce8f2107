/*
 * A video player view that plays the URL given to setUp through one MediaPlayer shared by every
 * instance. It draws frames on a TextureView and overlays a play/pause button and a fullscreen
 * toggle. Starting any player first calls releaseAllVideos, which frees the shared player and
 * resets the previous owner to STATE_NORMAL. As a result, only sCurrent can be in the preparing,
 * playing or paused states. Fullscreen moves this view into the activity's content root in
 * landscape, remembers where it came from, and puts it back on backFullscreen or on release.
 * Surface callbacks attach and detach the player's output whenever the texture comes and goes.
 */
package com.ixsafen.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 视频播放器:用系统MediaPlayer播放setUp的地址,画面在TextureView上;同一时间只有一个在播放。
 * 开始按钮播放/暂停,右下角按钮进入全屏(横屏铺满页面),backFullscreen回到原位。
 */
public class BaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_NORMAL = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSE = 3;

    /**
     * Shared by all instances: the only MediaPlayer and the player that owns it. Both are null
     * when nothing is playing.
     */
    private static MediaPlayer sMediaPlayer;
    private static BaseVideoPlayer sCurrent;

    public ImageView mStartButton;
    /**
     * The play button icon follows this field through setState: the pause icon only in
     * STATE_PLAYING, and the play icon otherwise.
     */
    protected int mState = STATE_NORMAL;
    protected String mUrl;
    private Surface mSurface;
    private IVideoCallBack mCallBack;
    // 全屏前的位置
    private ViewGroup mParent;
    /**
     * The original parent, child index, layout params and requested orientation, saved by
     * startFullscreen. A non-null mParent is what marks this view as fullscreen.
     */
    private int mIndex;
    private ViewGroup.LayoutParams mParams;
    private int mOrientation;

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view uses an opaque black background.
        setBackgroundColor(0xff000000);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles fullscreen in both directions, based on whether a saved
                // parent exists.
                if (mParent == null) {
                    startFullscreen();
                } else {
                    backFullscreen();
                }
            }
        });
        addView(fullscreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
    }

    /** 设置要播放的地址,回到未播放状态 */
    public void setUp(String url, String title) {
        // Stops playback only if this view owns the shared player, then resets to the not-played
        // state; a new URL therefore never continues the old stream.
        release();
        mUrl = url;
        setState(STATE_NORMAL);
    }

    public void setIVideoCallBack(IVideoCallBack callBack) {
        mCallBack = callBack;
    }

    protected void clickStart() {
        // In PLAYING and PAUSE this view is sCurrent, so sMediaPlayer is the player it owns. In
        // STATE_PREPARING no branch matches, and the click is ignored.
        if (mState == STATE_PLAYING) {
            sMediaPlayer.pause();
            setState(STATE_PAUSE);
        } else if (mState == STATE_PAUSE) {
            sMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mState == STATE_NORMAL) {
            start();
        }
    }

    /** 开始播放(停掉别的播放器) */
    public void start() {
        // With no URL, start does nothing and the state stays the same.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Any other player, or this one, is released and reset before the shared player is
        // replaced, which keeps only one stream alive.
        releaseAllVideos();
        sCurrent = this;
        // The listeners capture this view, so completion and errors are reported to the player
        // that started them.
        sMediaPlayer = new MediaPlayer();
        sMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        sMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onAutoComplete();
            }
        });
        sMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playFailed();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would run onAutoComplete after a failure.
                return true;
            }
        });
        try {
            sMediaPlayer.setDataSource(mUrl);
            // If the texture is not ready yet, the surface is attached later in
            // onSurfaceTextureAvailable, because sCurrent is already this view.
            if (mSurface != null) {
                sMediaPlayer.setSurface(mSurface);
            }
            // Preparation runs asynchronously; STATE_PREPARING lasts until onPrepared starts
            // playback and sets STATE_PLAYING.
            sMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            playFailed();
        }
    }

    private void playFailed() {
        // This releases whichever player is current and shows a short toast.
        releaseAllVideos();
        Toast.makeText(getContext(), "视频无法播放", Toast.LENGTH_SHORT).show();
    }

    /** 播完:回到未播放状态并通知 */
    protected void onAutoComplete() {
        // Completion releases the shared player and resets the UI before the callback runs, so
        // callers see STATE_NORMAL.
        releaseAllVideos();
        if (mCallBack != null) {
            mCallBack.complete();
        }
    }

    protected void setState(int state) {
        mState = state;
        mStartButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** 本播放器在播放时停下并释放 */
    public void release() {
        // A view that does not own the shared player leaves the current playback untouched.
        if (sCurrent == this) {
            releaseAllVideos();
        }
    }

    public static void releaseAllVideos() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
        if (sCurrent != null) {
            // sCurrent is captured and cleared before the layout is restored and the state reset,
            // so that these steps run only on the player that owned the stream.
            BaseVideoPlayer current = sCurrent;
            sCurrent = null;
            current.backFullscreen();
            current.setState(STATE_NORMAL);
        }
    }

    private void startFullscreen() {
        Activity activity = (Activity) getContext();
        // The context must be an Activity with a parent ViewGroup, because both casts depend on
        // it.
        mParent = (ViewGroup) getParent();
        mIndex = mParent.indexOfChild(this);
        mParams = getLayoutParams();
        mOrientation = activity.getRequestedOrientation();
        // The view is detached from its parent and added on top of the activity's content root at
        // full size.
        mParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The orientation saved above is restored by backFullscreen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** 全屏时回到原来的位置和方向 */
    public void backFullscreen() {
        // Calling this when the view is not fullscreen does nothing, which lets releaseAllVideos
        // call it unconditionally.
        if (mParent == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        mParent.addView(this, mIndex, mParams);
        // mParent is cleared so that the toggle and later releases treat the view as not
        // fullscreen.
        mParent = null;
        ((Activity) getContext()).setRequestedOrientation(mOrientation);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A Surface is kept for each texture so that start() can attach it when playback begins
        // later.
        mSurface = new Surface(texture);
        // This view is the current player only if playback began before the texture existed, or if
        // it is being shown again, so the new surface is attached to the running player.
        if (sCurrent == this) {
            sMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached before the surface is released, so it does not keep drawing into
        // a released surface.
        if (sCurrent == this) {
            sMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public interface IVideoCallBack {
        void complete();
    }
}
