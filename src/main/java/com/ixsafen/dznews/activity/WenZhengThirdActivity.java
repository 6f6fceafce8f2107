/*
 * Shows a paged list of questions for the department whose id arrives in the newsId extra, with an
 * All tab and a Mine tab that needs a logged-in user. Tab clicks and pull-down load page 1, and
 * load-more asks for the page after the last one that returned rows. load records the requested
 * page, the presenter fetches it, and handleUploadContentList either replaces or appends the
 * adapter's data and stops the refresh indicator.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.WenZhengThirdAdapter;

import java.util.ArrayList;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.extra.UploadContent;
import mobile.xinhuamm.model.extra.UploadContentList;
import mobile.xinhuamm.presenter.wenzheng.WenZhengThirdPresenter;
import mobile.xinhuamm.presenter.wenzheng.WenZhengThirdWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

/**
 * 问政:发给一个部门(extra newsId)的问题,分“全部”和“我的”(要登录),下拉刷新、上拉加载更多
 */
public class WenZhengThirdActivity extends BaseActivity implements WenZhengThirdWrapper.ViewModel, View.OnClickListener {
    private WenZhengThirdWrapper.Presenter mPresenter;
    private WenZhengThirdAdapter mAdapter;
    private RefreshRecyclerView mList;
    private TextView tabAll, tabMine;
    private long depId;
    /**
     * Sent to the presenter as 1 for the Mine tab and 0 for All.
     */
    private long isMine = 0;
    /**
     * Last page that returned rows; load-more requests the page after it.
     */
    private int mPage = 1;
    /**
     * Page of the latest request, read back in handleUploadContentList to tell a refresh from an
     * append.
     */
    private int mRequestPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzheng_list);
        setTitleBar(R.id.wenzheng_title_bar, getIntent().getStringExtra("title"));
        depId = getIntent().getLongExtra("newsId", 0);
        findViewById(R.id.wenzheng_tabs).setVisibility(View.VISIBLE);
        tabAll = (TextView) findViewById(R.id.wenzheng_tab_all);
        tabMine = (TextView) findViewById(R.id.wenzheng_tab_mine);
        tabAll.setOnClickListener(this);
        tabMine.setOnClickListener(this);
        mList = (RefreshRecyclerView) findViewById(R.id.wenzheng_list);
        mAdapter = new WenZhengThirdAdapter(this, new ArrayList<UploadContent>());
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this)).setMode(RecyclerMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        load(1);
                    }

                    @Override
                    public void onLoadMore() {
                        load(mPage + 1);
                    }
                })
                .into(mList, this);
        // load dereferences mPresenter, which only setPresenter assigns, so the presenter has to
        // be registered before the next line runs.
        new WenZhengThirdPresenter(this, this);
        // Starts on the All tab by loading page 1.
        onClick(tabAll);
    }

    @Override
    public void onClick(View v) {
        boolean mine = v == tabMine;
        // Without a logged-in user the Mine tab opens login and leaves the current tab and list as
        // they were.
        if (mine && !DataManager.getInstance(this).getGlobalCache().getUserData().isSuccessful()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        isMine = mine ? 1 : 0;
        int normal = ContextCompat.getColor(this, R.color.wenzheng_item_name);
        // The active tab takes the app color and the other the normal item color.
        tabAll.setTextColor(mine ? normal : Color.parseColor(appColor));
        tabMine.setTextColor(mine ? Color.parseColor(appColor) : normal);
        load(1);
    }

    private void load(int page) {
        mRequestPage = page;
        mPresenter.getUploadContentList(depId, page, isMine);
    }

    @Override
    public void handleUploadContentList(UploadContentList result) {
        // Page 1 replaces the whole list.
        if (mRequestPage == 1) {
            mAdapter.addList(true, result.Data);
        } else if (result.Data == null || result.Data.isEmpty()) {
            Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
        } else {
            mAdapter.addList(result.Data);
        }
        // mPage advances only when rows came back. Example: with mPage 3, load-more asks for 4; an
        // empty reply keeps mPage at 3 so the next load-more asks for 4 again, while a full reply
        // sets mPage to 4.
        if (result.Data != null && !result.Data.isEmpty()) {
            mPage = mRequestPage;
        }
        mList.onRefreshCompleted();
    }

    @Override
    public void setPresenter(WenZhengThirdWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        // The refresh indicator is stopped on errors too, and mPage stays unchanged.
        mList.onRefreshCompleted();
    }
}
