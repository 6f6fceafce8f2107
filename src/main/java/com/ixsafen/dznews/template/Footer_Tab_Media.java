/*
 * A custom RelativeLayout that shows a two-column grid of media items under a title bar tinted
 * with the app colour, and sends item taps to UITemplateMatcher. The constructor binds a
 * MediaPresenter to this view. onFinishInflate builds the views and adapter, then starts the
 * presenter. Results arrive in handleMediaData, which stores them in data and appends them to the
 * adapter. Detaching from the window calls remove on the presenter.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.MediaAdapter;
import com.ixsafen.dznews.viewholder.SpacesItemDecoration;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.media.MediaPresenter;
import mobile.xinhuamm.presenter.media.MediaWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class Footer_Tab_Media extends RelativeLayout  implements MediaWrapper.ViewModel{
    private Context mContext;
    private TitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    private int homeColor;
    private MediaWrapper.Presenter mPresenter;
    private GridLayoutManager gridLayoutManager;
    private ModilarListResult data;
    private MediaAdapter mediaAdapter;
    public Footer_Tab_Media(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        // The presenter is only created here; start is delayed until init so that the title bar,
        // grid and adapter exist before any result comes back.
        mPresenter= new MediaPresenter(mContext, this);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        inflate(mContext, R.layout.activity_financialmedia, this);
        mTitleBar= (TitleBar) this.findViewById(R.id.home_title_bar);
        mTitleBar.setTitle("融媒体");
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        // A null or empty cached AppColor falls back to the app_color resource; any other value
        // goes through Color.parseColor, which throws on a string it cannot parse.
        if (TextUtils.isEmpty(appColor)) {
            homeColor = ContextCompat.getColor(mContext, R.color.app_color);
        } else {
            homeColor = Color.parseColor(appColor);
        }
        mTitleBar.setTitleBackgroundRes(homeColor);

        mRecyclerView= (RecyclerView) findViewById(R.id.financial_media_recyclerview);
        gridLayoutManager=new GridLayoutManager(mContext,2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2,7));
        // data is still null at this point, so the adapter starts empty and is filled later
        // through addData.
        mediaAdapter=new MediaAdapter(mContext,data);
        mRecyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // Position indexes data.Data.Modilars, so taps rely on handleMediaData having set
                // data in the same order the adapter shows.
                CarouselNews carouselNews = data.Data.Modilars.get(position);
                UITemplateMatcher.getInstance().handleItemOnclick(mContext, carouselNews);
            }
        });
        mPresenter.start();
    }

    @Override
    public void handleMediaData(ModilarListResult ret) {
        // Null or unsuccessful results are dropped, leaving the previous data and adapter contents
        // unchanged.
        if(ret != null && ret.isSuccessful()){
            data=ret;
            mediaAdapter.addData(ret);
        }
    }

    @Override
    public void handleWeiXinData(ModilarListResult ret) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.remove();
    }

    @Override
    public void setPresenter(MediaWrapper.Presenter presenter) {
        // Replaces the presenter made in the constructor; remove on detach then goes to this one.
        mPresenter=presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
