/*
 * Shows the user's push messages in a paged list that can refresh or load more, with the host
 * MessageCenterActivity's presenter fetching data and the activity calling handlePushListResult
 * and handleNewsDetailResult with the results. The listeners and the result handler share
 * isRefresh and page: pulling down asks for page 1, loading more asks for page plus one, and the
 * handler then replaces or appends and moves page only when rows arrive. Tapping a message with
 * ObjType 2 opens PushSkipActivity with the item itself, while ObjType 4 first fetches the news
 * detail and opens the built node when it returns.
 */
package com.ixsafen.dznews.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.MessageCenterActivity;
import com.ixsafen.dznews.adapter.MessageAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.push.PushSkipActivity;

import java.util.HashMap;
import java.util.Map;

import mobile.xinhuamm.common.util.ToastUtils;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushItem;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

public class MessagePushFragment extends Fragment {
	private Context mContext;
	private RefreshRecyclerAdapterManager mAdapterMgr;
	private MessageCenterActivity mActivity;
	private ImageView ivNoData;
	private View loading;
	private RefreshRecyclerView msgList;
	private MessageAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Decides whether the next list result replaces the rows (true) or appends to them; the first
	 * load in init relies on it starting true.
	 */
	private boolean isRefresh = true;
	/**
	 * Number of the last page that returned rows; load-more asks for the page after it.
	 */
	private int page = 1;
	private Map<String, String> contentMap = new HashMap<String, String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_push, container,
				false);

		mContext = getContext();
		mActivity = (MessageCenterActivity) getActivity();
		init(view);
		return view;
	}

	private void init(View view) {
		loading = view.findViewById(R.id.loading);
		ivNoData = (ImageView) view.findViewById(R.id.ivNoData);
		msgList = (RefreshRecyclerView) view.findViewById(R.id.pushList);
		mAdapter = new MessageAdapter(mContext);
		mLayoutManager = new LinearLayoutManager(mContext);
		mAdapterMgr = RecyclerViewManager.with(mAdapter, mLayoutManager)
				.setMode(RecyclerMode.BOTH)
				.addItemDecoration(
						new DividerLineDecoration(mContext,
								LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext,R.color.listitem_line)));
		msgList.setPullToRefresh(false);
		mAdapterMgr
				.setOnBothRefreshListener(new OnBothRefreshListener() {

					@Override
					public void onPullDown() {
						isRefresh = true;
						mActivity.mPresenter.getPushList(1);
					}

					@Override
					public void onLoadMore() {
						isRefresh = false;
						mActivity.mPresenter.getPushList(page + 1);
					}
				})
				.setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(RecyclerView.ViewHolder holder, int position) {
						PushItem item = mAdapter.getItem(position);
						switch (item.ObjType) {
						case 2:// 直接跳转
							notificationSkip(item);
							break;
						case 4:// 先获取新闻详情再跳转
							// Keeps the push text under the object id as a string so it can be
							// looked up when the detail result arrives.
							contentMap.put(item.ObjId + "", item.PushContent);
							mActivity.mPresenter.getNewsDetail(item.ObjId);
							break;
						default:
							break;
						}
					}
				}).into(msgList, mContext);
		mActivity.mPresenter.getPushList(1);
	}

	/**
	 * With rows, a refresh resets page to 1 and a load-more advances it; e.g. after pages 1 and 2
	 * have loaded, page is 2 and the next load-more asks for 3. Empty or failed results leave page
	 * alone, so the next load-more retries the same page; a refresh shows the no-data image and a
	 * load-more shows a no-more-data toast.
	 */
	public void handlePushListResult(PushListResult data) {
		loading.setVisibility(View.GONE);
		ivNoData.setVisibility(View.GONE);
		if (data != null && data.isSuccessful()) {
			if (data.Data != null && data.Data.size() != 0) {
				mAdapter.addList(isRefresh, data.Data);
				if (isRefresh) {
					page = 1;
				} else {
					page++;
				}
			} else {
				if (isRefresh) {
					ivNoData.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.showShort(mContext, "没有更多数据了");
				}
			}
		} else {
			if (isRefresh) {
				ivNoData.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.showShort(mContext, "没有更多数据了");
			}
		}
		// Called on every path to stop the refresh or load-more indicator.
		msgList.onRefreshCompleted();
	}

	/**
	 * Only a null result is ignored; success is not checked before the node is built from
	 * ret.Data.
	 */
	public void handleNewsDetailResult(SimpleNewsDetailResult ret) {
		if (ret != null) {
			BaseNewsNode node = UITemplateMatcher.getInstance()
					.buildNewsNode(ret.Data, "", 0);
			notificationSkip(node);
		}
	}

	private void notificationSkip(PushItem info) {
		Intent intent = new Intent();
		intent.setClass(mContext, PushSkipActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("info", info);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Looks up the push text saved for this news id when the message was tapped.
	 */
	private void notificationSkip(BaseNewsNode news) {
		Intent intent = new Intent();
		intent.setClass(mContext, PushSkipActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("node", news);
		intent.putExtras(extras);
		String s = contentMap.get(news.getId() + "");
		startActivity(intent);
	}
}
