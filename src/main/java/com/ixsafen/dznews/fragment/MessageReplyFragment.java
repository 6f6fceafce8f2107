/*
 * Shows the signed-in user's replies in a list that supports both pull-down refresh and load-more,
 * requesting pages through the host activity's presenter and taking the results through public
 * handler methods. onResume asks for login data, and handleLoginUserDataResult switches between a
 * login prompt and the list, reloading page 1 on success. The isRefresh flag is set before each
 * request and read by handlerContentReplyListResult, which uses it to decide whether to replace or
 * append items and whether to reset or advance pageNo.
 */
package com.ixsafen.dznews.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.MessageCenterActivity;
import com.ixsafen.dznews.adapter.MessageReplyAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.ToastUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.push.ReplyItem;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

public class MessageReplyFragment extends Fragment {

    private Context mContext;
    private MessageCenterActivity mActivity;
    private View loading;
    private ImageView ivNoData;
    private RelativeLayout toLogin;
    private TextView tvToLogin;
    private RefreshRecyclerView msgList;
    private List<ReplyItem> list = new ArrayList<>();
    private MessageReplyAdapter mAdapter;
    private RefreshRecyclerAdapterManager mAdapterMgr;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set only by handleLoginUserDataResult; while it is false, an empty or failed result shows
     * neither the no-data image nor the toast.
     */
    private boolean isLogin = false;
    private LoginUserDataResult loginResult = null;
    private boolean isRefresh = true;
    /**
     * Number of the last page that came back with items; load-more asks for pageNo + 1, so after
     * pages 1 and 2 have loaded, the next request is page 3.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mesaage_reply, container, false);
        mContext = getContext();
        // The host must be a MessageCenterActivity or this cast throws ClassCastException; every
        // request below goes through its mPresenter.
        mActivity = (MessageCenterActivity) getActivity();

        init(view);

        return view;
    }

    private void init(View view) {
        loading = view.findViewById(R.id.loading);
        ivNoData = (ImageView) view.findViewById(R.id.ivNoData);

        toLogin = (RelativeLayout) view.findViewById(R.id.rlToLogin);
        tvToLogin = (TextView) view.findViewById(R.id.llToLogin_login);
        String appColor = DataManager.getInstance(mContext).getGlobalCache().AppColor;
        // The configured color is applied only when it is non-empty, and Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        if (!TextUtils.isEmpty(appColor)) {
            tvToLogin.setTextColor(Color.parseColor(appColor));
        }
        tvToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        });

        msgList = (RefreshRecyclerView) view.findViewById(R.id.replyList);
        mAdapter = new MessageReplyAdapter(mContext);
        mLayoutManager = new LinearLayoutManager(mContext);
        // RecyclerMode.BOTH turns on both the pull-down and the load-more callbacks registered
        // below.
        mAdapterMgr = RecyclerViewManager.with(mAdapter, mLayoutManager).setMode(RecyclerMode.BOTH).addItemDecoration(new DividerLineDecoration(mContext, LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.listitem_line)));
        msgList.setPullToRefresh(false);
        mAdapterMgr.setOnBothRefreshListener(new OnBothRefreshListener() {
            @Override
            public void onPullDown() {
                // Set before the request so the result handler replaces the list and resets pageNo
                // to 1.
                isRefresh = true;
                mActivity.mPresenter.getContentReplyListByUserId(1);
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // pageNo is not advanced here but only when the page arrives with items, so a
                // failed or empty load-more asks for the same page number next time.
                mActivity.mPresenter.getContentReplyListByUserId(pageNo + 1);
            }
        }).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                ReplyItem item = mAdapter.getItem(position);
                // An empty Template is treated as content that can no longer be opened, so a toast
                // is shown instead of navigating.
                if (TextUtils.isEmpty(item.Template)) {
                    ToastUtils.showShort(mContext, "内容已被审核退回/删除");
                } else {
                    // The reply is converted to a SimpleNews so the shared template matcher can
                    // build a news node and open it the same way as a news item.
                    SimpleNews newDetail = buildSimpleNews(item);

                    BaseNewsNode newsNode = UITemplateMatcher.getInstance().buildNewsNode(newDetail, "", 0);

                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, newsNode, false);
                }
            }
        }).into(msgList, mContext);
        // Requests page 1 right away with isRefresh still at its initial true; onResume also
        // requests login data, which on success requests page 1 again.
        mActivity.mPresenter.getContentReplyListByUserId(1);

    }

    public void handleLoginUserDataResult(LoginUserDataResult response) {
        // Login counts as successful only when the response reports success and carries non-null
        // Data.
        if (response.isSuccessful() && response.Data != null) {
            isLogin = true;
            loginResult = response;
            toLogin.setVisibility(View.GONE);
            msgList.setVisibility(View.VISIBLE);
            // Reset so the reload replaces the current items instead of appending to them.
            isRefresh = true;
            mActivity.mPresenter.getContentReplyListByUserId(1);
        } else {
            loginResult = null;
            isLogin = false;
            toLogin.setVisibility(View.VISIBLE);
            msgList.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from LoginActivity re-checks login status and reloads
        // the list.
        mActivity.mPresenter.getLoginUserData();
        Log.i("Footer_Tab_Center", "OnResume");
    }

    public void handlerContentReplyListResult(ReplyListResult data) {

        loading.setVisibility(View.GONE);
        ivNoData.setVisibility(View.GONE);

        if (data != null && data.isSuccessful()) {
            // A successful result with no items is handled the same way as a failure below: the
            // no-data image on refresh, the toast on load-more.
            if (data.Data == null || data.Data.size() == 0) {
                if (isRefresh && isLogin) {
                    ivNoData.setVisibility(View.VISIBLE);
                } else if (!isRefresh && isLogin) {
                    ToastUtils.showShort(mContext, "没有更多数据了");
                }
            } else {
                // The isRefresh flag is passed together with the items, so a refresh and a
                // load-more are handed to the adapter differently.
                mAdapter.addList(isRefresh, data.Data);
                if (isRefresh) {
                    pageNo = 1;
                } else {
                    // For example, a successful load-more of page 3 while pageNo is 2 moves pageNo
                    // to 3.
                    pageNo++;
                }
            }
        } else {
            if (isRefresh && isLogin) {
                ivNoData.setVisibility(View.VISIBLE);
            } else if (!isRefresh && isLogin) {
                ToastUtils.showShort(mContext, "没有更多数据了");
            }
        }
        // Reached on every path, so the refresh or load-more indicator always stops.
        msgList.onRefreshCompleted();
    }

    /**
     * Maps the reply's comment text to Meno and its reply time to IssueTime, and always sets
     * IsShare to 1.
     */
    private SimpleNews buildSimpleNews(ReplyItem item) {
        SimpleNews news = new SimpleNews();
        news.Meno = item.CommentText;
        news.Id = item.ContentId;
        news.IssueTime = item.ReplyTime;
        news.ShareUrl = item.ShareUrl;
        news.LinkUrl = item.LinkUrl;
        news.Template = item.Template;
        news.Title = item.Title;
        news.IsShare = 1;
        return news;
    }

}
