/*
 * Shows the programme schedule of one live item over seven days centred on today, with a day menu
 * above a pull-to-refresh list. onActivityCreated reads contentId, builds seven weekday labels and
 * dates, and requests today's live detail from the presenter; picking a day or pulling down
 * repeats the request for currentDate. The presenter answers through handleLiveDetail, which
 * starts playback in the host activity, fills the like, hate, collect and share state, labels each
 * entry, and restores the playing row remembered in playIndexMap. Like, hate, collect and share
 * actions go through the presenter, whose handle callbacks update mSimpleNews and the icons.
 */
package com.ixsafen.dznews.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.xinhuasdk.base.fragment.HBaseFragment;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.ShareDialog;
import com.ixsafen.dznews.activity.LiveDetialActivity;
import com.ixsafen.dznews.adapter.JieMuAdapter;
import com.ixsafen.dznews.adapter.JieMuMenuAdapter;
import com.ixsafen.dznews.model.JieMuModel;
import com.ixsafen.dznews.share.BaseShareUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobile.xinhuamm.common.util.DateUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.LiveBillParam;
import mobile.xinhuamm.model.news.LiveDetailResult;
import mobile.xinhuamm.model.news.VideoDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.VideoDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.VideoDetailWrapper;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;

public class JieMuFragment extends HBaseFragment implements VideoDetailWrapper.ViewModel, JieMuAdapter.OnItemClick, BaseShareUtil.IShareCallBack {

