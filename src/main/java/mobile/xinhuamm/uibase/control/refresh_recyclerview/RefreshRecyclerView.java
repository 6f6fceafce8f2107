/*
 * Vertical LinearLayout that stacks a zero-height header TextView, the inner RecyclerView filling
 * the remaining space, and a hidden footer. For pull-down, onInterceptTouchEvent takes the gesture
 * once a downward drag passes the touch slop while the list is at its top. onTouchEvent then grows
 * the header by half the drag and starts a refresh at mRefreshHeight. For load-more, the scroll
 * listener fires when an upward swipe reaches the end of the list. mRefreshing and mLoading keep
 * either action from starting twice, and only onRefreshCompleted clears both flags.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnLoadMoreListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;

/**
 * 带下拉刷新和上拉加载更多的列表，里面是一个真正的 RecyclerView（real()）。
 * 刷新方式、监听由 RefreshRecyclerAdapterManager.into() 设置；数据回来后调用 onRefreshCompleted()。
 */
public class RefreshRecyclerView extends LinearLayout {
    private final RecyclerView mRecyclerView;
    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * 50dp in pixels. It is the pull a refresh needs, the header height while refreshing, and the
     * footer height.
     */
    private final int mRefreshHeight;
    private final int mTouchSlop;
    private RecyclerMode mMode = RecyclerMode.NONE;
    private OnPullDownListener mOnPullDownListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    // true：拉过刷新高度立即刷新；false：松手后才刷新
    private boolean mPullToRefresh;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private int mHeaderHeight;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setText("正在加载...");
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRefreshHeight));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the content moved up, and canScrollVertically(1) false means the
                // end is reached. No load starts during a refresh or while another load is
                // running.
                if (dy > 0 && allows(RecyclerMode.BOTTOM) && !mLoading && !mRefreshing
                        && !recyclerView.canScrollVertically(1) && mOnLoadMoreListener != null) {
                    mLoading = true;
                    mFooter.setVisibility(VISIBLE);
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView real() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /**
     * 刷新或加载结束（成功失败都要调用）：收起头部和尾部
     */
    public void onRefreshCompleted() {
        // Without this call, mRefreshing blocks new pull-downs and load-more, and mLoading blocks
        // new load-more.
        mRefreshing = false;
        mLoading = false;
        setHeaderHeight(0);
        mFooter.setVisibility(GONE);
    }

    void setMode(RecyclerMode mode) {
        mMode = mode;
    }

    void setOnPullDownListener(OnPullDownListener listener) {
        mOnPullDownListener = listener;
    }

    void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    private boolean allows(RecyclerMode mode) {
        return mMode == RecyclerMode.BOTH || mMode == mode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no top refresh allowed, or a refresh in progress, the list keeps every touch.
        if (!allows(RecyclerMode.TOP) || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Intercepting only a downward drag beyond the slop at the top lets small moves and
            // upward scrolls reach the list. Once this returns true, later events of the gesture
            // come to onTouchEvent here.
            return ev.getY() - mDownY > mTouchSlop && atTop();
        }
        return false;
    }

    /**
     * 第一项摆在顶部时列表在顶部;第一项是0高的空列表头时canScrollVertically(-1)按平均行高估算,会以为还能上滚
     */
    private boolean atTop() {
        View first = mRecyclerView.getChildAt(0);
        // An empty list counts as at the top. Otherwise the first visible child must be adapter
        // position 0, with its decorated top not above the padding.
        return first == null || mRecyclerView.getChildAdapterPosition(first) == 0
                && mRecyclerView.getLayoutManager().getDecoratedTop(first) >= mRecyclerView.getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!allows(RecyclerMode.TOP)) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing) {
                    // The header grows by half the drag distance: a 160px drag gives 80px. With
                    // mRefreshHeight at 150px (50dp at density 3), a 300px drag is needed.
                    // Dragging back above the start point clamps the height to 0.
                    setHeaderHeight((int) Math.max(0, (ev.getY() - mDownY) / 2));
                    mHeader.setText(mHeaderHeight >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                    // In mPullToRefresh mode the refresh starts as soon as the threshold is
                    // crossed, without waiting for release.
                    if (mPullToRefresh && mHeaderHeight >= mRefreshHeight) {
                        startRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past the threshold, or during a refresh, snaps the header to
                // mRefreshHeight; a short pull collapses it.
                if (mRefreshing || mHeaderHeight >= mRefreshHeight) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        // Returns true while TOP is allowed, so the rest of the gesture keeps coming here.
        return true;
    }

    private void startRefresh() {
        setHeaderHeight(mRefreshHeight);
        mHeader.setText("正在刷新...");
        // Height and text are set on every call, but the listener fires only once per refresh,
        // until onRefreshCompleted resets the flag.
        if (!mRefreshing) {
            mRefreshing = true;
            if (mOnPullDownListener != null) {
                mOnPullDownListener.onPullDown();
            }
        }
    }

    private void setHeaderHeight(int height) {
        mHeaderHeight = height;
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }
}
