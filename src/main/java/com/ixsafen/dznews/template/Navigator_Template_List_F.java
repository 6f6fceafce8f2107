/*
 * A LinearLayout that inflates a vertical RecyclerView of ModilarListResult modules and fills it
 * from a MediaWrapper presenter. start asks the presenter for data for the given CarouselNews id.
 * handleWeiXinData hides the loading view and then either hands a non-empty result to the adapter
 * or shows the no-data image. The ret field is shared with the click listener, which looks up the
 * tapped module by position, and the presenter is released with remove when the view is detached
 * from the window.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.WeiXinAdapter;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.media.MediaWrapper;

public class Navigator_Template_List_F extends  LinearLayout implements MediaWrapper.ViewModel {
    private CarouselNews carouselNews;
    private Context mContext;
    private int  homeColor ;
    private long modilarId ;
    private View loading ;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty and is replaced only by a result that has modules, so taps index the same
     * result the adapter was last given.
     */
    private ModilarListResult ret = new ModilarListResult();
    private WeiXinAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ImageView  ivNoData ;
    public Navigator_Template_List_F(@NonNull Context context) {
        super(context);
        mContext = context;

    }

    public Navigator_Template_List_F(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Inflates activity_wei_xin into this view itself, then wires a new adapter to the still-empty
     * ret.
     */
    private void init(){
        inflate(mContext, R.layout.activity_wei_xin, this);
        loading = findViewById(R.id.loading);
        ivNoData = (ImageView) findViewById(R.id.ivNoData);
        mRecyclerView = (RecyclerView) findViewById(R.id.WeiXin_recyclerView);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new WeiXinAdapter(mContext,ret);
        mAdapter.setOnItemClickListener(new WeiXinAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // ignore repeated taps within 500 ms
                if(System.currentTimeMillis()-lastClick>500) {
                    lastClick = System.currentTimeMillis();
                    // position indexes the Modilars list of the stored result.
                    CarouselNews weixininfo = ret.Data.Modilars.get(position);
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext,weixininfo);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
    private long lastClick = 0;

	@Override
    public void handleMediaData(ModilarListResult ret) {

    }

    @Override
    public void handleWeiXinData(ModilarListResult ret) {
        loading.setVisibility(View.GONE);
        ivNoData.setVisibility(View.GONE);
        if (ret != null && ret.isSuccessful()) {
            if (ret.Data.Modilars != null && ret.Data.Modilars.size() != 0) {
                this.ret = ret;
                mAdapter.setAllData(ret);
            }else{
                ivNoData.setVisibility(View.VISIBLE);
            }
        }else{
            ivNoData.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.remove();
        }
    }
    @Override
    public void setPresenter(MediaWrapper.Presenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void showErrorTips(String str) {
    }
    private MediaWrapper.Presenter presenter;
    /**
     * Must follow setPresenter; without a presenter the id is stored but nothing is requested.
     */
    public void start(CarouselNews carouse) {
        this.carouselNews = carouse;
        this.modilarId = carouselNews.Id;
        if(presenter != null)
        {
            presenter.getWeiXinData(modilarId);
        }
    }
}
