/*
 * Shows one video news item: a top player, a header with title, expandable memo, a list of
 * sub-videos and related items, plus like, dislike, collect, share and comment controls. onCreate
 * wires the views, reads the news id and other extras from the Intent, then asks the presenter for
 * the detail; the presenter answers through the handle* callbacks, which fill mSimpleNews and
 * refresh the views. mSimpleNews stays null until handleVideoDetail succeeds, so the click
 * handlers that read it return early until then. playIndex is shared by the sub-video list
 * binding, the play-all button and the player's completion callback to mark which clip is playing.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.ShareDialog;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.VideoDetailAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.share.BaseShareUtil;
import com.ixsafen.dznews.view.VideoPlayerView;
import com.ixsafen.video.BaseVideoPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.LiveDetailResult;
import mobile.xinhuamm.model.news.SubVideoParam;
import mobile.xinhuamm.model.news.VideoDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.VideoDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.VideoDetailWrapper;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;
import mobile.xinhuamm.uibase.control.comment.UICommentInputView;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.HorizontalRecycleView;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.IRecommendBindingData;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

/**
 * Serves as the presenter's view, as the binder for the horizontal sub-video list through
 * bindingData and initHolder, and as the share callback target.
 */
public class VideoDetailActivity extends BaseActivity implements IRecommendBindingData, BaseShareUtil.IShareCallBack, VideoDetailWrapper.ViewModel {

