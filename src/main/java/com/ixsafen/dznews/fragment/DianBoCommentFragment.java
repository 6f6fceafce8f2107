/*
 * Shows the comments of one news item in a list that refreshes on pull-down and loads more on
 * pull-up, and posts new comments. onViewCreated reads newsId from the arguments, wires the input
 * view and the list, applies the stored comment-enable flag, and loads page 1. load and comment
 * each put one request task on mQueue: call() asks the news data source, and the callback updates
 * the adapter or the input. mPage links the two list gestures, because load-more always asks for
 * the page after the last one that was applied.
 */
package com.ixsafen.dznews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.dravator.xinhuasdk.base.fragment.HBaseFragment;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.LoginActivity;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.push.ReplyItem;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;
import mobile.xinhuamm.uibase.control.comment.UICommentInputView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

/**
 * 一条内容的评论:下拉刷新、上拉加载;允许评论时可以写评论(需要时先登录)
 */
public class DianBoCommentFragment extends HBaseFragment {
    /**
     * Every task made by load and comment goes through this queue. Each task pairs a call() that
     * does the data-source request with a callback that gets its result.
     */
    private final ConcurrenceActionQueue mQueue = new ConcurrenceActionQueue();
    private long newsId;
    /**
     * This is the last page whose result reached the adapter, starting at 1. Example: at 3,
     * load-more fetches page 4; if page 4 comes back empty, mPage stays 3, so the next pull-up
     * asks for page 4 again.
     */
    private int mPage = 1;
    /**
     * Holds the flag from setCommentEnable, which may be called before the views exist, so that
     * onViewCreated can apply it to mEditor later.
     */
    private boolean mCommentEnable;
    private View mEditor;
    private UICommentInputView mInput;
    private RefreshRecyclerView mList;
    private CommentAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dianbo_comment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments Bundle. If the "newsId" key is absent,
        // Bundle.getLong returns 0.
        newsId = getArguments().getLong("newsId");
        mList = (RefreshRecyclerView) view.findViewById(R.id.dianbo_comment_list);
        mEditor = view.findViewById(R.id.dianbo_comment_editor);
        mInput = (UICommentInputView) view.findViewById(R.id.dianbo_comment_input);
        // LoginActivity is set as the input's login screen unless the global cache's
        // IsEntryComment equals 2.
        if (DataManager.getInstance(getContext()).getGlobalCache().IsEntryComment != 2) {
            mInput.setLoginActivity(LoginActivity.class);
        }
        mInput.setTitle("写评论");
        // Only submit does work: it forwards the typed text to comment. Visibility changes are
        // ignored.
        mInput.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
            @Override
            public void showState(boolean isShow) {
            }

            @Override
            public void submit(String content) {
                comment(content);
            }
        });
        mEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.show();
            }
        });
        mAdapter = new CommentAdapter(getContext());
        // BOTH mode enables both gestures. Pull-down reloads page 1, and load-more asks for mPage
        // + 1.
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(getContext())).setMode(RecyclerMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        load(1);
                    }

                    @Override
                    public void onLoadMore() {
                        load(mPage + 1);
                    }
                }).into(mList, getContext());
        // An earlier setCommentEnable call found mEditor null and only stored the flag, so the
        // flag is applied to the editor here.
        setCommentEnable(mCommentEnable);
        load(1);
    }

    /**
     * Before onViewCreated this only records the flag. After it, the change also shows the editor
     * row or hides it with GONE.
     */
    public void setCommentEnable(boolean enable) {
        mCommentEnable = enable;
        if (mEditor != null) {
            mEditor.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    private void load(final int page) {
        ConcurrenceActionQueue.Task<ReplyListResult> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<ReplyListResult>(new BasePresenter.DefaultCallBack<ReplyListResult>() {
            @Override
            public void onNextCallback(ReplyListResult ret) {
                // A page-1 result is applied even when empty, with addList's first argument true.
                // A later page is applied only when it has items. A failed result or null Data
                // changes neither mPage nor the list.
                if (ret.isSuccessful() && ret.Data != null && (page == 1 || !ret.Data.isEmpty())) {
                    mPage = page;
                    mAdapter.addList(page == 1, ret.Data);
                }
                // Runs on every result, applied or not, so the refresh or load-more indicator is
                // always ended.
                mList.onRefreshCompleted();
            }
        }) {
            @Override
            public ReplyListResult call() {
                return DataManager.getInstance(getContext()).getNewsDataSource().getCommentList(newsId, page);
            }
        });
        mQueue.fireEvents(task);
    }

    private void comment(final String content) {
        ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<BaseResponse>(new BasePresenter.DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // Returns early once the fragment is detached, because the lines below need
                // getContext() and mInput.
                if (!isAdded()) {
                    return;
                }
                // On success the toast shows the fixed success text; otherwise it shows the
                // server's Message.
                Toast.makeText(getContext(), ret.isSuccessful() ? "评论成功" : ret.Message, Toast.LENGTH_SHORT).show();
                if (ret.isSuccessful()) {
                    // Only a successful post clears the input and reloads page 1 from the server.
                    // A failed post keeps the typed text.
                    mInput.clearComments();
                    load(1);
                }
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(getContext()).getNewsDataSource().commentNews(newsId, content, 0, 0, "", 0);
            }
        });
        mQueue.fireEvents(task);
    }

    /**
     * Binds one ReplyItem per row of list_item_comment_layout: the avatar URI, user name, reply
     * time and comment text, each copied as given.
     */
    static class CommentAdapter extends BaseRecyclerAdapter<ReplyItem> {

        CommentAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.list_item_comment_layout;
        }

        @Override
        public void bindData(RecyclerViewHolder holder, int position, ReplyItem item) {
            holder.getDraweeView(R.id.commentAvatar).setImageURI(item.UserHead);
            holder.getTextView(R.id.commentName).setText(item.UserName);
            holder.getTextView(R.id.commentTime).setText(item.ReplyTime);
            holder.getTextView(R.id.commentContent).setText(item.CommentText);
        }
    }
}
