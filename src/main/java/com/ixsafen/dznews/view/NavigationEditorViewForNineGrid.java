/*
 * A two-grid panel for editing navigation tabs: the top grid lists subscribed items and the bottom
 * grid lists items that can be added. init runs after XML inflation and fills both grids, either
 * from the global cache or later from initData. The panel toggles between a select mode and an
 * edit mode. In select mode a tap on a subscribed item closes the panel with that item's id. In
 * edit mode a tap unsubscribes the item. Subscription changes, reordering and the final ranking go
 * to an external SubscribeHandler, and closing is reported through TabEditorCloseCallback.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.TabEditorForNineGridAdapter;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.dragview.DragGridView;

public class NavigationEditorViewForNineGrid extends RelativeLayout implements
		TabEditorForNineGridAdapter.LongClickNotifyListener {

	private final int MODE_SELECT = 1;
	private final int MODE_EDIT = 2;

	/**
	 * Starts as edit, but init always sets select mode, so after inflation the panel is in select
	 * mode.
	 */
	private int CURRENT_MODE = MODE_EDIT;
	private Context mContext;
	private TextView mTabEditorTitleA;

	private TextView mTabEditorTitleB;
	private TextView mTabEditorSortBtn;
	private TextView mTabEditorTitlebarB;
	private DragGridView mSubscribedView;
	private DragGridView mUnSubscribedGridView;
	private TabEditorForNineGridAdapter mSubscribedAdapter;
	private TabEditorForNineGridAdapter mUnSubscribedAdapter;
	private List<NavigationItemWrapper> mSubscribedList;
	private List<NavigationItemWrapper> mUnSubscribedList;
	private ImageButton mTabEditorSwitch;

	/**
	 * A long press on a grid item switches from select to edit mode; in edit mode it does nothing.
	 */
	@Override
	public void handleLongClick() {
		if (CURRENT_MODE == MODE_SELECT) {
			changeMode();
		}
	}

	public NavigationEditorViewForNineGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Id of the currently shown tab; the adapters receive it in open and handleUnsubscribe, and
	 * the close button passes it back unchanged.
	 */
	private long mCurrentIndexID = 0;

	/**
	 * Called from onFinishInflate, so it needs the layout to be inflated from XML; the only
	 * constructor takes attributes for this reason.
	 */
	private void init() {
		inflate(mContext, R.layout.tab_editor_view__for_ninegrid_layout, this);
		mTabEditorTitleA = (TextView) findViewById(R.id.tab_editor_titleA);
		mTabEditorTitleB = (TextView) findViewById(R.id.tab_editor_titleB);
		mTabEditorSortBtn = (TextView) findViewById(R.id.tab_editor_sort_btn);
		mTabEditorTitlebarB = (TextView) findViewById(R.id.tab_editor_titlebarB);
		mTabEditorSwitch = (ImageButton) findViewById(R.id.tab_editor_switch);
		mTabEditorSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switch button closes the panel with animation, keeps the current tab, and
				// clears the editing flags.
				close(true, mCurrentIndexID);
				updateEditing(false);
			}
		});
		mSubscribedView = (DragGridView) findViewById(R.id.tab_editor_on_using_grid);
		mUnSubscribedGridView = (DragGridView) findViewById(R.id.tab_editor_tobeuse_grid);
		mSubscribedView.setHaveScrollbar(false);
		mUnSubscribedGridView.setHaveScrollbar(false);

		// After a drag reorders the subscribed grid, the handler is asked to rebuild the ranking.
		mSubscribedView.setOnDragFinishedHandler(new DragGridView.IOnDragFinished() {
			@Override
			public void onDragFinished() {
				if (mSubscribeHandler != null) {
					mSubscribeHandler.setupSubscribeNavigationRanking();
				}
			}
		});
		mTabEditorTitleA.setText("切换栏目");

		mTabEditorSortBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeMode();
			}
		});
		mTabEditorTitlebarB.setText("点击添加更多栏目");
		GlobalCache g = DataManager.getInstance(mContext).getGlobalCache();
		LocalAppData localAppData = g.getLocalAppData(g.AppId);
		// When there is no local app data, the lists and adapters stay unset until initData
		// supplies them.
		if (localAppData != null) {
			UIData UIData = localAppData.getUIData();
			mSubscribedList = UIData.getSubscribedNavigation();
			mUnSubscribedList = UIData.getUnSubscribedNavigation();
			mSubscribedAdapter = new TabEditorForNineGridAdapter(mContext,
					mSubscribedList, this);
			mSubscribedView.setAdapter(mSubscribedAdapter);
			mUnSubscribedAdapter = new TabEditorForNineGridAdapter(mContext,
					mUnSubscribedList, this);
			mUnSubscribedGridView.setAdapter(mUnSubscribedAdapter);
		}
		CURRENT_MODE = MODE_SELECT;
		mTabEditorTitleB.setVisibility(View.INVISIBLE);
		mTabEditorSortBtn.setText("排序删除");

		// set item click
		mSubscribedView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// In select mode a tap closes the panel at once, with zero duration, and
						// reports the tapped item's id as the new current tab.
						close(false, mSubscribedList.get(position).getData().Id);
					}
				});
		mUnSubscribedGridView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						handleSubscribe(position);
					}
				});
	}

	/**
	 * Replaces both lists and adapters with the given wrapper's data and sets deletion off. It
	 * also removes the sort button's listener, so the button becomes a grey hint and mode changes
	 * can then only come from long presses.
	 */
	public void initData(NavigationDateWrapper dateWrapper) {
		if (dateWrapper != null) {
			mSubscribedList = dateWrapper.Fixds;
			mUnSubscribedList = dateWrapper.Modilars;
			for (int i = 0; i < mSubscribedList.size(); i++) {
				mSubscribedList.get(i).setEditingFlag(false);
			}
			mSubscribedAdapter = new TabEditorForNineGridAdapter(mContext,
					mSubscribedList, this);
			mSubscribedView.setAdapter(mSubscribedAdapter);
			mSubscribedAdapter.setDeleteble(false);
			mUnSubscribedAdapter = new TabEditorForNineGridAdapter(mContext,
					mUnSubscribedList, this);
			mUnSubscribedGridView.setAdapter(mUnSubscribedAdapter);
			findViewById(R.id.llMoreWapper).setVisibility(View.GONE);
			// find菜单
			mTabEditorSortBtn.setOnClickListener(null);
			mTabEditorSortBtn.setText("长按排序");
			mTabEditorSortBtn.setTextColor(Color.parseColor("#b3b3b3"));
			mTabEditorSortBtn.setBackgroundColor(getResources().getColor(
					R.color.all_transparent));
		}
	}

	/**
	 * Sets the same flag on every subscribed item and redraws the grid, so delete markers show or
	 * hide together.
	 */
	private void updateEditing(boolean yesOrNo) {
		for (NavigationItemWrapper item : mSubscribedList) {
			item.setEditingFlag(yesOrNo);
		}
		mSubscribedAdapter.notifyDataSetChanged();
	}

	/**
	 * Toggles the mode and rebinds the subscribed grid's tap action to match it: close in select
	 * mode, unsubscribe in edit mode. The unsubscribed grid always subscribes on tap.
	 */
	public void changeMode() {
		mUnSubscribedGridView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						handleSubscribe(position);
					}
				});
		if (CURRENT_MODE == MODE_EDIT) {
			CURRENT_MODE = MODE_SELECT;
			mTabEditorTitleB.setVisibility(View.INVISIBLE);
			mTabEditorSortBtn.setText("排序删除");
			mSubscribedView
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							close(false, mSubscribedList.get(position).getData().Id);
						}
					});
			updateEditing(false);
		} else if (CURRENT_MODE == MODE_SELECT) {
			CURRENT_MODE = MODE_EDIT;
			mTabEditorTitleB.setVisibility(View.VISIBLE);
			mTabEditorSortBtn.setText("完成");
			mSubscribedView
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							handleUnsubscribe(position);
						}
					});
			updateEditing(true);
		}
	}

	/**
	 * The newly subscribed item gets an editing flag that matches the current mode, so it looks
	 * the same as the items already in the top grid.
	 */
	private void handleSubscribe(int position) {
		NavigationItemWrapper unSubscribedItem = mUnSubscribedAdapter
				.getItem(position);
		if (CURRENT_MODE == MODE_EDIT) {
			unSubscribedItem.setEditingFlag(true);
		} else {
			unSubscribedItem.setEditingFlag(false);
		}
		// The handler moves the item by its position in the bottom grid and then ranks again; both
		// grids are redrawn whether or not a handler is set.
		if (mSubscribeHandler != null) {
			mSubscribeHandler.subscribeNavigation(position, true);
			mSubscribeHandler.setupSubscribeNavigationRanking();
		}
		mSubscribedAdapter.notifyDataSetChanged();
		mUnSubscribedAdapter.notifyDataSetChanged();
	}

	private void handleUnsubscribe(int position) {
		NavigationItemWrapper subscribedItem = mSubscribedAdapter
				.getItem(position);
		// Items whose isDefault() returns 1 cannot be unsubscribed, and tapping them is ignored.
		if (subscribedItem.isDefault() != 1) {

			// find 反订
			subscribedItem = mSubscribedAdapter.getItem(position);
			subscribedItem.setEditingFlag(false);
			// If the current tab is being removed, the current id falls back to the first
			// subscribed item, and both adapters are updated.
			if (subscribedItem.getData().Id == mCurrentIndexID) {
				mCurrentIndexID = mSubscribedList.get(0).getData().Id;
				mSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
				mUnSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
			}
			if (mSubscribeHandler != null) {
				mSubscribeHandler.subscribeNavigation(position, false);
			}
			mSubscribedAdapter.notifyDataSetChanged();
			mUnSubscribedAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		init();
	}

	private TabEditorCloseCallback mCallback;
	private SubscribeHandler mSubscribeHandler;

	private boolean hasOpenAni = true;

	/**
	 * Loads the slide-in animation, which lasts 400 ms or 0 ms when open animation is disabled.
	 * fillAfter keeps the end position. Needs init to have created the adapters, because it passes
	 * the current id to both.
	 */
	public void open(long indexId) {
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.anim_top_in);
		if (hasOpenAni) {
			animation.setDuration(400);
		} else {
			animation.setDuration(0);
		}
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.VISIBLE);
			}
		});
		startAnimation(animation);
		mCurrentIndexID = indexId;
		mSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
		mUnSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
	}

	/**
	 * Slides the panel out and leaves edit mode first so the flags are cleared. It then asks for
	 * the ranking and reports indexID to the callback; visibility becomes GONE only when the
	 * animation ends.
	 */
	private void close(boolean hasAni, final long indexID) {
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.anim_top_out);
		if (hasAni) {
			animation.setDuration(400);
		} else {
			animation.setDuration(0);
		}
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}
		});
		startAnimation(animation);
		if (CURRENT_MODE == MODE_EDIT) {
			changeMode();
		}
		if (mSubscribeHandler != null) {
			mSubscribeHandler.setupSubscribeNavigationRanking();
		}
		if (mCallback != null) {
			mCallback.onEditorClose(indexID);
		}
	}

	public void setOnCloseCallback(TabEditorCloseCallback callback) {
		mCallback = callback;
	}

	public void setSubscribeHandler(SubscribeHandler handler) {
		mSubscribeHandler = handler;
	}

	public interface TabEditorCloseCallback {
		void onEditorClose(long id);
	}

	public interface SubscribeHandler {
		void subscribeNavigation(int position, boolean isSubscribe);

		void setupSubscribeNavigationRanking();
	}

	/**
	 * True if either adapter reports a change.
	 */
	public boolean isModify() {
		return mSubscribedAdapter.isModify()
				|| mUnSubscribedAdapter.isModify();
	}

	/**
	 * Only hides the switch button; passing true leaves its visibility unchanged.
	 */
	public void setEditorSwitchVisibility(boolean isShow) {
		if (!isShow) {
			mTabEditorSwitch.setVisibility(View.GONE);
		}
	}

	public void setOpenAnimationEnable(boolean isOpen) {
		this.hasOpenAni = isOpen;
	}
}
