package mobile.xinhuamm.datamanager;

import android.content.Context;

import mobile.xinhuamm.datamanager.app.IAppDataSource;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.datamanager.ui.IUIDataSource;
import mobile.xinhuamm.datamanager.user.IUserDataSource;

/**
 * TODO(data layer)
 */
public class DataManager {
    private static DataManager instance;

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public GlobalCache getGlobalCache() {
        return null;
    }

    public INewsDataSource getNewsDataSource() {
        return null;
    }

    public IAppDataSource getAppDataSource() {
        return null;
    }

    public IUIDataSource getUIDataSource() {
        return null;
    }

    public IUserDataSource getUserDataSource() {
        return null;
    }
}
