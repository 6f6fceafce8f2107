/*
 * Hosts a navigation-column editor screen that can show one of two editor views, chosen by the
 * "mode" intent extra. Both editors are set up with the same callbacks, and a NavigationPresenter
 * is started to load the column list. When handleNavigatorResult receives the list, it stores it
 * and passes openId to the presenter; showNavigatorEditor then opens the visible editor on that
 * item's Id. Closing either editor looks up the chosen tab by Id in the stored list, launches
 * NavigatorViewToActivity for it if found, and finishes this activity.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.NavigationEditorView;
import com.ixsafen.dznews.view.NavigationEditorViewForNineGrid;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class NavEditorActivity extends BaseActivity implements NavigationWrapper.ViewModel {

    private static final int MODE_NORMAL = 1;  // 普通编辑模式
    private static final int MODE_NINEGRID = 2; // 九宫格编辑模式

    // 打开编辑器的栏目id
    private int openId;
    // 编辑器的编辑模式
    private int mode;

    private NavigationEditorView mTabEditor; // 普通模式的编辑器
    private NavigationEditorViewForNineGrid mTabEditor_ng; // 九宫格的编辑器

    private List<NavigationItemWrapper> mSubNavigationItemList;
    private NavigationWrapper.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_editor);
        // A missing "openId" extra defaults to 0.
        openId = getIntent().getIntExtra("openId", 0);
        // A missing extra gives the normal editor; any value other than 1 or 2 leaves both editors
        // at their layout visibility.
        mode = getIntent().getIntExtra("mode", MODE_NORMAL);

        TitleBar mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        // appColor comes from BaseActivity; Color.parseColor throws IllegalArgumentException if
        // the string is not a valid color.
        mTitleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        mTitleBar.setTitle("栏目编辑");
        mTitleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        mTitleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 初始化编辑器
        initNormalEditor();
        // Both editors are always initialized, so both fields are non-null and showNavigatorEditor
        // can use whichever one mode selects.
        initNineGridEditor();

        // 控制显示的编辑器
        if (mode == MODE_NORMAL) {
            mTabEditor.setVisibility(View.VISIBLE);
        } else if (mode == MODE_NINEGRID) {
            mTabEditor_ng.setVisibility(View.VISIBLE);
        }

        mPresenter = new NavigationPresenter(this, this);

        // The presenter starts only after both editors and their callbacks are ready.
        mPresenter.start();
    }

    /**
     * 配置九宫格编辑器
     */
    private void initNineGridEditor() {
        mTabEditor_ng = (NavigationEditorViewForNineGrid) findViewById(R.id.navEditor_nineGrid);

        // 隐藏切换按钮
        mTabEditor_ng.setEditorSwitchVisibility(false);

        // 设置是否使用打开编辑器页面的动画
        mTabEditor_ng.setOpenAnimationEnable(false);

        // 设置编辑器的关闭回调
        mTabEditor_ng.setOnCloseCallback(new NavigationEditorViewForNineGrid.TabEditorCloseCallback() {
            @Override
            public void onEditorClose(long currectTabId) {

                // This needs mSubNavigationItemList to have been filled by handleNavigatorResult.
                // Only the first item whose Id matches is opened; with no match the activity still
                // finishes without launching anything.
                for (int i = 0; i < mSubNavigationItemList.size(); i++) {
                    NavigationItemWrapper item = mSubNavigationItemList.get(i);

                    long curtabId = item.getData().Id;

                    if (curtabId == currectTabId) {
                        skipToActivity(mSubNavigationItemList.get(i).getData());
                        break;
                    }
                }

                finish();
            }
        });


        // 设置订阅行为的处理类
        mTabEditor_ng.setSubscribeHandler(new NavigationEditorViewForNineGrid.SubscribeHandler() {
            @Override
            public void subscribeNavigation(int id, boolean isSubscribe) {
                // Subscription toggles from the editor go straight to the presenter, which keeps
                // the subscription state.
                mPresenter.subscribeNavigation(id, isSubscribe);
            }

            @Override
            public void setupSubscribeNavigationRanking() {
                mPresenter.setupSubscribeNavigationRanking();
            }

        });
    }

    /**
     * 配置普通编辑器
     */
    private void initNormalEditor() {

        mTabEditor = (NavigationEditorView) findViewById(R.id.navEditor);

        // 隐藏切换按钮
        mTabEditor.setEditorSwitchVisibility(false);

        // 设置是否使用打开编辑器页面的动画
        mTabEditor.setOpenAnimationEnable(false);

        // 设置编辑器的关闭回调
        mTabEditor.setOnCloseCallback(new NavigationEditorView.TabEditorCloseCallback() {
            @Override
            public void onEditorClose(long currectTabId) {

                // Same lookup as the nine-grid editor: if the user closes on tab Id 42 and the
                // list item at index 3 has Id 42, that item's CarouselNews is opened.
                for (int i = 0; i < mSubNavigationItemList.size(); i++) {
                    NavigationItemWrapper item = mSubNavigationItemList.get(i);

                    long curtabId = item.getData().Id;

                    if (curtabId == currectTabId) {
                        skipToActivity(mSubNavigationItemList.get(i).getData());
                        break;
                    }
                }

                finish();
            }
        });


        // 设置订阅行为的处理类
        mTabEditor.setSubscribeHandler(new NavigationEditorView.SubscribeHandler() {
            @Override
            public void subscribeNavigation(int id, boolean isSubscribe) {
                mPresenter.subscribeNavigation(id, isSubscribe);
            }

            @Override
            public void setupSubscribeNavigationRanking() {
                mPresenter.setupSubscribeNavigationRanking();
            }

        });
    }

    @Override
    public void setPresenter(NavigationWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handleModilarNavigationData(List<NavigationItemWrapper> list) {

    }

    @Override
    public void handleNavigatorResult(List<NavigationItemWrapper> listRet) {
        // A null result is ignored, so the previously stored list is kept and no editor is opened.
        if (listRet != null) {
            // 保存子栏目信息
            mSubNavigationItemList = listRet;

            // The presenter receives the column id passed in through the intent.
            mPresenter.showNavigatorEditor(openId);
        }
    }

    @Override
    public void showNavigatorEditor(int index) {
        // With no stored items, neither editor is opened. Otherwise index must fall within the
        // list.
        if (mSubNavigationItemList == null || mSubNavigationItemList.size() == 0) return;

        NavigationItemWrapper item = mSubNavigationItemList.get(index);
        // The editor is opened by the item's Id, not by its position. For example, index 0 holding
        // Id 105 opens tab 105.
        long currectTabId = item.getData().Id;
        if (mode == MODE_NORMAL) {
            mTabEditor.open(currectTabId);
        } else if (mode == MODE_NINEGRID) {
            mTabEditor_ng.open(currectTabId);
        }
    }

    /**
     * This callback and the later ones do nothing here, so close requests, subscribe results,
     * titles and error messages from the presenter have no effect on this screen.
     */
    @Override
    public void closeNavigatorEditor() {

    }

    @Override
    public void handleSubscribeNavigation(int id) {

    }

    @Override
    public void handleTitleBar(String name) {

    }

    @Override
    public void showErrorTips(String errorMessage) {
    }

    /**
     * The CarouselNews is passed as a Serializable extra under the key "carouse", which the
     * receiving activity must read with the same key.
     */
    private void skipToActivity(CarouselNews carouse) {
        Intent intent = new Intent(this, NavigatorViewToActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carouse", carouse);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
