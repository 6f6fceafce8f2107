/*
 * Lets the user pick one sub-department from a list grouped under sticky headers. On the first
 * resume it asks the hosting QuizActivity to load the department data, and handleDepModilarList
 * turns the result into three parallel lists indexed by row position. A row click stores that
 * position in the adapter's static currentItem and the row's id in DepId, then notifies the
 * activity. getChooseContent later passes the stored id to the activity.
 */
package com.ixsafen.dznews.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.QuizActivity;
import com.ixsafen.dznews.adapter.QuizListAdapter;
import com.ixsafen.dznews.viewholder.GroupListener;
import com.ixsafen.dznews.viewholder.StickyDecoration;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.ui.DepModilar;
import mobile.xinhuamm.model.ui.DepModilarList;
import mobile.xinhuamm.model.ui.SubDepResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

/**
 * 问政中心第一个Fragment
 * 选择问题主体
 */

public class QuizChooseFragment extends Fragment {
    private Context mContext;
    private QuizActivity quizActivity;
    private RefreshRecyclerView mList;
    /**
     * The three lists are parallel: one index refers to the same sub-department's title, group
     * name and id.
     */
    private List<String> list = new ArrayList<>();
    private List<String> list_modilar = new ArrayList<>();
    private List<Long> list_DepId = new ArrayList<>();
    private DepModilarList result;
    private QuizListAdapter mAdapter;
    /**
     * Makes the load request happen only on the first resume, not each time the fragment returns
     * to the foreground.
     */
    private boolean isFirst = true;
    /**
     * Stays 0 until a row is clicked.
     */
    private long DepId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_choose, container, false);
        mContext = getContext();
        quizActivity = (QuizActivity) getActivity();
        init(view);
        return view;
    }


    private void init(View view) {
        mList = (RefreshRecyclerView) view.findViewById(R.id.quiz_choose_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst){
            isFirst = false;
            quizActivity.getDepModilarList();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // currentItem is static, so it outlives this fragment; resetting it keeps an old selection
        // from showing in a new instance.
        QuizListAdapter.currentItem = -1;
    }

    public void handleDepModilarList(DepModilarList ret) {
        result = ret;
        // Flattens groups into rows in order: groups holding 2 and 3 sub-departments give rows 0–1
        // for the first group and 2–4 for the second.
        for (DepModilar depModilar : ret.Data) {
            for (SubDepResult subDepResult : depModilar.DepList) {
                list.add(subDepResult.Title);
                list_modilar.add(subDepResult.Modilar);
                list_DepId.add(subDepResult.Id);
            }
        }
        mAdapter = new QuizListAdapter(mContext, list);
        GroupListener groupListener = new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // Each row's group name is read from the parallel list, so rows with the same
                // Modilar belong to one group.
                return list_modilar.get(position);
            }
        };
        // Header and divider sizes are given in dp or sp and converted to pixels for this context.
        StickyDecoration decoration = StickyDecoration.Builder.init(groupListener).setGroupBackground(Color.parseColor("#F2F2F2")).setGroupHeight((int) UiUtils.dp2px(mContext, 30)).setDivideColor(Color.parseColor("#F2F2F2")).setDivideHeight((int) UiUtils.dp2px(mContext, 1)).setGroupTextColor(ContextCompat.getColor(mContext, R.color.wenzheng_item_title)).setGroupTextSize((int) UiUtils.sp2px(mContext, 15)).setTextSideMargin((int) UiUtils.dp2px(mContext, 10)).isAlignLeft(true).build();
        mList.setAdapter(mAdapter);
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(mContext)).setMode(RecyclerMode.NONE).addItemDecoration(decoration).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // currentItem is set before notifyDataSetChanged, so the redraw shows the new
                // selection.
                QuizListAdapter.currentItem = position;
                DepId = list_DepId.get(position);
                mAdapter.notifyDataSetChanged();
                quizActivity.setButtonBackgroundNormal();
                quizActivity.setCommitItem();
            }
        }).into(mList, mContext);
    }

    public void getChooseContent() {
        // Passes 0 if no row has been clicked yet.
        quizActivity.setChooseContent(DepId);
    }
}
