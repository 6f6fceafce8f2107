/*
 * Base for column views. The constructor inflates the subclass's layout into this view, finds the
 * refreshing list, and builds a linear layout manager, the adapter from getItemAdapter, and a
 * refresh manager. That manager's pull-down and load-more events call the subclass's pullDown and
 * loadMore; subclasses attach it to mList with into themselves, as Footer_Tab_NineGrid does in
 * onFinishInflate. mNewsList is shared: the default NewsListAdapter shows it, and praiseNews,
 * hateNews and readNews change it before redrawing. The class also shows source hints and the
 * suspended and popup adverts.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.AdviertActivity;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.DragView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.model.news.AdvertBoxParam;
import mobile.xinhuamm.model.news.SuspendParam;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

/**
 * 栏目模板的基类:加载getLayoutId()的布局,建好列表、适配器和刷新管理
 */
public abstract class Base_Template_View extends RelativeLayout {
    protected Context mContext;
    protected long mid;
    protected RefreshRecyclerView mList;
    protected List<BaseNewsNode> mNewsList;
    protected BaseRecyclerAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RefreshRecyclerAdapterManager mAdapterMgr;
    private DragView mDragView;
    private boolean mPopupShown;

    /**
     * getLayoutId, getItemAdapter and getRecycleMode are called from this constructor, before the
     * subclass's field initialisers run, so overrides must not rely on subclass fields.
     */
    public Base_Template_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Created before getItemAdapter, so the default adapter receives this list.
        mNewsList = new ArrayList<>();
        // Inflates with this view as the root, so the layout's children become children of this
        // RelativeLayout and findViewById can reach them.
        inflate(context, getLayoutId(), this);
        mList = (RefreshRecyclerView) findViewById(R.id.template_news_home_rat_list);
        mLayoutManager = new LinearLayoutManager(context);
        mAdapter = getItemAdapter();
        // The manager is only configured here; into(mList) is left to subclasses.
        mAdapterMgr = RecyclerViewManager.with(mAdapter, mLayoutManager)
                .setMode(getRecycleMode())
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        pullDown();
                    }

                    @Override
                    public void onLoadMore() {
                        loadMore();
                    }
                });
    }

    protected abstract int getLayoutId();

    protected abstract RecyclerMode getRecycleMode();

    protected abstract void pullDown();

    protected abstract void loadMore();

    protected BaseRecyclerAdapter getItemAdapter() {
        return new NewsListAdapter(mContext, mNewsList);
    }

    /**
     * 刷新时在顶部显示内容提供单位的标志
     */
    protected void showTopFromTips(String companyIcon) {
        // Nothing is shown when the layout has no such view or the icon URL is empty.
        final SimpleDraweeView tips = (SimpleDraweeView) findViewById(R.id.template_from_icon);
        if (tips != null && !TextUtils.isEmpty(companyIcon)) {
            tips.setImageURI(companyIcon);
            tips.setVisibility(VISIBLE);
            // The icon is hidden again 2000 ms after it is shown.
            tips.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tips.setVisibility(GONE);
                }
            }, 2000);
        }
    }

    /**
     * 加载更多时提示内容来源
     */
    protected void showBottomFromTips(String companyName) {
        Toast.makeText(mContext, "内容由" + companyName + "提供", Toast.LENGTH_SHORT).show();
    }

    /**
     * 悬浮广告可拖动,点开广告页;弹窗广告在栏目里只弹出一次;关闭过的悬浮广告不再显示
     */
    protected void showAdverts(AdvertBoxParam advert) {
        if (advert == null) {
            return;
        }
        final SuspendParam suspend = advert.SuspendBox;
        // The advert is skipped when its id, as a string key, is present in the "template_adv_log"
        // preferences; e.g. id 42 is looked up as "42".
        if (suspend != null && !new SharedPreferencesUtils(mContext, "template_adv_log").contains(suspend.Id + "")) {
            // The drag view is created once and reused, so later calls only update its image,
            // close id and click target.
            if (mDragView == null) {
                mDragView = new DragView(mContext);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                // Placed at the bottom right, raised by the SimpleDraweeView_heigth dimension.
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.SimpleDraweeView_heigth);
                addView(mDragView, params);
            }
            mDragView.setImageURI(suspend.ImgUrl);
            // IsClose == 1 passes the advert id as a string; any other value passes an empty
            // string.
            mDragView.setDrawId(suspend.IsClose == 1 ? suspend.Id + "" : "");
            mDragView.setVisibility(VISIBLE);
            mDragView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAdvert(suspend);
                }
            });
        }
        SuspendParam popup = advert.PopupBox;
        // The flag lives on this view instance, so the popup opens at most once for this view,
        // even across refreshes.
        if (popup != null && !mPopupShown) {
            mPopupShown = true;
            openAdvert(popup);
        }
    }

    /**
     * Both advert kinds open AdviertActivity with the image URL, link URL, title and share flag as
     * extras.
     */
    private void openAdvert(SuspendParam advert) {
        Intent intent = new Intent(mContext, AdviertActivity.class);
        intent.putExtra("imgurl", advert.ImgUrl);
        intent.putExtra("linkurl", advert.LinkUrl);
        intent.putExtra("title", advert.Title);
        intent.putExtra("IsShare", advert.IsShare);
        mContext.startActivity(intent);
    }

    /**
     * Updates every node with the id: e.g. Likes 5 with up true becomes 6 and liked becomes true,
     * while up false subtracts one. The whole adapter is then redrawn.
     */
    protected void praiseNews(long id, boolean up) {
        for (BaseNewsNode node : mNewsList) {
            if (node.data.Id == id) {
                node.data.liked = up;
                node.data.Likes += up ? 1 : -1;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as praiseNews, for hated and Hates.
     */
    protected void hateNews(long id, boolean down) {
        for (BaseNewsNode node : mNewsList) {
            if (node.data.Id == id) {
                node.data.hated = down;
                node.data.Hates += down ? 1 : -1;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the read flag changes; NewsListAdapter picks the title colour from it.
     */
    protected void readNews(long id, boolean read) {
        for (BaseNewsNode node : mNewsList) {
            if (node.data.Id == id) {
                node.data.haveRead = read;
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
