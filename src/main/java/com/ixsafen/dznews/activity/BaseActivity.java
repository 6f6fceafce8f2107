/*
 * Base screen that reads the app color, lets a right swipe from the left edge close the screen,
 * and republishes onResume and onActivityResult as events on lifeCycle for template views to
 * observe. appColor is set in onCreate, so setTitleBar must be called after super.onCreate.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ixsafen.dznews.R;

import java.util.Observable;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.presenter.LifeCycleHandler;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 页面基类:应用主题色appColor,从左边缘右滑返回,向模板发出生命周期事件
 */
public abstract class BaseActivity extends FragmentActivity {
    protected String appColor;
    /** onResume和onActivityResult的事件,见LifeCycleHandler */
    protected final Observable lifeCycle = new Observable() {
        @Override
        public void notifyObservers(Object event) {
            // java.util.Observable only notifies after setChanged, so without this call no
            // observer would ever receive an event.
            setChanged();
            super.notifyObservers(event);
        }
    };
    private boolean swipeBackEnable = true;
    private float downX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        // An empty cached color falls back to the app_color resource.
        if (TextUtils.isEmpty(appColor)) {
            appColor = AppColorUtils.getStringColorByRes(this, R.color.app_color);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeCycle.notifyObservers(LifeCycleHandler.ON_RESUME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifeCycle.notifyObservers(new LifeCycleHandler.ActivityResult(requestCode, resultCode, data));
    }

    /**
     * 标题栏:主题色底,左边返回
     */
    protected TitleBar setTitleBar(int id, String title) {
        TitleBar titleBar = (TitleBar) findViewById(id);
        titleBar.setTitle(title);
        // Color.parseColor throws IllegalArgumentException if appColor is not a color string it
        // can parse.
        titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return titleBar;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            float edge = UiUtils.dp2px(this, 20);
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A down within 20 dp of the left edge records its x; any other down resets to -1,
                // disarming the gesture.
                downX = ev.getX() < edge ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0
                    && ev.getX() - downX > UiUtils.getWidth(this) / 3) {
                // E.g. with a width of 1080, an up more than 360 px right of an armed down
                // finishes the screen, and returning true keeps that up from reaching child views.
                downX = -1;
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
