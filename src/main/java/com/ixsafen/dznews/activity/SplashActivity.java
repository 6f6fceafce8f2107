/*
 * Launch screen: it builds one RequestAction whose call() runs initApp on the app data source, and
 * fires it through a ConcurrenceActionQueue. The callback either starts MainActivity and finishes,
 * or writes a message into the tips text and leaves the user on this screen.
 */
package com.ixsafen.dznews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.app.LocalInit;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 启动页:初始化应用数据后进入首页;连不上服务器就提示并停在这里
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final TextView tips = (TextView) findViewById(R.id.splash_tips);
        ConcurrenceActionQueue.Task<LocalInit> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<LocalInit>(new BasePresenter.DefaultCallBack<LocalInit>() {
            @Override
            public void onNextCallback(LocalInit ret) {
                // A null result gets the generic network hint. A non-null but unsuccessful result
                // shows the server's own Message instead.
                if (ret != null && ret.isSuccessful()) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    // Finishing takes the splash off the back stack, so Back from the home screen
                    // does not return here.
                    finish();
                } else {
                    tips.setText(ret == null ? "无法连接服务器,请检查网络" : ret.Message);
                }
            }
        }) {
            @Override
            public LocalInit call() {
                return DataManager.getInstance(SplashActivity.this).getAppDataSource().initApp();
            }
        });
        // The task is fired from onCreate, so every time the activity is created it calls initApp
        // again.
        new ConcurrenceActionQueue().fireEvents(task);
    }
}
