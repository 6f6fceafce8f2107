/*
 * Holds one app's UI data and loads it from IUIDataSource, notifying observers as each piece
 * arrives. load runs its four requests one after another on the caller's thread. Each successful
 * result goes into a volatile field and is then posted to the main thread as the notification
 * argument. Media and service results share the type ModilarListResult, so observers cannot tell
 * those two apart by the argument's type alone.
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

import mobile.xinhuamm.datamanager.ui.IUIDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.model.ui.DepResultList;

/**
 * 一个应用的界面数据：导航栏目、服务、融媒体和部门。每个列表到达时在主线程通知观察者。
 */
public class LocalAppData extends Observable {
    private final long mAppId;
    private final UIData mUIData;
    private volatile ModilarListResult mServiceData;
    private volatile ModilarListResult mMediaData;
    private volatile DepResultList mDepData;

    public LocalAppData(Context context, long appId) {
        mAppId = appId;
        mUIData = new UIData(context, appId);
    }

    public UIData getUIData() {
        return mUIData;
    }

    public ModilarListResult getServiceData() {
        return mServiceData;
    }

    public ModilarListResult getMediaData() {
        return mMediaData;
    }

    public DepResultList getDepData() {
        return mDepData;
    }

    /**
     * 加载导航、融媒体、便民服务和问政部门（在调用者的工作线程上），每样到了就在主线程通知观察者。
     * 栏目 id 0 表示本应用自己的融媒体/服务栏目。
     */
    public void load(IUIDataSource source) {
        // Navigation is handed to UIData, which posts its own update. A null result leaves
        // UIData's old lists in place.
        mUIData.setNavigationData(source.getNavigatorTabs(mAppId));
        ModilarListResult media = source.getMediaData(0, false);
        // A failed request keeps the previous value and sends no notification.
        if (media.isSuccessful()) {
            mMediaData = media;
            publish(media);
        }
        ModilarListResult service = source.getServiceData(0, false);
        if (service.isSuccessful()) {
            mServiceData = service;
            publish(service);
        }
        DepResultList deps = source.getDepData(false);
        if (deps.isSuccessful()) {
            mDepData = deps;
            publish(deps);
        }
    }

    private void publish(final BaseResponse data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // setChanged is needed because Observable.notifyObservers does nothing unless the
                // changed flag is set.
                setChanged();
                notifyObservers(data);
            }
        });
    }

    static void runOnMain(Runnable r) {
        // On the main thread the task runs inline, before this method returns. From any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
