/*
 * Shows a grid of service entries belonging to one carousel item passed in the "result" intent
 * extra. The item's title fills both the title bar and a header label. Its ModilarSub list feeds a
 * four-column grid with scrolling disabled. A tap on a grid cell hands that service's id,
 * template, link, title and inline flag to UITemplateMatcher, which decides what to open.
 */
package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.MoreServiceAdapter;
import com.ixsafen.dznews.viewholder.CantScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.ServiceResult;
import mobile.xinhuamm.presenter.service.MoreServicePresenter;
import mobile.xinhuamm.presenter.service.MoreServiceWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * @描述： 更多服务
 */
public class MoreServiceActivity extends BaseActivity implements MoreServiceWrapper.ViewModel {

    private RecyclerView recyclerView;
    private MoreServiceAdapter moreServiceAdapter;
    private CantScrollGridLayoutManager gridLayoutManager;

    private List<ServiceResult> list = new ArrayList<>();
    private int homeColor;

    private TextView title;
    private MoreServiceWrapper.Presenter presenter;
    private CarouselNews carouselNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreservice);
        presenter = new MoreServicePresenter(this, this);
        // A missing "result" extra leaves carouselNews null, and the Title reads below then throw.
        // Callers must always supply it.
        carouselNews = (CarouselNews) getIntent().getSerializableExtra("result");

        // Falls back to the app_color resource when appColor is empty. The resulting colour tints
        // both the title bar and the header strip.
        if (TextUtils.isEmpty(appColor)) {
            homeColor = ContextCompat.getColor(this, R.color.app_color);
        } else {
            homeColor = Color.parseColor(appColor);
        }

        TitleBar titleBar = (TitleBar) findViewById(R.id.home_title_bar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(carouselNews.Title);
        titleBar.setTitleBackgroundRes(homeColor);

        View view = findViewById(R.id.more_service_item_view);
        view.setBackgroundColor(homeColor);
        title = (TextView) findViewById(R.id.more_service_item_title);
        title.setText(carouselNews.Title);

        recyclerView = (RecyclerView) findViewById(R.id.more_service_item_list);
        gridLayoutManager = new CantScrollGridLayoutManager(this, 4);
        gridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The field now refers to the same list the adapter shows, so positions reported by the
        // adapter index correctly into it in handleOnItemClick.
        list = carouselNews.ModilarSub;
        moreServiceAdapter = new MoreServiceAdapter(this, list);
        moreServiceAdapter.setOnItemClickListener(new MoreServiceAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                handleOnItemClick(position);
            }
        });
        recyclerView.setAdapter(moreServiceAdapter);
    }

    /**
     * Looks up the tapped service by adapter position and passes its fields, along with the fixed
     * arguments false, true and 2L, to the shared template matcher for navigation.
     */
    private void handleOnItemClick(int position) {
        ServiceResult result = list.get(position);
        UITemplateMatcher.getInstance().handleItemOnclick(this, result.Id, result.Template, result.LinkUrl, result.Title,
                false, true, 2L, result.IsInLink);
    }

    @Override
    public void setPresenter(MoreServiceWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void testV() {

    }

}
