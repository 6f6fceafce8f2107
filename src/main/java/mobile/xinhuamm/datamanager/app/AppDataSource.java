/*
 * Starts the app from the server's init call, checks for a new version and downloads an install
 * package. initApp reads the init response twice: once into LocalInit for the caller, and once
 * into the shared GlobalCache. It then creates or reuses this app's LocalAppData, loads that data
 * and refreshes the login, all on the calling thread. downAPK does not touch the cache and reports
 * success as a boolean.
 */
package mobile.xinhuamm.datamanager.app;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

import mobile.xinhuamm.datamanager.CmsClient;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.datamanager.ui.IUIDataSource;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.model.app.GetVersionResult;
import mobile.xinhuamm.model.app.LocalInit;

/** 应用初始化、版本检查和安装包下载 */
public class AppDataSource implements IAppDataSource {
    private final Context mContext;
    private final CmsClient mClient;
    private final GlobalCache mCache;
    private final IUIDataSource mUIDataSource;
    private final IUserDataSource mUserDataSource;

    public AppDataSource(Context context, CmsClient client, GlobalCache cache, IUIDataSource ui, IUserDataSource user) {
        mContext = context;
        mClient = client;
        mCache = cache;
        mUIDataSource = ui;
        mUserDataSource = user;
    }

    /**
     * 取应用的初始化数据，按字段名填进 GlobalCache（含 LocalInit 没有的设置和底部栏目 Footers），
     * 建好本应用的 LocalAppData 并加载它的数据，有 token 时再取当前用户。在工作线程上调用。
     */
    @Override
    public LocalInit initApp() {
        // The response is fetched as a raw JsonObject so the same tree can be read both as
        // LocalInit and into GlobalCache. A null result is treated as a network failure.
        JsonObject json = mClient.post(JsonObject.class, "initApp");
        if (json == null) {
            return CmsClient.failed(LocalInit.class, "网络错误");
        }
        LocalInit init = mClient.gson.fromJson(json, LocalInit.class);
        if (init.isSuccessful() && init.Data != null) {
            // The instance creator hands Gson the existing cache object. Fields present in Data
            // overwrite it in place, and fields missing from the JSON keep their old values. The
            // login and the LocalAppData map are never touched because they are transient.
            Gson intoCache = new GsonBuilder().registerTypeAdapter(GlobalCache.class, new InstanceCreator<GlobalCache>() {
                @Override
                public GlobalCache createInstance(Type type) {
                    return mCache;
                }
            }).create();
            intoCache.fromJson(json.get("Data"), GlobalCache.class);
            // If initApp runs again for the same AppId, the existing object is reused, so its
            // observers stay attached, and load refreshes it.
            LocalAppData data = mCache.getLocalAppData(mCache.AppId);
            if (data == null) {
                data = new LocalAppData(mContext, mCache.AppId);
                mCache.putLocalAppData(mCache.AppId, data);
            }
            // load and getLoginUserData make further requests on this same thread before initApp
            // returns.
            data.load(mUIDataSource);
            // Stores the result in GlobalCache. Without a token, this records the not-logged-in
            // state.
            mUserDataSource.getLoginUserData(false);
        }
        return init;
    }

    @Override
    public GetVersionResult getVersion() {
        return mClient.post(GetVersionResult.class, "getVersion");
    }

    /** 把 url 下载到 savePath（目录不存在时先建好） */
    @Override
    public boolean downAPK(String savePath, String url) {
        // The File is created before the try so the catch block can delete a partly written file.
        File file = new File(savePath);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Any status other than 200 returns false before any file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                // Copies until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            // Deletes a partly written file so no partial package stays at savePath.
            file.delete();
            return false;
        }
    }
}
