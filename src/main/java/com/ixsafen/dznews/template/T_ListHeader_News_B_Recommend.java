/*
 * Header view with a title and a horizontal row of navigation entries. init wires up the adapter
 * and its click handler with no data. addList later gives the same list to this view and to the
 * adapter, and the click handler reads it, so addList must come before any click. A click one past
 * the last entry opens the navigation editor, and a click on any other entry opens
 * NavigatorViewToActivity for that entry's CarouselNews.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.NavEditorActivity;
import com.ixsafen.dznews.activity.NavigatorViewToActivity;
import com.ixsafen.dznews.adapter.NewsBRecommendAdapter;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

public class T_ListHeader_News_B_Recommend extends LinearLayout {

    private TextView                 tvName;
    private RecyclerView             mList;
    private List<NavigationItemWrapper> list;
    private NewsBRecommendAdapter       mAdapter;
    private Context                  mContext;
    private LinearLayoutManager      mLinearLayoutManager;

    public T_ListHeader_News_B_Recommend(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public T_ListHeader_News_B_Recommend(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.t_header_news_b_recommend, this);
        tvName = (TextView) findViewById(R.id.news_b_recommend_name);
        mList = (RecyclerView) findViewById(R.id.news_b_recommend_list);

        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        // list is still null at this point; the data arrives through addList.
        mAdapter = new NewsBRecommendAdapter(mContext, list);
        mAdapter.setOnItemClickListener(new NewsBRecommendAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // A position equal to the list size is the slot after the last entry, which opens
                // the editor with openId 0.
                if (list.size()==position) {
                    gotoNavigationEditor(mContext,0);
                }else {
                    skipToActivity(list.get(position).getData());
                }
            }
        });
        mList.setAdapter(mAdapter);


    }

    /**
     * 跳转到导航编辑页
     *
     * @param context 上下文
     * @param openId  openId
     */
    public void gotoNavigationEditor(Context context,int openId) {
        Intent intent = new Intent(context, NavEditorActivity.class);
        intent.putExtra("openId", openId);
        // The editor always receives mode 2 from this header.
        intent.putExtra("mode", 2);
        context.startActivity(intent);
    }


    private void skipToActivity(CarouselNews carouse) {
        Intent intent = new Intent(getContext(), NavigatorViewToActivity.class);
        Bundle bundle = new Bundle();
        // The entry's CarouselNews travels as a Serializable extra under the key carouse.
        bundle.putSerializable("carouse", carouse);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    public void addList(final String name, List<NavigationItemWrapper> list) {
        tvName.setText(name);
        // Kept so that the click handler indexes the same list the adapter was given.
        this.list = list;
        mAdapter.setData(list);

    }

    public void notifyDataSetChanged() {
        // Asks the adapter to redraw from its current data without handing it a new list.
        mAdapter.notifyDataSetChanged();
    }
}
