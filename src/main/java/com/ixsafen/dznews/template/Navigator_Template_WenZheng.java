/*
 * Shows a refreshable list of uploaded content for one channel and lets a signed-in user open the
 * upload screen. start stores the channel, puts its Id into the inherited mid and asks the
 * ExtraWrapper presenter for the first page. pullDown and loadMore request further pages, and
 * handleGetUploadContentList fills the adapter when the presenter answers. The refresh flag and
 * mPage are the state shared between a request and its answer: they tell the handler whether to
 * replace or append, and which page was last merged. Tapping the add button first asks the
 * presenter for the logged-in user, and handleLoginUserDataResult then picks the next screen.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.DividerItemDecoration;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.SubmitPhotoActivity;
import com.ixsafen.dznews.adapter.WenZhengListAdapter;
import com.ixsafen.dznews.view.HomePageFooter;

import java.util.List;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

public class Navigator_Template_WenZheng extends Base_Template_View implements ExtraWrapper.ViewModel {

    private TextView                     mStickyMoreView;
    private TextView                     mStickyHeaderView;
    private View                         mStickyContainer;
    private View                         loading;
    private ImageView                    ivNoDate;
    /**
     * Time in milliseconds of the last accepted tap. The add button and the list items share it,
     * so a tap on either within 500 ms of the previous accepted tap is ignored.
     */
    private long                         lastClick   = 0L;
    private boolean                      mIsInit     = false;
    /**
     * Last page merged into the adapter. It advances only when a non-empty page arrives, so a
     * failed or empty load-more asks for the same page again next time.
     */
    private int                          mPage       = 1;
    /**
     * True while the pending request is a pull-down or the first load from start, which tells
     * handleGetUploadContentList to replace the rows instead of appending.
     */
    private boolean                      refresh     = true;
    private CarouselNews                 carouse;
    private ExtraWrapper.Presenter       mPresenter;
    private ImageView                    imageView_add, imageView_circle;
    private View                         flAdd;
    private WenZhengListAdapter          mAdapter;
    private HomePageFooter               mHomePageFooter;
    private int                          homeColor;

    public Navigator_Template_WenZheng(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The presenter answers through the ExtraWrapper.ViewModel methods below, and setPresenter
        // can replace it later.
        this.mPresenter = new ExtraPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_list_wenzheng;
    }

    @Override
    public WenZhengListAdapter getItemAdapter() {
        // Each call builds a fresh adapter and keeps it in mAdapter, which the item click listener
        // and the result handler both read.
        mAdapter = new WenZhengListAdapter(mContext);
        return mAdapter;
    }


    @Override
    protected RecyclerMode getRecycleMode() {
        return RecyclerMode.BOTH;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views can only be looked up once inflation has finished, so init runs here and not
        // in the constructor.
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void init() {
        loading = findViewById(R.id.loading);
        ivNoDate = (ImageView) findViewById(R.id.ivNoDate);
        ivNoDate.setVisibility(View.GONE);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        flAdd = findViewById(R.id.template_navigator_list_wenzheng_btn);
        imageView_add = (ImageView) findViewById(R.id.template_navigator_list_wenzheng_add);
        imageView_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts the tap only if more than 500 ms have passed since the last accepted
                // one; the answer to the login check arrives in handleLoginUserDataResult.
                if (System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    mPresenter.getLoginUserData();
                }
            }
        });
        imageView_circle = (ImageView) findViewById(R.id.template_navigator_list_wenzheng_circle);
        // Uses the cached AppColor string when it is non-empty and falls back to the app_color
        // resource otherwise; the result tints the add icon.
        String appColor = DataManager.getInstance(mContext).getGlobalCache().AppColor;
        if (TextUtils.isEmpty(appColor)) {
            homeColor = ContextCompat.getColor(mContext, R.color.app_color);
        } else {
            homeColor = Color.parseColor(appColor);
        }
        AppColorUtils.setVectorColor(imageView_add, homeColor);
        // The ARGB value gives the circle icon a semi-transparent white tint.
        AppColorUtils.setVectorColor(imageView_circle, Color.parseColor("#99ffffff"));

        // Configures the inherited adapter manager with a divider, a sticky header and item
        // clicks, then binds it to the inherited mList.
        mAdapterMgr
                .addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, mContext.getResources().getColor(R.color.wenzheng_item_divider), 14))
                .enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, false, null)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        if (System.currentTimeMillis() - lastClick > 500) {
                            lastClick = System.currentTimeMillis();
                            // Hands the tapped row's Id, Template, DetailUrl and Title to
                            // UITemplateMatcher, which opens it.
                            UploadContentListItem item = mAdapter.getItem(position);
                            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
                            matcher.handleItemOnclick(mContext, item.Id, item.Template, item.DetailUrl, item.Title, false, true, 1);
                        }
                    }
                })
                .into(mList, mContext);
    }

    @Override
    protected void pullDown() {
        refresh = true;
        // A pull-down always restarts from page 1, and carouse must already have been set by
        // start.
        mPresenter.getUploadContentList(mid, 1, carouse.IsMine, carouse.Template);
    }

    @Override
    protected void loadMore() {
        refresh = false;
        // Requests the page after the last merged one. For example, with mPage at 3 this asks for
        // page 4, and mPage becomes 4 only once that page arrives non-empty.
        mPresenter.getUploadContentList(mid, mPage + 1, carouse.IsMine, carouse.Template);
    }

    @Override
    public void setPresenter(ExtraWrapper.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleUploadByBase(BaseResponse result) {

    }

    @Override
    public void handleGetUploadContent(GetUploadContentResult ret) {

    }

    @Override
    public void handleGetUploadContentList(GetUploadContentListResult ret) {
        // Hides the empty-state image and the spinner before deciding what to show.
        ivNoDate.setVisibility(GONE);
        loading.setVisibility(View.GONE);
        // A null response or null Data is handled like an empty page. The empty image appears only
        // for a refresh, a toast shows in both cases, and the adapter and mPage stay as they were.
        if (ret == null || ret.Data == null) {
            if (refresh) {
                ivNoDate.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
        } else {
            List<UploadContentListItem> data = ret.Data;
            if (data.size() == 0) {
                if (refresh) {
                    ivNoDate.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
            } else {
                ivNoDate.setVisibility(View.GONE);
                // addList replaces the rows when refresh is true and appends them otherwise.
                mAdapter.addList(refresh, data);
                if (refresh) {
                    // A refresh resets the counter to 1 because pullDown and start both ask for
                    // page 1.
                    mPage = 1;
                } else {
                    mPage++;
                }
            }
        }
        // Ends the refresh or load-more indicator on every path, including empty and null results.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        // Only a successful response with non-null user data counts as signed in; anything else
        // leads to the login screen.
        if (response.isSuccessful() && response.Data != null) {
            Intent intent = new Intent();
            // The channel is passed under the key model only when start has set it; otherwise the
            // activity opens with no extras.
            if (carouse != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", carouse);
                intent.putExtras(bundle);
            }
            intent.setClass(getContext(), SubmitPhotoActivity.class);
            mContext.startActivity(intent);
        } else {
            gotoLoginActivity();
        }
    }

    private void gotoLoginActivity() {
        Intent loginIntent = new Intent();
        loginIntent.setClass(mContext, LoginActivity.class);
        mContext.startActivity(loginIntent);
    }

    public void start(CarouselNews carouselNews, boolean showFocus) {
        // mid is the inherited id that pullDown and loadMore send with each request.
        mid = carouselNews.Id;
        this.carouse = carouselNews;
        // Only the first call loads page 1, and refresh is still at its initial true, so the
        // result replaces the list. If no presenter exists at that moment, the flag is set anyway
        // and no load happens here.
        if (!mIsInit) {
            if (mPresenter != null) {
                mPresenter.getUploadContentList(mid, 1, carouse.IsMine, carouse.Template);
            }
            mIsInit = true;
        }
        // The add button container is shown only for a non-zero channel id, and start never hides
        // it again.
        if (mid != 0) {
            flAdd.setVisibility(View.VISIBLE);
        }
    }
}
