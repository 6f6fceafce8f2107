/*
 * Custom view that lists departments in a list with pull-down refresh only, and lets the user ask
 * a question from an add button. Loading is done through mPresenter, which is assigned only in
 * setPresenter. The constructor passes this view to a new WenZhengPresenter. Department results
 * come back through handleDepList, which replaces the adapter's items and switches the loading and
 * empty views. The login check comes back through handleLoginUserDataResult, which opens either
 * the question screen or the login screen. onDetachedFromWindow calls mPresenter.remove when the
 * view leaves the window.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.DividerItemDecoration;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.QuizActivity;
import com.ixsafen.dznews.adapter.WenZhengAdapter;

import java.util.ArrayList;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.ui.DepResult;
import mobile.xinhuamm.model.ui.DepResultList;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.wenzheng.WenZhengPresenter;
import mobile.xinhuamm.presenter.wenzheng.WenZhengWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

/**
 * 问政:部门列表,点部门看它的下属部门;右下角的按钮登录后去提问
 */
public class Navigator_Template_WenZheng_Dep extends Base_Template_View implements WenZhengWrapper.ViewModel {
    private WenZhengWrapper.Presenter mPresenter;
    private WenZhengAdapter mDepAdapter;
    private View loading;
    private View ivNoDate;
    /**
     * Time in milliseconds of the last click on the add button that was accepted. It starts at 0,
     * so the first click always passes.
     */
    private long lastClick = 0L;

    public Navigator_Template_WenZheng_Dep(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The presenter is built with this view as its view model. Nothing here stores it;
        // mPresenter is set only in setPresenter.
        new WenZhengPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_list_wenzheng;
    }

    @Override
    public WenZhengAdapter getItemAdapter() {
        // Each call builds a new, empty adapter and replaces mDepAdapter. handleDepList and item
        // clicks use the most recent one.
        mDepAdapter = new WenZhengAdapter(mContext, new ArrayList<DepResult>());
        return mDepAdapter;
    }

    @Override
    protected RecyclerMode getRecycleMode() {
        // TOP gives pull-down only, which is why loadMore is empty.
        return RecyclerMode.TOP;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loading = findViewById(R.id.loading);
        ivNoDate = findViewById(R.id.ivNoDate);
        findViewById(R.id.template_navigator_list_wenzheng_btn).setVisibility(VISIBLE);
        ImageView add = (ImageView) findViewById(R.id.template_navigator_list_wenzheng_add);
        String appColor = DataManager.getInstance(mContext).getGlobalCache().AppColor;
        // If the global cache's AppColor is non-empty, it is parsed with Color.parseColor (for
        // example "#FF0000") and tints the add icon. Otherwise the app_color resource is used.
        add.setColorFilter(TextUtils.isEmpty(appColor) ? ContextCompat.getColor(mContext, R.color.app_color) : Color.parseColor(appColor));
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is dropped when it comes within 500 ms of the last accepted one. Only
                // accepted clicks move lastClick. Example: clicks at 1000, 1300 and 1600 ms; 1300
                // is dropped (300 ms), 1600 passes (600 ms after 1000).
                if (System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    mPresenter.getLoginUserData();
                }
            }
        });
        // Adds a vertical divider in the wenzheng_item_divider colour with size argument 1. An
        // item click passes the department's Id and Title to UITemplateMatcher, targeting
        // "WenZhengSecondActivity".
        mAdapterMgr
                .addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.wenzheng_item_divider), 1))
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        DepResult dep = mDepAdapter.getItem(position);
                        UITemplateMatcher.getInstance().handleItemOnclick(mContext, dep.Id, "WenZhengSecondActivity", "", dep.Title, false, true, 2);
                    }
                })
                .into(mList, mContext);
    }

    /** 先显示启动时载入的部门,没有时向服务器要 */
    public void start() {
        mPresenter.start();
    }

    @Override
    protected void pullDown() {
        // Pull-down always asks the presenter for a fresh list, unlike start.
        mPresenter.GetDepList();
    }

    @Override
    protected void loadMore() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter's work when the view leaves the window.
        mPresenter.remove();
    }

    @Override
    public void setPresenter(WenZhengWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }

    @Override
    public void handleDepList(DepResultList result) {
        // A null result starts a GetDepList request and returns. The loading view and the refresh
        // state are left as they were.
        if (result == null) {
            mPresenter.GetDepList();
            return;
        }
        loading.setVisibility(GONE);
        if (result.isSuccessful()) {
            // Items are replaced only on success. A failed result keeps the current items but
            // still hides loading and ends the refresh.
            mDepAdapter.addList(true, result.Data);
        }
        // The empty-data image follows the adapter's count after the update, so it also shows when
        // a failure leaves an empty list.
        ivNoDate.setVisibility(mDepAdapter.getItemCount() == 0 ? VISIBLE : GONE);
        mList.onRefreshCompleted();
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult data) {
        // Counts as logged in only when the response succeeded and carries Data. Otherwise the
        // login screen opens instead of QuizActivity.
        boolean login = data.isSuccessful() && data.Data != null;
        mContext.startActivity(new Intent(mContext, login ? QuizActivity.class : LoginActivity.class));
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void OnResume() {
    }
}
