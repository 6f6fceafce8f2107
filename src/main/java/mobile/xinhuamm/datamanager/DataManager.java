/*
 * Builds one set of data sources per application context and wires them together when it is
 * created. The constructor makes one CmsClient that all four sources share. It also makes one
 * GlobalCache, which the user and app sources share. The app source receives the UI and user
 * sources as well, so it has to be built last. Callers reach everything through getInstance, and
 * the getters return the same objects until the instance is replaced.
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;

import mobile.xinhuamm.datamanager.app.AppDataSource;
import mobile.xinhuamm.datamanager.app.IAppDataSource;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.datamanager.news.NewsDataSource;
import mobile.xinhuamm.datamanager.ui.IUIDataSource;
import mobile.xinhuamm.datamanager.ui.UIDataSource;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.datamanager.user.UserDataSource;

/**
 * 数据入口：全局缓存和新闻、应用、界面、用户四个数据源，每个应用（application context）一份。
 */
public class DataManager {
    private static DataManager instance;

    private final Context mContext;
    private final GlobalCache mGlobalCache = new GlobalCache();
    private final INewsDataSource mNewsDataSource;
    private final IAppDataSource mAppDataSource;
    private final IUIDataSource mUIDataSource;
    private final IUserDataSource mUserDataSource;

    public static synchronized DataManager getInstance(Context context) {
        // Only the application context is kept, so the static instance does not hold on to an
        // Activity.
        Context app = context.getApplicationContext();
        // Contexts are compared by identity. A different application context builds a new manager
        // with a fresh client and cache, and the old instance's state is dropped.
        if (instance == null || instance.mContext != app) {
            instance = new DataManager(app);
        }
        return instance;
    }

    private DataManager(Context context) {
        mContext = context;
        CmsClient client = new CmsClient(context);
        mNewsDataSource = new NewsDataSource(context, client);
        mUIDataSource = new UIDataSource(client);
        mUserDataSource = new UserDataSource(client, mGlobalCache);
        mAppDataSource = new AppDataSource(context, client, mGlobalCache, mUIDataSource, mUserDataSource);
    }

    public GlobalCache getGlobalCache() {
        return mGlobalCache;
    }

    public INewsDataSource getNewsDataSource() {
        return mNewsDataSource;
    }

    public IAppDataSource getAppDataSource() {
        return mAppDataSource;
    }

    public IUIDataSource getUIDataSource() {
        return mUIDataSource;
    }

    public IUserDataSource getUserDataSource() {
        return mUserDataSource;
    }
}