    private RefreshRecyclerView listview;
    private VideoDetailAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Time in milliseconds of the last accepted tap on a related-news row, used to drop repeat
     * taps within 500 ms.
     */
    private long lastClick;
    private String template;
    /**
     * Defaults to 0 when the Intent has no newsId extra; every presenter request here uses this
     * value except like and dislike, which use mSimpleNews.Id.
     */
    private long newsId;
    private VideoPlayerView playerView;
    private HorizontalRecycleView lookList;
    /**
     * Detail returned by the presenter; null until handleVideoDetail receives a successful
     * response with a detail.
     */
    private SimpleNews mSimpleNews;
    private ImageView mLikeBtn;
    private ImageView mHateBtn;
    private TextView tvLookNum;
    private TextView tvLookTitle;
    private ImageButton ibtnCollection;
    private TextView tvCommentEditor;
    private ImageView ivLookAll;
    private TextView tvCommentNum;
    private String title;
    private TextView tvVideoTitle;
    private TextView tvVideoMemo;
    private ImageView ivMemoMore;
    private int memoLinesNumble = 0;//最大行数
    private int memoMaxLines = 2;//默认展示行数
    /**
     * URL loaded into the top player and reloaded when playback completes: the item's VodUrl if it
     * has one, otherwise the first sub-video's file.
     */
    private String videoUrl;
    private UICommentInputView uiCommentView;
    private View comment_editor;
    private View loadingView;
    private VideoDetailWrapper.Presenter mPresenter;
    /**
     * Adapter position of the sub-video now playing, or -1 when the main video (or nothing) is
     * playing; bindingData highlights the row whose position matches.
     */
    int playIndex = -1;
    private boolean isMemoOpen = false;//详情展开
    private View vBlockColor;
    private View vLikeBlockColor;
    private boolean isPush;
    private View topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // The presenter gets this activity as both context and view, so its results return through
        // the handle* methods below.
        mPresenter = new VideoDetailPresenter(this,this);
        // The header is inflated without a parent because RecyclerViewManager adds it to the list
        // as a header view further down.
        topView = LayoutInflater.from(this).inflate(R.layout.video_detail_header, null);
        ivLookAll = (ImageView) topView.findViewById(R.id.ivLookAll);
        ivLookAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only works once handleVideoDetail has set videoUrl; it goes back to the main
                // video, clears the sub-video highlight by setting playIndex to -1 and refreshing
                // the list.
                if (!TextUtils.isEmpty(videoUrl)) {
                    playerView.setUp("" + videoUrl, "");
                    playerView.mStartButton.performClick();
                    playIndex = -1;
                    lookList.getAdapter().notifyDataSetChanged();
                    ivLookAll.setImageResource(R.mipmap.video_detail_look_wan);
                }
            }
        });
        // Hidden until the detail shows there is a VodUrl to go back to.
        ivLookAll.setVisibility(View.GONE);
        playerView = (VideoPlayerView) findViewById(R.id.videoTop);
        lookList = (HorizontalRecycleView) topView.findViewById(R.id.lookList);
        tvLookNum = (TextView) topView.findViewById(R.id.tvLookNum);
        tvLookTitle = (TextView) topView.findViewById(R.id.tvLookTitle);
        vBlockColor = topView.findViewById(R.id.vBlockColor);
        ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
        tvCommentEditor = (TextView) findViewById(R.id.comment_editor);
        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);
        tvVideoTitle = (TextView) topView.findViewById(R.id.t_header_video_title);
        tvVideoMemo = (TextView) topView.findViewById(R.id.t_header_video_memo);
        // Collapses the memo to memoMaxLines; lineListener then reveals the expand arrow if the
        // text needs more lines.
        tvVideoMemo.setMaxLines(memoMaxLines);
        // lineListener is a field initializer, so it already exists when onCreate runs and can be
        // registered here.
        tvVideoMemo.getViewTreeObserver().addOnGlobalLayoutListener(lineListener);
        ivMemoMore = (ImageView) topView.findViewById(R.id.ivMemoMore);
        comment_editor = (View) findViewById(R.id.comment_editor);
        isPush = getIntent().getBooleanExtra("isPush",false);
        template = getIntent().getStringExtra("template");
        newsId = getIntent().getLongExtra("newsId", 0);
        title = getIntent().getStringExtra("title");
        mLikeBtn = (ImageView) findViewById(R.id.ibtnUp);
        mHateBtn = (ImageView) findViewById(R.id.ibtnDown);
        vLikeBlockColor = topView.findViewById(R.id.vLikeBlockColor);
        tvVideoTitle.setText(title);
        adapter = new VideoDetailAdapter(this);
        listview = (RefreshRecyclerView) findViewById(R.id.activity_video_detail_list);
        // appColor comes from BaseActivity; when it is set it tints both header color blocks,
        // otherwise the layout colors stay.
        if(!TextUtils.isEmpty(appColor)){
            vLikeBlockColor.setBackgroundColor(Color.parseColor(appColor));
            vBlockColor.setBackgroundColor(Color.parseColor(appColor));
        }
        uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
        uiCommentView.setLoginActivity(LoginActivity.class);
        uiCommentView.setTitle("写评论");
        uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
            @Override
            public void showState(boolean isShow) {

            }

            @Override
            public void submit(String content) {
                // Posts the typed text against this news id; handleCommentResult clears the input
                // box once the server accepts it.
                mPresenter.commentNews(newsId,  uiCommentView.getComments()+"", 0, 0, "", 0);
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(this);
        RecyclerViewManager.with(adapter, mLinearLayoutManager).setMode(RecyclerMode.NONE).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Debounce: with lastClick at 10000 ms, a tap at 10400 ms is ignored and one at
                // 10600 ms is accepted and becomes the new lastClick.
                if (System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    BaseNewsNode newsNode = adapter.getItem(position);
                    newsNode.IsShare();
                    // Opening the tapped related item is left to the template matcher, which picks
                    // the screen from the node.
                    UITemplateMatcher.getInstance().handleItemOnclick(VideoDetailActivity.this, newsNode,false);
                }
            }
        }).addHeaderView(topView).into(listview, this);

        // When a list row holding an inline video player scrolls off screen its player is
        // released, so only visible rows keep playback resources.
        listview.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoPlayerView player = (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                if (player != null) {
                    player.release();
                }
            }
        });

        if (mSimpleNews != null) {
            if (mSimpleNews.liked) {
                mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
            } else {
                mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
            }

            if (mSimpleNews.hated) {
                mHateBtn.setImageResource(R.mipmap.detail_down_focus);
            } else {
                mHateBtn.setImageResource(R.mipmap.detail_down_normal);
            }
        }
        // The sub-video strip inflates each item from this layout and calls back into bindingData
        // and initHolder on this activity.
        lookList.setAdapterItemLayout(R.layout.video_detail_looked_item_layout);
        lookList.setIBindingData(this);
        lookList.setWidthPer(0.4f);

        // Sizes the player to the screen width at a 16:9 ratio: 0.5625 is 9/16, so a 1080 px wide
        // screen gives 1080 x 607 (607.5 truncated by the int cast).
        playerView.getLayoutParams().width = (int) UiUtils.getWidth(this);
        playerView.getLayoutParams().height = (int) (UiUtils.getWidth(this) * 0.5625);
        playerView.requestLayout();
        playerView.backFullscreen();
        // On completion the player goes back to the cover image and the main URL with no sub-video
        // highlighted, ready to replay from the start.
        playerView.setIVideoCallBack(new BaseVideoPlayer.IVideoCallBack() {
            @Override
            public void complete() {
                playIndex = -1;
                adapter.notifyDataSetChanged();
                playerView.setVideoImgStub(mSimpleNews.ImgUrl,16 / 9f);
                playerView.setUp(videoUrl, "");
            }
        });
        // Starts loading; handleVideoDetail receives the result and fills the screen.
        mPresenter.getVideoDetail(newsId);
    }

    /**
     * Checks the login state first; handleLoginUserDataResult opens the comment box when logged
     * in, otherwise the login screen.
     */
    public void onOpenCommentBtnClick(View view) {
        mPresenter.getLoginUserData();
    }

    public void onShareBtnClick(View view) {
        if (mSimpleNews != null) {
            ShareDialog dialog = new ShareDialog(this);
            dialog.initData(this, mSimpleNews.Title, mSimpleNews.Meno, mSimpleNews.ShareUrl, mSimpleNews.ImgUrl);
            dialog.show();
        }
    }

    /**
     * Asks for the opposite of the current collected flag; the flag itself is only flipped in
     * handleCollectResult after the server reports success.
     */
    public void onCollectionBtnClick(View view) {
        if (mSimpleNews == null) {
            return;
        }
        if (mSimpleNews.collected) {
            mPresenter.collectNews(newsId, false);
        } else {
            mPresenter.collectNews(newsId, true);
        }
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // After a successful share, reports the forward to the server with the platform mapped to
        // the code BaseShareUtil uses.
        mPresenter.forwordNews(newsId, BaseShareUtil.changePlatform(platform));
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleLiveDetail(LiveDetailResult response) {

    }

    @Override
    public void handleVideoDetail(VideoDetailResult response) {
        // All view updates need a successful response; otherwise the screen keeps the title from
        // the Intent and no video is set up.
        if (response != null && response.isSuccessful()) {
            if (response.getData() != null && response.getData().getDetail() != null) {
                mSimpleNews = response.getData().getDetail();
                if (mSimpleNews.liked) {
                    mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
                } else {
                    mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
                }
                if (mSimpleNews.hated) {
                    mHateBtn.setImageResource(R.mipmap.detail_down_focus);
                } else {
                    mHateBtn.setImageResource(R.mipmap.detail_down_normal);
                }
                // IsShare 1 shows the share button and 2 hides it; any other value leaves the
                // button as the layout set it.
                if (mSimpleNews.IsShare == 1) {
                    findViewById(R.id.ibtnShare).setVisibility(View.VISIBLE);
                } else if (mSimpleNews.IsShare == 2) {
                    findViewById(R.id.ibtnShare).setVisibility(View.GONE);
                }
                // When commenting is off, the comment field, count and collect button are all
                // hidden.
                if (mSimpleNews.CanComment == 1) {
                    //是否允许评论，1 为允许
                    if (mSimpleNews.Comments > 0) {
                        // Counts from 1 to 999 are shown as numbers; 1000 and above show an
                        // ellipsis so the badge stays short, and 0 hides the badge.
                        if (mSimpleNews.Comments < 1000) {
                            tvCommentNum.setText(mSimpleNews.Comments + "");
                        } else {
                            tvCommentNum.setText("…");
                        }
                        tvCommentNum.setVisibility(View.VISIBLE);
                    } else {
                        tvCommentNum.setVisibility(View.GONE);
                    }
                    tvCommentEditor.setVisibility(View.VISIBLE);
                    ibtnCollection.setVisibility(View.VISIBLE);
                } else {
                    tvCommentEditor.setVisibility(View.GONE);
                    ibtnCollection.setVisibility(View.GONE);
                    tvCommentNum.setVisibility(View.GONE);
                }
                updateCollectionState();
                tvVideoMemo.setText(mSimpleNews.Meno + "");
                playerView.setVideoImgStub(mSimpleNews.ImgUrl, 16 / 9f);
                // Number of sub-videos; stays 0 and the look section stays hidden when the list is
                // missing or empty.
                int infoNum = 0;
                if (response.getData() != null && response.getData().getVideos() != null && response.getData().getVideos().size() > 0) {
                    topView.findViewById(R.id.llLookWrapper).setVisibility(View.VISIBLE);
                    topView.findViewById(R.id.rlLookTitleWrapper).setVisibility(View.VISIBLE);
                    infoNum = response.getData().getVideos().size();
                    lookList.setData(response.getData().getVideos(), 0.35f);
                }
                tvLookNum.setText(infoNum + "");
                // Without a main VodUrl the first sub-video plays and is highlighted (playIndex 0)
                // and the play-all control is hidden.
                if (TextUtils.isEmpty(mSimpleNews.VodUrl)) {
                    tvLookTitle.setText("选集");
                    ivLookAll.setVisibility(View.GONE);
                    topView.findViewById(R.id.ivLookAll_word).setVisibility(View.GONE);
                    if (response.getData().getVideos() != null && response.getData().getVideos().size() > 0) {
                        playIndex = 0;
                        videoUrl = "" + response.getData().getVideos().get(0).getVideoFile();
                        playerView.setUp(videoUrl, "");
                    }
                } else {
                    tvLookTitle.setText("看点");
                    videoUrl = mSimpleNews.VodUrl;
                    playerView.setUp("" + videoUrl, "");
                    playIndex = -1;
                    ivLookAll.setVisibility(View.VISIBLE);
                    topView.findViewById(R.id.ivLookAll_word).setVisibility(View.VISIBLE);
                    tvLookNum.setText((infoNum + 1) + "");
                }

                // Starts playback right away with whichever URL was set up above.
                playerView.start();
                // Refreshes the strip so bindingData re-applies the highlight for the new
                // playIndex.
                lookList.getAdapter().notifyDataSetChanged();
            }

            // Related items are added even if the detail itself was missing, as long as the
            // response succeeded and holds them.
            if (response.getData() != null && response.getData().getRelateds() != null && response.getData().getRelateds().size() > 0) {
                List<BaseNewsNode> nodeList = new ArrayList<>();
                topView.findViewById(R.id.rlLikeWrapper).setVisibility(View.VISIBLE);
                UITemplateMatcher matcher = UITemplateMatcher.getInstance();
                for (int i = 0; i < response.getData().getRelateds().size(); i++) {
                    SimpleNews node = response.getData().getRelateds().get(i);
                    // Only related items of content type 2 are listed, each forced into the
                    // DNWS006 display template before becoming a list node.
                    if (node.ContentType == 2) {
                        node.DisplayMode = "DNWS006";//固定用这个模板
                        BaseNewsNode newsNode = matcher.buildNewsNode(node, "", 0l);
                        nodeList.add(newsNode);
                    }
                }
                adapter.addList(true, nodeList);
            }
        }
    }

    /**
     * Expects mSimpleNews to be set; picks the collect icon from its collected flag.
     */
    private void updateCollectionState() {
        if (mSimpleNews.collected) {
            ibtnCollection.setImageResource(R.mipmap.collection_selected);
        } else {
            ibtnCollection.setImageResource(R.mipmap.collection_normal);
        }
    }

    /**
     * Called once the like request returns; the server's flag replaces the local one and the like
     * count moves by one in the same direction.
     */
    @Override
    public void handlePraiseNews(long newsID, boolean operator) {
        mSimpleNews.liked = operator;
        if (mSimpleNews.liked) {
            mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
        } else {
            mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
        }
        if(operator){
            mSimpleNews.Likes+=1;
        }else{
            mSimpleNews.Likes-=1;
        }
    }

    /**
     * Mirrors handlePraiseNews for the dislike flag and count.
     */
    @Override
    public void handleHateNews(long newsID, boolean operator) {
        mSimpleNews.hated = operator;
        if (mSimpleNews.hated) {
            mHateBtn.setImageResource(R.mipmap.detail_down_focus);
        } else {
            mHateBtn.setImageResource(R.mipmap.detail_down_normal);
        }
        if(operator){
            mSimpleNews.Hates+=1;
        }else{
            mSimpleNews.Hates-=1;
        }
    }

    public void onUpBtnClick(View view) {
        if (mSimpleNews == null) {
            return;
        }
        // Like and dislike exclude each other: if the item is disliked and not liked, the dislike
        // is withdrawn first, so a tap sends hate(false) then up(true).
        if (mSimpleNews.hated && mSimpleNews.liked == false) {
            mSimpleNews.hated = !mSimpleNews.hated;
            mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
        }
        // Flags flip locally before the request so a quick second tap toggles back;
        // handlePraiseNews then sets the flag the server returns.
        mSimpleNews.liked = !mSimpleNews.liked;
        mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
    }

    public void onDownBtnClick(View view) {
        if (mSimpleNews == null) {
            return;
        }
        // Mirror of onUpBtnClick: a like is withdrawn before the dislike is toggled.
        if (mSimpleNews.liked && mSimpleNews.hated == false) {
            mSimpleNews.liked = !mSimpleNews.liked;
            mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
        }
        mSimpleNews.hated = !mSimpleNews.hated;
        mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
    }

    @Override
    public void handleCommentResult(BaseResponse response) {
        // On failure the typed comment is kept so it can be sent again.
        if (response != null && response.isSuccessful()) {
            uiCommentView.clearComments();
            Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleCollectResult(BaseResponse response) {
        // Success of a collect request flips the stored flag, which works because
        // onCollectionBtnClick always asks for the opposite of the current flag.
        if (response != null && response.isSuccessful()) {
            mSimpleNews.collected = !mSimpleNews.collected;
            if (mSimpleNews.collected) {
                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
            }
            updateCollectionState();
        }
    }

    @Override
    public void handleForwordNews(BaseResponse response) {

    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        // Any failed or missing login response is treated as logged out and opens the login
        // screen.
        if (response != null && response.isSuccessful()) {
            uiCommentView.show();
        } else {
            Intent itent = new Intent();
            itent.setClass(this, LoginActivity.class);
            startActivity(itent);
        }
    }

    public void onCommentBtnClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, CommentListActivity.class);
        Bundle bundle = new Bundle();
        // The comment list screen gets only the news id.
        intent.putExtra("newsId", newsId);
        startActivity(intent);
    }

    @Override
    public void bindingData(Object itemData, RecyclerView.ViewHolder holder) {
        // The strip calls this for each sub-video with a holder made by initHolder.
        final LookedItemViewHolder myHolder = (LookedItemViewHolder) holder;
        final SubVideoParam subVideo = (SubVideoParam) itemData;
        // The position is captured at bind time for the click handler; items are re-bound after
        // every playIndex change because each change is followed by notifyDataSetChanged.
        final int position = holder.getLayoutPosition();
        // The playing item uses appColor, or R.color.app_color when none is set; all others are
        // dark gray.
        if (playIndex == position) {
            if (TextUtils.isEmpty(appColor)) {
                myHolder.title.setTextColor(getResources().getColor(R.color.app_color));
            } else {
                myHolder.title.setTextColor(Color.parseColor(appColor));
            }
        } else {
            myHolder.title.setTextColor(Color.parseColor("#363636"));
        }
        myHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a sub-video marks it as playing, starts it in the top player and
                // re-binds the strip to move the highlight.
                playIndex = position;
                playerView.setUp(subVideo.getVideoFile(), "");
                playerView.mStartButton.performClick();
                lookList.getAdapter().notifyDataSetChanged();
                // Switches the play-all icon to its other image while a sub-video plays; the
                // play-all handler switches it back.
                ivLookAll.setImageResource(R.mipmap.video_detail_look_wan_black);
            }
        });
        myHolder.title.setText("" + subVideo.getTitle());
    }

    @Override
    public RecyclerView.ViewHolder initHolder(View viewitem) {
        LookedItemViewHolder holder = new LookedItemViewHolder(viewitem);
        holder.title = (TextView) viewitem.findViewById(R.id.tvLookTitle);
        return holder;
    }

    /**
     * 精选简介展开收起，判断多少行的监听
     */
    final ViewTreeObserver.OnGlobalLayoutListener lineListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // removeOnGlobalLayoutListener needs API level 16, which is why the annotation is here.
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {
            // The line count is only known after layout, so it is read on each global layout pass.
            int liens = tvVideoMemo.getLineCount();//一旦布局完成就知道行数了
            //判断行数，超出时显示展开箭头
            if (liens > memoMaxLines) {
                memoLinesNumble = liens; //获得行数
                ivMemoMore.setVisibility(View.VISIBLE);
                topView.findViewById(R.id.ivMemoMore_word).setVisibility(View.VISIBLE);
                tvVideoMemo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        }
    };

    /**
     * Holder for one sub-video item; title is assigned in initHolder rather than in the
     * constructor.
     */
    public class LookedItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public LookedItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 限制过快点击
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        // 两次点击按钮之间的时间
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        //设置一个最后一次点击的时间
        private long lastClickTime = 0;

        /**
         * Drops taps that come within MIN_CLICK_DELAY_TIME of the last accepted one and passes the
         * rest to onNoDoubleClick.
         */
        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        /**
         * Subclasses put the real click action here; it runs at most once per
         * MIN_CLICK_DELAY_TIME.
         */
        abstract void onNoDoubleClick(View view);
    }

    /**
     * Toggles the memo between memoMaxLines lines and fully expanded, swapping the arrow image to
     * match; isMemoOpen records the current state.
     */
    public void onMemoMoreClickListener(View v) {
        if (isMemoOpen == true) {
            tvVideoMemo.setMaxLines(memoMaxLines);
            ivMemoMore.setImageResource(R.mipmap.video_detail_memo_more);
        } else {
            // Removes the single-line limit to show the whole memo; collapsing sets the limit back
            // to memoMaxLines.
            tvVideoMemo.setSingleLine(false);
            ivMemoMore.setImageResource(R.mipmap.video_detail_memo_close);

        }
        isMemoOpen = !isMemoOpen;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases every video player when the screen is no longer visible, so playback does not
        // continue in the background.
        VideoPlayerView.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackBtnClick(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so it can finish a share flow and report back
        // through shareSuccess.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
