/*
 * Plays an on-demand video at the top of the screen, with two tabs below it: a programme list
 * fragment and a comment fragment. Both fragments get the same "newsId" argument. Both are added
 * to one container, and the active tab is switched by showing one and hiding the other. Share,
 * like, dislike and collect actions are forwarded to the programme fragment, which also drives
 * playback through playVideo. Colours follow the inherited appColor when it is set, otherwise the
 * app_color resource.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.fragment.DianBoCommentFragment;
import com.ixsafen.dznews.fragment.JieMuFragment;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;

/**
 * @描述： 点播详情页
 */
public class LiveDetialActivity extends BaseActivity implements View.OnClickListener{

    private TextView pragramBtn, commentBtn;
    private RelativeLayout relativeLayout ;

    private VideoPlayerView playerView ;
    private Long mNewsId ;
    private JieMuFragment jieMuFragment ;
    private DianBoCommentFragment commentFragment ;
    private List<Fragment> fragments ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianbodetial);
        pragramBtn = (TextView) findViewById(R.id.dianbo_jiemudan) ;
        commentBtn = (TextView) findViewById(R.id.dianbo_comment) ;
        playerView = (VideoPlayerView) findViewById(R.id.dianbo_videoTop) ;
        relativeLayout = (RelativeLayout) findViewById(R.id.dianbo_rlBottomIcon) ;
        Intent intent = getIntent() ;
        if(intent != null){
            // Missing "newsId" extra yields 0, which both fragments then receive as their
            // argument.
            mNewsId = intent.getLongExtra("newsId",0) ;
        }
        Bundle bundle = new Bundle() ;
        bundle.putLong("newsId",mNewsId) ;
        jieMuFragment = new JieMuFragment() ;
        jieMuFragment.setArguments(bundle);
        commentFragment = new DianBoCommentFragment();
        commentFragment.setArguments(bundle);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragments = new ArrayList<>() ;
        fragments.add(jieMuFragment);
        fragments.add(commentFragment) ;
        pragramBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        for (int i = 0 ; i <fragments.size() ; i++){
            getSupportFragmentManager().beginTransaction().add(R.id.dianbo_FrameLayout,fragments.get(i)).commit();
            getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
        }
        // A non-empty appColor must be a string Color.parseColor accepts, or it throws. When
        // appColor is empty, the two underline views keep their layout colours.
        if(TextUtils.isEmpty(appColor)){
            pragramBtn.setTextColor(getResources().getColor(R.color.app_color));
        }else{
            pragramBtn.setTextColor(Color.parseColor(appColor)) ;
            findViewById(R.id.vCommentLine).setBackgroundColor(Color.parseColor(appColor));
            findViewById(R.id.vJieMuLine).setBackgroundColor(Color.parseColor(appColor));
        }
        commentBtn.setTextColor(Color.parseColor("#363434"));
        getSupportFragmentManager().beginTransaction().show(fragments.get(0)).commit();
        playerView.getLayoutParams().width  = (int) UiUtils.getWidth(this);
        // Sets the height to a 16:9 ratio of the screen width, e.g. 1080 px wide gives (int)(1080
        // × 0.5625) = 607 px tall.
        playerView.getLayoutParams().height = (int)(UiUtils.getWidth(this)*0.5625);
        playerView.requestLayout();
        playerView.backFullscreen();
    }

    /**
     * Called with the chosen item's stream URL and cover image. The title parameter is not used
     * here. The cover stub uses the same 16:9 ratio (1.777778) as the player box. The play button
     * is clicked programmatically so playback starts without a user tap.
     */
    public void playVideo(String videoUrl , String videoImg , String title){
        playerView.setUp(videoUrl, "");
        playerView.setVideoImgStub(videoImg,1.777778f);
        playerView.mStartButton.performClick();
    }


    /**
     * Handles the two tab buttons. The selected tab takes the app colour and its underline, the
     * other turns grey (#363434) and its fragment is hidden. Any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dianbo_jiemudan){
            if(TextUtils.isEmpty(appColor)){
                pragramBtn.setTextColor(getResources().getColor(R.color.app_color));
            }else{
                pragramBtn.setTextColor(Color.parseColor(appColor)) ;
            }
            commentBtn.setTextColor(Color.parseColor("#363434"));
            findViewById(R.id.vJieMuLine).setVisibility(View.VISIBLE);
            findViewById(R.id.vCommentLine).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().show(fragments.get(0)).commit();
            getSupportFragmentManager().beginTransaction().hide(fragments.get(1)).commit();
        }else if(v.getId() == R.id.dianbo_comment){
            // These two visibility calls are overridden a few lines below, so the comment
            // underline is what ends up visible.
            findViewById(R.id.vJieMuLine).setVisibility(View.VISIBLE);
            findViewById(R.id.vCommentLine).setVisibility(View.GONE);
            if(TextUtils.isEmpty(appColor)){
                commentBtn.setTextColor(getResources().getColor(R.color.app_color));
            }else{
                commentBtn.setTextColor(Color.parseColor(appColor)) ;
            }
            pragramBtn.setTextColor(Color.parseColor("#363434"));
            findViewById(R.id.vJieMuLine).setVisibility(View.GONE);
            findViewById(R.id.vCommentLine).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().show(fragments.get(1)).commit();
            getSupportFragmentManager().beginTransaction().hide(fragments.get(0)).commit();
        }
    }

    public void onShareBtnClick(View view) {
        jieMuFragment.share();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity releases every VideoPlayerView, so playback does not continue
        // after the screen leaves the foreground.
        VideoPlayerView.releaseAllVideos() ;
    }

    public void onDownBtnClick(View view) {
        jieMuFragment.downClick();
    }

    public void onUpBtnClick(View view){
        jieMuFragment.upClick();
    }

    /**
     * Lets the programme fragment enable or disable commenting in the comment fragment, since the
     * two fragments only reach each other through this activity.
     */
    public void setCommentEnable(boolean isUp){
        commentFragment.setCommentEnable(isUp) ;
    }

    public void onCollectionBtnClick(View view) {
        jieMuFragment.collectionClick();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share flows launched from this screen receive
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
