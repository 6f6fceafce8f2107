/*
 * Application that keeps a static reference to itself, starts Fresco and registers the footer
 * presenter when the process starts, and holds a flag MainActivity sets once it opens. getInstance
 * returns null until onCreate has run.
 */
package com.ixsafen.dznews;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;

import mobile.xinhuamm.presenter.ui.footer.FooterPresenter;

public class DZApp extends Application {
    private static DZApp instance;
    private boolean hasOpenApp;

    public static DZApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        // 首页模板取用的底部导航Presenter,随应用登记
        new FooterPresenter();
    }

    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null rather than throwing when the package lookup fails.
            return null;
        }
    }

    public boolean isHasOpenApp() {
        return hasOpenApp;
    }

    public void setHasOpenApp(boolean hasOpenApp) {
        this.hasOpenApp = hasOpenApp;
    }
}