    protected RefreshRecyclerAdapterManager mAdapterMgr;
    protected RefreshRecyclerView mList;
    VideoDetailWrapper.Presenter mPresenter;
    private String today;
    private long contentId;
    private JieMuAdapter mAdapter;
    private RecyclerView reMenu;
    private ImageView ivNoData;
    private JieMuMenuAdapter menuAdapter;
    private String currentDate;
    /**
     * Index of the selected day in the menu, 0 to 6; 3 is today, the middle of the seven-day
     * window built by initWeek.
     */
    private int indexId = 3;
    private List<JieMuModel> jieMuModels;
    private List<String> dateList = new ArrayList<>();
    /**
     * Set once a non-future schedule contains an entry with isNow 1; until then each detail
     * response reapplies the detail and restarts playback.
     */
    private boolean hasPlay = false;
    /**
     * True when the selected day is after today, so every entry is labelled as not started.
     */
    private boolean isFuture=false;
    private ImageView mLikeBtn, mHateBtn;
    private ImageButton ibtnShare,ibtnCollection;
    /**
     * Detail of the live item; null until the first usable response, which is why the click
     * handlers return early on null.
     */
    private SimpleNews mSimpleNews;
    private View ibtnLiveShare;
    private String appColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jie_mu, container, false);
        reMenu = (RecyclerView) view.findViewById(R.id.reMenu);
        ivNoData = (ImageView) view.findViewById(R.id.ivNoData);
        mList = (RefreshRecyclerView) view.findViewById(R.id.template_news_home_rat_list);
        mLikeBtn = (ImageView) view.findViewById(R.id.ibtnUp);
        mHateBtn = (ImageView) view.findViewById(R.id.ibtnDown);
        ibtnCollection = (ImageButton) view.findViewById(R.id.ibtnCollection);
        ibtnLiveShare=view.findViewById(R.id.ibtnLiveShare);
        mAdapter = new JieMuAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        LinearLayoutManager menuManager = new LinearLayoutManager(getContext());
        reMenu.setLayoutManager(menuManager);
        mAdapterMgr = RecyclerViewManager.with(mAdapter, mLayoutManager)
                .setMode(RecyclerMode.TOP);
        mAdapterMgr.setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onPullDown() {
                mPresenter.getLiveDetail(contentId, currentDate);
            }
        });
        mAdapterMgr.into(mList, getContext());
        // Fetched here but not read anywhere in this class.
        appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        mAdapter.setOnItemClick(this);
        return view;
    }


    /**
     * Relies on today being set first, as onActivityCreated does. Both lists are filled in the
     * same order, so index i of weeksList labels the date at index i of dateList, from three days
     * back to three days ahead. Entries are appended, never cleared.
     */
    private void initWeek() {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the offsets below give values from
        // -2 to 10 for getWeeks to wrap.
        int day = cal.get(Calendar.DAY_OF_WEEK);
        weeksList.add("" + getWeeks(day - 3));
        weeksList.add("" + getWeeks(day - 2));
        weeksList.add("" + getWeeks(day - 1));
        weeksList.add("今天");
        weeksList.add("" + getWeeks(day + 1));
        weeksList.add("" + getWeeks(day + 2));
        weeksList.add("" + getWeeks(day + 3));
        dateList.add(DateUtils.getDateStr(today, -3));
        dateList.add(DateUtils.getDateStr(today, -2));
        dateList.add(DateUtils.getDateStr(today, -1));
        dateList.add(today);
        dateList.add(DateUtils.getDateStr(today, 1));
        dateList.add(DateUtils.getDateStr(today, 2));
        dateList.add(DateUtils.getDateStr(today, 3));
    }

    /**
     * Wraps the day number by at most one week, which covers -6 to 14 and so every value initWeek
     * passes; e.g. Monday is 2, and 2 - 3 = -1 wraps to 6, Friday, while Saturday is 7, and 7 + 3
     * = 10 wraps to 3, Tuesday. A value still outside 1 to 7 returns the empty string.
     */
    private String getWeeks(int day) {
        String weeks = "";
        if (day <= 0) {
            day = day + 7;
        } else if (day > 7) {
            day -= 7;
        }
        switch (day) {
            case Calendar.SUNDAY:
                weeks = "周日";
                break;
            case Calendar.MONDAY:
                weeks = "周一";
                break;
            case Calendar.TUESDAY:
                weeks = "周二";
                break;
            case Calendar.WEDNESDAY:
                weeks = "周三";
                break;
            case Calendar.THURSDAY:
                weeks = "周四";
                break;
            case Calendar.FRIDAY:
                weeks = "周五";
                break;
            case Calendar.SATURDAY:
                weeks = "周六";
                break;
        }
        return weeks;
    }

    /**
     * Menu labels shown by menuAdapter; index 3 holds the literal today label instead of a weekday
     * name.
     */
    List<String> weeksList = new ArrayList<>();

    // 当前播放的索引值
    Map<Integer, Integer> playIndexMap = new HashMap<>();

    @Override
    public void ItemClick(int position, LiveBillParam item) {
        // Clearing first means only the tapped day keeps a remembered row, so other days show no
        // highlight when reselected.
        playIndexMap.clear();
        if (item instanceof LiveBillParam) {
            LiveBillParam liveBillParam = (LiveBillParam) item;
            String videoUrl = liveBillParam.getVideoUrl();
            // Entries without a video URL cannot be played and leave the list unchanged, though
            // the map was already cleared.
            if (TextUtils.isEmpty(videoUrl)) {
               return;
            } else {
                playIndexMap.put(indexId, position);
                mAdapter.setPlayIndex(position);
                mAdapter.notifyDataSetChanged();
                ((LiveDetialActivity) getActivity()).playVideo(liveBillParam.getVideoUrl(), "", liveBillParam.getTitle());

            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentId = getArguments().getLong("newsId");
        today= DateUtils.getDateTady("yyyy-MM-dd");
        mPresenter = new VideoDetailPresenter(getContext(), this);
       initWeek();
        menuAdapter = new JieMuMenuAdapter(getContext());
        menuAdapter.addList(true, weeksList);
        reMenu.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        menuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position, Object item) {
                menuAdapter.setCurrentIndex(position);
                indexId = position;
                if(position<=3){
                    isFuture=false;
                }else {
                    isFuture=true;
                }
                // Marks no playing row for this day until the user taps one; handleLiveDetail
                // reads this value after loading.
                playIndexMap.put(position,-1);
                currentDate = dateList.get(position);
                mPresenter.getLiveDetail(contentId,currentDate);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Initial load shows today, matching the default indexId of 3.
        currentDate = today;
        mPresenter.getLiveDetail(contentId, currentDate);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void handleLiveDetail(LiveDetailResult ret) {
        // A failed or empty response changes nothing but still ends the refresh below.
        if (ret != null && ret.isSuccessful() && ret.getData() != null) {
            // The detail is taken only while hasPlay is false, so once a live entry has been
            // found, later responses keep the first detail and playback.
            if (ret.getData().getDetail()!=null&&!hasPlay){
				mSimpleNews = ret.getData().getDetail();
                if (mSimpleNews.liked){
					mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
				} else mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
				if (mSimpleNews.hated){
					mHateBtn.setImageResource(R.mipmap.detail_down_focus);
				} else mHateBtn.setImageResource(R.mipmap.detail_down_normal);

				// IsShare and CanComment are compared with 1; any other value hides sharing or
				// turns comments off.
				if (mSimpleNews.IsShare==1)ibtnLiveShare.setVisibility(View.VISIBLE);
				else  ibtnLiveShare.setVisibility(View.GONE);



				if (mSimpleNews.CanComment==1){
				((LiveDetialActivity) getActivity()).setCommentEnable(true);
				}else {
					((LiveDetialActivity) getActivity()).setCommentEnable(false);
				}


				updateCollectionState();
                ((LiveDetialActivity) getActivity()).playVideo(mSimpleNews.VodUrl, mSimpleNews.ImgUrl, mSimpleNews.Title);
            }
            // Entries are rebuilt from each response, so the old list is cleared even if the new
            // one is empty.
            mAdapter.clear();
            List<LiveBillParam> billParams = ret.getData().getPlaybillList();
             if (billParams != null && billParams.size() > 0) {
                // Becomes true at the first entry with isNow 1, so entries before it are labelled
                // replay and entries after it not started; e.g. isNow flags 0, 0, 1, 0 give
                // replay, replay, live, not started. If none is 1, every entry is labelled replay.
                boolean isOver=false;
                ivNoData.setVisibility(View.GONE);
                mList.setVisibility(View.VISIBLE);
                for (int i = 0; i < billParams.size(); i++) {
                    if(isFuture){
                        billParams.get(i).setPlayState("未开始");
                    }else {
                        if (billParams.get(i).getIsNow() == 1) {
                            billParams.get(i).setPlayState("直播中");
                            isOver=true;
                            // Only the first live entry ever found sets the play index; later
                            // refreshes and other days do not move it.
                            if (!hasPlay) {
                                hasPlay = true;
                                playIndexMap.put(indexId, i);
                                mAdapter.setPlayIndex(i);
                            }
                        }else if(isOver){
                            billParams.get(i).setPlayState("未开始");
                        }
                        else {
                            billParams.get(i).setPlayState("回看");
                        }
                    }
                }
                mAdapter.addList(true, billParams);
                // The remembered row for the selected day wins over the loop; a day never visited
                // or tapped gets -1, so no row is highlighted.
                if (playIndexMap.containsKey(indexId)) {
                    mAdapter.setPlayIndex(playIndexMap.get(indexId));
                } else {
                    mAdapter.setPlayIndex(-1);
                }

            }else {
                ivNoData.setVisibility(View.VISIBLE);
                mList.setVisibility(View.INVISIBLE);
            }
        }
        // Called on every path so the pull-down indicator always stops, including on failure.
        mList.onRefreshCompleted();
    }

    private void updateCollectionState() {
        if (mSimpleNews.collected) ibtnCollection.setImageResource(R.mipmap.collection_selected);
        else ibtnCollection.setImageResource(R.mipmap.collection_normal);
    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleVideoDetail(VideoDetailResult ret) {

    }

    /**
     * Stores the confirmed state and adjusts the like count by one; upClick has already flipped
     * liked locally, so this sets the same value.
     */
    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {
        mSimpleNews.liked = doOrNot;
        if (mSimpleNews.liked) {
            mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
        } else {
            mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
        }
        if (doOrNot) {
            mSimpleNews.Likes++;
        } else {
            mSimpleNews.Likes--;
        }
    }

    /**
     * Mirrors handlePraiseNews for the hate flag, icon and count.
     */
    @Override
    public void handleHateNews(long id, boolean doOrNot) {
        mSimpleNews.hated = doOrNot;
        if (mSimpleNews.hated) {
            mHateBtn.setImageResource(R.mipmap.detail_down_focus);
        } else {
            mHateBtn.setImageResource(R.mipmap.detail_down_normal);
        }
        if (doOrNot) {
            mSimpleNews.Hates++;
        } else {
            mSimpleNews.Hates--;
        }
    }

    @Override
    public void handleCommentResult(BaseResponse response) {

    }

    /**
     * Flips collected only on success, because collectionClick always requests the opposite of the
     * current state; a failure leaves state and icon unchanged.
     */
    @Override
    public void handleCollectResult(BaseResponse response) {
        if (response != null && response.isSuccessful()) {
            mSimpleNews.collected = !mSimpleNews.collected;
            if (mSimpleNews.collected) {
                Toast.makeText(getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "取消收藏", Toast.LENGTH_SHORT).show();
            }
            updateCollectionState();
        }
    }

    @Override
    public void handleForwordNews(BaseResponse response) {
        if (response != null && response.isSuccessful()) {

        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {

    }

    /**
     * Does nothing before the first detail has loaded.
     */
    public void share() {
        if (mSimpleNews != null) {
            ShareDialog dialog = new ShareDialog(getContext());
            dialog.initData(this, mSimpleNews.Title, mSimpleNews.Meno, mSimpleNews.ShareUrl, mSimpleNews.ImgUrl);
            dialog.show();
        }
    }

    /**
     * If the item is hated and not liked, the hate is withdrawn first so both are not on at once;
     * e.g. hated true and liked false sends a hate request with false, then a like request with
     * true. The local flags change before the presenter answers.
     */
    public void upClick() {
        if (mSimpleNews == null) {
            return;
        }
        if (mSimpleNews.hated && !mSimpleNews.liked) {
            mSimpleNews.hated = !mSimpleNews.hated;
            mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
        }
        mSimpleNews.liked = !mSimpleNews.liked;
        mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
    }

    /**
     * Mirrors upClick: an existing like without a hate is withdrawn before the hate is toggled.
     */
    public void downClick() {
        if (mSimpleNews == null) {
            return;
        }
        if (mSimpleNews.liked && !mSimpleNews.hated) {
            mSimpleNews.liked = !mSimpleNews.liked;
            mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
        }
        mSimpleNews.hated = !mSimpleNews.hated;
        mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
    }

    /**
     * Uses contentId from the fragment arguments, not mSimpleNews.Id, and requests the opposite of
     * the current collected flag.
     */
    public void collectionClick() {
        if (mSimpleNews == null) {
            return;
        }
        if (mSimpleNews.collected) {
			mPresenter.collectNews(contentId, false);
		} else {
			mPresenter.collectNews(contentId, true);
		}
    }

    /**
     * Converts the share platform to the numeric code the presenter expects and reports the share
     * for this content.
     */
    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        int plat = BaseShareUtil.changePlatform(platform);
        mPresenter.forwordNews(contentId, plat);
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }
}
