/*
 * Lists the sub-departments of one department. The "newsId" extra goes to the presenter's
 * getSubDepList, and the result comes back in handleSubDepList, which passes it to the adapter.
 * RecyclerMode.NONE means the list has no pull-to-refresh or load-more. Tapping a row sends that
 * sub-department through UITemplateMatcher to the WenZhengThirdActivity target.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.WenZhengSecondAdapter;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.ui.SubDepResult;
import mobile.xinhuamm.model.ui.SubDepResultList;
import mobile.xinhuamm.presenter.wenzheng.WenZhengSecondPresenter;
import mobile.xinhuamm.presenter.wenzheng.WenZhengSecondWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

/**
 * 问政:一个部门(extra newsId)的下属部门,点开看发给它的问题
 */
public class WenZhengSecondActivity extends BaseActivity implements WenZhengSecondWrapper.ViewModel {
    private WenZhengSecondWrapper.Presenter mPresenter;
    /**
     * Given to the adapter when it is built; the click handler indexes into it by row position.
     */
    private final List<SubDepResult> mSubDeps = new ArrayList<>();
    private WenZhengSecondAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzheng_list);
        setTitleBar(R.id.wenzheng_title_bar, getIntent().getStringExtra("title"));
        mAdapter = new WenZhengSecondAdapter(this, mSubDeps);
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this)).setMode(RecyclerMode.NONE)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        SubDepResult sub = mSubDeps.get(position);
                        // Passes the sub-department's id and title with the target name
                        // "WenZhengThirdActivity"; the empty string, the two flags and 2 are
                        // passed as they stand.
                        UITemplateMatcher.getInstance().handleItemOnclick(WenZhengSecondActivity.this, sub.Id,
                                "WenZhengThirdActivity", "", sub.Title, false, true, 2);
                    }
                })
                .into((RefreshRecyclerView) findViewById(R.id.wenzheng_list), this);
        // mPresenter is assigned only in setPresenter, and the next line uses it, so this
        // constructor must have called setPresenter.
        new WenZhengSecondPresenter(this, this);
        // 0 is sent when the extra is missing.
        mPresenter.getSubDepList(getIntent().getLongExtra("newsId", 0));
    }

    /** 问政列表页的标题栏:主题色,返回键 */

    @Override
    public void handleSubDepList(SubDepResultList result) {
        // result is read without a null check, so the presenter must deliver a non-null result;
        // its Data goes to the adapter with true as the first flag.
        mAdapter.addList(true, result.Data);
    }

    @Override
    public void setPresenter(WenZhengSecondWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }
}
