/*
 * Main screen: presenter data fills a left menu and an update prompt, while a footer of tabs
 * switches the content area between template views. Each tab's view is created by
 * UITemplateMatcher on first selection, kept in mTabViews by tab index, and afterwards only hidden
 * or shown, so a tab keeps its state while others are visible.
 */
package com.ixsafen.dznews.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.view.HomePageFooter;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.presenter.jiwei.HomeTwoPresenter;
import mobile.xinhuamm.presenter.jiwei.HomeTwoPresenterWrapper;

/**
 * 主界面:底部每个栏目一个标签,显示所选栏目的模板;左侧菜单;检查更新
 */
public class MainActivity extends BaseActivity implements HomeTwoPresenterWrapper.ViewModel, HomePageFooter.OnTabSelectedListener {
    private HomeTwoPresenterWrapper.Presenter mPresenter;
    private FrameLayout mContent;
    private final List<View> mTabViews = new ArrayList<>();
    private final List<CarouselNews> mMenu = new ArrayList<>();
    private ArrayAdapter<String> mMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 左边缘右滑拉出左侧菜单,而不是关闭首页
        setSwipeBackEnable(false);
        // Marks the app as opened on the shared DZApp instance.
        DZApp.getInstance().setHasOpenApp(true);
        setTitle(DataManager.getInstance(this).getGlobalCache().Title);
        mContent = (FrameLayout) findViewById(R.id.main_content);
        HomePageFooter footer = new HomePageFooter(this);
        ((FrameLayout) findViewById(R.id.main_footer)).addView(footer);
        footer.setOnTabSelectedListener(this);

        ListView menu = (ListView) findViewById(R.id.main_left_menu);
        mMenuAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        menu.setAdapter(mMenuAdapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UITemplateMatcher.getInstance().handleItemOnclick(MainActivity.this, mMenu.get(position));
            }
        });

        new HomeTwoPresenter(this, this);
        // mPresenter is assigned only in setPresenter, so this call depends on that callback
        // having run inside the presenter's constructor above.
        mPresenter.start();
        // The first tab is selected only when the footer already has children at this point;
        // otherwise the content area stays empty until a tab is picked.
        if (footer.getChildCount() > 0) {
            footer.select(0);
        }
    }

    @Override
    public void onTabSelected(int index, CarouselNews column) {
        // 换了标签,上一个标签里在播的视频停下
        VideoPlayerView.releaseAllVideos();
        // Pads with nulls so index is valid, e.g. index 2 on an empty list adds three nulls.
        while (mTabViews.size() <= index) {
            mTabViews.add(null);
        }
        if (mTabViews.get(index) == null) {
            View view = UITemplateMatcher.getInstance().createTemplateView(this, column, lifeCycle);
            // If the template has no view, nothing is cached and the previously shown tab stays
            // visible.
            if (view == null) {
                return;
            }
            mTabViews.set(index, view);
            mContent.addView(view);
        }
        // Only the selected tab's view is visible; every other created view is GONE.
        for (View view : mTabViews) {
            if (view != null) {
                view.setVisibility(view == mTabViews.get(index) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void handleLeftMenu(HomeTwoNavResult result) {
        if (result != null && result.isSuccessful() && result.Data != null) {
            // Menu titles and mMenu are rebuilt together so a clicked list position indexes the
            // same column; a failed or data-less result leaves the old menu.
            mMenu.clear();
            mMenu.addAll(result.Data);
            mMenuAdapter.clear();
            for (CarouselNews column : mMenu) {
                mMenuAdapter.add(column.Title);
            }
        }
    }

    @Override
    public void handleUpdateData(int updateType, String updateContent, File apkFile) {
        // A downloaded APK goes straight to the package installer through ACTION_VIEW, without the
        // dialog.
        if (apkFile != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(intent);
            return;
        }
        // When updateType is 2 the dialog cannot be cancelled and has no later button, so only the
        // update action is offered.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(updateContent)
                .setCancelable(updateType != 2)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.downloadAPK();
                    }
                });
        if (updateType != 2) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    @Override
    public void setPresenter(HomeTwoPresenterWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }
}
