/*
 * Shows one carousel entry as a titled, non-scrolling four-column grid of service cells, tinted
 * with the cached app color. The two-argument constructor builds everything through init, which
 * binds the entry's ModilarSub list to a ServiceAdapter. A tap either opens MoreServiceActivity
 * with the whole entry or goes to handleOnItemClick, which sends the tapped item through
 * UITemplateMatcher.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.MoreServiceActivity;
import com.ixsafen.dznews.adapter.ServiceAdapter;
import com.ixsafen.dznews.viewholder.CantScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.ServiceResult;

public class ServiceItemView extends LinearLayout {

    private ServiceAdapter serviceAdapter;
    private RecyclerView recyclerView;
    private TextView title;
    private List<ServiceResult> list = new ArrayList<>();
    private Context context;
    private CarouselNews carouselNews;
    private CantScrollGridLayoutManager gridLayoutManager;

    /**
     * Does not call init, so nothing is inflated and the view stays empty.
     */
    public ServiceItemView(Context context) {
        super(context);
        this.context = context;
    }

    public ServiceItemView(Context context, CarouselNews carouselNews) {
        super(context);
        this.context = context;
        this.carouselNews = carouselNews;
        init();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    private void init() {
        inflate(context, R.layout.service_item_view_layout, this);
        View backgroundView = findViewById(R.id.service_item_view);
        String appColor = DataManager.getInstance(context).getGlobalCache().AppColor;
        // A non-empty AppColor must be a string Color.parseColor accepts, such as a #RRGGBB value;
        // otherwise parseColor throws IllegalArgumentException.
        if(!TextUtils.isEmpty(appColor)){
             backgroundView.setBackgroundColor(Color.parseColor(appColor));
        }
        title = (TextView) findViewById(R.id.service_item_title);
        title.setText(carouselNews.Title);
        recyclerView = (RecyclerView) findViewById(R.id.service_item_list);
        // With four columns, position 7 is the last cell of the second row, which the click
        // listener treats as the "more" cell when hasMore is set.
        gridLayoutManager = new CantScrollGridLayoutManager(context, 4);
        gridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter and handleOnItemClick share this same list, so a clicked adapter position
        // indexes the matching ServiceResult.
        list = carouselNews.ModilarSub;
        serviceAdapter = new ServiceAdapter(context, list);

        serviceAdapter.setOnItemClickListener(new ServiceAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, boolean hasMore) {
                if(hasMore){
                    // the eighth cell opens the full service list
                    if(position == 7){
                        Intent intent = new Intent(context, MoreServiceActivity.class);
                        intent.putExtra("result",carouselNews);
                        context.startActivity(intent);
                    }else {
                        handleOnItemClick(position);
                    }
                }else {
                    handleOnItemClick(position);
                }

            }
        });
        recyclerView.setAdapter(serviceAdapter);
        // Stops the grid from taking part in nested scrolling inside a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Passes the tapped item's id, template, link, title and in-link flag to UITemplateMatcher,
     * together with the fixed arguments false, true and 2L.
     */
    private void handleOnItemClick(int position) {
        ServiceResult ret = list.get(position);
        UITemplateMatcher.getInstance().
                handleItemOnclick(context, ret.Id, ret.Template, ret.LinkUrl, ret.Title, false, true,2L,ret.IsInLink);
    }
}
